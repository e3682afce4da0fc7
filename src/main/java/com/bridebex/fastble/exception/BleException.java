package com.bridebex.fastble.exception;

/**
 * A failed BLE operation: a code for its kind and a description.
 */
public abstract class BleException {

    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}
