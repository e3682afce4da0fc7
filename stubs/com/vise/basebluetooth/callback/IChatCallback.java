/*
 * Stand-in for com.vise.basebluetooth (not served): what a BluetoothChatHelper reports, always on
 * the main thread.
 */
package com.vise.basebluetooth.callback;

import com.vise.basebluetooth.common.State;

public interface IChatCallback<T> {
    void connectStateChange(State state);

    /** Data written to the link, with its length. */
    void writeData(T data, int length);

    /** Data read from the link in one read, with its length. */
    void readData(T data, int length);

    void setDeviceName(String deviceName);

    /** A message about the link (connect failed, link lost, write failed) and the state's code. */
    void showMessage(String message, int code);
}
