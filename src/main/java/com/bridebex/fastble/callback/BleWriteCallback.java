/*
 * Abstract listener for writes. Success reports current and total counts along with the bytes just
 * written, and failure arrives as a BleException.
 */
package com.bridebex.fastble.callback;

import com.bridebex.fastble.exception.BleException;

/**
 * write的回调
 */

public abstract class BleWriteCallback extends BleBaseCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
