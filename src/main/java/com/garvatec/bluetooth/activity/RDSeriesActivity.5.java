package com.garvatec.bluetooth.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.garvatec.bluetooth.R;
import java.text.DecimalFormat;

public class RDSeriesActivity extends BaseChatActivity {

    private LineChart mLineChart;

    Handler mhandler;
    private Handler handler;
    Runnable runnable;


    private void receivedHandler(String message){

        android.os.Message msg = new android.os.Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("msg", message);
        msg.setData(data);
        // The message is posted before the null check, so a null message still reaches the handler
        // (stored under "msg", what = 1) before the repeating runnable is removed.
        handler.sendMessage(msg);
        if (message == null){
            mhandler.removeCallbacks(runnable);
        }
    }




    private void linechartInt() {
        mLineChart = findViewById(R.id.lineChart);
        mLineChart.animateX(1000);
        // Zoom is horizontal only, so the Y scale stays fixed while the time axis is stretched.
        mLineChart.setScaleYEnabled(false);

        mLineChart.setScaleXEnabled(true);
        mLineChart.setPinchZoom(true);
        mLineChart.setMaxVisibleValueCount(60);
        mLineChart.setDrawBorders(true);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.invalidate();
        mLineChart.setDescription(null);
        mLineChart.setBackgroundColor(Color.argb(20, 28, 34, 40));
        mLineChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the chart calls V_I_SetOff.
                V_I_SetOff();
            }
        });


        Legend l = mLineChart.getLegend();
        l.setTextColor(Color.WHITE);


        //横坐标显示
        XAxis xaxis_time = mLineChart.getXAxis();

        xaxis_time.setPosition(XAxis.XAxisPosition.BOTTOM);

        xaxis_time.setAxisLineWidth(1);

        // Granularity 1 keeps X labels on whole steps; the "0" format rounds, e.g. 3.6 shows as "4
        // ".
        xaxis_time.setGranularity(1f);
        xaxis_time.setAvoidFirstLastClipping(false);
        xaxis_time.setTextColor(Color.WHITE);
        xaxis_time.setAvoidFirstLastClipping(false);
        xaxis_time.enableGridDashedLine(5,5,0);
        xaxis_time.setValueFormatter(new IndexAxisValueFormatter(){
            public String getFormattedValue(float value,AxisBase mAxisBase){
                DecimalFormat mFormat = new DecimalFormat("0");

                return mFormat.format(value) + " ";

            }
        });


        //纵坐标显示：//向左侧的Y轴
        YAxis leftAxis_Voltage = mLineChart.getAxisLeft();
        leftAxis_Voltage.setLabelCount(6);
        leftAxis_Voltage.setAxisMinValue(0.0f);
        leftAxis_Voltage.setGranularity(0.2f);
        leftAxis_Voltage.enableGridDashedLine(10, 10 , 0);
        leftAxis_Voltage.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis_Voltage.setTextColor(Color.WHITE);
        // Forcing exactly six evenly spaced labels replaces the earlier label count of 6.
        leftAxis_Voltage.setLabelCount(6,true);
        leftAxis_Voltage.setDrawGridLines(true);
        leftAxis_Voltage.setGranularityEnabled(true);


        leftAxis_Voltage.setValueFormatter(new IndexAxisValueFormatter(){
            public String getFormattedValue(float value,AxisBase mAxisBase){
                // Voltage labels keep two decimals, e.g. 1.234 shows as "1.23V".
                DecimalFormat mFormat = new DecimalFormat("0.00");

                return mFormat.format(value) + "V";

            }
        });


        //纵坐标显示：//向右侧的Y轴
        YAxis rightAxis_Current = mLineChart.getAxisRight();
        rightAxis_Current.setTextColor(Color.WHITE);
        rightAxis_Current.enableGridDashedLine(10, 10 , 0);
        rightAxis_Current.setLabelCount(6,true);
        rightAxis_Current.setAxisMinimum(1f);
        // This later call sets the same minimum, so the right axis starts at 0, not 1.
        rightAxis_Current.setAxisMinValue(0f);
        rightAxis_Current.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);


        rightAxis_Current.setValueFormatter(new IndexAxisValueFormatter(){
            public String getFormattedValue(float value,AxisBase mAxisBase){
                // Current labels keep three decimals, e.g. 0.5 shows as "0.500A".
                DecimalFormat mFormat = new DecimalFormat("0.000");

                return mFormat.format(value) + "A";

            }
        });

        initchart();

    }



}
