/*
 * Holds one message entry: the device it belongs to, the message, its direction and two
 * timestamps. ChatAdapter reads only the timestamp that matches the direction. No constructor sets
 * anything, so each field stays null or false until its setter runs.
 */
package com.garvatec.bluetooth.mode;

import com.vise.basebluetooth.mode.BaseMessage;

/**
 * One entry of a device screen's message list: a frame sent to or received from the device.
 */
public class ChatInfo {
    private FriendInfo friendInfo;
    private BaseMessage message;
    private boolean send;
    /**
     * Set for sent entries, while receiveTime is the one set for received entries.
     */
    private String sendTime;
    private String receiveTime;

    public FriendInfo getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public BaseMessage getMessage() {
        return message;
    }

    public void setMessage(BaseMessage message) {
        this.message = message;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }
}
