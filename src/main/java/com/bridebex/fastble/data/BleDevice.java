/*
 * Wraps one BluetoothDevice so it can travel in Intents as a Parcelable; getKey and getMac both
 * return the device address, so they always agree.
 */
package com.bridebex.fastble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device found by a scan, as the screens hand it on. Its key, the device address, names it
 * across BleManager's calls.
 */
public class BleDevice implements Parcelable {

    private BluetoothDevice mDevice;

    public BleDevice(BluetoothDevice device) {
        mDevice = device;
    }

    protected BleDevice(Parcel in) {
        // Reads back the single BluetoothDevice that writeToParcel wrote; the two must stay in
        // step.
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDevice, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        // BleManager uses this as its connections key and to deduplicate scan results.
        return mDevice.getAddress();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        return mDevice.getName();
    }

    public String getMac() {
        return mDevice.getAddress();
    }
}
