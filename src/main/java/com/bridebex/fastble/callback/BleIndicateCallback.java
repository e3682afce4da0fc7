/*
 * Abstract listener for indication subscriptions. Subclasses handle success, failure as a
 * BleException, and each changed characteristic value, delivered as raw bytes.
 */
package com.bridebex.fastble.callback;

import com.bridebex.fastble.exception.BleException;

/**
 * 订阅
 * */

public abstract class BleIndicateCallback extends BleBaseCallback {

    public abstract void onIndicateSuccess();     //开始订阅成功

    public abstract void onIndicateFailure(BleException exception);     //开始订阅失败

    public abstract void onCharacteristicChanged(byte[] data);      //订阅返回的数据
}
