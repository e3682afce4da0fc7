/*
 * Abstract listener for notify subscriptions, with the same shape as the indication listener:
 * success, failure as a BleException, and changed data as raw bytes.
 */
package com.bridebex.fastble.callback;

import com.bridebex.fastble.exception.BleException;

/**
 * 启动notify后给返回数据
 */

public abstract class BleNotifyCallback extends BleBaseCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
