package com.garvatec.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvatec.bluetooth.activity.RKSeriesActivity;
import com.garvatec.bluetooth.mode.FriendInfo;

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

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import devices.RkSupply;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothLink.LinkedDevice.class)
public class RkSeriesTest {
    private static final String SUPPLY = "AA:BB:CC:DD:EE:60";
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private final RkSupply supply = new RkSupply();

    @Before
    public void noUpdateCheck() {
        settings().edit().putBoolean("checkUpdate", false).commit();
    }

    @Test
    public void connectsIdentifiesAndNoticesSilence() throws Exception {
        RKSeriesActivity rk = connected();
        assertEquals("RK6006", text(rk, R.id.ProductModel));
        assertEquals(rk.getString(R.string.connected), connectItem(rk).getTitle());

        supply.setPowered(false);
        main.idleFor(5, TimeUnit.SECONDS);
        assertEquals(rk.getString(R.string.connect), connectItem(rk).getTitle());

        supply.setPowered(true);
        menu(rk, R.id.action_connect_adress);
        assertEquals(rk.getString(R.string.Reconnect), ShadowToast.getTextOfLatestToast());
        identified(rk);
        menu(rk, R.id.action_connect_adress);
        assertEquals(rk.getString(R.string.connect), connectItem(rk).getTitle());
    }

    private static android.view.MenuItem connectItem(RKSeriesActivity rk) {
        return ((Toolbar) rk.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_connect_adress);
    }

    // --- helpers ---

    /** Opens the screen for the paired supply with the extra AddFriendActivity hands on, and waits until it knows the model. */
    private RKSeriesActivity connected() throws Exception {
        BluetoothDevice device = BluetoothLink.pair("RK6006", SUPPLY, supply);
        FriendInfo friend = new FriendInfo();
        friend.setBluetoothDevice(device);
        friend.setFriendNickName(device.getName());
        friend.setDeviceAddress(device.getAddress());
        RKSeriesActivity rk = Robolectric.buildActivity(RKSeriesActivity.class, new Intent().putExtra("friendInfo", friend)).setup().get();
        identified(rk);
        return rk;
    }

    private void identified(final RKSeriesActivity rk) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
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
                return frames.getCount() >= before + 2;
            }
        });
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds (10 s at most). */
    private void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            main.idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue("condition not met", condition.call());
    }

    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static android.content.SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
