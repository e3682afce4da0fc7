/*
 * Puts scan events and connection events in one listener. onLeScan has an empty default, and scan
 * completion yields a single BleDevice rather than a list.
 */
package com.bridebex.fastble.callback;

import com.bridebex.fastble.data.BleDevice;

/**
 * 点击连接
 */

public abstract class BleScanAndConnectCallback extends BleGattCallback
        implements BleScanPresenterImp {

    public void onLeScan(BleDevice device) {
    }

    public abstract void onScanFinished(BleDevice scanResult);
}
