/*
 * Stand-in for com.vise.basebluetooth (not served): the states of a BluetoothChatHelper link.
 */
package com.vise.basebluetooth.common;

public enum State {
    STATE_NONE(0),
    STATE_LISTEN(1),
    STATE_CONNECTING(2),
    STATE_CONNECTED(3);

    private final int code;

    State(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
