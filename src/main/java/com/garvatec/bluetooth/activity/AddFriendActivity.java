/*
 * Builds one FriendInfo list from the adapter's bonded devices, marked offline, and from
 * discovery's ACTION_FOUND broadcasts, marked online. Entries are matched by address, so a bonded
 * device that is found in range is switched to online rather than added twice. A tap maps the
 * static family id to a screen class and starts it; an id with no mapped screen does nothing.
 * Discovery starts in initData and is cancelled when a tap opens a screen and in onDestroy, which
 * also unregisters the receiver.
 */
package com.garvatec.bluetooth.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.mode.FriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Bluetooth devices, the paired ones and those discovery finds in range, and opens the
 * screen of the family picked on DeviceChooseActivity for the one tapped, with it under the
 * extra "friendInfo".
 */
public class AddFriendActivity extends BaseChatActivity {
    /** The family button tapped on DeviceChooseActivity (its view id). */
    static int family;

    /**
     * Backs the adapter directly, and every change is followed by notifyDataSetChanged, so list
     * positions match mFriends indexes in the click handler.
     */
    private final List<FriendInfo> mFriends = new ArrayList<>();
    private ArrayAdapter<FriendInfo> mFriendAdapter;
    private ListView mFriendLv;
    private BluetoothAdapter mBluetoothAdapter;

    private final BroadcastReceiver mFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each ACTION_FOUND broadcast carries the found device, which is added or marked
            // online.
            addFriend((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseChatActivity's setContentView runs initWidget, initData and initEvent, so the list,
        // bonded devices, receiver and discovery are all set up before the title line runs.
        setContentView(R.layout.activity_add_friend);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.add_friend));
    }

    @Override
    protected void initWidget() {
        mFriendLv = findViewById(R.id.friend_list);
        mFriendAdapter = new ArrayAdapter<FriendInfo>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mFriends) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // super.getView has already put the item's toString into text1; it is replaced by
                // the nickname, and text2 gets the address and the online state.
                FriendInfo friend = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(friend.getFriendNickName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(friend.getDeviceAddress() + " ("
                        + getString(friend.isOnline() ? R.string.device_online : R.string.device_offline) + ")");
                return view;
            }
        };
        mFriendLv.setAdapter(mFriendAdapter);
    }

    @Override
    protected void initData() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Bonded devices go in first as offline; discovery may later mark them online.
        for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
            addFriend(device, false);
        }
        // Registered before startDiscovery so that no found broadcast is missed.
        registerReceiver(mFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        mBluetoothAdapter.startDiscovery();
    }

    @Override
    protected void initEvent() {
        mFriendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class<?> screen = screenOf(family);
                // Discovery is cancelled only when a screen will open; an unmapped family leaves
                // the list and discovery running.
                if (screen != null) {
                    mBluetoothAdapter.cancelDiscovery();
                    startActivity(new Intent(mContext, screen).putExtra("friendInfo", mFriends.get(position)));
                }
            }
        });
    }

    /** The screen that serves a device family. */
    private static Class<?> screenOf(int family) {
        switch (family) {
            // For example, R.id.DpsSeries opens DPSActivity; any id without a case returns null.
            case R.id.USB_meter:
                return ChatActivity.class;
            case R.id.DpsSeries:
                return DPSActivity.class;
            case R.id.RKSeries:
                return RKSeriesActivity.class;
        }
        return null;
    }

    /** Adds a device to the list, or marks it in range when it is there already. */
    private void addFriend(BluetoothDevice device, boolean online) {
        for (FriendInfo friend : mFriends) {
            // Matching by address means a listed device is never added again, and online only ever
            // changes from false to true here.
            if (friend.getDeviceAddress().equals(device.getAddress())) {
                if (online) {
                    friend.setOnline(true);
                }
                mFriendAdapter.notifyDataSetChanged();
                return;
            }
        }
        FriendInfo friend = new FriendInfo();
        friend.setBluetoothDevice(device);
        // A device with no name is shown by its address, while the identification name keeps the
        // raw name, which may be null.
        friend.setFriendNickName(device.getName() == null ? device.getAddress() : device.getName());
        friend.setIdentificationName(device.getName());
        friend.setDeviceAddress(device.getAddress());
        friend.setOnline(online);
        mFriends.add(friend);
        mFriendAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Undoes initData's receiver registration and discovery.
        unregisterReceiver(mFoundReceiver);
        mBluetoothAdapter.cancelDiscovery();
        super.onDestroy();
    }
}
