/*
 * Exercises the classic-Bluetooth USB meter screen, ChatActivity, over RFCOMM sockets that
 * BluetoothLink connects to UsbMeter instances. Each test pairs a meter and opens ChatActivity
 * with the FriendInfo extra, then lets the delayed connect run. It calls poll() to let one request
 * go out and wait for its frame, then checks formatted texts, drawables, ring percents, chart
 * entries or the spreadsheet export. Socket I/O runs on real threads that post to the main looper,
 * so waits use idleUntil, which sleeps and idles in turns, instead of one fixed idle. Other tests
 * cover the device chooser, reconnecting, the meter controls, the emoji panel and file picker, and
 * leaving the screen.
 */
package com.garvatec.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvatec.bluetooth.activity.AddFriendActivity;
import com.garvatec.bluetooth.activity.ChatActivity;
import com.garvatec.bluetooth.activity.DeviceChooseActivity;
import com.garvatec.bluetooth.activity.MainActivity;
import com.garvatec.bluetooth.esptouch.EsptouchActivity;
import com.garvatec.bluetooth.mode.FriendInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.rockerhieu.emojicon.EmojiconsFragment;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import devices.UsbMeter;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothLink.LinkedDevice.class)
public class ClassicBluetoothTest {
    /**
     * Every test pairs its meter at this one address, so a later pair replaces the device that
     * answers there.
     */
    private static final String METER = "AA:BB:CC:DD:EE:01";
    /**
     * idleFor on this looper moves the clock for the screen's timed connect and polls.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Before
    public void grantStorage() {
        // Write access to external storage is granted before each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void eachFamilyLeadsToItsScreen() {
        // The paired meter becomes row 0 of the device list below; the second row comes from the
        // ACTION_FOUND broadcast.
        BluetoothDevice paired = BluetoothLink.pair("UM25C", METER, new UsbMeter(UsbMeter.UM25C));
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mainActivity.onOptionsItemSelected(new RoboMenuItem(R.id.action_device_choose));
        DeviceChooseActivity chooser = Robolectric.buildActivity(DeviceChooseActivity.class,
                shadowOf(mainActivity).getNextStartedActivity()).setup().get();

        // Each family button leads elsewhere: RD_Power to EsptouchActivity, USB_meter to the
        // device list, and TC66C finishes the chooser.
        chooser.findViewById(R.id.RD_Power).performClick();
        assertEquals(EsptouchActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        chooser.findViewById(R.id.USB_meter).performClick();
        Intent list = shadowOf(chooser).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), list.getComponent().getClassName());
        AddFriendActivity friends = Robolectric.buildActivity(AddFriendActivity.class, list).setup().get();
        BluetoothDevice inRange = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02");
        // An unpaired device is announced by broadcast, so the list holds it alongside the paired
        // one, two rows in all.
        friends.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, inRange));
        main.idle();
        ListView devices = friends.findViewById(R.id.friend_list);
        assertEquals(2, devices.getAdapter().getCount());
        // Row 0 is the paired device, and the chat intent must carry that same device inside its
        // FriendInfo extra.
        shadowOf(devices).performItemClick(0);
        Intent chat = shadowOf(friends).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(paired, ((FriendInfo) chat.getParcelableExtra("friendInfo")).getBluetoothDevice());

        chooser.findViewById(R.id.TC66C).performClick();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void connectsAndReconnectsFromTheMenu() throws Exception {
        // With null at the far end, opening the socket throws IOException; the test then waits for
        // the helper to reach STATE_NONE and the title to read offline.
        final ChatActivity chat = open(BluetoothLink.pair("UM25C", METER, null));
        main.idleFor(3, TimeUnit.SECONDS);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The helper is read by reflection from the private field mBluetoothChatHelper, so
                // renaming that field breaks these waits.
                BluetoothChatHelper helper = ReflectionHelpers.getField(chat, "mBluetoothChatHelper");
                return helper.getState() == State.STATE_NONE;
            }
        });
        assertEquals("UM25C(offline)", text(chat, R.id.title));

        // Pairing again at the same address puts a meter at the far end, so the next socket opens.
        BluetoothLink.pair("UM25C", METER, meter(UsbMeter.UM25C));
        menu(chat, R.id.action_connect_adress);
        // The connect menu item is expected to toast Reconnect before the link is up.
        assertEquals(chat.getString(R.string.Reconnect), ShadowToast.getTextOfLatestToast());
        connect(chat);
        assertEquals(chat.getString(R.string.connect_friend_success), ShadowToast.getTextOfLatestToast());
        poll(chat);
        assertEquals("05.123V", text(chat, R.id.voltageView));

        BluetoothLink.hangUp(METER); // the meter drops the link: Connect connects again
        // Connect is tried again only after the title shows offline, which means the screen
        // noticed the closed stream.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(chat, R.id.title).equals("UM25C(offline)");
            }
        });
        menu(chat, R.id.action_connect_adress);
        assertEquals(chat.getString(R.string.Reconnect), ShadowToast.getTextOfLatestToast());
        connect(chat);
        poll(chat);
        assertEquals("05.123V", text(chat, R.id.voltageView));

        // The current helper is kept so the check below can see that the send button ended its
        // link.
        BluetoothChatHelper linked = ReflectionHelpers.getField(chat, "mBluetoothChatHelper");
        chat.findViewById(R.id.chat_msg_send).performClick(); // connects anew, ending the link it had
        assertEquals(State.STATE_NONE, linked.getState());
        connect(chat);
        poll(chat);
    }

    @Test
    public void showsTheReadingsOfTheModelItTellsFromTheFrame() throws Exception {
        UsbMeter meter = meter(UsbMeter.UM25C);
        meter.celsius = 31;
        // 600 mV and 2710 mV are expected as 0.60V and 2.71V in the usb1 and usb2 views.
        meter.dPlusMillivolts = 600;
        meter.dMinusMillivolts = 2710;
        // chargeMode 2 is expected to show as QC3.0.
        meter.chargeMode = 2;
        meter.group = 2;
        // Group 2 is selected and only its capacities are set, so the group texts must come from
        // index 2.
        meter.groupMah[2] = 1500;
        meter.groupMwh[2] = 7600;
        meter.recordMah = 321;
        meter.recordMwh = 1650;
        // 3725 s is 1 h 2 min 5 s, expected as 01:02:05.
        meter.recordSeconds = 3725;
        // 10 is expected as 0.10A, and the seekbar test expects 20 as 0.20A.
        meter.stopCurrent = 10;
        // The readings from meter() give 05.123V and 1.2345A. Power 5.123 × 1.2345 = 6.3243 shows
        // as 06.324W, and resistance 5.123 / 1.2345 = 4.15 shows as 0004.1Ω.
        ChatActivity chat = connected(meter);
        poll(chat);
        assertEquals("UM25C", text(chat, R.id.ProductModel));
        assertEquals("05.123V", text(chat, R.id.voltageView));
        assertEquals("1.2345A", text(chat, R.id.currentView));
        assertEquals("06.324W", text(chat, R.id.powerView));
        assertEquals("0004.1Ω", text(chat, R.id.resistance));
        assertEquals("31℃", text(chat, R.id.temper));
        assertEquals("0.60V", text(chat, R.id.usb1));
        assertEquals("2.71V", text(chat, R.id.usb2));
        assertEquals("QC3.0", text(chat, R.id.chargMode));
        assertEquals("2", text(chat, R.id.groupView));
        assertEquals("01500mAh", text(chat, R.id.mAhView));
        assertEquals("07600mWh", text(chat, R.id.mWhView));
        assertEquals("00321mAh", text(chat, R.id.recordmAhView));
        assertEquals("01650mWh", text(chat, R.id.recordmWhView));
        assertEquals("01:02:05", text(chat, R.id.chargTimer));
        assertEquals("0.10A", text(chat, R.id.currentStopValue));
        assertEquals(R.drawable.chargeflag1, drawableOf(chat, R.id.chargeView));
        assertEquals(21.0f, ring(chat, R.id.U_crpv), 0.01f);
        // 24.69 is the 1.2345 A current times 20.
        assertEquals(24.69f, ring(chat, R.id.I_crpv2), 0.01f);
        assertEquals(5.06f, ring(chat, R.id.P_crpv2), 0.01f);

        // UM24C: hundredths of a volt, milliamps, no groups to pick
        UsbMeter small = new UsbMeter(UsbMeter.UM24C);
        // On this model 5120 mV shows with two decimals as 05.12V, and 15000 tenths of a milliamp
        // with three decimals as 1.500A.
        small.millivolts = 5120;
        small.tenthMilliamps = 15000;
        ChatActivity other = connected(small);
        poll(other);
        assertEquals("UM24C", text(other, R.id.ProductModel));
        assertEquals("05.12V", text(other, R.id.voltageView));
        assertEquals("1.500A", text(other, R.id.currentView));
        assertEquals(49.5f, ring(other, R.id.I_crpv2), 0.01f);
        assertFalse(other.findViewById(R.id.arrayButton).isEnabled());
    }

    @Test
    public void chartsRecordsAndExports() throws Exception {
        ChatActivity chat = connected(meter(UsbMeter.UM25C));
        // Three polls give two chart entries, and the sheet below holds the same two samples.
        poll(chat);
        poll(chat);
        poll(chat);
        LineChart chart = chat.findViewById(R.id.lineChart);
        List<Entry> volts = chart.getData().getDataSets().get(0).getEntries();
        List<Entry> amps = chart.getData().getDataSets().get(1).getEntries();
        assertEquals(2, volts.size());
        assertEquals(5.123f, volts.get(1).getY(), 0.0001f);
        assertEquals(1.2345f, amps.get(1).getY(), 0.0001f);

        File export = new File("/mnt/sdcard/UM25C.xls");
        export.getParentFile().mkdirs();
        // Deleting the file first means the existence check proves this export wrote it.
        export.delete();
        menu(chat, R.id.info);
        assertTrue(export.exists());
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        Sheet sheet = Workbook.getWorkbook(export).getSheet(0);
        assertEquals(2 + 2, sheet.getRows());
        // Two rows precede the samples, so row 3 is the second sample; columns 1 and 2 hold its
        // voltage and current.
        assertEquals(5.123, ((NumberCell) sheet.getCell(1, 3)).getValue(), 1e-9);
        assertEquals(1.2345, ((NumberCell) sheet.getCell(2, 3)).getValue(), 1e-9);
    }

    @Test
    public void temperatureUnitToggles() throws Exception {
        UsbMeter meter = meter(UsbMeter.UM34C);
        meter.celsius = 31;
        ChatActivity chat = connected(meter);
        poll(chat);
        assertEquals("31℃", text(chat, R.id.temper));
        chat.findViewById(R.id.temperMode).performClick();
        assertEquals(R.drawable.temperf, drawableOf(chat, R.id.temperMode));
        poll(chat);
        // 31 °C is 87.8 °F, and the expected 87 shows the fraction dropped. The new unit appears
        // only after the next poll.
        assertEquals("87℉", text(chat, R.id.temper));
    }

    @Test
    public void meterControlsReachTheMeter() throws Exception {
        final UsbMeter meter = meter(UsbMeter.UM25C);
        // Only group 3 gets a capacity, so 00222mAh shows the group pick reached the meter.
        meter.groupMah[3] = 222;
        ChatActivity chat = connected(meter);
        poll(chat);

        chat.findViewById(R.id.arrayButton).performClick();
        // Items 3, 4 and 7 are expected back in the groupView, backlightView and timeview texts
        // after the next poll.
        pick(3);
        chat.findViewById(R.id.backlightView).performClick();
        pick(4);
        chat.findViewById(R.id.timeview).performClick();
        pick(7);
        // Two nexts and one previous leave the meter's page at 1, and one rotate press sets its
        // rotation to 1.
        chat.findViewById(R.id.nextButton).performClick();
        chat.findViewById(R.id.nextButton).performClick();
        chat.findViewById(R.id.preButton).performClick();
        chat.findViewById(R.id.roteButton).performClick();
        SeekBar stop = chat.findViewById(R.id.stopCurrentSeekbar);
        // The test calls onStopTrackingTouch itself after setProgress; progress 20 is expected
        // back as 0.20A.
        stop.setProgress(20);
        shadowOf(stop).getOnSeekBarChangeListener().onStopTrackingTouch(stop);
        // One poll after all the commands, so every change is checked on the single frame it
        // returns.
        poll(chat);
        assertEquals("3", text(chat, R.id.groupView));
        assertEquals("00222mAh", text(chat, R.id.mAhView));
        assertEquals("4", text(chat, R.id.backlightView));
        assertEquals("7", text(chat, R.id.timeview));
        assertEquals("0.20A", text(chat, R.id.currentStopValue));
        assertEquals(1, meter.page);
        assertEquals(1, meter.rotation);

        // Clearing asks first; confirming must zero the selected group's capacity.
        chat.findViewById(R.id.clearButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        poll(chat);
        assertEquals("00000mAh", text(chat, R.id.mAhView));
    }

    @Test
    public void emojiPanelOpensAndFilePickerPicksAFile() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "meter.log");
        log.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so an existing file also
        // passes.
        assertTrue(log.createNewFile() || log.exists());
        ChatActivity chat = open(BluetoothLink.pair("UM25C", METER, meter(UsbMeter.UM25C)));

        chat.findViewById(R.id.chat_msg_face).performClick();
        // The short idle lets posted work run before the panel's visibility and fragment are
        // checked.
        main.idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_emojicons).getVisibility());
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.chat_emojicons) instanceof EmojiconsFragment);

        chat.findViewById(R.id.chat_msg_add).performClick();
        // The picker dialog's view is cast to ListView, and its items are compared with the file
        // name as strings.
        ListView files = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (files.getAdapter().getItem(i).equals("meter.log")) {
                shadowOf(files).performItemClick(i);
            }
        }
        // The chosen file's absolute path is read from the private field mFilePath.
        assertEquals(log.getAbsolutePath(), ReflectionHelpers.getField(chat, "mFilePath"));
    }

    @Test
    public void noticesLinkLossAndAsksBeforeLeavingWhileConnected() throws Exception {
        UsbMeter meter = meter(UsbMeter.UM25C);
        ChatActivity chat = open(BluetoothLink.pair("UM25C", METER, meter));
        // Before connecting, back only toasts waitConnect and keeps the screen open.
        back(chat);
        assertEquals(chat.getString(R.string.waitConnect), ShadowToast.getTextOfLatestToast());
        assertFalse(chat.isFinishing());

        connect(chat);
        poll(chat);
        // Once connected and a frame has arrived, back asks with quit_message; the negative button
        // keeps the screen.
        back(chat);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(chat.getString(R.string.quit_message), shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainScreensTest.upButton(chat).performClick();
        AlertDialog up = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(up != ask && up.isShowing());
        assertEquals(chat.getString(R.string.quit_message), shadowOf(up).getMessage());
        up.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(chat.isFinishing());

        // With the meter unpowered, 8 s of looper time must yield the extra_disconnect toast and
        // the offline title. Back then leaves without a dialog.
        meter.setPowered(false);
        main.idleFor(8, TimeUnit.SECONDS);
        assertEquals(chat.getString(R.string.extra_disconnect), ShadowToast.getTextOfLatestToast());
        assertEquals("UM25C(offline)", text(chat, R.id.title));
        back(chat);
        assertTrue(chat.isFinishing());
    }

    /** A meter measuring 5.123 V and 1.2345 A. */
    private static UsbMeter meter(int model) {
        UsbMeter meter = new UsbMeter(model);
        meter.millivolts = 5123;
        meter.tenthMilliamps = 12345;
        return meter;
    }

    /** Opens the meter screen for a paired device, with the extra AddFriendActivity hands on. */
    private static ChatActivity open(BluetoothDevice device) {
        // The screen receives the device in this FriendInfo under the "friendInfo" extra, the key
        // the device list's intent is checked for.
        FriendInfo friend = new FriendInfo();
        friend.setBluetoothDevice(device);
        friend.setFriendNickName(device.getName());
        friend.setDeviceAddress(device.getAddress());
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("friendInfo", friend)).setup().get();
    }

    private ChatActivity connected(UsbMeter meter) throws Exception {
        // The pairing name follows the model: any model other than UM24C or UM34C is named UM25C.
        String name = meter.model == UsbMeter.UM24C ? "UM24C" : meter.model == UsbMeter.UM34C ? "UM34C" : "UM25C";
        ChatActivity chat = open(BluetoothLink.pair(name, METER, meter));
        connect(chat);
        return chat;
    }

    /** Lets the screen's delayed connect run and waits until it shows the link up. */
    private void connect(final ChatActivity chat) throws Exception {
        // Three seconds of looper time run the delayed connect. Socket threads then finish on
        // their own, so the online title is awaited with idleUntil.
        main.idleFor(3, TimeUnit.SECONDS);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The link counts as up when the title ends with the device_online string in
                // parentheses.
                return text(chat, R.id.title).endsWith("(" + chat.getString(R.string.device_online) + ")");
            }
        });
    }

    /** Lets one poll go out and waits for the frame it asks for. */
    private void poll(ChatActivity chat) throws Exception {
        // Each received frame adds a row to this list. The count is taken before idling, so a
        // frame that arrives during the idle is not missed.
        final ListAdapter frames = ((ListView) chat.findViewById(R.id.chat_msg_show_list)).getAdapter();
        final int before = frames.getCount();
        main.idleFor(1, TimeUnit.SECONDS);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return frames.getCount() > before;
            }
        });
    }

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Same wait as BluetoothLink.idleUntil: up to 500 rounds of a 10 ms sleep and a looper
        // idle, then an assertion failure.
        BluetoothLink.idleUntil(condition);
    }

    private static void menu(ChatActivity chat, int id) {
        ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Chooses an item of the picker on screen and submits it. */
    private void pick(int index) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem selects the entry, the positive button submits it, and idling runs what it
        // posts.
        shadowOf(picker).clickOnItem(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawableOf(Activity activity, int id) {
        // Compares drawables by the resource id each was created from, as the shadow records it.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static float ring(Activity activity, int id) {
        return ((ColorfulRingProgressView) activity.findViewById(id)).getPercent();
    }
}
