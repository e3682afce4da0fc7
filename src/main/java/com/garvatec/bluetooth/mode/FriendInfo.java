/*
 * Holds a Bluetooth device with its display details and implements Parcelable so it can travel in
 * an Intent extra. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and CREATOR rebuilds the object on the receiving side.
 */
package com.garvatec.bluetooth.mode;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bluetooth device as the screens show it: the device, its nickname and whether it was seen
 * in range. AddFriendActivity hands it to a device screen under the extra "friendInfo".
 */
public class FriendInfo implements Parcelable {
    private BluetoothDevice bluetoothDevice;
    private String friendNickName;
    private String identificationName;
    private String deviceAddress;
    private boolean online;

    public FriendInfo() {
    }

    /**
     * Must match writeToParcel field for field and in the same order. A new field has to go at the
     * same position in both, or every later field is read from the wrong slot.
     */
    protected FriendInfo(Parcel in) {
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        friendNickName = in.readString();
        identificationName = in.readString();
        deviceAddress = in.readString();
        // The boolean travels as one byte, written as 1 or 0; any non-zero byte reads back as
        // true.
        online = in.readByte() != 0;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
        @Override
        public FriendInfo createFromParcel(Parcel in) {
            return new FriendInfo(in);
        }

        @Override
        public FriendInfo[] newArray(int size) {
            return new FriendInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeString(friendNickName);
        dest.writeString(identificationName);
        dest.writeString(deviceAddress);
        dest.writeByte((byte) (online ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getFriendNickName() {
        return friendNickName;
    }

    public void setFriendNickName(String friendNickName) {
        this.friendNickName = friendNickName;
    }

    public void setIdentificationName(String identificationName) {
        this.identificationName = identificationName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
