package com.bridebex.fastble.callback;

/**
 * Base of the callbacks of one operation on a characteristic (write, notify, indicate, read...).
 */
public abstract class BleBaseCallback {
}
