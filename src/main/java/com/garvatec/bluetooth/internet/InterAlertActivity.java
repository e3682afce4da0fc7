package com.garvatec.bluetooth.internet;

import android.os.Bundle;

import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.activity.BaseChatActivity;

/**
 * Opened from the no-network banner: tells the user the phone has no network.
 */
public class InterAlertActivity extends BaseChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inter_alert);
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }
}
