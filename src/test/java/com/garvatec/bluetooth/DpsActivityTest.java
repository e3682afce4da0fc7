package com.garvatec.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvatec.bluetooth.activity.AddFriendActivity;
import com.garvatec.bluetooth.activity.DPSActivity;
import com.garvatec.bluetooth.activity.DeviceChooseActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.vise.basebluetooth.BluetoothChatHelper;
import com.vise.basebluetooth.common.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import devices.DpsSupply;
import jxl.Sheet;
import jxl.Workbook;

/** DPSActivity against the DPS stand-in at the far end of a Bluetooth link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothLink.LinkedDevice.class)
public class DpsActivityTest {
    /**
     * The far end of the link; tests read and write its numbered registers with get and set, and
     * switch it on and off with setPowered.
     */
    private DpsSupply supply;
    /**
     * The screen under test, built from the intent AddFriendActivity starts; it stays null until
     * open runs.
     */
    private DPSActivity dps;

    /** Picks the DPS family and the paired supply, as the user would, and lets the screen connect. */
    private void connect(final int model) throws Exception {
        open(model);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.ProductModel).equals("DPS" + model) && supply.get(6) == 1;
            }
        });
    }

    private void open(int model) {
        supply = new DpsSupply(model, 1);
        // "DPS" plus the model is the name the device list shows; the fixed address is also what
        // BluetoothLink.hangUp takes in the link loss test.
        BluetoothDevice device = BluetoothLink.pair("DPS" + model, "00:15:83:00:80:05", supply);
        DeviceChooseActivity choose = Robolectric.buildActivity(DeviceChooseActivity.class).setup().get();
        // Choosing the DPS family makes DeviceChooseActivity start AddFriendActivity. Robolectric
        // only records that start, so the recorded intent is replayed into a real activity.
        choose.findViewById(R.id.DpsSeries).performClick();
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        ListView list = add.findViewById(R.id.friend_list);
        // Clicking the first listed device makes AddFriendActivity start a screen for it; the
        // assertion checks that the DPS family led to DPSActivity.
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(add).getNextStartedActivity();
        assertEquals(DPSActivity.class.getName(), open.getComponent().getClassName());
        // setup runs create, start and resume, so the screen begins connecting from here on.
        dps = Robolectric.buildActivity(DPSActivity.class, open).setup().get();
    }

    /** Runs the screen's clock in 100 ms steps, the device answering in between, until cond holds (20 s at most). */
    private void runUntil(Callable<Boolean> cond) throws Exception {
        // The condition is checked before every round, so one that already holds costs no clock
        // time.
        for (int i = 0; i < 200 && !cond.call(); i++) {
            // idleFor moves the virtual clock and runs due tasks. The short real sleep gives work
            // on other threads time to post to the looper, and idle then runs what was posted
            // without moving the clock.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the last round the test fails outright rather than going on with the condition
        // false.
        assertTrue("not reached", cond.call());
    }

    private String text(int id) {
        return ((TextView) dps.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, so tests
        // compare it with R.drawable ids; background does the same for a view's background.
        return shadowOf(((ImageView) dps.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int background(int id) {
        return shadowOf(dps.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Runs the toolbar item's action as if the user had tapped it.
     */
    private void menu(int id) {
        ((Toolbar) dps.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /** Turns the knob to a state by touching its dial there. */
    private void turnKnob(int state) {
        View knob = dps.findViewById(R.id.knob1);
        // 36 degrees per state places ten states around the dial, with state 0 at the top. For
        // state 3 the angle is 108 degrees, so the touch lands at x = w/2 + 0.95·w/3 and y = h/2 +
        // 0.31·h/3, right of centre and a little below it.
        double a = Math.toRadians(36 * state);
        float x = knob.getWidth() / 2f + (float) Math.sin(a) * knob.getWidth() / 3f;
        float y = knob.getHeight() / 2f - (float) Math.cos(a) * knob.getHeight() / 3f;
        // Only ACTION_DOWN is sent, on a circle whose radius is a third of the view's size.
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private void press(int id) {
        // Only ACTION_DOWN is sent, at (1, 1) inside the view.
        dps.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Picks an item in the picker the view opens, and checks the item it opened on. */
    private void pick(int id, int openedOn, int item) {
        dps.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The row checked when the dialog opens is the item the screen treats as current; for
        // example, the backlight picker opens on 4.
        assertEquals(openedOn, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog.getListView()).performItemClick(item);
        // idle after the positive button runs whatever the screen posted in answer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsPollsAndNoticesLinkLoss() throws Exception {
        connect(5005);
        assertEquals("DPS5005(" + dps.getString(R.string.device_online) + ")", text(R.id.title));
        supply.setPowered(false);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return dps.getString(R.string.extra_disconnect).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("DPS5005(" + dps.getString(R.string.device_offline) + ")", text(R.id.title));
        supply.setPowered(true);
        // The helper is read before Connect replaces it, so that its state can be checked
        // afterwards.
        BluetoothChatHelper silent = ReflectionHelpers.getField(dps, "mBluetoothChatHelper");
        menu(R.id.action_connect_adress);
        assertEquals(State.STATE_NONE, silent.getState()); // its link ends, so polling runs once
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.title).equals("DPS5005(" + dps.getString(R.string.device_online) + ")")
                        && dps.getString(R.string.connect_friend_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        BluetoothLink.hangUp("00:15:83:00:80:05"); // the supply drops the link: Connect connects again
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.title).equals("DPS5005(" + dps.getString(R.string.device_offline) + ")");
            }
        });
        menu(R.id.action_connect_adress);
        supply.set(9, 1);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.voltageView).equals("05.00V");
            }
        });
    }

    @Test
    public void leavesAnUnknownModelUndecoded() throws Exception {
        // The screen does not decode 6005, so open is used here; connect would wait for a model
        // label that never appears.
        open(6005);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the exact toast text the screen shows for this model.
                return "硬件未识别".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Three more seconds of clock give any late decoding time to run; the voltage view must
        // still be empty afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals("", text(R.id.voltageView));
    }

    @Test
    public void showsLiveValuesWithTheModelAndItsLimits() throws Exception {
        connect(8005);
        supply.set(9, 1);
        supply.set(7, 1);
        // Power comes last, because 02.50W needs both readings: 5.00 V × 0.500 A = 2.5 W.
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.powerView).equals("02.50W");
            }
        });
        assertEquals("05.00V", text(R.id.voltageView));
        assertEquals("0.500A", text(R.id.currentView));
        assertEquals("24.00V", text(R.id.InputVoltage));
        // The set voltage appears one digit per view, so 5.00 V reads 0, 5, 0, 0; the current adds
        // point2 after its first digit, giving 1.000.
        assertEquals("0500", text(R.id.textViewUdata_1) + text(R.id.textViewUdata_2)
                + text(R.id.textViewUdata_3) + text(R.id.textViewUdata_4));
        assertEquals("1.000", text(R.id.textViewIdata_1) + text(R.id.point2) + text(R.id.textViewIdata_2)
                + text(R.id.textViewIdata_3) + text(R.id.textViewIdata_4));
        // The indicator images with registers 9 and 7 set, each compared by the resource it was
        // loaded from.
        assertEquals(R.drawable.ovp, image(R.id.image_ovp));
        assertEquals(R.drawable.cv_on, image(R.id.image_ocp));
        assertEquals(R.drawable.lock_on, image(R.id.image_lock));
        // 5.00 V of the 8005's 80 V is 6 percent
        assertEquals(6f, ((ColorfulRingProgressView) dps.findViewById(R.id.U_crpv)).getPercent(), 0f);
    }

    @Test
    public void chartsRecordsAndExports() throws Exception {
        // The export path is created and any earlier file removed, so the sheet read below comes
        // from this run.
        new File("/mnt/sdcard").mkdirs();
        new File("/mnt/sdcard/DPS5005.xls").delete();
        connect(5005);
        supply.set(9, 1);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for at least four points in the first data set, with the newest at 5, so
                // that several samples have been recorded before exporting.
                List<Entry> volts = ((LineChart) dps.findViewById(R.id.lineChart)).getData().getDataSets().get(0).getEntries();
                return volts.size() >= 4 && volts.get(volts.size() - 1).getY() == 5f;
            }
        });
        menu(R.id.info);
        // The sheet is read straight after the menu action, so this relies on the export having
        // finished by then.
        Sheet sheet = Workbook.getWorkbook(new File("/mnt/sdcard/DPS5005.xls")).getSheet(0);
        assertTrue(sheet.getRows() >= 6);
        int last = sheet.getRows() - 1;
        // The newest row holds 5, 0.5 and 24 in columns 1 to 3, the same values the screen shows
        // as 05.00V, 0.500A and 24.00V.
        assertEquals("5 0.5 24", sheet.getCell(1, last).getContents() + " " + sheet.getCell(2, last).getContents()
                + " " + sheet.getCell(3, last).getContents());
        // The export is then offered through a chooser, and the intent it wraps carries the
        // spreadsheet type.
        Intent chooser = shadowOf(dps).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", view.getType());
    }

    @Test
    public void switchesOutputAndWritesSetValuesWithTheKnob() throws Exception {
        connect(5005);
        dps.findViewById(R.id.buttonKey).performClick();
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return supply.get(9) == 1;
            }
        });
        dps.findViewById(R.id.U_set).performClick();
        // From a set voltage of 500 with last digit 0, turning the knob to state 3 and pressing
        // set writes 503.
        turnKnob(3);
        press(R.id.setButton);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return supply.get(0) == 503;
            }
        });
        dps.findViewById(R.id.I_set).performClick();
        // In the same way, a set current of 1000 becomes 1007 with state 7.
        turnKnob(7);
        press(R.id.setButton);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return supply.get(1) == 1007;
            }
        });
        // The button's background shows key_on once output is on.
        assertEquals(R.drawable.key_on, background(R.id.buttonKey));
    }

    @Test
    public void theKnobCarriesFromDigitFourIntoTheHigherDigits() throws Exception {
        // Uses open, not connect; waiting for the last current digit to read 9 shows both set
        // values have reached the screen.
        open(5005);
        // Registers 0 and 1 start at 899, which the comments below read as 08.99 V and 0.899 A.
        supply.set(0, 899);
        supply.set(1, 899);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.textViewIdata_4).equals("9");
            }
        });
        carry(R.id.U_set); // 08.99 V, digit 4 turned past 9
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Turning the last digit from 9 past 0 carries, so 899 becomes 900 rather than
                // 890.
                return supply.get(0) == 900;
            }
        });
        carry(R.id.I_set); // 0.899 A
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return supply.get(1) == 900;
            }
        });
    }

    /** Enters set mode with the button, turns digit 4 up from 9 past 0 and sets the value. */
    private void carry(int button) {
        dps.findViewById(button).performClick();
        // The knob is put at 5 and then 9 before the 9-to-0 step, and the test relies on that step
        // counting as a turn upwards.
        turnKnob(5);
        turnKnob(9);
        turnKnob(0);
        press(R.id.setButton);
    }

    @Test
    public void recallsGroupsSetsBacklightAndSendsThePickersAndButtons() throws Exception {
        connect(5005);
        pick(R.id.groupView, 0, 3);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.groupView).equals("3");
            }
        });
        assertEquals(400, supply.get(0));
        // The backlight picker opens on item 4 here.
        pick(R.id.backlightView, 4, 2);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.backlightView).equals("2");
            }
        });
        supply.set(0, 1850); // set on the supply itself: the set digits follow again
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                return (text(R.id.textViewUdata_1) + text(R.id.textViewUdata_2) + text(R.id.textViewUdata_3)
                        + text(R.id.textViewUdata_4)).equals("1850");
            }
        });
        // The timer picker opens on 2 and 7 is chosen. Four buttons and a seek bar release follow,
        // and none of them is checked on screen.
        pick(R.id.timeview, 2, 7);
        dps.findViewById(R.id.preButton).performClick();
        dps.findViewById(R.id.nextButton).performClick();
        dps.findViewById(R.id.roteButton).performClick();
        dps.findViewById(R.id.clearButton).performClick();
        SeekBar stop = dps.findViewById(R.id.stopCurrentSeekbar);
        stop.setProgress(20);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand,
        // as at the end of a drag.
        shadowOf(stop).getOnSeekBarChangeListener().onStopTrackingTouch(stop);
        runUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until supply.noise() holds six bytes, then compares them in order as
                // lowercase hex.
                return supply.noise().length == 6;
            }
        });
        assertEquals("e7f3f1f2f4c4", hex(supply.noise()));
    }

    @Test
    public void leavingAsksWhileConnected() throws Exception {
        connect(5005);
        // While connected, the back arrow asks before leaving; the negative button keeps the
        // screen open.
        MainScreensTest.upButton(dps).performClick();
        AlertDialog up = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dps.getString(R.string.quit_message), shadowOf(up).getMessage());
        up.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dps.isFinishing());
        // The back key asks the same question. Only the positive button, once idle has run its
        // effect, finishes the screen.
        dps.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(dps.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dps.isFinishing());
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a byte prints its unsigned value, so (byte) -1 becomes "ff" rather than a
            // sign-extended int.
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
