/*
 * Keeps its own copy of a device screen's messages and shows each as a two-line row of Android's
 * built-in list layout. setListAll replaces the whole copy and asks the list to redraw, and
 * getView reads only from that copy.
 */
package com.garvatec.bluetooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvatec.bluetooth.mode.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A device screen's message list: each entry's time and device name over its message.
 */
public class ChatAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Filled only by setListAll, so later changes to the caller's list show up only after another
     * setListAll call.
     */
    private final List<ChatInfo> list = new ArrayList<>();

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void setListAll(List<ChatInfo> chatInfos) {
        list.clear();
        list.addAll(chatInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChatInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no row is being recycled; a reused row keeps its views and just
            // gets new texts below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ChatInfo chatInfo = list.get(position);
        // A sent entry shows its send time and a received one its receive time; the other time is
        // never read.
        String time = chatInfo.isSend() ? chatInfo.getSendTime() : chatInfo.getReceiveTime();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(time + " " + chatInfo.getFriendInfo().getFriendNickName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(chatInfo.getMessage().getContent());
        return convertView;
    }
}
