package com.garvatec.bluetooth.comm;

import com.bridebex.fastble.data.BleDevice;

/**
 * A screen that wants to hear when a BLE device drops.
 */
public interface Observer {

    void disConnected(BleDevice bleDevice);
}
