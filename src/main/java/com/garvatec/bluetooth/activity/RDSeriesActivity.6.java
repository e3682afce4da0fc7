package com.garvatec.bluetooth.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.internet.InterAlertActivity;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import java.text.DecimalFormat;

/**
 * Screen for the RD series: digit readouts with a per-digit edit cursor for voltage and current,
 * chart axis selection, an output key, a temperature unit toggle and battery readouts.
 */
public class RDSeriesActivity extends BaseChatActivity {

    private TextView mSystemTemper, mBackLight;
    private TextView mpoint, mpoint2;
    private TextView mVoltageView,mVoltageView_1,mVoltageView_2,mVoltageView_3,mVoltageView_4,mVoltageView_5, mInVotView;
    private TextView mCurrentView,mCurrentView_1,mCurrentView_2,mCurrentView_3,mCurrentView_4,mCurrentView_5,mCurrentPoint, mPowerView,
            mBatteryVoltageView, mBatteryTemper, mWhDis, mAhDis,mInterStatus;
    private TextView ProductModelDis, ProductSNDis, ProductFirmwareDis;
    private TextView Current,voltage;

    private ImageButton mKeyButton, setButton;
    private ImageButton U_set, I_set;
    private ImageView image_Ovp, image_Lock, image_Ocp;
    /**
     * True while the left chart axis shows voltage, false while it shows power.
     */
    private boolean voltageViewflag = true;
    /**
     * True while the right chart axis shows current, false while it shows input voltage.
     */
    private boolean currentViewflag = true;
    /**
     * True selects the three-position cursor, which visits views 2 to 4. False selects the
     * four-position cursor, which visits views 2 to 5.
     */
    private boolean PrecisionSelectFlag = false;
    /**
     * Starts true, so the first tap on mKeyButton shows key_off.
     */
    private boolean mKeyButton_flag = true;
    private int Mode_dat = 0;
    private ImageView temperMode;
    private boolean temperatureFlag = false;
    /**
     * Selects which view holds the second current position. 0 means mCurrentView_2 and 1 means the
     * decimal point mCurrentPoint.
     */
    private int Current_bite_flag = 0;
    ColorfulRingProgressView U_crp, I_crp, P_crp, IU_crp;

    private ImageView image_battery;
    /**
     * 0 while voltage editing is armed and 1 while current editing is armed.
     */
    private int Set_flag;
    /**
     * Becomes "08" when voltage editing is armed and "09" when current editing is armed. It stays
     * "00" until one of them is armed.
     */
    private String add_ch ="00";
     private int UV_Set =0;
     /**
      * U_setFlag is the step counter for the voltage edit cursor, not the digit index. After a
      * wrap it can hold 1 while view 4 or view 5 is lit. U_KnobFlag holds the index of the lit
      * mVoltageView_ view (2 to 5).
      */
     private int U_setFlag =1;
     /**
      * At most one of UsetPerssmion and IsetPerssmion is true at a time. Every handler that sets
      * one clears the other. They decide whether left and right presses move the voltage cursor or
      * the current cursor.
      */
     private boolean UsetPerssmion = false;
     private int I_setFlag =1;
     private boolean IsetPerssmion = false;
     /**
      * setButton restores 5. The edit handlers and the arrow buttons overwrite it with the index
      * they light.
      */
     private int U_KnobFlag = 5;
     private int I_KnobFlag = 5;
     private boolean mButton_flag = false;
     /**
      * The edit handlers do nothing while this is false. The temperature placeholders are only
      * rewritten while it is false.
      */
     private boolean action_connect = false;
    private int Commend_mode;
    private int batteryVoltage;

    private AlertDialog.Builder builder;
    private View viewcall;
    private ImageButton leftButton, rightButton;

    private Button mButton_rangeselection;


    private LineChart mLineChart;

    /**
     * Looks up every view, applies the font and installs the listeners. Several listeners use
     * fields assigned further down, such as I_set, mCurrentView_* and mBatteryTemper. This works
     * because no click or touch is delivered before initView returns.
     */
    private void initView() {
//    获取字体
        Typeface.createFromAsset(getAssets(), "DIGITAL-7MONO.TTF");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "UNIVERSANS570_PP-NORMAL.TTF");


        mVoltageView = (TextView) findViewById(R.id.textViewUdata);
        mVoltageView.setTypeface(typeface1);
        mCurrentView = (TextView) findViewById(R.id.textViewIdata);
        mCurrentView.setTypeface(typeface1);
        mVoltageView_1 = (TextView) findViewById(R.id.textViewUdata_1);
        mVoltageView_1.setTypeface(typeface1);
        mVoltageView_2 = (TextView) findViewById(R.id.textViewUdata_2);
        mVoltageView_2.setTypeface(typeface1);
        mVoltageView_3 = (TextView) findViewById(R.id.textViewUdata_3);
        mVoltageView_3.setTypeface(typeface1);
        mVoltageView_4 = (TextView) findViewById(R.id.textViewUdata_4);
        mVoltageView_4.setTypeface(typeface1);
        mVoltageView_5 = (TextView) findViewById(R.id.textViewUdata_5);
        mVoltageView_5.setTypeface(typeface1);

        mpoint = (TextView) findViewById(R.id.point);
        mpoint.setTypeface(typeface1);
        mpoint2 = (TextView) findViewById(R.id.point2);
        mpoint2.setTypeface(typeface1);
        voltage = (TextView) findViewById(R.id.voltage);
        voltage .setTypeface(typeface1);

        mInterStatus = (TextView) findViewById(R.id.interStatus);
        mInterStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RDSeriesActivity.this,InterAlertActivity.class);
                startActivity(intent);
            }
        });

        U_set = (ImageButton) findViewById(R.id.U_set);

        LinearLayout voltageView = (LinearLayout) findViewById(R.id.voltageView);
        voltageView.setBackgroundResource(R.drawable.view_knob_shap);
        LinearLayout currentView = (LinearLayout) findViewById(R.id.currentView);
        currentView.setBackgroundResource(R.drawable.view_knob_shap);
        LinearLayout powerView = (LinearLayout) findViewById(R.id.powerView);
        LinearLayout inputView = (LinearLayout) findViewById(R.id.inputView);

        mButton_rangeselection = (Button) findViewById(R.id.button_rangeselection);
        mButton_rangeselection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleAlertDialog(v);
            }
        });

        // The left chart axis is shared by voltage and power. Choosing one lights its tile, dims
        // the other and swaps the axis formatter. For example, 12.3 is labelled "12.30V" here and
        // "12.30W" under power.
        voltageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voltageViewflag = true;
                if (voltageViewflag) {
                    voltageView.setBackgroundResource(R.drawable.view_knob_shap);
                    powerView.setBackgroundResource(R.drawable.view_chart_shape);
                    mLineChart.getAxisLeft().setValueFormatter(new IndexAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            // The override ignores IndexAxisValueFormatter's label list and
                            // formats the raw axis value.
                            return new DecimalFormat("0.00").format(value) + "V";
                        }
                    });

                }
                V_I_SetOff();
            }
        });

        // The right chart axis is shared by current and input voltage. Here three decimals are
        // kept, so 1.5 is labelled "1.500A".
        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentViewflag = true;
                if (currentViewflag) {
                    currentView.setBackgroundResource(R.drawable.view_knob_shap);
                    inputView.setBackgroundResource(R.drawable.view_chart_shape);
                    mLineChart.getAxisRight().setValueFormatter(new IndexAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return new DecimalFormat("0.000").format(value) + "A";
                        }
                    });
                }
                V_I_SetOff();
            }
        });

        // Selecting power keeps the same two-decimal pattern as voltage and changes only the unit
        // suffix.
        powerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voltageViewflag = false;
                if (!voltageViewflag) {
                    powerView.setBackgroundResource(R.drawable.view_knob_shap);
                    voltageView.setBackgroundResource(R.drawable.view_chart_shape);
                    mLineChart.getAxisLeft().setValueFormatter(new IndexAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return new DecimalFormat("0.00").format(value) + "W";
                        }
                    });
                }
                V_I_SetOff();
            }
        });


        // Selecting input voltage puts its formatter on the right axis, replacing the current
        // formatter.
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentViewflag = false;
                if (!currentViewflag) {
                    inputView.setBackgroundResource(R.drawable.view_knob_shap);
                    currentView.setBackgroundResource(R.drawable.view_chart_shape);
                    mLineChart.getAxisRight().setValueFormatter(new IndexAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            // The "00.00" pattern pads to two integer digits, so 5.2 is labelled
                            // "05.20V".
                            return new DecimalFormat("00.00").format(value) + "V";
                        }
                    });
                }
             V_I_SetOff();
            }
        });

        LinearLayout linear_U_set = (LinearLayout) findViewById(R.id.linear);
        linear_U_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignored while not connected. Arms voltage editing with the cursor on view 4, the
                // same state the U_set button sets up.
                if (action_connect)
                {
                    UsetPerssmion = true;
                    IsetPerssmion = false;
                    add_ch = "08";

                    U_set.setBackgroundResource( R.drawable.set_a_on);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    Set_flag = 0;
                    I_Setlisten_OFF();
                    U_setFlag = 4;
                    mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    // 0xffffff00 is opaque yellow in ARGB. It marks the digit under the edit
                    // cursor, and every other digit gets Setcolor.
                    mVoltageView_4.setBackgroundColor(0xffffff00);
                    mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    // U_KnobFlag follows the lit view, and U_setFlag is set to the same value here
                    // so the first arrow press starts from view 4.
                    U_KnobFlag =4;
                }
            }
        });

        LinearLayout linear_I_set = (LinearLayout) findViewById(R.id.linear2);
        linear_I_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while not connected. Arms current editing with the cursor on
                // mCurrentView_4, the same state the I_set button sets up.
                if (action_connect)
                {
                     IsetPerssmion = true;
                     UsetPerssmion = false;
                     add_ch = "09";
                    U_set.setBackgroundResource( R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_on);
                     Set_flag = 1;
                    V_I_Setlisten_OFF();
                    I_setFlag =4;
                    mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    // The second position is either a digit or the decimal point, depending on
                    // Current_bite_flag. Values other than 0 and 1 repaint neither.
                    if(Current_bite_flag == 0)
                    {
                        mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    }else if(Current_bite_flag == 1)
                    {
                        mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    }
                    mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentView_4.setBackgroundColor(0xffffff00);
                    mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    I_KnobFlag=4;
                }
            }
        });

        // Same effect as tapping the voltage tile, so a change to one of these two handlers needs
        // the same change in the other.
        U_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action_connect)
                {

                    UsetPerssmion = true;
                    IsetPerssmion = false;
                    add_ch = "08";
                    U_set.setBackgroundResource( R.drawable.set_a_on);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    Set_flag = 0;
                    I_Setlisten_OFF();
                    U_setFlag = 4;
                    mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_4.setBackgroundColor(0xffffff00);
                    mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    U_KnobFlag =4;
                }
            }
        });

       I_set = (ImageButton)findViewById(R.id.I_set);
        // Same effect as tapping the current tile, so a change to one of these two handlers needs
        // the same change in the other.
        I_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action_connect)
                {
                     IsetPerssmion = true;
                     UsetPerssmion = false;
                     add_ch = "09";
                    U_set.setBackgroundResource( R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_on);
                     Set_flag = 1;
                    V_I_Setlisten_OFF();
                    I_setFlag =4;
                    mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    if(Current_bite_flag == 0)
                    {
                        mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    }else if(Current_bite_flag == 1)
                    {
                        mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    }
                    mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentView_4.setBackgroundColor(0xffffff00);
                    mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                     I_KnobFlag=4;
                }
            }
        });

        mCurrentView_1 = (TextView) findViewById(R.id.textViewIdata_1);
        mCurrentView_1.setTypeface(typeface1);
        // mCurrentPoint is bound to the same R.id.point2 view as mpoint2, so both fields repaint
        // one TextView.
        mCurrentPoint = (TextView) findViewById(R.id.point2);
        mCurrentPoint.setTypeface(typeface1);
        // Initial text for the decimal point and the second current digit before any reading is
        // shown.
        mCurrentPoint.setText(".");
        mCurrentView_2 = (TextView) findViewById(R.id.textViewIdata_2);
        mCurrentView_2.setTypeface(typeface1);
        mCurrentView_2.setText("0");
        mCurrentView_3 = (TextView) findViewById(R.id.textViewIdata_3);
        mCurrentView_3.setTypeface(typeface1);
        mCurrentView_4 = (TextView) findViewById(R.id.textViewIdata_4);
        mCurrentView_4.setTypeface(typeface1);
        mCurrentView_5 = (TextView) findViewById(R.id.textViewIdata_5);
        mCurrentView_5.setTypeface(typeface1);
        Current = (TextView) findViewById(R.id.current);
        Current .setTypeface(typeface1);
        mPowerView = (TextView) findViewById(R.id.textViewWdata);
        mPowerView.setTypeface(typeface1);
        mInVotView = (TextView) findViewById(R.id.textViewInV);
        mInVotView.setTypeface(typeface1);

        U_crp = (ColorfulRingProgressView) findViewById(R.id.U_crpv);
        I_crp = (ColorfulRingProgressView) findViewById(R.id.I_crpv2);
        P_crp = (ColorfulRingProgressView) findViewById(R.id.P_crpv3);
        IU_crp = (ColorfulRingProgressView) findViewById(R.id.IU_crpv4);

        mKeyButton = (ImageButton) findViewById(R.id.buttonKey);
        mKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips mKeyButton_flag and raises mButton_flag with Commend_mode 1 and
                // Mode_dat 1. setButton raises the same flag with Commend_mode 4.
                if (v != null) {
                    Mode_dat= 1;
                    mKeyButton_flag = !mKeyButton_flag;
                    Commend_mode =1;

                    mButton_flag = true;
                    if (!mKeyButton_flag) {
                        mKeyButton.setBackgroundResource(R.drawable.key_off);
                    } else {
                        mKeyButton.setBackgroundResource(R.drawable.key_on);
                    }
                }
            }
        });

        image_Lock = (ImageView) findViewById(R.id.image_lock);
        image_Lock.setImageResource(R.drawable.lock_off);

        image_Ovp = (ImageView) findViewById(R.id.image_ovp);
        image_Ovp.setImageResource(R.drawable.normal);
        image_Ocp = (ImageView) findViewById(R.id.image_ocp);
        image_Ocp.setImageResource(R.drawable.cv_off);
        mBackLight = (TextView) findViewById(R.id.systemLight);
        mSystemTemper = (TextView) findViewById(R.id.systemTemper);

        temperMode = (ImageView) findViewById(R.id.temperMode);
        temperMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // False means Celsius (℃) and true means Fahrenheit (℉). The choice is saved under
                // "temperatureFlag" in the "setting" preferences.
                temperatureFlag = !temperatureFlag;

                //存数据
                SharedPreferences preferences=getSharedPreferences("setting",MODE_PRIVATE);
                //SharedPreferences是一个接口，我们无法直接创建SharedPreferences实例，一般使用Context.getSharedPreferences()方法获取SharedPreferences()实例对象
                SharedPreferences.Editor editor=preferences.edit();
                editor.putBoolean("temperatureFlag",temperatureFlag);
                // commit() writes synchronously on the UI thread before the icon is updated. Its
                // boolean result is not checked.
                editor.commit();

                if (!temperatureFlag) {
                    temperMode.setImageResource(R.drawable.temperc);
                } else {
                    temperMode.setImageResource(R.drawable.temperf);
                }
                // The "00" placeholders are rewritten in the new unit only while disconnected.
                // While connected the displayed temperatures are left unchanged.
                if (!action_connect)
                {
                    if(!temperatureFlag)
                    {
                        mSystemTemper.setText("00" + "\u2103");
                        mBatteryTemper.setText("00" + "\u2103");
                    }else{
                        mSystemTemper.setText("00" + "\u2109");
                        mBatteryTemper.setText("00" + "\u2109");
                    }
                }
            }
        });
        mSystemTemper = (TextView) findViewById(R.id.systemTemper);


        ProductModelDis = (TextView) findViewById(R.id.ProductModel);
        ProductSNDis = (TextView) findViewById(R.id.ProductSN);
        ProductFirmwareDis = (TextView) findViewById(R.id.ProductFirmware);
        //      电池信息控件
        image_battery = (ImageView) findViewById(R.id.batteryImage);
        image_battery.setImageResource(R.drawable.battery_off);
        mBatteryVoltageView = (TextView) findViewById(R.id.batteryVoltage);
        mBatteryTemper = (TextView) findViewById(R.id.batteryTemper);
        mAhDis = (TextView) findViewById(R.id.mAh);
        mWhDis = (TextView) findViewById(R.id.mWh);

        builder  = new AlertDialog.Builder(this);
        viewcall = View.inflate(RDSeriesActivity.this, R.layout.set_arry_view, null);

        leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN moves the cursor, so one press moves it once no matter how many
                // move or up events follow.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The precision branch uses three cursor positions and the other branch uses
                    // four. Both do nothing unless voltage or current editing has been armed.
                    if(PrecisionSelectFlag){

                        if(UsetPerssmion){
                            // Precision mode walks the highlight over views 4, 3, 2 and back to 4,
                            // and view 5 is never repainted. From 2 the decrement gives 1, which
                            // wraps to 4. From 4 it gives 3, which the >= 3 branch keeps.
                            U_setFlag--;
                            if(U_setFlag <= 1)
                            {
                                U_setFlag =4;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(0xffffff00);
                                U_KnobFlag =4;
                            }else if(U_setFlag == 2)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(0xffffff00);
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =2;
                            }else if(U_setFlag >= 3)
                            {
                                U_setFlag =3;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(0xffffff00);
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =3;
                            }
                        }


                        if(IsetPerssmion){
                            // Same cursor rules as the voltage side, applied to I_setFlag and
                            // I_KnobFlag. The second position is whichever view Current_bite_flag
                            // selects.
                            I_setFlag--;
                            if(I_setFlag<= 1)
                            {
                                I_setFlag =4;
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                // Only the view chosen by Current_bite_flag is repainted for the
                                // second position. The other one keeps whatever colour it had.
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(0xffffff00);
                                I_KnobFlag=4;
                            }else if(I_setFlag == 2)
                            {
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(0xffffff00);
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(0xffffff00);
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=2;
                            }else if(I_setFlag>= 3)
                            {
                                I_setFlag = 3;
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(0xffffff00);
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=3;
                            }
                        }
                    }else {

                        if(UsetPerssmion){
                            U_setFlag--;
                            // Outside precision mode the left cycle is 5, 4, 3, 2, 5. From 2 the
                            // decrement hits 1, which lights view 5 and stores U_setFlag as 5. A
                            // stored 1, left by a right press, decrements to 0 and becomes 5. It
                            // then falls into the >= 4 branch, so view 4 is lit and 4 is stored.
                            if(U_setFlag <= 0)
                            {
                                U_setFlag =5;
                            }if(U_setFlag == 1)
                            {
                                U_setFlag =5;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_5.setBackgroundColor(0xffffff00);
                                U_KnobFlag =5;
                            }else if(U_setFlag == 2)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(0xffffff00);
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =2;
                            }else if(U_setFlag == 3)
                            {
                                U_setFlag =3;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(0xffffff00);
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =3;
                            }else if(U_setFlag >= 4)
                            {
                                U_setFlag = 4;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(0xffffff00);
                                mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =4;
                            }
                        }


                        if(IsetPerssmion){
                            // Same five-position left cycle as the voltage side. A stored 1
                            // becomes 0, then 5, then falls into the >= 4 branch and lights view
                            // 4.
                            I_setFlag--;
                            if(I_setFlag<= 0)
                            {
                                I_setFlag =5;
                            }
                            if(I_setFlag == 1)
                            {
                                I_setFlag =5;
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_5.setBackgroundColor(0xffffff00);

                                I_KnobFlag=5;
                            }else if(I_setFlag == 2)
                            {
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(0xffffff00);
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(0xffffff00);
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=2;
                            }else if(I_setFlag== 3)
                            {
                                I_setFlag = 3;
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(0xffffff00);
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=3;
                            }else if(I_setFlag>= 4)
                            {
                                I_setFlag =4;
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(0xffffff00);
                                mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=4;
                            }
                        }
                    }


                }else
                {
                    event.getAction();
                }

                // Returning false leaves the event unconsumed, so the button's own press handling
                // still runs.
                return false;
            }
        });


        setButton = (ImageButton) findViewById(R.id.setButton);
        setButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press ends editing. Both edit permissions are cleared so the arrows stop
                // moving any cursor, and both knob indices go back to 5. mButton_flag is raised
                // with Commend_mode 4 and UV_Set 1.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UV_Set = 1;
                    U_KnobFlag = 5;
                    I_KnobFlag = 5;
                    Commend_mode=4;
                    mButton_flag = true;
                    IsetPerssmion = false;
                    UsetPerssmion = false;
                }else
                {
                    event.getAction();
                }

                // Returning false leaves the touch unconsumed, so the button's normal click and
                // pressed-state handling still run.
                return false;
            }
        });

        rightButton = (ImageButton) findViewById(R.id.rightButton);
        // Mirror of leftButton. The wrap points differ per mode, as described at each increment
        // below.
        rightButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(PrecisionSelectFlag)
                    {
                        if(UsetPerssmion){
                            // Right presses in precision mode store reaching view 4 as U_setFlag
                            // 1, not 4, so the next press lands on 2. Worked from view 3: 4 is
                            // stored as 1 with view 4 lit, then 2, then 3.
                            U_setFlag++;
                            if(U_setFlag>= 4)
                            {

                                U_setFlag = 1;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(0xffffff00);
                                U_KnobFlag =4;
                            }else if(U_setFlag == 2)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(0xffffff00);
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =2;
                            }else if(U_setFlag == 3)
                            {
                                U_setFlag =3;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(0xffffff00);
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =3;
                            }
                        }


                        if(IsetPerssmion){
                            // Same precision right cycle as the voltage side. Reaching view 4
                            // stores I_setFlag as 1, so the next press lights the second position.
                            I_setFlag++;
                            if(I_setFlag >= 4)
                            {
                                I_setFlag =1;
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(0xffffff00);
                                I_KnobFlag=4;
                            }else if(I_setFlag == 1)
                            {
                                mCurrentView_1.setBackgroundColor(0xffffff00);
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=1;
                            }else if(I_setFlag == 2)
                            {
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(0xffffff00);
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(0xffffff00);
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=2;
                            }else if(I_setFlag ==3)
                            {
                                I_setFlag = 3;
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(0xffffff00);
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=3;
                            }
                        }
                    }else {

                        if(UsetPerssmion){
                            // Outside precision mode the right cycle is 2, 3, 4, 5, 2. Reaching
                            // view 5 stores U_setFlag as 1, so the next increment gives 2. A
                            // stored 5, left by a left wrap, goes to 6, is pulled back to 2 and
                            // lights view 2.
                            U_setFlag++;
                            if(U_setFlag > 5)
                            {
                                U_setFlag =2;
                            }
                            if(U_setFlag == 5)
                            {
                                U_setFlag = 1;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_5.setBackgroundColor(0xffffff00);
                                U_KnobFlag =5;
                            }else if(U_setFlag == 2)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(0xffffff00);
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =2;
                            }else if(U_setFlag == 3)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(0xffffff00);
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =3;
                            }else if(U_setFlag == 4)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(0xffffff00);
                                mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =4;
                            }
                        }


                        if(IsetPerssmion){
                            // Same right cycle as the voltage side. Reaching view 5 stores 1, and
                            // a stored 5 goes to 6, is pulled back to 2 and lights the second
                            // position.
                            I_setFlag++;
                            if(I_setFlag > 5)
                            {
                                I_setFlag =2;
                            }
                            if(I_setFlag == 5)
                            {
                                I_setFlag = 1;
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_5.setBackgroundColor(0xffffff00);
                                I_KnobFlag=5;
                            }else if(I_setFlag == 2)
                            {
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));

                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(0xffffff00);
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(0xffffff00);
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=2;
                            }else if(I_setFlag == 3)
                            {
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));

                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(0xffffff00);
                                mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=3;
                            }else if(I_setFlag ==4)
                            {
                                I_setFlag = 4;
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                }
                                mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mCurrentView_4.setBackgroundColor(0xffffff00);
                                mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                I_KnobFlag=4;
                            }
                        }
                    }
                }else
                {
                    event.getAction();
                }

                return false;
            }
        });


    }

}
