/*
 * Stand-in for com.vise.basebluetooth (not served): one message of a chat link, as text.
 */
package com.vise.basebluetooth.mode;

public class BaseMessage {
    private final String content;

    public BaseMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
