/*
 * Lets the user pick a device family from a set of buttons. RD_Power opens EsptouchActivity. The
 * DPS, RK and USB meter buttons store their own view id in the static AddFriendActivity.family and
 * then open AddFriendActivity, and TC66C only closes this screen. A result with request code 0 and
 * RESULT_OK is passed back to this screen's caller before the screen closes.
 */
package com.garvatec.bluetooth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.esptouch.EsptouchActivity;
import com.vise.common_utils.utils.view.ActivityUtil;

public class DeviceChooseActivity extends BaseChatActivity {

    private Button RDButton;
    private Button DPSButton;
    private Button RKButton;
    private Button USBButton;//USB仪表系列
    private Button TCButton;//TC66C

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_choose);
        TextView mTvTitle = findViewById(R.id.title);
        mTvTitle.setText(getString(R.string.device_choose));
        Toolbar toolbar = findViewById(R.id.toolbar);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks the platform to draw the status bar icons in a dark
        // color.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // InitView runs after setContentView because it looks up its buttons in that layout.
        InitView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 together with RESULT_OK is handled. The OK result is forwarded to
        // whoever started this screen, and the screen then closes; any other result leaves it
        // open.
        if (requestCode==0 && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            super.onDestroy();
            finish();
        }
    }

    //设置控件点击事件
    public void InitView(){
        RDButton=(Button) findViewById(R.id.RD_Power);
        RDButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceChooseActivity.this, EsptouchActivity.class);
                startActivity(intent);
            }
        });

        DPSButton=(Button) findViewById(R.id.DpsSeries);
        DPSButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked button's view id goes into the static AddFriendActivity.family
                // before that activity starts. The DPS, RK and USB meter buttons therefore open
                // the same screen and differ only in this stored value.
                AddFriendActivity.family = v.getId();
                ActivityUtil.startForwardActivity(DeviceChooseActivity.this,AddFriendActivity.class);
            }
        });
        RKButton=(Button) findViewById(R.id.RKSeries);
        RKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFriendActivity.family = v.getId();
                ActivityUtil.startForwardActivity(DeviceChooseActivity.this,AddFriendActivity.class);
            }
        });
        USBButton=(Button) findViewById(R.id.USB_meter);
        USBButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFriendActivity.family = v.getId();
                ActivityUtil.startForwardActivity(DeviceChooseActivity.this,AddFriendActivity.class);
            }
        });
        TCButton=(Button) findViewById(R.id.TC66C);
        TCButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TC66C opens no other screen; it only closes this one.
                finish();
            }
        });
    }

    /**
     * initData, initWidget and initEvent are overrides left empty here; all the setup happens in
     * onCreate through InitView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void initEvent() {

    }
}
