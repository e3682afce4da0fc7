package com.garvatec.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvatec.bluetooth.activity.AddFriendActivity;
import com.garvatec.bluetooth.activity.DeviceChooseActivity;
import com.garvatec.bluetooth.activity.RKSeriesActivity;
import com.garvatec.bluetooth.internet.InterAlertActivity;
import com.garvatec.bluetooth.mode.FriendInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.vise.basebluetooth.BluetoothChatHelper;
import com.vise.basebluetooth.common.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import devices.RkSupply;
import jxl.NumberCell;
import jxl.Workbook;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothLink.LinkedDevice.class)
public class RkSeriesTest {
    private static final String SUPPLY = "AA:BB:CC:DD:EE:60";
    /**
     * The main looper's shadow; every wait and idle in this class goes through it.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private final RkSupply supply = new RkSupply();

    @Before
    public void noUpdateCheck() {
        // Turned off before each test, so only the firmware test, which turns it back on, makes
        // the screen check for updates; commit writes it before the screen reads it.
        settings().edit().putBoolean("checkUpdate", false).commit();
    }

    @Test
    public void reachedFromTheDeviceListConnectsIdentifiesAndNoticesSilence() throws Exception {
        BluetoothLink.pair("RK6006", SUPPLY, supply);
        DeviceChooseActivity chooser = Robolectric.buildActivity(DeviceChooseActivity.class).setup().get();
        // The same route a user takes: the RK family button, then the first device in the list.
        chooser.findViewById(R.id.RKSeries).performClick();
        AddFriendActivity friends = Robolectric.buildActivity(AddFriendActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        shadowOf((ListView) friends.findViewById(R.id.friend_list)).performItemClick(0);
        RKSeriesActivity rk = Robolectric.buildActivity(RKSeriesActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        identified(rk);
        assertEquals("RK6006(" + rk.getString(R.string.device_online) + ")", text(rk, R.id.RKtitle));
        assertEquals("RK6006", text(rk, R.id.ProductModel));
        // The Connect item's title is the connection indicator these tests rely on throughout.
        assertEquals(rk.getString(R.string.connected), connectItem(rk).getTitle());

        supply.setPowered(false);
        // Five seconds with no replies is enough for the screen to give up and retitle the item.
        main.idleFor(5, TimeUnit.SECONDS);
        assertEquals(rk.getString(R.string.connect), connectItem(rk).getTitle());
        settled(rk); // the polls sent while it was off reach it before it is on again

        supply.setPowered(true);
        int silent = settled(rk); // the watchdog stopped polling: nothing goes out until Connect
        // An unchanged frame count across one more second shows that no polls go out.
        assertEquals(silent, settled(rk));
        // The old helper is read before Connect, so the test can check afterwards that its link
        // ended.
        BluetoothChatHelper silentLink = ReflectionHelpers.getField(rk, "mBluetoothChatHelper");
        menu(rk, R.id.action_connect_adress);
        assertEquals(rk.getString(R.string.Reconnect), ShadowToast.getTextOfLatestToast());
        assertEquals(State.STATE_NONE, silentLink.getState()); // its link ends, so polling runs once
        identified(rk);

        BluetoothLink.hangUp(SUPPLY); // the supply drops the link: Connect connects again
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rk.getString(R.string.connect).contentEquals(connectItem(rk).getTitle());
            }
        });
        supply.reg[18] = 1;
        menu(rk, R.id.action_connect_adress);
        identified(rk);
        until(shows(rk, R.id.textViewUdata, "05.00V"));
        // Pressing Connect while connected disconnects: the title goes back, and the frame count
        // then stays still.
        menu(rk, R.id.action_connect_adress);
        assertEquals(rk.getString(R.string.connect), connectItem(rk).getTitle());
        int frames = settled(rk);
        assertEquals(frames, settled(rk));
    }

    @Test
    public void showsLiveReadingsRingsAndChart() throws Exception {
        supply.reg[18] = 1;
        RKSeriesActivity rk = connected();
        // Two polls, so that at least one complete status read follows connecting even if the
        // first was already under way.
        poll(rk);
        poll(rk);
        assertEquals("05.00V", text(rk, R.id.textViewUdata));
        assertEquals("0.500A", text(rk, R.id.textViewIdata));
        assertEquals("02.50W", text(rk, R.id.textViewWdata));
        assertEquals("24.00V", text(rk, R.id.textViewInV));
        assertEquals("0500", text(rk, R.id.textViewUdata_1) + text(rk, R.id.textViewUdata_2) + text(rk, R.id.textViewUdata_3) + text(rk, R.id.textViewUdata_4));
        assertEquals("1.000", text(rk, R.id.textViewIdata_1) + text(rk, R.id.point2) + text(rk, R.id.textViewIdata_2) + text(rk, R.id.textViewIdata_3) + text(rk, R.id.textViewIdata_4));
        assertEquals("00123456", text(rk, R.id.ProductSN));
        assertEquals("V1.20", text(rk, R.id.ProductFirmware));
        assertEquals("25℃", text(rk, R.id.systemTemper));
        assertEquals(R.drawable.cv_on, drawable(rk, R.id.image_ocp));
        assertEquals(R.drawable.lock_off, drawable(rk, R.id.image_lock));
        assertEquals(8.0f, ring(rk, R.id.U_crpv), 0.01f);
        assertEquals(8.0f, ring(rk, R.id.I_crpv2), 0.01f);
        assertEquals(0.69f, ring(rk, R.id.P_crpv3), 0.01f);
        assertEquals(34.66f, ring(rk, R.id.IU_crpv4), 0.01f);
        // Data set 0 holds the voltage points and data set 1 the current points; the newest of
        // each matches the readings.
        List<Entry> volts = ((LineChart) rk.findViewById(R.id.lineChart)).getData().getDataSets().get(0).getEntries();
        List<Entry> amps = ((LineChart) rk.findViewById(R.id.lineChart)).getData().getDataSets().get(1).getEntries();
        assertTrue(volts.size() >= 2);
        assertEquals(5.0f, volts.get(volts.size() - 1).getY(), 0.001f);
        assertEquals(0.5f, amps.get(amps.size() - 1).getY(), 0.001f);

        // the watchdog gives up on a silent supply; once connected again, the chart goes on with no gap
        supply.setPowered(false);
        main.idleFor(5, TimeUnit.SECONDS);
        settled(rk);
        supply.setPowered(true);
        menu(rk, R.id.action_connect_adress);
        identified(rk);
        poll(rk);
        poll(rk);
        // Every voltage point must be 5.0, so no point from the silent period was added.
        for (Entry volt : ((LineChart) rk.findViewById(R.id.lineChart)).getData().getDataSets().get(0).getEntries()) {
            assertEquals(5.0f, volt.getY(), 0.001f);
        }
    }

    @Test
    public void theKnobCarriesFromDigitFourIntoTheHigherDigits() throws Exception {
        // Registers 8 and 9 feed the set voltage and set current digits, and both start at 899.
        supply.reg[8] = 899;
        supply.reg[9] = 899;
        RKSeriesActivity rk = connected();
        poll(rk);
        carry(rk, R.id.U_set); // 08.99 V, digit 4 turned past 9
        // 899 is carried to 900, not 890.
        until(register(8, 900));
        carry(rk, R.id.I_set); // 0.899 A
        until(register(9, 900));
        clickText(rk, R.string.rd_range);
        pick(1); // 0 ~ 12A: the current's second digit moves into the point
        supply.reg[9] = 899;
        // Two polls after changing reg 9, so that at least one read that began after the change
        // has been answered.
        poll(rk);
        poll(rk);
        // In this range 899 reads as 08.99 A, so the carry gives 09.00 A, still written as 900.
        carry(rk, R.id.I_set); // 08.99 A
        until(register(9, 900));
    }

    @Test
    public void switchesOutputAndSetsVoltageAndCurrentWithTheKnob() throws Exception {
        // Presets: reg 18 at 1 so that readings are non-zero, set voltage 35, set current 0, and
        // reg 14 at 900.
        supply.reg[18] = 1;
        supply.reg[14] = 900;
        supply.reg[8] = 35;
        supply.reg[9] = 0;
        RKSeriesActivity rk = connected();
        poll(rk);
        rk.findViewById(R.id.buttonKey).performClick();
        // The output button clears reg 18, and the next poll shows the reading drop to 00.00V.
        until(register(18, 0));
        poll(rk);
        assertEquals("00.00V", text(rk, R.id.textViewUdata));

        // voltage 0.35 V, its tens-of-millivolts digit turned up to 6 and back down to 5
        rk.findViewById(R.id.U_set).performClick();
        // With leftButton pressed first, the expected register goes from 35 to 55: the digit left
        // of the last one takes the final knob state, 5.
        touch(rk, R.id.leftButton);
        turn(rk, 6);
        turn(rk, 5);
        touch(rk, R.id.setButton);
        until(register(8, 55));

        // current 0.000 A turned up a digit and back to its floor, then 6.050 A from the supply's own keys one step down
        poll(rk);
        // The current is turned up and back to 0; no register value is waited on for this step.
        rk.findViewById(R.id.I_set).performClick();
        turn(rk, 6);
        turn(rk, 0);
        touch(rk, R.id.setButton);
        // The poll after set lets that write finish. The two polls after reg 9 changes make sure
        // the screen shows 6050 before it is edited.
        poll(rk);
        supply.reg[9] = 6050;
        poll(rk);
        poll(rk);
        rk.findViewById(R.id.I_set).performClick();
        turn(rk, 9);
        touch(rk, R.id.setButton);
        // One knob step from 0 to 9 is a step down, and from 6050 that step is expected to write
        // 6040.
        until(register(9, 6040));
    }

    @Test
    public void setsTheBacklightAndReadsWritesAndRecallsMemoryGroups() throws Exception {
        RKSeriesActivity rk = connected();
        clickText(rk, R.string.rd_backlight);
        pick(5);
        // Register 0x48 takes the backlight level picked, and the drawer's label follows it.
        until(register(0x48, 5));
        until(shows(rk, R.id.systemLight, "5"));

        clickText(rk, R.string.rd_groups);
        pick(2);
        // The group dialog's views are searched from the root of its voltage reading view.
        View group = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.arr_VoltageRead).getRootView();
        until(shows(group, R.id.arr_VoltageRead, "03.00V"));
        assertEquals("0.300A", text(group, R.id.arr_CurrentRead));
        // Picker index 2 is labelled as group M3.
        assertEquals("M3", text(group, R.id.array_index));
        ((EditText) group.findViewById(R.id.arr_VoltageWrite)).setText("x");
        // A voltage that is not a number is refused with the input error toast.
        group.findViewById(R.id.Write_Commend_Button).performClick();
        assertEquals(rk.getString(R.string.massage_InputError), ShadowToast.getTextOfLatestToast());
        ((EditText) group.findViewById(R.id.arr_VoltageWrite)).setText("4.20");
        ((EditText) group.findViewById(R.id.arr_CurrentWrite)).setText("1.5");
        group.findViewById(R.id.Write_Commend_Button).performClick();
        until(register(0x5C, 420)); // 4.20 V as typed, not 419
        // The current of 1.5 A is written as 1500, with three decimal places against the voltage's
        // two.
        assertEquals(1500, supply.reg[0x5D]);
        until(shows(group, R.id.arr_VoltageRead, "04.20V"));
        // Calling the group out copies its voltage into reg 8, the set voltage, whose second digit
        // then reads 4 on screen.
        group.findViewById(R.id.CallOut_Commend_Button).performClick();
        until(register(8, 420));
        until(shows(rk, R.id.textViewUdata_2, "4"));
    }

    @Test
    public void temperatureUnitExportAndLeaving() throws Exception {
        supply.reg[18] = 1;
        BluetoothLink.pair("RK6006", SUPPLY, supply);
        // Uses open without waiting, so the unit can be switched before any reading arrives, which
        // shows as 00℉.
        RKSeriesActivity rk = open();
        rk.findViewById(R.id.temperMode).performClick();
        assertEquals("00℉", text(rk, R.id.systemTemper));
        identified(rk);
        // 25℃ is 25 × 9/5 + 32 = 77℉.
        until(shows(rk, R.id.systemTemper, "77℉"));
        clickText(rk, R.string.rd_temperature_unit);
        // The drawer's unit item switches back to Celsius.
        until(shows(rk, R.id.systemTemper, "25℃"));

        // The export file is created fresh for this run.
        File export = new File("/mnt/sdcard/RK6006.xls");
        export.getParentFile().mkdirs();
        export.delete();
        poll(rk);
        menu(rk, R.id.info);
        // Cell (1, 2) holds 5.0 as a number cell, not as text, matching the voltage reading.
        assertEquals(5.0, ((NumberCell) Workbook.getWorkbook(export).getSheet(0).getCell(1, 2)).getValue(), 0.001);
        Intent chooser = shadowOf(rk).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("application/vnd.ms-excel", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // The up arrow and the back key each open a quit dialog; the second must be a new one, not
        // the first one shown again.
        MainScreensTest.upButton(rk).performClick();
        AlertDialog up = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(rk.getString(R.string.quit_message), shadowOf(up).getMessage().toString());
        up.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        rk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(leave != up);
        assertEquals(rk.getString(R.string.quit_message), shadowOf(leave).getMessage().toString());
        assertFalse(rk.isFinishing());
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.idle();
        assertTrue(rk.isFinishing());
    }

    @Test
    public void checksForFirmwareAndSendsToTheNoNetworkNotice() throws Exception {
        // The server serves the site directory on port 80, and the JSON under firmware/RD60062/
        // gives version 1.13.
        File site = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site/firmware/RD60062");
        site.mkdirs();
        Files.write(new File(site, "RD60062.json").toPath(), "{\"Version\":\"1.13\",\"UpdateContent\":\"Faster polling\"}".getBytes("UTF-8"));
        UpdateServer server = new UpdateServer(site.getParentFile().getParentFile(), 80);
        try {
            settings().edit().putBoolean("checkUpdate", true).commit();
            supply.reg[3] = 112; // firmware V1.12, one hundredth below the server's
            connected();
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waits for the update dialog that shows the server's UpdateContent text.
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    return dialog != null && "Faster polling".equals(String.valueOf(shadowOf(dialog).getMessage()));
                }
            });
            // The neutral button turns checkUpdate off in the settings file.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            main.idle();
            assertFalse(settings().getBoolean("checkUpdate", true));
        } finally {
            // stop runs in finally, so a failed wait does not leave the server running for later
            // tests.
            server.stop();
        }

        // With no active network, a newly opened screen shows the interStatus notice, and tapping
        // it opens InterAlertActivity.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RKSeriesActivity offline = open();
        View notice = offline.findViewById(R.id.interStatus);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();
        assertEquals(InterAlertActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    private static MenuItem connectItem(RKSeriesActivity rk) {
        return ((Toolbar) rk.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_connect_adress);
    }

    /** Opens the screen for the paired supply with the extra AddFriendActivity hands on, and waits until it knows the model. */
    private RKSeriesActivity connected() throws Exception {
        BluetoothLink.pair("RK6006", SUPPLY, supply);
        RKSeriesActivity rk = open();
        identified(rk);
        return rk;
    }

    private static RKSeriesActivity open() {
        // Builds the FriendInfo from the paired device's name and address and passes it under the
        // key "friendInfo".
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SUPPLY);
        FriendInfo friend = new FriendInfo();
        friend.setBluetoothDevice(device);
        friend.setFriendNickName(device.getName());
        friend.setDeviceAddress(device.getAddress());
        return Robolectric.buildActivity(RKSeriesActivity.class, new Intent().putExtra("friendInfo", friend)).setup().get();
    }

    private void identified(final RKSeriesActivity rk) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // contentEquals is used because getTitle returns a CharSequence.
                return rk.getString(R.string.connected).contentEquals(connectItem(rk).getTitle());
            }
        });
    }

    /** Lets one status read go out and waits for its answer. */
    private void poll(RKSeriesActivity rk) throws Exception {
        final ListAdapter frames = ((ListView) rk.findViewById(R.id.chat_msg_show_list)).getAdapter();
        final int before = frames.getCount();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses >= so that extra frames arriving in the same step still count.
                return frames.getCount() >= before + 2;
            }
        });
    }

    /** The number of frames seen once a second has passed and what was on its way has arrived. */
    private int settled(RKSeriesActivity rk) throws Exception {
        main.idleFor(1, TimeUnit.SECONDS);
        // The real sleep gives replies on other threads time to post, and idle runs them before
        // the count is read.
        Thread.sleep(100);
        main.idle();
        return ((ListView) rk.findViewById(R.id.chat_msg_show_list)).getAdapter().getCount();
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds (10 s at most). */
    private void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round. Unlike the DPS test's loop, no idle follows
        // the sleep, so whatever was posted runs on the next idleFor.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            main.idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue("condition not met", condition.call());
    }

    private Callable<Boolean> register(final int register, final int value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return supply.reg[register] == value;
            }
        };
    }

    private static Callable<Boolean> shows(final Object where, final int id, final String value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks up text either in an activity or in a view tree, such as a dialog's.
                return value.equals(where instanceof Activity ? text((Activity) where, id) : text((View) where, id));
            }
        };
    }

    /** Presses a button of the screen (its ACTION_DOWN is what the screen acts on). */
    private static void touch(Activity activity, int id) {
        View button = activity.findViewById(id);
        // Both down and up are sent, each stamped with the current uptime.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Turns the knob to a state by touching its dial there (state 0 at the top, clockwise). */
    private static void turn(Activity activity, int state) {
        View knob = activity.findViewById(R.id.knob1);
        double angle = Math.toRadians(36 * state);
        // The radius is a third of the width. At 36 degrees per state there are ten states; state
        // 9, for example, sits at 324 degrees, just left of the top.
        float r = knob.getWidth() / 3f;
        knob.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                knob.getWidth() / 2f + (float) Math.sin(angle) * r, knob.getHeight() / 2f - (float) Math.cos(angle) * r, 0));
    }

    /** Enters set mode with the button, turns digit 4 up from 9 past 0 and sets the value. */
    private static void carry(Activity activity, int button) {
        activity.findViewById(button).performClick();
        turn(activity, 5);
        turn(activity, 9);
        turn(activity, 0);
        touch(activity, R.id.setButton);
    }

    /** Chooses an item of the picker on screen and submits it. */
    private void pick(int index) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem picks the row as a tap on the dialog's list would.
        shadowOf(picker).clickOnItem(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.idle();
    }

    /** Opens the side drawer and taps its button with that text. */
    private void clickText(Activity activity, int text) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // The drawer opens without animation, and idle runs what opening it posted before the text
        // search.
        main.idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // The first view carrying the text is clicked; the test relies on that view being the
        // drawer's button.
        found.get(0).performClick();
    }

    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int drawable(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static float ring(Activity activity, int id) {
        return ((ColorfulRingProgressView) activity.findViewById(id)).getPercent();
    }

    private static SharedPreferences settings() {
        // The "setting" preferences file, which holds checkUpdate.
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
