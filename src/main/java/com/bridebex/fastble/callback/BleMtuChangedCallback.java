/*
 * Abstract listener for an MTU change request, reporting either the new MTU as an int or a
 * BleException.
 */
package com.bridebex.fastble.callback;

import com.bridebex.fastble.exception.BleException;

/**
 * 改变mtu的值
 */

public abstract class BleMtuChangedCallback extends BleBaseCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
