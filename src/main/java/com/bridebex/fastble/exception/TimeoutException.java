/*
 * A BleException with code 100 and a fixed timeout message.
 */
package com.bridebex.fastble.exception;

/**
 * 时间超时异常的处理
 */

public class TimeoutException extends BleException {
    public TimeoutException() {
        super(100, "Timeout Exception Occurred!");
    }
}
