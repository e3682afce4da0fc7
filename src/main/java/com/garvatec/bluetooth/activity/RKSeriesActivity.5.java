package com.garvatec.bluetooth.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.adapter.ChatAdapter;
import com.garvatec.bluetooth.mode.FriendInfo;
import com.vise.basebluetooth.BluetoothChatHelper;
import com.vise.basebluetooth.callback.IChatCallback;
import java.text.DecimalFormat;

public class RKSeriesActivity extends BaseChatActivity {

    private ListView mChatMsgLv;

    private LineChart mLineChart;

    private TextView mTitleTv;

    private ProgressDialog mProgressDialog;

    private ChatAdapter mChatAdapter;

    private BluetoothChatHelper mBluetoothChatHelper;

    private FriendInfo mFriendInfo;

    private boolean commitQuit_Flag=true;

    private IChatCallback<byte[]> chatCallback;

    Handler mhandler;
    Runnable runnable;


    @Override//初始化数据
    protected void initData() {
        mFriendInfo = (FriendInfo) getIntent().getParcelableExtra("friendInfo");
        // Without a friendInfo extra nothing below runs, so the title, adapter, helper and delayed
        // connect all stay unset.
        if (null == mFriendInfo) {
            return;
        }
        if (mFriendInfo.isOnline()) {
            mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_online) + ")");
        } else {
            mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_offline) + ")");
        }
        mChatAdapter = new ChatAdapter(mContext);
        mChatMsgLv.setAdapter(mChatAdapter);
        //初始化蓝牙通信帮助类，传入IChatCallback蓝牙通讯回调
        mBluetoothChatHelper = new BluetoothChatHelper(chatCallback);

        mProgressDialog.setMessage(getString(R.string.connect_friend_loading));
        // Showing a dialog on a finishing activity throws a window-token error, and the isShowing
        // check keeps a repeated call from showing it twice.
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        //延迟3s后连接
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {//蓝牙通信连接指令，传入要连接的BluetoothDevice设备
                mBluetoothChatHelper.connect(mFriendInfo.getBluetoothDevice(), false);
                commitQuit_Flag=true;
            }
        }, 3000);
    }

    /**
     * Wraps the text in a message with what=1 under the bundle key "msg"; the handler has to read
     * that same key.
     */
    private void receivedHandler(String msg){
        android.os.Message messageThread = new android.os.Message();
        messageThread.what=1;
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        messageThread.setData(bundle);
        mhandler.sendMessage(messageThread);
        if(msg.equals(null)){
            mhandler.removeCallbacks(runnable);
        }
    }

    private void linechartInt(){
        mLineChart = (LineChart) findViewById(R.id.lineChart);
        mLineChart.animateX(1000);
        // Only horizontal zoom is allowed, so pinching stretches time while the value axes keep
        // their scale.
        mLineChart.setScaleYEnabled(false);
        mLineChart.setScaleXEnabled(true);

        mLineChart.setPinchZoom(true); // 若设置为true，则图表在x轴和y轴上的缩放是同比例缩放
        mLineChart.setMaxVisibleValueCount(60); //最多绘制60个数据
        mLineChart.setDrawBorders(true); //绘制图区边框线
        mLineChart.setDoubleTapToZoomEnabled(false);//屏蔽双击缩放
        mLineChart.invalidate();
        mLineChart.setDescription(null);
        mLineChart.setBackgroundColor(Color.argb(20, 28, 34, 40));
        // A tap anywhere on the chart calls V_I_SetOff.
        mLineChart.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                V_I_SetOff();
            }
        });

        // get the legend
        Legend l = mLineChart.getLegend();
        l.setTextColor(Color.WHITE);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1f);//设置X轴线宽
        xAxis.setGranularity(1f); //x轴值间隔最小为1
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.enableGridDashedLine(5f, 5f, 0f);//启用x轴方格线虚线样式
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            //设置显示的格式
            public String getFormattedValue(float value, AxisBase axis) {
                // Rounds the x value to a whole index with a trailing space, e.g. 12.0 gives "12
                // ".
                return new DecimalFormat("0").format(value) + " ";
            }

        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setLabelCount(6);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setGranularity(0.2f); //y轴值间隔最小为0.2

        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextColor(Color.WHITE); // 左侧文字颜色
        // The forced count gives exactly 6 evenly spaced labels and replaces the count set above,
        // so labels need not land on 0.2 steps.
        leftAxis.setLabelCount(6, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        leftAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Left axis reads volts to two decimals, e.g. 1.2 gives "1.20V".
                return new DecimalFormat("0.00").format(value) + "V";
            }
        });

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setTextColor(Color.WHITE);// 右侧文字颜色
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setLabelCount(6,true);
        rightAxis.setAxisMinimum(1);
        rightAxis.setAxisMinValue(0f);

        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        rightAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Right axis reads amps to three decimals, e.g. 0.5 gives "0.500A".
                return new DecimalFormat("0.000").format(value)+ "A";
            }
        });
        initchart();
    }

}
