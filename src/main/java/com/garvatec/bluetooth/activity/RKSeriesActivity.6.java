package com.garvatec.bluetooth.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.internet.InterAlertActivity;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import java.text.DecimalFormat;

/**
 * This screen shows voltage, current, power and input-voltage readouts, a line chart whose axis
 * labels follow the selected panel, and a digit-by-digit set mode. The U/I set buttons and the
 * left, right and set buttons drive that set mode.
 */
public class RKSeriesActivity extends BaseChatActivity {

    private ListView mChatMsgLv;

    private ProgressDialog mProgressDialog;

    private TextView mTitleTv;


    private ImageButton mKeyButton;
    private ImageButton leftButton,rightButton,setButton;

    ColorfulRingProgressView U_crp, I_crp, P_crp, IU_crp;

    private TextView mVoltageView, mCurrentView, mPowerView,mInVotView;

    private TextView voltage,Current,mInterStatus;
    private ImageButton U_set,I_set;
    private TextView mVoltageView_1, mVoltageView_2,mVoltageView_3,mVoltageView_4,mVoltageView_5;

    private TextView mpoint,mpoint2;

    private TextView mCurrentView_1,mCurrentPoint,mCurrentView_2,mCurrentView_3,mCurrentView_4,mCurrentView_5;



    private TextView mBackLight;
    private TextView mSystemTemper;
    private TextView mBatteryTemper;
    private ImageView temperMode;

    private ImageView image_Lock, image_Ovp, image_Ocp;
    private int Commend_mode = 0;
    /**
     * true means the voltage (left axis) or current (right axis) panel is selected. false means
     * power or input voltage.
     */
    private boolean voltageViewflag = true, currentViewflag = true;
    private boolean mKeyButton_flag = true;
    private int Mode_dat = 0;
    private LineChart mLineChart;
    private boolean temperatureFlag = false;
    /**
     * This picks which view holds the second current position: 0 is mCurrentView_2 and 1 is the
     * decimal-point view. Any other value leaves that position unpainted in every highlight step.
     */
    private int Current_bite_flag = 0;
    private String add_ch = "00";
    /**
     * U_setFlag is the voltage cursor's step counter, and UsetPerssmion gates whether the
     * left/right buttons move it. UV_Set is set to 1 by the set button.
     */
    private int UV_Set = 0,U_setFlag = 1;private boolean UsetPerssmion = false;
    private int I_setFlag= 1;private boolean IsetPerssmion = false;
    /**
     * This is the index of the highlighted set digit, 1 to 4. 5 is outside that range and means no
     * digit is selected. It is the start value, and the set button restores it.
     */
    private int U_KnobFlag = 5;
    private int I_KnobFlag = 5;

    private AlertDialog.Builder builder;
    private View viewcall;

    private TextView ProductModelDis,ProductSNDis,ProductFirmwareDis;

    private boolean mButton_flag = false,action_connect = false;
    private int Set_flag;
    @SuppressLint("SetTextI18n")
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.RKtitle);
        mChatMsgLv = (ListView) findViewById(R.id.chat_msg_show_list);
        mProgressDialog = new ProgressDialog(mContext);

        Typeface.createFromAsset(getAssets(), "DIGITAL-7MONO.TTF");
        Typeface digtal_BoldTypeface = Typeface.createFromAsset(getAssets(), "UNIVERSANS570_PP-NORMAL.TTF");

        mVoltageView = (TextView) findViewById(R.id.textViewUdata);
        mVoltageView.setTypeface(digtal_BoldTypeface);

        mCurrentView = (TextView) findViewById(R.id.textViewIdata);
        mCurrentView.setTypeface(digtal_BoldTypeface);

        mVoltageView_1 = (TextView) findViewById(R.id.textViewUdata_1);
        mVoltageView_1.setTypeface(digtal_BoldTypeface);
        mVoltageView_2 = (TextView) findViewById(R.id.textViewUdata_2);
        mVoltageView_2.setTypeface(digtal_BoldTypeface);
        mVoltageView_3 = (TextView) findViewById(R.id.textViewUdata_3);
        mVoltageView_3.setTypeface(digtal_BoldTypeface);
        mVoltageView_4 = (TextView) findViewById(R.id.textViewUdata_4);
        mVoltageView_4.setTypeface(digtal_BoldTypeface);

        mVoltageView_5 = (TextView) findViewById(R.id.textViewUdata_5);
        mVoltageView_5.setTypeface(digtal_BoldTypeface);
        mpoint = (TextView) findViewById(R.id.point);
        mpoint.setTypeface(digtal_BoldTypeface);
        mpoint2 = (TextView) findViewById(R.id.point2);
        mpoint2.setTypeface(digtal_BoldTypeface);
        voltage = (TextView) findViewById(R.id.voltage);
        voltage.setTypeface(digtal_BoldTypeface);
        mInterStatus = (TextView) findViewById(R.id.interStatus);
        mInterStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the status text opens InterAlertActivity on top of this screen.
                Intent intent = new Intent(RKSeriesActivity.this, InterAlertActivity.class);
                startActivity(intent);
            }
        });

        U_set = (ImageButton)findViewById(R.id.U_set);
        final LinearLayout voltageView = (LinearLayout) findViewById(R.id.voltageView);
        voltageView.setBackgroundResource(R.drawable.view_knob_shap);
        final LinearLayout currentView = (LinearLayout) findViewById(R.id.currentView);
        currentView.setBackgroundResource(R.drawable.view_knob_shap);
        final LinearLayout powerView = (LinearLayout) findViewById(R.id.powerView);
        final LinearLayout inputView = (LinearLayout) findViewById(R.id.inputView);

        // Voltage and power share the chart's left axis, and only one of the two panels is
        // highlighted at a time. Current and input share the right axis the same way. mLineChart
        // must be assigned before any of these panels is clicked.
        voltageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voltageViewflag = true;
                if (voltageViewflag) {
                    voltageView.setBackgroundResource(R.drawable.view_knob_shap);
                    powerView.setBackgroundResource(R.drawable.view_chart_shape);
                    // For example, 12.5 is labelled "12.50V".
                    mLineChart.getAxisLeft().setValueFormatter(new IndexAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            DecimalFormat format = new DecimalFormat("0.00");
                            return format.format(value) + "V";
                        }
                    });
                }
                V_I_SetOff();
            }
        });
        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentViewflag = true;
                if (currentViewflag) {
                    currentView.setBackgroundResource(R.drawable.view_knob_shap);
                    inputView.setBackgroundResource(R.drawable.view_chart_shape);

                    // Three decimals, so 1.5 is labelled "1.500A".
                    mLineChart.getAxisRight().setValueFormatter(new IndexAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            DecimalFormat format = new DecimalFormat("0.000");
                            return format.format(value) + "A";
                        }
                    });
                }
                V_I_SetOff();
            }
        });
        powerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voltageViewflag = false;
                if (!voltageViewflag) {
                    powerView.setBackgroundResource(R.drawable.view_knob_shap);
                    voltageView.setBackgroundResource(R.drawable.view_chart_shape);

                    // For example, 36 is labelled "36.00W".
                    mLineChart.getAxisLeft().setValueFormatter(new IndexAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            DecimalFormat format = new DecimalFormat("0.00");
                            return format.format(value) + "W";
                        }
                    });

                }
                V_I_SetOff();
            }
        });
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentViewflag = false;
                if (!currentViewflag) {
                    inputView.setBackgroundResource(R.drawable.view_knob_shap);
                    currentView.setBackgroundResource(R.drawable.view_chart_shape);

                    // The leading zero pattern pads to two integer digits, so 5.2 is labelled
                    // "05.20V".
                    mLineChart.getAxisRight().setValueFormatter(new IndexAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            DecimalFormat format = new DecimalFormat("00.00");
                            return format.format(value) + "V";
                        }
                    });
                }
                V_I_SetOff();
            }
        });
        LinearLayout Uset_linear = (LinearLayout)findViewById(R.id.linear);
        // This listener reads I_set and mCurrentView_*, which are only looked up further down in
        // initView. It relies on no click arriving before initView has returned.
        Uset_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set mode can only be entered while action_connect is true. Otherwise the tap is
                // ignored. Entering voltage mode clears IsetPerssmion, so the two set modes are
                // mutually exclusive.
                if (action_connect == true) {
                    UsetPerssmion = true;
                    IsetPerssmion = false;
                    // add_ch is "08" in voltage set mode and "09" in current set mode. Set_flag is
                    // 0 and 1 for the same two modes.
                    add_ch = "08";
                    U_set.setBackgroundResource(R.drawable.set_a_on);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    Set_flag = 0;
                    I_Setlisten_OFF();
                    // The cursor always starts on digit 4. Both the position counter and
                    // U_KnobFlag are set to 4 so the left/right handlers begin from the same
                    // place.
                    U_setFlag = 4;
                    mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_4.setBackgroundColor(Color.YELLOW);
                    mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    U_KnobFlag = 4;
                }
            }
        });
        LinearLayout Iset_linear = (LinearLayout)findViewById(R.id.linear2);
        // This has the same dependency on the mCurrentView_* fields, which are assigned further
        // down in initView.
        Iset_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(action_connect == true){
                    IsetPerssmion = true;
                    UsetPerssmion = false;
                    add_ch = "09";
                    U_set.setBackgroundResource(R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_on);
                    Set_flag = 1;
                    V_I_Setlisten_OFF();
                    I_setFlag =4;
                    mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    if(Current_bite_flag == 0) {
                        mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    }
                    else if(Current_bite_flag ==1) {
                        mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    }
                    mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentView_4.setBackgroundColor(Color.YELLOW);
                    mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    I_KnobFlag = 4;
                }
            }
        });
        // This body matches the Uset_linear listener above, so tapping the icon or its row enters
        // voltage set mode the same way. Change both together.
        U_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action_connect == true) {
                    UsetPerssmion = true;
                    IsetPerssmion = false;
                    add_ch = "08";
                    U_set.setBackgroundResource(R.drawable.set_a_on);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    Set_flag = 0;
                    I_Setlisten_OFF();
                    U_setFlag = 4;
                    mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_4.setBackgroundColor(Color.YELLOW);
                    mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    U_KnobFlag = 4;
                    Log.e("RKSeries","设置U_KnobFlag:" + U_KnobFlag);
                }
            }
        });
        I_set = (ImageButton)findViewById(R.id.I_set);

        // This body matches the Iset_linear listener above. Keep the two in step.
        I_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(action_connect == true){
                    IsetPerssmion = true;
                    UsetPerssmion = false;
                    add_ch = "09";
                    U_set.setBackgroundResource(R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_on);
                    Set_flag = 1;
                    V_I_Setlisten_OFF();
                    I_setFlag =4;
                    mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    if(Current_bite_flag == 0) {
                        mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    }
                    else if(Current_bite_flag ==1) {
                        mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    }
                    mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentView_4.setBackgroundColor(Color.YELLOW);
                    mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    I_KnobFlag = 4;
                }
            }
        });

        mCurrentView_1 = (TextView) findViewById(R.id.textViewIdata_1);
        mCurrentView_1.setTypeface(digtal_BoldTypeface);
        // This looks up R.id.point2, the same view already held in mpoint2. Text or background set
        // through either field shows on the one view. Its "." text makes it the current readout's
        // decimal point.
        mCurrentPoint = (TextView) findViewById(R.id.point2);
        mCurrentPoint.setTypeface(digtal_BoldTypeface);
        mCurrentPoint.setText(".");
        mCurrentView_2 = (TextView) findViewById(R.id.textViewIdata_2);
        mCurrentView_2.setTypeface(digtal_BoldTypeface);
        mCurrentView_2.setText("0");
        mCurrentView_3 = (TextView) findViewById(R.id.textViewIdata_3);
        mCurrentView_3.setTypeface(digtal_BoldTypeface);
        mCurrentView_4 = (TextView) findViewById(R.id.textViewIdata_4);
        mCurrentView_4.setTypeface(digtal_BoldTypeface);
        mCurrentView_5 = (TextView) findViewById(R.id.textViewIdata_5);
        mCurrentView_5.setTypeface(digtal_BoldTypeface);

        Current = (TextView) findViewById(R.id.current);
        Current.setTypeface(digtal_BoldTypeface);





        mPowerView = (TextView) findViewById(R.id.textViewWdata);
        mPowerView.setTypeface(digtal_BoldTypeface);
        mInVotView = (TextView) findViewById(R.id.textViewInV);
        mInVotView.setTypeface(digtal_BoldTypeface);


        U_crp = (com.timqi.sectorprogressview.ColorfulRingProgressView) findViewById(R.id.U_crpv);//进度条
        I_crp = (com.timqi.sectorprogressview.ColorfulRingProgressView) findViewById(R.id.I_crpv2);//进度条
        P_crp = (com.timqi.sectorprogressview.ColorfulRingProgressView) findViewById(R.id.P_crpv3);
        IU_crp = (com.timqi.sectorprogressview.ColorfulRingProgressView) findViewById(R.id.IU_crpv4);
        mKeyButton = (ImageButton) findViewById(R.id.buttonKey);
        mKeyButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                if (view != null) {
                    Mode_dat = 1;
                    // Each tap flips the key state. Starting from true, the first tap shows
                    // key_off.
                    mKeyButton_flag = !mKeyButton_flag;
                    // Mode_dat 1, Commend_mode 1 and mButton_flag true are set on every tap,
                    // whatever the new key state.
                    Commend_mode = 1;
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
        image_Lock.setImageResource (R.drawable.lock_off);
        image_Ovp = (ImageView) findViewById(R.id.image_ovp);
        image_Ovp.setImageResource(R.drawable.normal);
        image_Ocp = (ImageView) findViewById(R.id.image_ocp);
        image_Ocp.setImageResource(R.drawable.cv_off);
        mBackLight = (TextView) findViewById(R.id.systemLight);
        mSystemTemper = (TextView) findViewById(R.id.systemTemper);
        temperMode = (ImageView) findViewById(R.id.temperMode);
        temperMode.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void onClick(View v) {
                // true selects Fahrenheit and false selects Celsius, going by the icon and unit
                // symbol chosen below. The choice is stored under "temperatureFlag" in the
                // "setting" preferences.
                temperatureFlag = !temperatureFlag;
                SharedPreferences pref = getSharedPreferences("setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("temperatureFlag", temperatureFlag);
                // commit() writes synchronously on the UI thread, so the stored value is updated
                // before the icon changes.
                editor.commit();
                if (!temperatureFlag) {
                    temperMode.setImageResource(R.drawable.temperc);
                } else {
                    temperMode.setImageResource(R.drawable.temperf);
                }
                // Without a connection, both temperature fields show a "00" placeholder in the
                // newly chosen unit.
                if (!action_connect){
                    if (!temperatureFlag) {
                        mSystemTemper.setText("00" + "℃");
                        mBatteryTemper.setText("00" + "℃");
                    } else {
                        mSystemTemper.setText("00" + "℉");
                        mBatteryTemper.setText("00" + "℉");
                    }
                }
            }
        });

        mSystemTemper = (TextView) findViewById(R.id.systemTemper);


        ProductModelDis = (TextView)findViewById(R.id.ProductModel);
        ProductSNDis = (TextView)findViewById(R.id.ProductSN);
        ProductFirmwareDis = (TextView)findViewById(R.id.ProductFirmware);

        builder = new AlertDialog.Builder(RKSeriesActivity.this);
        viewcall = View.inflate(RKSeriesActivity.this,R.layout.set_arry_view,null);

        leftButton  = (ImageButton) findViewById(R.id.leftButton);  //左拨动键监听
        leftButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN moves the cursor, so holding the button steps once per press.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    if(UsetPerssmion) {
                        U_setFlag = U_setFlag - 1;

                        // The left button moves the voltage cursor 4 → 3 → 2 → 4, and digit 1 is
                        // never selected. From entry (U_setFlag 4): 3 lights view 3, 2 lights view
                        // 2, and 1 falls into this branch, wraps to 4 and lights view 4. Values
                        // above 3 are clamped back to 3.
                        if (U_setFlag <= 1) {
                            U_setFlag = 4;
                            mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_4.setBackgroundColor(Color.YELLOW);
                            U_KnobFlag = 4;
                        } else   if (U_setFlag == 2) {
                            mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_2.setBackgroundColor(Color.YELLOW);
                            mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            U_KnobFlag = 2;
                        }  else  if(U_setFlag >= 3){
                            U_setFlag = 3;
                            mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_3.setBackgroundColor(Color.YELLOW);
                            mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            U_KnobFlag = 3;
                        }
                    }
                    if (IsetPerssmion) {
                        I_setFlag = I_setFlag - 1;
                        Log.e("RKSeries","电流位数选择" + I_setFlag);
                        // The current cursor on the left button follows the same 4 → 3 → 2 → 4
                        // cycle as the voltage one. The second position is mCurrentView_2 or the
                        // decimal-point view, chosen by Current_bite_flag.
                        if (I_setFlag <= 1) {
                            I_setFlag = 4;
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if(Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            }
                            else if(Current_bite_flag ==1) {
                                mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            }

                            mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentView_4.setBackgroundColor(Color.YELLOW);
                            I_KnobFlag = 4;
                        } else   if (I_setFlag == 2) {
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));

                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(Color.YELLOW);
                            } else if (Current_bite_flag == 1) {
                                mCurrentPoint.setBackgroundColor(Color.YELLOW);
                            }
                            mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            I_KnobFlag = 2;
                        } else if(I_setFlag >= 3){
                            I_setFlag = 3;
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            }   else if (Current_bite_flag == 1) {
                                mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            }
                            mCurrentView_3.setBackgroundColor(Color.YELLOW);
                            mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            I_KnobFlag = 3;
                        }
                    }
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP){

                }
                // Returning false leaves the event unconsumed, so the ImageButton's own touch
                // handling (pressed state, click) still runs.
                return false;
            }
        });
        setButton  = (ImageButton)findViewById(R.id.setButton);//设置按键监听
        setButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // This leaves both set modes: the left and right buttons stop moving a cursor, and
                // both knob indexes go back to 5. Digit backgrounds are not repainted here.
                // Commend_mode 4 and mButton_flag are raised together, as the key button does with
                // mode 1.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    UV_Set    = 1;
                    U_KnobFlag = 5;
                    I_KnobFlag = 5;
                    Commend_mode = 4;
                    mButton_flag = true;
                    IsetPerssmion = false;
                    UsetPerssmion = false;
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP){

                }
                return false;
            }
        });

        rightButton  = (ImageButton)findViewById(R.id.rightButton);      //右拨动键监听
        rightButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    if (UsetPerssmion) {
                        U_setFlag = U_setFlag + 1;
                        // The right button moves the voltage cursor 4 → 2 → 3 → 4. On wrap,
                        // U_setFlag becomes 1 while view 4 is lit and U_KnobFlag is 4. So
                        // U_KnobFlag, not U_setFlag, names the lit digit. From entry, 4+1 = 5
                        // lands here, then 2 and 3 follow.
                        if (U_setFlag >= 4) {
                            U_setFlag = 1;
                            mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_4.setBackgroundColor(Color.YELLOW);
                            U_KnobFlag = 4;
                        } else if (U_setFlag == 2) {
                            mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_2.setBackgroundColor(Color.YELLOW);
                            mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            U_KnobFlag = 2;
                        } else if (U_setFlag == 3) {
                            mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_3.setBackgroundColor(Color.YELLOW);
                            mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            U_KnobFlag = 3;
                        }
                    }
                    if (IsetPerssmion) {
                        I_setFlag = I_setFlag + 1;
                        // After a wrap, I_setFlag is 1 and view 4 is lit. The next press gives 2
                        // and lights the second position.
                        if (I_setFlag >= 4) {
                            I_setFlag = 1;
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            } else if (Current_bite_flag == 1){
                                mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            }

                            mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentView_4.setBackgroundColor(Color.YELLOW);
                            I_KnobFlag = 4;
                        } else if (I_setFlag == 1) {
                            mCurrentView_1.setBackgroundColor(Color.YELLOW);
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            } else if (Current_bite_flag == 1){
                                mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            }

                            mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            I_KnobFlag = 1;
                        } else if (I_setFlag == 2) {
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(Color.YELLOW);
                            } else if (Current_bite_flag == 1){
                                mCurrentPoint.setBackgroundColor(Color.YELLOW);
                            }
                            mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            I_KnobFlag = 2;
                        } else if (I_setFlag == 3) {
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            } else if (Current_bite_flag == 1){
                                mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            }

                            mCurrentView_3.setBackgroundColor(Color.YELLOW);
                            mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            I_KnobFlag = 3;
                        }
                    }

                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP){

                }
                return false;
            }
        });

    }


}
