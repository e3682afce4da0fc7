/*
 * A BleException with code 102 and a description supplied by the caller.
 */
package com.bridebex.fastble.exception;

/**
 * 其他异常的处理
 */

public class OtherException extends BleException {
    public OtherException(String description) {
        super(102, description);
    }
}
