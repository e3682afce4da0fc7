/*
 * Drives the BLE meter screens under Robolectric. setUp registers two meters in range, one per
 * BleMeter.Layout. Each test taps one meter in MainActivity's list, builds whichever screen the
 * resulting intent names, then moves the main looper's clock so polls and frames arrive. Readings
 * are checked against fields of the meter's last frame, scaled and compared within a tolerance.
 * Other tests cover page commands, the spreadsheet export, the confirmation before leaving and the
 * link dropping. One MainActivity is built lazily and shared by every tap within a test.
 */
package com.garvatec.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bridebex.fastble.data.BleDevice;
import com.garvatec.bluetooth.activity.MainActivity;
import com.garvatec.bluetooth.operation.OperationActivity;
import com.garvatec.bluetooth.operation.OperationActivityBt24;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import devices.BleMeter;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import static devices.BleMeter.field;

@RunWith(RobolectricTestRunner.class)
public class BleMeterTest {
    /**
     * tap() matches list rows by endsWith on these full addresses, so the two must stay distinct.
     */
    private static final String INDICATING = "00:11:22:33:44:55";
    private static final String NOTIFYING = "00:11:22:33:44:66";

    /**
     * Tests advance this looper's clock with idleFor, so timed polls run without real waiting.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private BleMeterLink indicating;
    private BleMeterLink notifying;
    private MainActivity main;

    @Before
    public void setUp() {
        // Called before the two registrations so the list shows only what this test registers; the
        // first test expects exactly two rows.
        BleMeterLink.reset();
        // The last argument is true for both meters; aMeterThatNeverConnects registers one with
        // false and expects the connection to fail.
        indicating = BleMeterLink.inRange("TC66C", INDICATING, BleMeter.Layout.INDICATE, true);
        notifying = BleMeterLink.inRange("TC66C-BT24", NOTIFYING, BleMeter.Layout.NOTIFY, true);
    }

    /** Taps the meter with this address in MainActivity's list; the intent of the screen it opens, or null. */
    private Intent tap(String address) {
        // Built and idled only on the first tap of a test; later taps reuse it, so its list and
        // its queue of started activities carry over.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            looper.idle();
        }
        ListView list = main.findViewById(R.id.meter_list);
        // Every row whose text ends with the address is clicked, and rows are cast to String. If
        // no row matches, nothing is clicked and no intent is queued.
        for (int i = 0; i < list.getCount(); i++) {
            if (((String) list.getItemAtPosition(i)).endsWith(address)) {
                shadowOf(list).performItemClick(i);
            }
        }
        // Idling lets the click's work run before the started intent is read.
        // getNextStartedActivity removes the intent from the queue and gives null when none was
        // started.
        looper.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private AppCompatActivity open(String address) throws Exception {
        Intent intent = tap(address);
        // The class comes from the intent's component, so the screen the app chose is the one
        // built. A null intent, meaning no screen opened, fails here.
        Class<? extends AppCompatActivity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        AppCompatActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        looper.idle();
        return activity;
    }

    /** The number in a view's text (after its label, if any). */
    private static double number(AppCompatActivity screen, int id) {
        String text = ((TextView) screen.findViewById(id)).getText().toString();
        // Only the text after the last ':' is searched; with no colon, lastIndexOf gives -1 and
        // the whole text is used. Example: "U:5.1234V" becomes "5.1234V" and the first match is
        // 5.1234.
        Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(text.substring(text.lastIndexOf(':') + 1));
        // The failure message is the whole view text, so an unparsable label is visible in the
        // report.
        assertTrue(text, m.find());
        return Double.parseDouble(m.group());
    }

    /** Equal within a relative error (the chart and rings hold floats). */
    private static void near(double expected, double actual, double delta) {
        // The tolerance is delta plus a millionth of the expected magnitude: expected 5.0 with
        // delta 1e-4 accepts a difference up to 1.05e-4.
        assertEquals(expected, actual, delta + Math.abs(expected) * 1e-6);
    }

    private static float ring(AppCompatActivity screen, int id) {
        return ((ColorfulRingProgressView) screen.findViewById(id)).getPercent();
    }

    private static List<LineDataSet> series(AppCompatActivity screen) {
        // The tests treat data set 0 as voltage and data set 1 as current.
        return ((LineChart) screen.findViewById(R.id.linechart)).getData().getDataSets();
    }

    @Test
    public void scanListsTheMetersAndATappedOneOpensTheScreenForItsServices() {
        Intent first = tap(INDICATING);
        assertEquals(2, ((ListView) main.findViewById(R.id.meter_list)).getCount());
        assertEquals(OperationActivity.class.getName(), first.getComponent().getClassName());
        // The tapped device is passed as a parcelable BleDevice extra whose key is the meter's
        // address.
        assertEquals(INDICATING, ((BleDevice) first.getParcelableExtra(OperationActivity.KEY_DATA)).getKey());

        Intent second = tap(NOTIFYING);
        assertEquals(OperationActivityBt24.class.getName(), second.getComponent().getClassName());
        assertEquals(NOTIFYING, ((BleDevice) second.getParcelableExtra(OperationActivityBt24.KEY_DATA)).getKey());
    }

    @Test
    public void aMeterThatNeverConnectsIsReportedAndOpensNothing() {
        BleMeterLink.inRange("Silent", "00:11:22:33:44:77", BleMeter.Layout.NOTIFY, false);
        // No screen opens at tap time. The failure toast is checked only after ten seconds of
        // looper time.
        assertNull(tap("00:11:22:33:44:77"));
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals(main.getString(R.string.ble_connect_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bothScreensShowTheReadingsOfTheMetersFrames() throws Exception {
        for (BleMeterLink link : new BleMeterLink[]{indicating, notifying}) {
            AppCompatActivity screen = open(link == indicating ? INDICATING : NOTIFYING);
            // Without this step the views would still hold no frame when read.
            looper.idleFor(Duration.ofSeconds(2)); // the first poll
            // Expected values are derived from the frame the meter last sent, so the checks follow
            // whatever readings that frame holds.
            byte[] frame = link.meter.getLastFrame();
            // Scaled fields are compared within a tolerance matched to their divisor. Integer
            // fields, such as the capacities below, must match exactly.
            near(field(frame, 48) / 10000.0, number(screen, R.id.textViewVoltage), 1e-4);
            near(field(frame, 52) / 100000.0, number(screen, R.id.textViewCurrent), 1e-5);
            near(field(frame, 56) / 10000.0, number(screen, R.id.textViewPower), 1e-4);
            near(field(frame, 68) / 10.0, number(screen, R.id.resistance), 0.05);
            assertEquals(field(frame, 72), number(screen, R.id.mAh0), 0);
            assertEquals(field(frame, 76), number(screen, R.id.mWh0), 0);
            assertEquals(field(frame, 80), number(screen, R.id.mAh1), 0);
            assertEquals(field(frame, 84), number(screen, R.id.mWh1), 0);
            assertEquals(field(frame, 92), number(screen, R.id.temper), 0);
            near(field(frame, 96) / 100.0, number(screen, R.id.usb1), 0.005);
            near(field(frame, 100) / 100.0, number(screen, R.id.usb2), 0.005);
            assertEquals(field(frame, 12), number(screen, R.id.productSN), 0);
            assertEquals(field(frame, 44), number(screen, R.id.productRUN), 0);
            // The version text is expected as a fixed string, not derived from the frame.
            assertEquals("1.14", ((TextView) screen.findViewById(R.id.productVersion)).getText().toString());
            // Each ring is compared with the same scaled reading times a per-ring constant, within
            // 1e-3 because percents are floats.
            near(field(frame, 48) / 10000.0 * 3.3, ring(screen, R.id.U_crpv), 1e-3);
            near(field(frame, 52) / 100000.0 * 20, ring(screen, R.id.I_crpv2), 1e-3);
            near(field(frame, 56) / 10000.0 * 0.6, ring(screen, R.id.P_crpv3), 1e-3);
        }
    }

    @Test
    public void theChartsVoltageAndCurrentSeriesGrowWithEachPoll() throws Exception {
        AppCompatActivity screen = open(INDICATING);
        looper.idleFor(Duration.ofSeconds(2)); // the first frame
        for (int samples = 1; samples <= 3; samples++) {
            // The frame is read before the one-second step because the entry that step adds is
            // expected to carry it. After n steps each series holds n entries, with the newest at
            // n - 1.
            byte[] frame = indicating.meter.getLastFrame();
            looper.idleFor(Duration.ofSeconds(1));
            List<LineDataSet> series = series(screen);
            assertEquals(samples, series.get(0).getEntries().size());
            assertEquals(samples, series.get(1).getEntries().size());
            near(field(frame, 48) / 10000.0, series.get(0).getEntries().get(samples - 1).getY(), 1e-4);
            near(field(frame, 52) / 100000.0, series.get(1).getEntries().get(samples - 1).getY(), 1e-5);
        }
    }

    @Test
    public void pageButtonsSendNextPreviousAndRotate() throws Exception {
        AppCompatActivity screen = open(INDICATING);
        screen.findViewById(R.id.nextButton).performClick();
        screen.findViewById(R.id.nextButton).performClick();
        screen.findViewById(R.id.preButton).performClick();
        // Two nexts and one previous are a net one page forward, and the meter is expected on page
        // 1.
        assertEquals(1, indicating.meter.getPage());
        screen.findViewById(R.id.roteButton).performClick();
        assertTrue(indicating.meter.isRotated());
    }

    @Test
    public void infoExportsTheRecordedSamplesAndOffersToOpenThem() throws Exception {
        // Deleting the file first means that reading it later shows it was written during this
        // test.
        File export = new File("/mnt/sdcard/TC66C.xls");
        export.getParentFile().mkdirs();
        export.delete();
        AppCompatActivity screen = open(INDICATING);
        // Only the polls at 3 s and 4 s add points, so exactly two entries are expected.
        looper.idleFor(Duration.ofSeconds(4)); // samples at 3 s and 4 s
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.info, 0);

        Sheet sheet = Workbook.getWorkbook(export).getSheet(0);
        List<Entry> voltage = series(screen).get(0).getEntries();
        assertEquals(2, voltage.size());
        // Two rows precede the samples. Row 2 + i, column 1 holds the voltage of chart entry i.
        assertEquals(2 + voltage.size(), sheet.getRows());
        for (int i = 0; i < voltage.size(); i++) {
            near(voltage.get(i).getY(), ((NumberCell) sheet.getCell(1, 2 + i)).getValue(), 1e-4);
        }
        // The export is followed by a chooser wrapping a view intent for the spreadsheet, with a
        // content URI from the app's FileProvider authority.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", view.getType());
        assertEquals("com.garvatec.bluetooth.fileprovider", view.getData().getAuthority());
    }

    /**
     * Clicks every ImageButton child of the toolbar, which includes the navigation (up) button.
     */
    private static void up(AppCompatActivity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void leavingAsksForConfirmationOnceAFrameArrived() throws Exception {
        AppCompatActivity screen = open(INDICATING);
        // Before any frame, back only shows the waiting toast and the screen stays open.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(screen.getString(R.string.waitConnect), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        looper.idleFor(Duration.ofSeconds(2)); // the first frame
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After a frame, back raises a confirmation dialog; its negative button must close the
        // dialog and keep the screen open.
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(back.isShowing());
        back.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        looper.idle();
        assertFalse(back.isShowing() || screen.isFinishing());
        up(screen);
        // The up button must raise a new dialog rather than reuse the one from back. Its positive
        // button finishes the screen.
        AlertDialog upDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(upDialog != back && upDialog.isShowing());
        upDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        looper.idle();
        assertTrue(screen.isFinishing());

        // OperationActivityBt24 lets the user go without a frame once its subscription has answered.
        AppCompatActivity bt24 = open(NOTIFYING);
        // The latest dialog is remembered so the check below can show that up opened no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        up(bt24);
        assertTrue(bt24.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void whenTheMeterDropsPollingStopsAndTheBt24ScreenCloses() throws Exception {
        AppCompatActivity screen = open(INDICATING);
        looper.idleFor(Duration.ofMillis(3500)); // one sample
        // The link drops at 3.5 s, after the one sample at 3 s. Three more seconds add no entry,
        // which shows polling stopped.
        indicating.drop();
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(1, series(screen).get(0).getEntries().size());

        AppCompatActivity bt24 = open(NOTIFYING);
        assertFalse(bt24.isFinishing());
        // The Bt24 screen must finish on the drop itself, after a single idle with no waiting.
        notifying.drop();
        looper.idle();
        assertTrue(bt24.isFinishing());
    }
}
