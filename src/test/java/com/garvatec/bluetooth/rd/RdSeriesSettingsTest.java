/*
 * Robolectric tests that drive RDSeriesActivity against the simulated supply of RdHarness, which
 * is built from a model number and exposes the supply's registers through set and get. Each test
 * presets registers, connects, works a control, then polls until a register or the screen shows
 * the expected value, because the change arrives asynchronously. The helpers pick, awaitRegister
 * and awaitText wrap the dialog handling and polling. settings reads the "setting" preferences the
 * activity writes; these outlive a harness, which the firmware test depends on. Harnesses sit in
 * try-with-resources so they close even when an assertion fails.
 */
package com.garvatec.bluetooth.rd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvatec.bluetooth.MainScreensTest;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.activity.RDSeriesActivity;
import com.garvatec.bluetooth.common.RDSeriesExcel;
import com.garvatec.bluetooth.internet.InterAlertActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import jxl.CellType;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import updateserver.UpdateServer;

/** RD series over Wi-Fi: settings, export, firmware check and leaving. */
@RunWith(RobolectricTestRunner.class)
public class RdSeriesSettingsTest {

    @Test
    public void backlightPickerWritesTheLevelAndShowsItReadBack() throws Exception {
        try (RdHarness rd = new RdHarness(60062).connect()) {
            // Waiting for the level read back from the supply makes sure the connection is live
            // before the picker opens.
            rd.awaitText(R.id.systemLight, "3");
            rd.view(R.id.backlightButton).performClick();
            pick(4);
            // The register is checked before the label, because the label should only show 4 once
            // the new level has been read back.
            awaitRegister(rd, 0x48, 4);
            rd.awaitText(R.id.systemLight, "4");
        }
    }

    @Test
    public void memoryGroupShowsItsValuesTakesNewOnesAndIsRecalled() throws Exception {
        try (RdHarness rd = new RdHarness(60062)) {
            // Group M3 lives in registers 0x5C to 0x5F as voltage, current, OVP and OCP. Volts are
            // in hundredths and amps in thousandths, so 1200 shows as 12.00V and 1500 as 1.500A.
            int[] m3 = {1200, 1500, 1300, 1600};
            for (int i = 0; i < 4; i++) {
                rd.supply.set(0x5C + i, m3[i]);
            }
            // Registers are preset before connect so the values are already there on the first
            // read.
            rd.connect();
            rd.view(R.id.groupsButton).performClick();
            // Item 2 of the picker opens group M3, the third group.
            pick(2);
            final AlertDialog group = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("M3", text(group, R.id.array_index));
            awaitText(group, R.id.arr_VoltageRead, "12.00V");
            assertEquals("1.500A", text(group, R.id.arr_CurrentRead));
            assertEquals("13.00V", text(group, R.id.arr_OvpRead));
            assertEquals("1.600A", text(group, R.id.arr_OcpRead));

            // A voltage of 70 is refused with the input-error toast before the valid write that
            // follows.
            write(group, "70", "0.75", "6", "1");
            assertEquals(rd.activity.getString(R.string.massage_InputError), ShadowToast.getTextOfLatestToast());
            write(group, "4.2", "0.75", "6", "1");
            // 4.2 is shown zero-padded to two integer digits, as 04.20V.
            awaitText(group, R.id.arr_VoltageRead, "04.20V");
            assertEquals(420, rd.supply.get(0x5C)); // 4.2 V as typed, not 419
            // The other fields scale the same way: 0.75 A becomes 750, an OVP of 6 V becomes 600
            // and an OCP of 1 A becomes 1000.
            assertEquals(750, rd.supply.get(0x5D));
            assertEquals(600, rd.supply.get(0x5E));
            assertEquals(1000, rd.supply.get(0x5F));

            // Recalling writes the group number 3 to register 0x13, copies the group's voltage and
            // current into registers 8 and 9, and closes the dialog.
            group.findViewById(R.id.CallOut_Commend_Button).performClick();
            awaitRegister(rd, 0x13, 3);
            assertEquals(420, rd.supply.get(8));
            assertEquals(750, rd.supply.get(9));
            assertFalse(group.isShowing());
        }
    }

    /**
     * Fills all four fields and presses write without idling, so callers must poll for the result.
     */
    private static void write(AlertDialog group, String volts, String amps, String ovp, String ocp) {
        ((EditText) group.findViewById(R.id.arr_VoltageWrite)).setText(volts);
        ((EditText) group.findViewById(R.id.arr_CurrentWrite)).setText(amps);
        ((EditText) group.findViewById(R.id.arr_OvpWrite)).setText(ovp);
        ((EditText) group.findViewById(R.id.arr_OcpWrite)).setText(ocp);
        group.findViewById(R.id.Write_Commend_Button).performClick();
    }

    @Test
    public void clockIsSynchronisedAndTheSupplysAnswerIsToasted() throws Exception {
        try (final RdHarness rd = new RdHarness(60062).connect()) {
            rd.view(R.id.syncTimeButton).performClick();
            RdHarness.await(new Callable<Boolean>() {
                public Boolean call() {
                    return rd.activity.getString(R.string.Time_synchronization_succeeded).equals(ShadowToast.getTextOfLatestToast());
                }
            });
            // The date is read after the toast, and Calendar.MONTH counts from zero, hence the
            // plus one for register 0x31.
            Calendar now = Calendar.getInstance();
            assertEquals(now.get(Calendar.YEAR), rd.supply.get(0x30));
            assertEquals(now.get(Calendar.MONTH) + 1, rd.supply.get(0x31));
            assertEquals(now.get(Calendar.DAY_OF_MONTH), rd.supply.get(0x32));
        }
    }

    @Test
    public void currentRangeOfTheRd6012pSwitchesAndTheScalingFollows() throws Exception {
        // Model 60125 shows a range button, and its current scaling depends on the selected range.
        try (RdHarness rd = new RdHarness(60125)) {
            rd.supply.set(8, 5000);  // 5.000 V into 10 ohms: 0.5 A
            rd.supply.set(9, 6000);
            rd.supply.set(18, 1);
            rd.connect();
            // At connect the 0.5 A current shows as 00.500A. After picking 0 ~ 6A, register 20
            // becomes 0 and the same current shows with four decimals as 0.5000A.
            rd.awaitText(R.id.textViewIdata, "00.500A");
            assertEquals(View.VISIBLE, rd.view(R.id.button_rangeselection).getVisibility());
            rd.view(R.id.button_rangeselection).performClick();
            AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(range).clickOnItem(0); // 0 ~ 6A
            range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            awaitRegister(rd, 20, 0);
            rd.awaitText(R.id.textViewIdata, "0.5000A");
        }
    }

    @Test
    public void temperatureUnitTogglesIsSavedAndTheReadoutFollows() throws Exception {
        try (RdHarness rd = new RdHarness(60062).connect()) {
            // 25 degrees Celsius converts to 25 × 9 / 5 + 32 = 77 Fahrenheit.
            rd.awaitText(R.id.systemTemper, "25℃");
            // The mode toggle stores temperatureFlag as true and swaps its icon to the Fahrenheit
            // drawable. The temperature button then turns both the readout and the flag back.
            rd.view(R.id.temperMode).performClick();
            assertTrue(settings().getBoolean("temperatureFlag", false));
            assertEquals(R.drawable.temperf, rd.art(R.id.temperMode));
            rd.awaitText(R.id.systemTemper, "77℉");
            rd.view(R.id.temperatureButton).performClick();
            assertFalse(settings().getBoolean("temperatureFlag", true));
            rd.awaitText(R.id.systemTemper, "25℃");
        }
    }

    @Test
    public void exportWritesTheRecordedSamplesAndOffersToOpenThem() throws Exception {
        // The old export is deleted so the workbook read below can only come from this run.
        File xls = new File("/mnt/sdcard/RD6006.xls");
        xls.getParentFile().mkdirs();
        xls.delete();
        try (RdHarness rd = new RdHarness(60062)) {
            rd.supply.set(18, 1);
            rd.connect();
            final LineChart chart = (LineChart) rd.view(R.id.lineChart);
            // Polls until the chart holds samples from x 1 up to a latest value of 5, so the
            // export has data to write.
            RdHarness.await(new Callable<Boolean>() {
                public Boolean call() {
                    List<Entry> recorded = chart.getData().getDataSets().get(0).getEntries();
                    return recorded.get(0).getX() == 1 && recorded.get(recorded.size() - 1).getY() == 5f;
                }
            });
            // The count is taken after the wait and before the info menu item triggers the export,
            // so it should match the rows written.
            int samples = chart.getData().getDataSets().get(0).getEntries().size();
            rd.menu(R.id.info);

            Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
            int last = sheet.getRows() - 1;
            assertEquals(samples + 2, last); // row 2 blank, then one row per recorded sample
            assertEquals(CellType.EMPTY, sheet.getCell(1, 2).getType());
            // Every data row has column 0 and column 4 filled, and the sample values sit in
            // columns 1 to 3.
            for (int row = 3; row <= last; row++) {
                assertFalse(sheet.getCell(0, row).getContents().isEmpty());
                assertFalse(sheet.getCell(4, row).getContents().isEmpty());
            }
            assertEquals(5.0, ((NumberCell) sheet.getCell(1, last)).getValue(), 1e-9);
            assertEquals(0.5, ((NumberCell) sheet.getCell(2, last)).getValue(), 1e-9);
            assertEquals(24.0, ((NumberCell) sheet.getCell(3, last)).getValue(), 1e-9);
            // After exporting, the activity starts a chooser whose wrapped VIEW intent points at
            // the file through the app's file provider.
            Intent chooser = shadowOf(rd.activity).getNextStartedActivity();
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("content://com.garvatec.bluetooth.fileprovider/sdcard/RD6006.xls", view.getData().toString());
        }
    }

    @Test
    public void excelExportStartsWithTheFirstSample() throws Exception {
        // RDSeriesExcel is driven directly here with three slots; the middle slot is empty, with
        // zero values and a null time and date.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.xls");
        RDSeriesExcel excel = new RDSeriesExcel(file.getPath());
        excel.open();
        excel.WriteData(new int[]{1234, 0, 1250}, new int[]{500, 0, 510}, new int[]{2400, 0, 2400},
                new String[]{"10:00:00", null, "10:00:01"}, new String[]{"2024-01-02", null, "2024-01-02"}, 0, true, 3);
        excel.close();
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // Data starts at row 2, so three slots make five rows. Values are divided by 100, so 1234
        // becomes 12.34.
        assertEquals(5, sheet.getRows());
        assertEquals("10:00:00", sheet.getCell(0, 2).getContents());
        assertEquals(12.34, ((NumberCell) sheet.getCell(1, 2)).getValue(), 1e-9);
        assertEquals(CellType.EMPTY, sheet.getCell(1, 3).getType()); // a slot with no sample
        assertEquals(12.5, ((NumberCell) sheet.getCell(1, 4)).getValue(), 1e-9);
    }

    @Test
    public void newerFirmwareIsOfferedUntilNotRemind() throws Exception {
        // The update server serves a temp directory. The JSON for model 60062 advertises version
        // 1.13 with the text Fixes.
        File root = Files.createTempDirectory("updates").toFile();
        File json = new File(root, "rdupdate/firmware/RD60062/RD60062.json");
        json.getParentFile().mkdirs();
        Files.write(json.toPath(), "{\"Version\":\"1.13\",\"UpdateContent\":\"Fixes\"}".getBytes(StandardCharsets.UTF_8));
        UpdateServer server = new UpdateServer(root, 80);
        try {
            final AlertDialog offer;
            try (RdHarness rd = new RdHarness(60062)) {
                rd.supply.set(3, 112); // firmware V1.12, one hundredth below the server's
                rd.connect();
                // Waits for the offer dialog, whose message is the UpdateContent text.
                RdHarness.await(new Callable<Boolean>() {
                    public Boolean call() {
                        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                        return d != null && d.isShowing();
                    }
                });
                offer = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("Fixes", shadowOf(offer).getMessage().toString());
                // The neutral button stores checkUpdate as false, and that preference outlives
                // this harness.
                offer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
                RdHarness.idle();
                assertFalse(settings().getBoolean("checkUpdate", true));
            }
            // A second connection reporting the same older firmware must not show the offer again.
            try (RdHarness rd = new RdHarness(60062)) {
                rd.supply.set(3, 112);
                rd.connect();
                // Waiting for the firmware label gives the check time to run before the test looks
                // for a missing dialog.
                rd.awaitText(R.id.ProductFirmware, "V1.12");
                // until returns false when no dialog other than the earlier offer appears within
                // the 1000 it is given.
                assertFalse(RdHarness.until(new Callable<Boolean>() {
                    public Boolean call() {
                        return ShadowAlertDialog.getLatestAlertDialog() != offer;
                    }
                }, 1000));
            }
        } finally {
            // Stopping the server in finally means a failing assertion does not leave it serving.
            server.stop();
        }
    }

    @Test
    public void noNetworkBannerOpensInterAlert() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity show the no-network banner. This test builds
        // the activity without a harness.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<RDSeriesActivity> controller = Robolectric.buildActivity(RDSeriesActivity.class).setup();
        try {
            View banner = controller.get().findViewById(R.id.interStatus);
            assertEquals(View.VISIBLE, banner.getVisibility());
            banner.performClick();
            Intent open = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(InterAlertActivity.class.getName(), open.getComponent().getClassName());
            InterAlertActivity alert = Robolectric.buildActivity(InterAlertActivity.class, open).setup().get();
            assertEquals(alert.getString(R.string.no_network), ((TextView) alert.findViewById(R.id.inter_alert)).getText().toString());
        } finally {
            // Tearing the controller down in finally runs even if an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void backAndUpAskWhileConnectedAndLeavingStopsTheServer() throws Exception {
        try (final RdHarness rd = new RdHarness(60062).connect()) {
            // While connected, the no-network banner is hidden.
            assertEquals(View.GONE, rd.view(R.id.interStatus).getVisibility());
            MainScreensTest.upButton(rd.activity).performClick();
            RdHarness.idle();
            AlertDialog up = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(rd.activity.getString(R.string.quit_WiFimessage), shadowOf(up).getMessage().toString());
            // Declining the up-button prompt keeps the activity open.
            up.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            RdHarness.idle();
            assertFalse(rd.activity.isFinishing());

            rd.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
            // The back key raises a new prompt instead of reusing the dismissed one.
            assertTrue(back != up && back.isShowing());
            back.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RdHarness.idle();
            assertTrue(rd.activity.isFinishing());
            // The supply's connection is expected to close only after the activity is destroyed,
            // so the wait comes after the teardown.
            rd.controller.pause().stop().destroy();
            RdHarness.await(new Callable<Boolean>() {
                public Boolean call() {
                    return !rd.supply.connected();
                }
            });
        }
    }

    /** Chooses an item of the open picker and submits it. */
    private static void pick(int index) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's handler so the choice is sent before callers start polling.
        RdHarness.idle();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the dialog's view shows exactly the given text.
     */
    private static void awaitText(final AlertDialog dialog, final int id, final String text) throws Exception {
        RdHarness.await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(dialog, id));
            }
        });
    }

    /**
     * Polls the simulated supply until the register holds the value.
     */
    private static void awaitRegister(final RdHarness rd, final int register, final int value) throws Exception {
        RdHarness.await(new Callable<Boolean>() {
            public Boolean call() {
                return rd.supply.get(register) == value;
            }
        });
    }

    /**
     * These are the preferences where the activity keeps temperatureFlag and checkUpdate.
     */
    private static android.content.SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
