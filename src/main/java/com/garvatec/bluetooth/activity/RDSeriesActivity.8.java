package com.garvatec.bluetooth.activity;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.common.CRC16;
import com.garvatec.bluetooth.connection.TcpServerConnection;
import com.garvatec.bluetooth.message.Message;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.concurrent.Executors;

/**
 * Screen for a supply that answers Modbus RTU frames over tcpServerConnection. receivedMessage
 * first identifies the model and then decodes each poll reply into the views.
 */
public class RDSeriesActivity extends BaseChatActivity {

    private TcpServerConnection tcpServerConnection;

    private TextView mVoltageView_1, mVoltageView_2, mVoltageView_3, mVoltageView_4, mVoltageView_5;
    private TextView mCurrentView_1, mCurrentView_2, mCurrentView_3, mCurrentView_4, mCurrentView_5, mCurrentPoint;
    private TextView mVoltageView, mCurrentView, mPowerView;
    private TextView mInVotView, mSystemTemper, mBatteryTemper, mBatteryVoltageView, mBackLight;
    private TextView mAhDis, mWhDis;
    private int Udata, Udata_Set, Idata_Set, Udata_temp, Udata_temp_Set, Idata_temp, Idata_temp_Set, Idata, PowerTemp;
    private int DataTemp1, DataTemp2,DataTemp3, DataTemp4;
    private int Uset_limit, Iset_limit, Input, Input_Temp;
    private int CtemperPNSystem, CtemperDisSystem, FtemperPNSystem, FtemperDisSystem;
    private int CtemperPNbattery, CtemperDisbattery, FtemperPNbattery, FtemperDisbattery;
    /**
     * model_RD6012 starts at 1, so a 60125 whose identification reply is too short to carry
     * register 20 uses the narrower current range (Iset_limit 12100) until a poll reply says
     * otherwise.
     */
    private int model_number, model_RD6012 = 1, Mode_RD6012_Precision = 0;
    private int mAhData, mWhData;
    private int timeCount = 0;
    private String Address_slave = "01";

    private ImageView image_Ovp,image_Ocp;
    private ImageView image_Lock,image_battery;
    private ImageButton U_set, I_set, mKeyButton;
    private Button mButton_rangeselection;

    private int knob_flag_V,Knob_flag_I;

    private int value_key, PrductMode;
    private boolean value_P_series_Flag = true;

    private int battery, batteryVoltage;

    private View viewcall;
    private TextView ProductModelDis,ProductFirmwareDis,ProductSNDis;
    private long ProductSNData,ProductSNData1,ProductSNData2,ProductSNData3,ProductSNData4;
    private int ProductFirmwareData, ocpSet, ovpSet;

    /**
     * Where the decimal point falls in the current digits: 0 puts it after the first digit, with
     * mCurrentPoint showing ".". 1 puts it after the second digit, with mCurrentPoint holding a
     * digit and mCurrentView_2 showing ".".
     */
    private int Current_bite_flag = 0;

    private int UV_Set = 0;
    /**
     * Default knob count; the five-digit models raise both to 6 on connect.
     */
    private int U_KnobFlag = 5, I_KnobFlag = 5;
    private int date_lock = 0, date_protect, date_cc_cv;
    private int Mode_dat = 0;

    private int BackLightRead;
    private int arryVset,arryIset;
    private EditText arrSetVWrite,arrSetIWrite,arrOvpWrite,arrOcpWrite;

    private TextView arrSetVRead,arrSetIRead,arrOvpRead,arrOcpRead;

    private LineChart mLineChart;

    ColorfulRingProgressView U_crp,I_crp,P_crp,IU_crp;
    private boolean mselectFlag = false;
    private boolean mKeyButton_flag = true;

    private boolean IsetPerssmion = false;
    private boolean arrayWriteStatus = true;
    private int I_setFlag = 1;
    private boolean  UsetPerssmion = false;
    private int Set_flag;

    /**
     * True for four-digit models, with voltage in 0.01 V steps; false for the five-digit P models,
     * with 0.001 V steps. Every scale and digit split below branches on it.
     */
    private boolean PrecisionSelectFlag = false;
    private boolean temperatureFlag = false;
    private boolean checkUpdate = true;
    /**
     * Stays false until an identification reply names a supported model; until then every reply is
     * treated as identification.
     */
    private boolean action_connect = false;
    /**
     * Set together with action_connect so the poll runnable is posted once, on the next reply.
     */
    private boolean action_runnableStart = false;
    MenuItem menuItem = null;
    Handler mhandler;
    Runnable runnable;

    /**
     * Parses one reply frame carried as a String with one char per byte. Registers are big-endian
     * 16-bit words starting at hex[3], so register n sits at hex[3 + 2n] and hex[4 + 2n]; for
     * example 0x04,0xB0 gives 4 * 256 + 176 = 1200. Every path ends by adding the raw message to
     * the list exactly once.
     */
    private void receivedMessage(String readMessage) {
        // Counts every reply, including short or unparsed ones.
        timeCount++;
        final Message mes = new Message(readMessage,0);
        byte[] hex = new byte[readMessage.length()];
        try {
            // ISO-8859-1 maps each char 0 to 255 to exactly one byte, so this recovers the frame
            // bytes unchanged and hex.length equals the string length. Every Java platform must
            // support this charset, so the catch is not expected to run.
            hex = readMessage.getBytes("iso8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!action_connect) {//连接
            // The model register needs hex[3] and hex[4]; shorter frames are only logged.
            if (hex.length < 5) {
                addItem(mes);
                return;
            }
            DataTemp1 = hex[3] & 0xFF;
            DataTemp2 = hex[4] & 0xFF;
            // Model number from register 0, e.g. 0xEA,0x9D gives 234 * 256 + 157 = 60061.
            model_number = DataTemp1 * 256 + DataTemp2;
            // Register 20 (hex[43], hex[44]) selects the current range of a 60125; a shorter reply
            // keeps the previous value.
            if (hex.length > 44) {
                DataTemp3 = hex[43] & 0xFF;
                DataTemp4 = hex[44] & 0xFF;
                model_RD6012 = DataTemp3 * 256 + DataTemp4;
            }

            // Unlisted models get no configuration; the reset steps below still run, but
            // action_connect stays false.
            if ((model_number != 60061) && (model_number != 60062) && (model_number != 60121) && (model_number != 60122)
                    && (model_number != 60181) && (model_number != 60182) && (model_number != 60065)
                    && (model_number != 60067) && (model_number != 60125)&& (model_number != 60241)
                    && (model_number != 60301)) {
                // 不支持的型号：不做型号设置
            } else if (model_number == 60061 || model_number == 60062) {
                PrductMode = 6006;
                ProductModelDis.setText("RD6006");
                mCurrentView_1.setText("0");
                mCurrentPoint.setText(".");
                mCurrentView_2.setText("0");
                mCurrentView_3.setText("0");
                mCurrentView_4.setText("0");
                mCurrentView_5.setText("0");
                // Current layout "0.000": point after the first digit, currents in 1 mA steps
                // (Idata / 1000.0).
                Current_bite_flag = 0;
                Uset_limit = 6100;
                Iset_limit = 6100;
                PrecisionSelectFlag = true;
            } else if (model_number == 60121 || model_number == 60122) {
                PrductMode = 6012;
                ProductModelDis.setText("RD6012");
                mCurrentView_1.setText("0");
                mCurrentPoint.setText("0");
                mCurrentView_2.setText(".");
                mCurrentView_3.setText("0");
                mCurrentView_4.setText("0");
                mCurrentView_5.setText("0");
                // In this layout mCurrentPoint and mCurrentView_2 trade roles between digit and
                // ".", so with I_setFlag at 2 both are repainted to match.
                if (I_setFlag ==2){
                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentPoint.setBackgroundColor(Color.YELLOW);
                }

                // Current layout "00.00": point after the second digit, currents in 10 mA steps
                // (Idata / 100.0). Poll currents at or above Iset_limit are discarded further
                // down.
                Current_bite_flag = 1;
                Uset_limit = 6100;
                Iset_limit = 1210;
                PrecisionSelectFlag = true;
            }  else if (model_number == 60181 || model_number == 60182) {
                PrductMode = 6018;
                ProductModelDis.setText("RD6018");
                mCurrentView_1.setText("0");
                mCurrentPoint.setText("0");
                mCurrentView_2.setText(".");
                mCurrentView_3.setText("0");
                mCurrentView_4.setText("0");
                mCurrentView_5.setText("0");
                if (I_setFlag ==2){
                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentPoint.setBackgroundColor(Color.YELLOW);
                }

                Current_bite_flag = 1;
                Uset_limit = 6100;
                Iset_limit = 1810;
                PrecisionSelectFlag = true;
                // Right-axis labels become amps with two decimals, e.g. 1.5 gives "1.50A". Only
                // 6018, 6024 and 6030 replace the formatter here.
                mLineChart.getAxisRight().setValueFormatter(new IndexAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return new DecimalFormat("0.00").format(value) + "A";
                    }
                });
            } else if (model_number == 60065 || model_number == 60067) {
                PrductMode = 60065;
                // The fifth digit views are made visible only for the five-digit P models.
                mVoltageView_5.setVisibility(View.VISIBLE);
                mCurrentView_5.setVisibility(View.VISIBLE);
                ProductModelDis.setText("RD6006P");

                mCurrentView_1.setText("0");
                mCurrentPoint.setText(".");
                mCurrentView_2.setText("0");
                mCurrentView_3.setText("0");
                mCurrentView_4.setText("0");
                mCurrentView_5.setText("0");
                if (I_setFlag ==2){
                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentPoint.setBackgroundColor(Color.YELLOW);
                }

                // Current layout "0.0000" in 0.1 mA steps (Idata / 10000.0); voltage uses 1 mV
                // steps.
                Current_bite_flag = 0;
                Uset_limit = 62000;
                Iset_limit = 62000;
                // Five-digit models use 6 knob positions instead of the field default of 5.
                U_KnobFlag = 6;
                I_KnobFlag = 6;
                PrecisionSelectFlag = false;
            } else if (model_number == 60125) {
                PrductMode = 60125;
                mButton_rangeselection.setVisibility(View.VISIBLE);
                mVoltageView_5.setVisibility(View.VISIBLE);
                mCurrentView_5.setVisibility(View.VISIBLE);
                ProductModelDis.setText("RD6012P");
                mCurrentView_1.setText("0");
                mCurrentPoint.setText("0");
                mCurrentView_2.setText(".");
                mCurrentView_3.setText("0");
                mCurrentView_4.setText("0");
                mCurrentView_5.setText("0");
                if (I_setFlag ==2){
                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentPoint.setBackgroundColor(Color.YELLOW);
                }

                // Register 20 picks the 60125 range: 0 gives the "0.0000" A layout with Iset_limit
                // 61000, and 1 gives "00.000" A with Iset_limit 12100. Any other value leaves the
                // previous range in place.
                if (model_RD6012 == 0) {
                    Current_bite_flag = 0;
                    Uset_limit = 62000;
                    Iset_limit = 61000;
                    value_P_series_Flag = false;
                } else if (model_RD6012 == 1) {
                    Current_bite_flag = 1;
                    Uset_limit = 62000;
                    Iset_limit = 12100;
                    value_P_series_Flag = true;
                }
                U_KnobFlag = 6;
                I_KnobFlag = 6;
                PrecisionSelectFlag = false;
            }  else if (model_number == 60241) {
                PrductMode = 6024;
                ProductModelDis.setText("RD6024");
                mCurrentView_1.setText("0");
                mCurrentPoint.setText("0");
                mCurrentView_2.setText(".");
                mCurrentView_3.setText("0");
                mCurrentView_4.setText("0");
                mCurrentView_5.setText("0");
                if (I_setFlag ==2){
                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentPoint.setBackgroundColor(Color.YELLOW);
                }

                Current_bite_flag = 1;
                Uset_limit = 6100;
                Iset_limit = 2410;
                PrecisionSelectFlag = true;
                mLineChart.getAxisRight().setValueFormatter(new IndexAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return new DecimalFormat("0.00").format(value) + "A";
                    }
                });
            } else if (model_number == 60301) {
                PrductMode = 6030;
                ProductModelDis.setText("RD6030");
                mCurrentView_1.setText("0");
                mCurrentPoint.setText("0");
                mCurrentView_2.setText(".");
                mCurrentView_3.setText("0");
                mCurrentView_4.setText("0");
                mCurrentView_5.setText("0");
                if (I_setFlag ==2){
                    mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentPoint.setBackgroundColor(Color.YELLOW);
                }

                Current_bite_flag = 1;
                Uset_limit = 6100;
                Iset_limit = 3110;
                PrecisionSelectFlag = true;
                mLineChart.getAxisRight().setValueFormatter(new IndexAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return new DecimalFormat("0.00").format(value) + "A";
                    }
                });
            }

            // Every identification reply, supported or not, turns setting mode off. This lets
            // later polls overwrite the setpoint digits.
            IsetPerssmion = false;
            UsetPerssmion = false;
            U_set.setBackgroundResource(R.drawable.set_v_off);
            I_set.setBackgroundResource(R.drawable.set_i_off);
            Set_flag = 0;


            V_I_Setlisten_OFF();

            I_Setlisten_OFF();

                    /*
                     * 连接上提示连接成功
                     * */

            if ((model_number == 60061) || (model_number == 60062) || (model_number == 60121) || (model_number == 60122)
                    || (model_number == 60181) || (model_number == 60182) || (model_number == 60065)
                    || (model_number == 60067) || (model_number == 60125)|| (model_number == 60241)
                    || (model_number == 60301)) {
                // This check repeats the supported list above. For any other model the connection
                // is not marked, and the next reply is again read as identification.
                Toast.makeText(this, getString(R.string.connectsucceed),
                        Toast.LENGTH_SHORT).show();
                // The first poll request is sent from a pool thread rather than the thread running
                // this method. The frame from modbusWrite goes through CRC16.getSendBuf before
                // writing.
                Executors.newCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        String modbus = modbusWrite(Address_slave, "03", "00", "00", "00", "78");
                        CRC16 RTU = new CRC16();
                        tcpServerConnection.write(-1, bytes2String(RTU.getSendBuf(modbus)));
                    }
                });
                // With action_runnableStart set, the next reply posts the poll runnable.
                action_connect = true;
                action_runnableStart = true;
                menuItem.setTitle(getString(R.string.connected));
            }
        } else {

            // Posted once only. Clearing the flag keeps each later reply from queueing another
            // delayed run of the same runnable.
            if (action_runnableStart) {// 开启运行线程
                mhandler.postDelayed(runnable, 500);
                action_runnableStart = false;
            }

            // At least the function code (hex[1]) and the byte count (hex[2]) are needed.
            if (hex.length < 3) {
                addItem(mes);
                return;
            }

            // hex[1] is the function code: 0x03 marks a read reply and 0x10 a write reply.
            if ((hex[1] & 0xFF) == 0x03) {
                // Byte count 0x60 marks the poll reply. The length check covers the highest index
                // read, hex[86].
                if ((hex[2] & 0xFF) == 0x60 && hex.length > 86) {// 解析运行值
                    // Setpoints are copied only while neither value is being edited, so a poll
                    // does not overwrite digits the user is changing.
                    if (!UsetPerssmion && !IsetPerssmion && UV_Set != 1 && !mselectFlag) {// UV没有写权限时读取其值
                        DataTemp1 = hex[19] & 0xFF;//V
                        DataTemp2 = hex[20] & 0xFF;
                        // Register 8 holds the voltage setpoint.
                        Udata_Set = DataTemp1 * 256 + DataTemp2;
                        Udata_temp_Set = Udata_Set;

                        // Seeds the voltage knob with the device setpoint.
                        knob_flag_V = Udata_temp_Set;
                        if (PrecisionSelectFlag) {

                            // Four digits, e.g. 1234 becomes 1, 2, 3, 4, read as 12.34 V.
                            mVoltageView_1.setText(String.valueOf(Udata_temp_Set / 1000));
                            mVoltageView_2.setText(String.valueOf(Udata_temp_Set % 1000 / 100));
                            mVoltageView_3.setText(String.valueOf(Udata_temp_Set % 100 / 10));
                            mVoltageView_4.setText(String.valueOf(Udata_temp_Set % 10));
                        } else {
                            // Five digits, e.g. 12345 becomes 1, 2, 3, 4, 5, read as 12.345 V.
                            mVoltageView_1.setText(String.valueOf(Udata_temp_Set / 10000));
                            mVoltageView_2.setText(String.valueOf(Udata_temp_Set % 10000 / 1000));
                            mVoltageView_3.setText(String.valueOf(Udata_temp_Set % 1000 / 100));
                            mVoltageView_4.setText(String.valueOf(Udata_temp_Set % 100 / 10));
                            mVoltageView_5.setText(String.valueOf(Udata_temp_Set % 10));
                        }

                        // Register 9 holds the current setpoint.
                        DataTemp1 = hex[21] & 0xFF;//I
                        DataTemp2 = hex[22] & 0xFF;
                        Idata_Set = DataTemp1 * 256 + DataTemp2;
                        Idata_temp_Set = Idata_Set;

                        Knob_flag_I = Idata_temp_Set;

                        if (PrecisionSelectFlag) {

                            // With flag 0, 5123 becomes "5", ".", "1", "2", "3", which is 5.123 A.
                            // With flag 1, 1234 becomes "1", then "2" in mCurrentPoint, then the
                            // "." set in mCurrentView_2 at connect, then "3", "4", which is 12.34
                            // A.
                            mCurrentView_1.setText(String.valueOf(Idata_temp_Set / 1000));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setText(String.valueOf(Idata_temp_Set % 1000 / 100));
                                mCurrentPoint.setText(".");
                            } else if (Current_bite_flag == 1) {

                                mCurrentPoint.setText(String.valueOf(Idata_temp_Set % 1000 / 100));
                            }

                            mCurrentView_3.setText(String.valueOf(Idata_temp_Set % 100 / 10));
                            mCurrentView_4.setText(String.valueOf(Idata_temp_Set % 10));
                        } else {
                            // With flag 0, 51234 reads as 5.1234 A. With flag 1, 12345 becomes
                            // "1", "2", ".", "3", "4", "5", which is 12.345 A.
                            mCurrentView_1.setText(String.valueOf(Idata_temp_Set / 10000));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setText(String.valueOf(Idata_temp_Set % 10000 / 1000));
                                mCurrentPoint.setText(".");
                            } else if (Current_bite_flag == 1) {
                                mCurrentPoint.setText(String.valueOf(Idata_temp_Set % 10000 / 1000));
                                mCurrentView_2.setText(".");
                            }

                            mCurrentView_3.setText(String.valueOf(Idata_temp_Set % 1000 / 100));
                            mCurrentView_4.setText(String.valueOf(Idata_temp_Set % 100 / 10));
                            mCurrentView_5.setText(String.valueOf(Idata_temp_Set % 10));
                        }

                    }

                    // Register 10 holds the measured output voltage.
                    DataTemp1 = hex[23] & 0xFF;//U
                    DataTemp2 = hex[24] & 0xFF;
                    Udata = DataTemp1 * 256 + DataTemp2;
                    if (Udata < 70000) {

                        Udata_temp = Udata;
                    }

                    if (PrecisionSelectFlag) {

                        // Pads to two integer digits: 500 gives "5.00" (length 4) and so "05.00V",
                        // while 1234 stays "12.34V".
                        if (String.format("%.2f", Udata_temp / 100.0).length() > 4) {

                            mVoltageView.setText(String.format("%.2f", Udata_temp / 100.0) + "V");
                        } else {

                            mVoltageView.setText("0" + String.format("%.2f", Udata_temp / 100.0) + "V");
                        }

                        // The ring reaches 100 at 62.5 V (62.5 × 1.6).
                        U_crp.setPercent((float)(Udata_temp/100.0*1.6));
                    } else {
                        // Same padding at three decimals, e.g. 5000 gives "05.000V".
                        if (String.format("%.3f", Udata_temp / 1000.0).length() > 5) {
                            mVoltageView.setText(String.format("%.3f", Udata_temp / 1000.0) + "V");
                        } else {
                            mVoltageView.setText("0" + String.format("%.3f", Udata_temp / 1000.0) + "V");
                        }
                        U_crp.setPercent((float)(Udata_temp/1000.0*1.6));
                    }

                    // Register 11 holds the measured output current.
                    DataTemp1 = hex[25] & 0xFF;//I
                    DataTemp2 = hex[26] & 0xFF;
                    Idata = DataTemp1 * 256 + DataTemp2;
                    // A reading at or above Iset_limit is dropped and the previous current is
                    // kept.
                    if (Idata < Iset_limit) {
                        Idata_temp = Idata;

                    }
                    if (PrecisionSelectFlag) {
                        if (Current_bite_flag == 0) {
                            mCurrentView.setText(String.format("%.3f", Idata_temp / 1000.0 / 1.0) + "A");
                            I_crp.setPercent((float)(Idata_temp/100.0*1.6));
                        } else if (Current_bite_flag == 1) {
                            if (String.format("%.2f", Idata_temp / 100.0 / 1).length() > 4) {
                                mCurrentView.setText(String.format("%.2f", Idata_temp / 100.0 / 1) + "A");
                            } else {
                                mCurrentView.setText("0" + String.format("%.2f", Idata_temp / 100.0 / 1) + "A");
                            }
                            I_crp.setPercent((float)(Idata_temp/100.0*8.3));
                        }
                    } else {
                        if (Current_bite_flag == 0) {
                            mCurrentView.setText(String.format("%.4f", Idata_temp / 10000.0 / 1) + "A");
                            I_crp.setPercent((float)(Idata_temp/10000.0*1.6));
                        } else if (Current_bite_flag == 1) {
                            if (String.format("%.3f", Idata_temp / 1000.0 / 1).length() > 5) {
                                mCurrentView.setText(String.format("%.3f", Idata_temp / 1000.0 / 1) + "A");
                            } else {
                                mCurrentView.setText("0" + String.format("%.3f", Idata_temp / 1000.0 / 1) + "A");
                            }
                            I_crp.setPercent((float)(Idata_temp/1000.0*8.3));
                        }
                    }
                    // Raw product; the divisor depends on the scales. For example 1200 (12.00 V) ×
                    // 1500 (1.500 A) = 1,800,000, and / 100000 gives 18.00 W. With flag 1, 1200 ×
                    // 150 (1.50 A) = 180,000, and / 10000 gives 18.00 W.
                    PowerTemp = Udata_temp * Idata_temp;
                    if (PrecisionSelectFlag) {
                        if (Current_bite_flag == 0) {
                            if (String.format("%.2f", PowerTemp / 100000.0).length() > 4) {
                                mPowerView.setText(String.format("%.2f", PowerTemp / 100000.0) + "W");
                            } else {
                                mPowerView.setText("0" + String.format("%.2f", PowerTemp / 100000.0) + "W");
                            }
                            P_crp.setPercent((float)(PowerTemp/100000.0*0.277));
                        }
                        if (Current_bite_flag == 1) {
                            if (String.format("%.2f", PowerTemp / 10000.0).length() > 4) {
                                mPowerView.setText(String.format("%.2f", PowerTemp / 10000.0) + "W");
                            } else {
                                mPowerView.setText("0" + String.format("%.2f", PowerTemp / 10000.0) + "W");
                            }
                            P_crp.setPercent((float)(PowerTemp/100000.0*0.138));
                        }
                    } else {
                        // On five-digit scales, 12000 (12.000 V) × 15000 (1.5000 A) = 180,000,000,
                        // and / 10^7 gives 18.000 W. With flag 1, 12000 × 1500 = 18,000,000 is
                        // divided by 10^6 instead.
                        if (Current_bite_flag == 0) {
                            if (String.format("%.3f", PowerTemp / 10000000.0).length() > 4) {
                                mPowerView.setText(String.format("%.3f", PowerTemp / 10000000.0) + "W");
                            } else {
                                mPowerView.setText("0" + String.format("%.3f", PowerTemp / 10000000.0) + "W");
                            }
                            P_crp.setPercent((float)(PowerTemp/10000000.0*0.277));
                        }
                        if (Current_bite_flag == 1) {
                            if (String.format("%.3f", PowerTemp / 1000000.0).length() > 4) {
                                mPowerView.setText(String.format("%.3f", PowerTemp / 1000000.0) + "W");
                            } else {
                                mPowerView.setText("0" + String.format("%.3f", PowerTemp / 1000000.0) + "W");
                            }
                            P_crp.setPercent((float)(PowerTemp/10000000.0*0.138));
                        }
                    }

                    // Register 14 holds the input voltage in 0.01 V steps on every model.
                    DataTemp1 = hex[31] & 0xFF;
                    DataTemp2 = hex[32] & 0xFF;
                    Input = DataTemp1 * 256 + DataTemp2;
                    Input_Temp = Input;
                    // On four-digit models, an input below 61.00 V caps the voltage setpoint 1 V
                    // under it, e.g. 2400 gives Uset_limit 2300. At 6100 or above the previous
                    // limit stays.
                    if (PrecisionSelectFlag) {
                        if (Input_Temp < 6100) {
                            Uset_limit = Input_Temp - 100;
                        }

                    }
                    if (String.format("%.2f", Input_Temp / 100.0).length() > 4) {
                        mInVotView.setText(String.format("%.2f", Input_Temp / 100.0) + "V");
                    } else {
                        mInVotView.setText("0" + String.format("%.2f", Input_Temp / 100.0) + "V");
                    }
                    // The ring is full at about 69.25 V (100 / 1.444).
                    IU_crp.setPercent((float)(Input_Temp/100.0*1.444));

                    // Register 15: any nonzero value shows the lock as on.
                    DataTemp1 = hex[33] & 0xFF;//LOCK
                    DataTemp2 = hex[34] & 0xFF;
                    date_lock = DataTemp1 * 256 + DataTemp2;
                    if (date_lock == 0) {
                        image_Lock.setImageResource(R.drawable.lock_off);
                    } else {
                        image_Lock.setImageResource(R.drawable.lock_on);
                    }
                    DataTemp1 = hex[35] & 0xFF;//PROTECT
                    DataTemp2 = hex[36] & 0xFF;
                    date_protect = DataTemp1 * 256 + DataTemp2;
                    // Register 16: 0 shows normal, 1 OVP, 2 OCP and 3 OTP. Other values leave the
                    // icon unchanged.
                    switch (date_protect) {
                        case 0:
                            image_Ovp.setImageResource(R.drawable.normal);
                            break;
                        case 1:
                            image_Ovp.setImageResource(R.drawable.ovp_on);
                            break;
                        case 2:
                            image_Ovp.setImageResource(R.drawable.ocp_on);
                            break;
                        case 3:
                            image_Ovp.setImageResource(R.drawable.otp_on);
                            break;
                    }

                    DataTemp1 = hex[37] & 0xFF;//CC_CV
                    DataTemp2 = hex[38] & 0xFF;
                    date_cc_cv = DataTemp1 * 256 + DataTemp2;
                    // Register 17: 0 shows the CV icon, anything else CC.
                    if (date_cc_cv == 0) {
                        image_Ocp.setImageResource(R.drawable.cv_on);
                    } else {
                        image_Ocp.setImageResource(R.drawable.cc_on);
                    }

                    // Key state from register 18 is refreshed only while Mode_dat is 0.
                    if (Mode_dat == 0) {
                        DataTemp1 = hex[39] & 0xFF;//KEY
                        DataTemp2 = hex[40] & 0xFF;
                        value_key = DataTemp1 * 256 + DataTemp2;
                        if (value_key == 0) {
                            mKeyButton.setBackgroundResource(R.drawable.key_off);
                            mKeyButton_flag = false;
                        } else {
                            mKeyButton.setBackgroundResource(R.drawable.key_on);
                            mKeyButton_flag = true;
                        }
                    }

                    // While Mode_RD6012_Precision is 0, register 20 is re-read on every poll so a
                    // 60125 follows the range each reply reports.
                    if(Mode_RD6012_Precision == 0){
                        DataTemp3 = hex[43] & 0xFF;
                        DataTemp4 = hex[44] & 0xFF;
                        model_RD6012 = DataTemp3 * 256 + DataTemp4;
                    }

                    // Same range table as at connect; other models ignore model_RD6012 here.
                    if (PrductMode == 60125) {
                        if (model_RD6012 == 0) {
                            Current_bite_flag = 0;
                            Uset_limit = 62000;
                            Iset_limit = 61000;
                            value_P_series_Flag = false;
                        } else if (model_RD6012 == 1) {
                            Current_bite_flag = 1;
                            Uset_limit = 62000;
                            Iset_limit = 12100;
                            value_P_series_Flag = true;
                        }
                    }

                    // Registers 32 and 33 hold the battery flag and the battery voltage in 0.01 V
                    // steps.
                    DataTemp1 = hex[67] & 0xFF;//battery
                    DataTemp2 = hex[68] & 0xFF;
                    battery = DataTemp1 * 256 + DataTemp2;
                    DataTemp1 = hex[69] & 0xFF;//battery_voltage
                    DataTemp2 = hex[70] & 0xFF;
                    batteryVoltage = DataTemp1 * 256 + DataTemp2;

                    // Values other than 0 and 1 leave the battery icon and text unchanged.
                    switch (battery) {
                        case 0:
                            image_battery.setImageResource(R.drawable.battery_off);
                            mBatteryVoltageView.setText("00.00V");
                            break;
                        case 1:
                            image_battery.setImageResource(R.drawable.battery_on);
                            if (String.format("%.2f", batteryVoltage / 100.0).length() > 4) {
                                mBatteryVoltageView.setText(String.format("%.2f", batteryVoltage / 100.0) + "V");
                            } else {
                                mBatteryVoltageView.setText("0" + String.format("%.2f", batteryVoltage / 100.0) + "V");
                            }

                            break;
                    }

                    DataTemp1 = hex[71] & 0xFF;//CtemperPNbattery
                    DataTemp2 = hex[72] & 0xFF;
                    CtemperPNbattery = DataTemp1 * 256 + DataTemp2;

                    DataTemp1 = hex[73] & 0xFF;//CtemperDisbattery
                    DataTemp2 = hex[74] & 0xFF;
                    CtemperDisbattery = DataTemp1 * 256 + DataTemp2;

                    DataTemp1 = hex[75] & 0xFF;//FtemperPNbattery
                    DataTemp2 = hex[76] & 0xFF;
                    FtemperPNbattery = DataTemp1 * 256 + DataTemp2;

                    DataTemp1 = hex[77] & 0xFF;//FtemperDisbattery
                    DataTemp2 = hex[78] & 0xFF;
                    FtemperDisbattery = DataTemp1 * 256 + DataTemp2;


                    // Registers 34 to 37 give the battery temperature as a sign word (0 positive,
                    // otherwise negative) and a magnitude, once for °C and once for °F. Magnitudes
                    // of 100 or more show "--". "%2d" pads to two places, e.g. 5 gives " 5℃" and
                    // negative 5 gives "- 5℃".
                    if (CtemperDisbattery < 100) {//temperatureFlag为true时显示华氏
                        if (!temperatureFlag) {
                            if (CtemperPNbattery == 0) {
                                mBatteryTemper.setText(String.format("%2d", CtemperDisbattery) + "℃");
                            } else {
                                // Negative Celsius values are shown only down to -9; larger
                                // magnitudes show "--℃".
                                if (CtemperDisbattery < 10) {
                                    mBatteryTemper.setText(String.format("-%2d", CtemperDisbattery) + "℃");
                                } else {
                                    mBatteryTemper.setText("--℃");
                                }
                            }

                        } else {
                            if (FtemperPNbattery == 0) {
                                mBatteryTemper.setText(String.format("%2d", FtemperDisbattery) + "℉");
                            } else {
                                if (CtemperDisbattery < 1) {
                                    mBatteryTemper.setText(String.format("-%2d", FtemperDisbattery) + "℉");
                                } else {
                                    mBatteryTemper.setText("--℉");
                                }
                            }

                        }
                    } else {
                        if (!temperatureFlag) {
                            mBatteryTemper.setText("--℃");
                        } else {
                            mBatteryTemper.setText("--℉");
                        }
                    }

                    // Registers 38 and 39 form a 32-bit big-endian charge in mAh. For example 00
                    // 00 30 39 is 12345 and shows "012.345Ah", while 1234 shows "001.234Ah".
                    // Values of 100 Ah or more are shown without padding.
                    DataTemp1 = hex[79] & 0xFF;//mAhDis
                    DataTemp2 = hex[80] & 0xFF;
                    DataTemp3 = hex[81] & 0xFF;
                    DataTemp4 = hex[82] & 0xFF;
                    mAhData = DataTemp1 << 24 | DataTemp2 << 16 | DataTemp3 << 8 | DataTemp4;
                    if (String.format("%.3f", mAhData / 1000.0).length() > 6) {
                        mAhDis.setText(String.format("%.3f", mAhData / 1000.0) + "Ah");
                    } else if (String.format("%.3f", mAhData / 1000.0).length() == 6) {
                        mAhDis.setText("0" + String.format("%.3f", mAhData / 1000.0) + "Ah");
                    } else if (String.format("%.3f", mAhData / 1000.0).length() == 5) {
                        mAhDis.setText("00" + String.format("%.3f", mAhData / 1000.0) + "Ah");
                    }

                    // Registers 40 and 41 form the energy in mWh, padded the same way.
                    DataTemp1 = hex[83] & 0xFF;//mWhDis
                    DataTemp2 = hex[84] & 0xFF;
                    DataTemp3 = hex[85] & 0xFF;
                    DataTemp4 = hex[86] & 0xFF;
                    mWhData = DataTemp1 << 24 | DataTemp2 << 16 | DataTemp3 << 8 | DataTemp4;

                    if (String.format("%.3f", mWhData / 1000.0).length() > 6) {
                        mWhDis.setText(String.format("%.3f", mWhData / 1000.0) + "Wh");
                    } else if (String.format("%.3f", mWhData / 1000.0).length() == 6) {
                        mWhDis.setText("0" + String.format("%.3f", mWhData / 1000.0) + "Wh");
                    } else if (String.format("%.3f", mWhData / 1000.0).length() == 5) {
                        mWhDis.setText("00" + String.format("%.3f", mWhData / 1000.0) + "Wh");
                    }

                    // Registers 1 and 2 hold a 32-bit serial, shown zero-padded to eight digits,
                    // e.g. 12345 gives "00012345". The parts are long, so the shifts are done in
                    // long arithmetic.
                    ProductSNData1 = hex[5] & 0xFF;//ProductSNData
                    ProductSNData2 = hex[6] & 0xFF;
                    ProductSNData3 = hex[7] & 0xFF;
                    ProductSNData4 = hex[8] & 0xFF;
                    ProductSNData = ProductSNData1 << 24 | ProductSNData2 << 16 | ProductSNData3 << 8 | ProductSNData4;

                    ProductSNDis.setText(String.format("%08d", ProductSNData));


                    // Register 3 is the firmware version in hundredths, e.g. 123 gives "V1.23".
                    DataTemp1 = hex[9] & 0xFF;
                    DataTemp2 = hex[10] & 0xFF;
                    ProductFirmwareData = DataTemp1 * 256 + DataTemp2;
                    ProductFirmwareDis.setText(String.format("V%.2f", ProductFirmwareData / 100.0));
                    // checkUpdate is cleared here, so requestGet runs on the first poll reply,
                    // after the firmware version is known, and later polls skip it.
                    if(checkUpdate){
                        requestGet();
                        checkUpdate = false;
                    }

                    // Registers 4 to 7 give the system temperature in the same sign and magnitude
                    // layout as the battery.
                    DataTemp1 = hex[11] & 0xFF;//CtemperPNSystem
                    DataTemp2 = hex[12] & 0xFF;
                    CtemperPNSystem = DataTemp1 * 256 + DataTemp2;

                    DataTemp1 = hex[13] & 0xFF;//CtemperDisSystem
                    DataTemp2 = hex[14] & 0xFF;
                    CtemperDisSystem = DataTemp1 * 256 + DataTemp2;

                    DataTemp1 = hex[15] & 0xFF;//FtemperPNSystem
                    DataTemp2 = hex[16] & 0xFF;
                    FtemperPNSystem = DataTemp1 * 256 + DataTemp2;

                    DataTemp1 = hex[17] & 0xFF;//FtemperDisSystem
                    DataTemp2 = hex[18] & 0xFF;
                    FtemperDisSystem = DataTemp1 * 256 + DataTemp2;

                    // Magnitudes of 80 or more leave the previous text in place, unlike the
                    // battery, which shows "--".
                    if (CtemperDisSystem <80) {//temperatureFlag为true时显示华氏
                        if (!temperatureFlag) {
                            if (CtemperPNSystem == 0) {
                                mSystemTemper.setText(String.format("%2d", CtemperDisSystem) + "℃");
                            } else {
                                mSystemTemper.setText(String.format("-%2d", CtemperDisSystem) + "℃");
                            }

                        } else {
                            if (FtemperPNSystem == 0) {
                                mSystemTemper.setText(String.format("%2d", FtemperDisSystem) + "℉");
                            } else {
                                mSystemTemper.setText(String.format("-%2d", FtemperDisSystem) + "℉");
                            }

                        }
                    }
                }
            } else if ((hex[1] & 0xFF) == 0x10) {
                // A 0x10 reply echoes the start register. A low byte of 0x30 is the write answered
                // with the time-sync toast, and the length check guards hex[3].
                if (hex.length > 3 && (hex[3] & 0xFF) == 0x30) {
                    showToast(getString(R.string.Time_synchronization_succeeded));
                }
            } else if ((hex[1] & 0xFF) == 0x03) {
                if ((hex[2] & 0xFF) == 0x02 && hex.length > 4) {
                    DataTemp1 = hex[3] & 0xFF;//读取背光数值
                    DataTemp2 = hex[4] & 0xFF;
                    BackLightRead  = DataTemp1 *256 + DataTemp2;

                    mBackLight.setText("" + BackLightRead);
                }else if ((hex[2] & 0xFF) == 0x08 && hex.length > 10){
                    if (viewcall == null) {
                        viewcall = getLayoutInflater().inflate(R.layout.set_arry_view, null);
                    }

                    if(PrecisionSelectFlag){

                        DataTemp1 = hex[3] & 0xFF;
                        DataTemp2 = hex[4] & 0xFF;
                        arryVset = DataTemp1 * 256 + DataTemp2;
                        if (String.format("%.2f", arryVset / 100.0).length() > 4) {
                            arrSetVRead.setText(String.format("%.2f", arryVset / 100.0) + "V");
                        } else {
                            arrSetVRead.setText("0" + String.format("%.2f", arryVset / 100.0) + "V");
                        }

                        DataTemp1 = hex[5] & 0xFF;
                        DataTemp2 = hex[6] & 0xFF;
                        arryIset = DataTemp1 * 256 + DataTemp2;
                        if(Current_bite_flag == 0){
                            arrSetIRead.setText(String.format("%.3f", arryIset / 1000.0 / 1) + "A");
                        }else if(Current_bite_flag == 1){
                            if (String.format("%.2f", arryIset / 100.0 / 1).length() > 4) {
                                arrSetIRead.setText(String.format("%.2f", arryIset / 100.0 / 1) + "A");
                            } else {
                                arrSetIRead.setText("0" + String.format("%.2f", arryIset / 100.0 / 1) + "A");
                            }
                        }

                        DataTemp1 = hex[7] & 0xFF;
                        DataTemp2 = hex[8] & 0xFF;
                        ovpSet = DataTemp1 * 256 + DataTemp2;
                        if (String.format("%.2f", ovpSet / 100.0).length() > 4) {
                            arrOvpRead.setText(String.format("%.2f", ovpSet / 100.0) + "V");
                        } else {
                            arrOvpRead.setText("0" + String.format("%.2f", ovpSet / 100.0) + "V");
                        }

                        DataTemp1 = hex[9] & 0xFF;
                        DataTemp2 = hex[10] & 0xFF;
                        ocpSet = DataTemp1 * 256 + DataTemp2;
                        if(Current_bite_flag == 0){
                            arrOcpRead.setText(String.format("%.3f", ocpSet / 1000.0 / 1) + "A");
                        }else if(Current_bite_flag == 1){
                            if (String.format("%.2f", ocpSet / 100.0 / 1).length() > 4) {
                                arrOcpRead.setText(String.format("%.2f", ocpSet / 100.0 / 1) + "A");
                            } else {
                                arrOcpRead.setText("0" + String.format("%.2f", ocpSet / 100.0 / 1) + "A");
                            }
                        }
                        Log.e("RDSeries","arrayWriteStatus"+arrayWriteStatus);
                        if(arrayWriteStatus){
                            if (String.format("%.2f", arryVset / 100.0).length() > 4) {
                                arrSetVWrite.setText(String.format("%.2f", arryVset / 100.0));
                            } else {
                                arrSetVWrite.setText("0" + String.format("%.2f", arryVset / 100.0));
                            }

                            if(Current_bite_flag == 0){
                                arrSetIWrite.setText(String.format("%.3f", arryIset / 1000.0 / 1));
                            }else if(Current_bite_flag == 1){
                                if (String.format("%.2f", arryIset / 100.0 / 1).length() > 4) {
                                    arrSetIWrite.setText(String.format("%.2f", arryIset / 100.0 / 1));
                                } else {
                                    arrSetIWrite.setText("0" + String.format("%.2f", arryIset / 100.0 / 1));
                                }
                            }

                            if (String.format("%.2f", ovpSet / 100.0).length() > 4) {
                                arrOvpWrite.setText(String.format("%.2f", ovpSet / 100.0));
                            } else {
                                arrOvpWrite.setText("0" + String.format("%.2f", ovpSet / 100.0));
                            }

                            if(Current_bite_flag == 0){
                                arrOcpWrite.setText(String.format("%.3f", ocpSet / 1000.0 / 1));
                            }else if(Current_bite_flag == 1){
                                if (String.format("%.2f", ocpSet / 100.0 / 1).length() > 4) {
                                    arrOcpWrite.setText(String.format("%.2f", ocpSet / 100.0 / 1));
                                } else {
                                    arrOcpWrite.setText("0" + String.format("%.2f", ocpSet / 100.0 / 1));
                                }
                            }
                        }
                    }else {
                        DataTemp1 = hex[3] & 0xFF;
                        DataTemp2 = hex[4] & 0xFF;
                        arryVset = DataTemp1 * 256 + DataTemp2;
                        if (String.format("%.3f", arryVset / 1000.0).length() > 5) {
                            arrSetVRead.setText(String.format("%.3f", arryVset / 1000.0) + "V");
                        } else {
                            arrSetVRead.setText("0" + String.format("%.3f", arryVset / 1000.0) + "V");
                        }

                        DataTemp1 = hex[5] & 0xFF;
                        DataTemp2 = hex[6] & 0xFF;
                        arryIset = DataTemp1 * 256 + DataTemp2;
                        if(Current_bite_flag == 0){
                            arrSetIRead.setText(String.format("%.4f", arryIset / 10000.0) + "A");
                        }else if(Current_bite_flag == 1){
                            if (String.format("%.2f", arryIset / 100.0).length() > 5) {
                                arrSetIRead.setText(String.format("%.3f", arryIset / 1000.0) + "A");
                            } else {
                                arrSetIRead.setText("0" + String.format("%.3f", arryIset / 1000.0) + "A");
                            }
                        }

                        DataTemp1 = hex[7] & 0xFF;
                        DataTemp2 = hex[8] & 0xFF;
                        ovpSet = DataTemp1 * 256 + DataTemp2;
                        if (String.format("%.3f", ovpSet / 100.0).length() > 5) {
                            arrOvpRead.setText(String.format("%.3f", ovpSet / 1000.0) + "V");
                        } else {
                            arrOvpRead.setText("0" + String.format("%.3f", ovpSet / 1000.0) + "V");
                        }

                        DataTemp1 = hex[9] & 0xFF;
                        DataTemp2 = hex[10] & 0xFF;
                        ocpSet = DataTemp1 * 256 + DataTemp2;
                        if(Current_bite_flag == 0){
                            arrOcpRead.setText(String.format("%.4f", ocpSet / 10000.0) + "A");
                        }else if(Current_bite_flag == 1){
                            if (String.format("%.2f", ocpSet / 100.0).length() > 5) {
                                arrOcpRead.setText(String.format("%.2f", ocpSet / 1000.0) + "A");
                            } else {
                                arrOcpRead.setText("0" + String.format("%.2f", ocpSet / 1000.0) + "A");
                            }
                        }
                        Log.e("RDSeries","arrayWriteStatus"+arrayWriteStatus);
                        if(arrayWriteStatus){
                            if (String.format("%.3f", arryVset / 1000.0).length() > 5) {
                                arrSetVWrite.setText(String.format("%.3f", arryVset / 1000.0));
                            } else {
                                arrSetVWrite.setText("0" + String.format("%.3f", arryVset / 1000.0));
                            }

                            if(Current_bite_flag == 0){
                                arrSetIWrite.setText(String.format("%.4f", arryIset / 10000.0));
                            }else if(Current_bite_flag == 1){
                                if (String.format("%.3f", arryIset / 1000.0).length() > 5) {
                                    arrSetIWrite.setText(String.format("%.3f", arryIset / 1000.0));
                                } else {
                                    arrSetIWrite.setText("0" + String.format("%.3f", arryIset / 1000.0));
                                }
                            }

                            if (String.format("%.3f", ovpSet / 1000.0).length() > 5) {
                                arrOvpWrite.setText(String.format("%.3f", ovpSet / 1000.0));
                            } else {
                                arrOvpWrite.setText("0" + String.format("%.3f", ovpSet / 1000.0));
                            }

                            if(Current_bite_flag == 0){
                                arrOcpWrite.setText(String.format("%.4f", ocpSet / 10000.0));
                            }else if(Current_bite_flag == 1){
                                if (String.format("%.3f", ocpSet / 1000.0).length() > 5) {
                                    arrOcpWrite.setText(String.format("%.3f", ocpSet / 1000.0));
                                } else {
                                    arrOcpWrite.setText("0" + String.format("%.3f", ocpSet / 1000.0));
                                }
                            }
                        }
                    }
                }
            }
        }
        //在ListView中增加一条信息
        addItem(mes);
    }

}
