/*
 * Stand-in for com.vise.basebluetooth (not served): turns the bytes read from a link into a
 * message.
 */
package com.vise.basebluetooth;

import com.vise.basebluetooth.mode.BaseMessage;

import java.io.UnsupportedEncodingException;

public class CommandHelper {
    private static final String CHARSET = "UTF-8";

    public static BaseMessage unpackData(byte[] data) throws UnsupportedEncodingException {
        return new BaseMessage(new String(data, CHARSET));
    }
}
