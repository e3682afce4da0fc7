package com.garvatec.bluetooth.message;

/**
 * One line of the message log: its text and its type (0 for a received frame).
 */
public class Message {
    private final String content;
    private final int type;

    public Message(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
