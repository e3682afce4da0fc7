/*
 * Abstract listener for a signal strength read, receiving either the RSSI as an int or a
 * BleException.
 */
package com.bridebex.fastble.callback;

import com.bridebex.fastble.exception.BleException;

/**
 * 信号强度
 */

public abstract class BleRssiCallback extends BleBaseCallback {

    public abstract void onRssiFailure(BleException exception);

    public abstract void onRssiSuccess(int rssi);
}
