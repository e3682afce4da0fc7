/*
 * Defines the connection listener. It extends the platform's BluetoothGattCallback, so one object
 * can take raw GATT events and also the four abstract connection outcomes a subclass must
 * implement: connect start, failure, success and disconnect.
 */
package com.bridebex.fastble.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.bridebex.fastble.data.BleDevice;
import com.bridebex.fastble.exception.BleException;

/**
 * 连接和断开连接
 */

public abstract class BleGattCallback extends BluetoothGattCallback {

    public abstract void onStartConnect();        //开始连接

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);        //连接失败

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);     //连接成功

    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status);   //连接断开
}
