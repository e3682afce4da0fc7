package com.garvatec.bluetooth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import cn.qqtheme.framework.picker.SinglePicker;
import com.alibaba.fastjson.JSONObject;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.common.CRC16;
import com.garvatec.bluetooth.common.RDSeriesExcel;
import com.garvatec.bluetooth.connection.ConnectionInfo;
import com.garvatec.bluetooth.connection.ConnectionReceivedListener;
import com.garvatec.bluetooth.connection.TcpClientConnection;
import com.garvatec.bluetooth.connection.TcpServerConnection;
import com.garvatec.bluetooth.connection.UdpConnection;
import com.garvatec.bluetooth.internet.InterAlertActivity;
import com.garvatec.bluetooth.internet.NetworkManager;
import com.garvatec.bluetooth.message.Message;
import com.garvatec.bluetooth.message.MessageAdapter;
import com.garvatec.bluetooth.select.GoodsCategory;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.xwdz.http.QuietOkHttp;
import com.xwdz.http.callback.StringCallBack;
import it.beppi.knoblibrary.Knob;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import okhttp3.Call;

/**
 * Activity for the RD series power supplies. Tracks the readings, setpoints, protection
 * limits, battery and product data, the on-screen widgets, the network connections and
 * the message list.
 */
public class RDSeriesActivity extends BaseChatActivity {

    private final String TAG = "RDSeries";
    /**
     * WRITE_EXTERNAL_STORAGE is a dangerous permission. From Android 6.0 on it must be granted at
     * runtime, not only declared in the manifest.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static, so one value is shared by every instance of this activity and outlives a recreated
     * activity for as long as the process lives. It is boxed, but it starts as false, so reading
     * it before any write does not throw.
     */
    private static Boolean isExit = false;

    ColorfulRingProgressView I_crp;
    ColorfulRingProgressView U_crp;
    ColorfulRingProgressView P_crp;
    ColorfulRingProgressView IU_crp;

    EditText editText;

    Handler mhandler = new Handler();
    private RecyclerView msgRecyclerView;
    private TextView localIpText;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // The next tick is queued before any work in this tick, so polling continues at 500 ms
            // even if a case throws later. The removeCallbacks calls further down work only
            // because this post has already been made.
            mhandler.postDelayed(this, 500);
            // Commend_mode is a one-shot command selector. Most cases send one frame and return to
            // 0. Case 0 moves to 9, so idle operation alternates the 48-register read and the
            // single read of register 0x48. Case 7 leaves the mode unchanged, and case 8 hands
            // over to 7.
            switch (Commend_mode) {
                case 0:
                    // Telemetry read: Modbus function 03 for 48 registers from address 0x0000. The
                    // frame is built and written on a worker thread rather than the main thread.
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            //读取0x00,0x00开始的 连续48个 值--发送的是工具数据码
                            String MBwriteCmmand = modbusWrite(Address_slave, "03", "00", "00", "00", "30");
                            tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                        }
                    });

                    // Index 0 is never recorded. Samples start at index 1, and the chart loop
                    // below starts at 1 to match. The stored values are whatever the *_temp fields
                    // hold at this tick, not a fresh reply to the read just sent.
                    if (countDataRecord > 0) {
                        Uarr[countDataRecord] = Udata_temp;
                        Iarr[countDataRecord] = Idata_temp;
                        Parr[countDataRecord] = PowerTemp;
                        Input_U[countDataRecord] = Input_Temp;
                        // Time and date are taken from the phone clock when the poll is sent, not
                        // when the reply arrives.
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");//设置日期格式
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        String str = formatter.format(curDate);
                        Timearr[countDataRecord] = str;

                        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                        Date curDate2 = new Date(System.currentTimeMillis());//获取当前时间
                        String str2 = formatter2.format(curDate2);
                        Datearr[countDataRecord] = str2;

                        ArrayList<Entry> values;
                        ArrayList<Entry> values2;
                        values = new ArrayList<Entry>();
                        values2 = new ArrayList<Entry>();
                        // The whole series from 1 to countDataRecord is rebuilt on every poll, so
                        // the work grows with the record count, up to the array length.
                        for (int i = 1; i <= countDataRecord; i++) {
                            // Raw integers are scaled by the precision mode. With
                            // PrecisionSelectFlag true, a raw voltage of 1234 plots as 12.34. With
                            // it false, it plots as 1.234. Power and current scale the same way by
                            // their own divisors. Input voltage is always divided by 100.
                            if (PrecisionSelectFlag) {
                                if (voltageViewflag) {
                                    values.add(new Entry(i, Uarr[i]/100f));
                                } else {
                                    values.add(new Entry(i, Parr[i]/(Current_bite_flag == 1 ? 10000f : 100000f)));
                                }
                                // Current_bite_flag selects the current divisor. Any value other
                                // than 0 or 1 adds nothing to values2, leaving the right-hand
                                // series empty.
                                if (Current_bite_flag == 0) {
                                    if (currentViewflag) {
                                        values2.add(new Entry(i, Iarr[i]/1000f));
                                    } else {
                                        values2.add(new Entry(i, Input_U[i]/100f));
                                    }
                                } else if (Current_bite_flag == 1) {
                                    if (currentViewflag) {
                                        values2.add(new Entry(i, Iarr[i]/100f));
                                    } else {
                                        values2.add(new Entry(i, Input_U[i]/100f));
                                    }
                                }
                            } else {
                                if (voltageViewflag) {
                                    values.add(new Entry(i, Uarr[i]/1000f));
                                } else {
                                    values.add(new Entry(i, Parr[i]/(Current_bite_flag == 1 ? 1000000f : 10000000f)));
                                }
                                if (Current_bite_flag == 0) {
                                    if (currentViewflag) {
                                        values2.add(new Entry(i, Iarr[i]/10000f));
                                    } else {
                                        values2.add(new Entry(i, Input_U[i]/100f));
                                    }
                                } else if (Current_bite_flag == 1) {
                                    if (currentViewflag) {
                                        values2.add(new Entry(i, Iarr[i]/1000f));
                                    } else {
                                        values2.add(new Entry(i, Input_U[i]/100f));
                                    }
                                }
                            }
                        }

                        LineDataSet set1, set2;
                        // The label given here is replaced below according to voltageViewflag.
                        set1 = new LineDataSet(values, getString(R.string.chartU));
                        if (voltageViewflag) {
                            set1.setLabel(getString(R.string.chartU));
                            set1.setColor(Color.GREEN);
                        } else {
                            set1.setLabel(getString(R.string.chartP));
                            set1.setColor(Color.parseColor("#d773fa"));
                        }
                        set1.setDrawCircleHole(false);
                        set1.setDrawCircles(false);
                        set1.setValueTextColor(Color.MAGENTA);

                        set2 = new LineDataSet(values2, getString(R.string.chartI));
                        if (currentViewflag) {
                            set2.setLabel(getString(R.string.chartI));
                            set2.setColor(getResources().getColor(R.color.IOUT));
                        } else {
                            set2.setLabel(getString(R.string.chartIN));
                            set2.setColor(Color.parseColor("#4045ff"));
                        }
                        // FIT 0 selects cubic curves. Any other value selects horizontal Bezier.
                        if (FIT == 0) {
                            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        } else {
                            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                            set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                        }

                        set2.setValueTextColor(Color.GREEN);

                        // The second series uses the right Y axis, so current or input voltage
                        // keeps its own scale apart from voltage or power.
                        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);

                        set2.setDrawCircleHole(false);
                        set2.setDrawCircles(false);

                        LineData data = new LineData();
                        data.addDataSet(set1);
                        data.addDataSet(set2);
                        data.setDrawValues(false);
                        // Keeps at least 5 points visible, so zooming in cannot go past 5 samples.
                        mLineChart.setVisibleXRangeMinimum(5);
                        mLineChart.setScaleXEnabled(true);
                        mLineChart.setData(data);
                        // Scrolls so the newest points stay in view as records are added.
                        mLineChart.moveViewToX(countDataRecord - 2);//移动到某个位置
                        mLineChart.invalidate();
                    }

                    // The next tick reads register 0x48.
                    Commend_mode = 9;//运行模式设置
                    // count also advances in cases 9 and 10, so it grows faster than
                    // countDataRecord.
                    count++;
                    countDataRecord++;
                    hardware_count++;

                    // The zoom is applied only when count is exactly 15 after this increment.
                    // Because cases 9 and 10 also advance count, this value can be stepped over.
                    if (count == 15) {
                        mLineChart.zoom(1.5f, 1, 0, 0);
                    }

                    // Once count reaches the array length, the counters reset and recording
                    // restarts from index 1, overwriting older samples.
                    if (count >= Uarr.length) {
                        count = 0;//到86400后重新开始计数/重新存储
                        timeCount = 0;
                        countDataRecord = 0;
                    }

                    // Watchdog: a poll where timeCount is unchanged since the previous poll counts
                    // as a miss, and any change resets the count. Case 0 and case 9 alternate, so
                    // a poll comes about once a second. Seven misses in a row, roughly 7 s, stop
                    // the session.
                    if (timeCountTemp != timeCount) {
                        timeCountTemp = timeCount;
                        timeCountErrTemp = 0;
                    } else {
                        timeCountErrTemp++;
                    }

                    if (timeCountErrTemp > 6) {//无线模块通讯异常 停止接数状态
                        Log.e(TAG, "停止");
                        action_connect = false;
                        // timeCount is set to count so the watchdog starts from the current
                        // position. countDataRecord is set to count; the next connection starts
                        // both from zero.
                        timeCount = count;
                        countDataRecord = count;
                        menuItem.setTitle(getString(R.string.connect));
                        // This removes the post queued at the top of this run, so no further tick
                        // fires.
                        mhandler.removeCallbacks(runnable);//停止handler
                        Toast.makeText(RDSeriesActivity.this, getString(R.string.WiFi_disconnect), Toast.LENGTH_SHORT).show();//无线模块通讯异常 停止接数状态
                    }
                    break;
                // Writes register 0x12 as 1 or 0 according to mKeyButton_flag.
                case 1:
                    if (mKeyButton_flag) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "12", "00", "01");
                                tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                            }
                        }).start();
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "12", "00", "00");
                                tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                            }
                        }).start();
                    }
                    // Mode_dat is cleared even though the write is still in flight on its own
                    // thread.
                    Mode_dat = 0;
                    Commend_mode = 0;
                    break;
                case 2://设置背光亮度
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The brightness word is split into two hex bytes for register 0x48.
                            // For example, 300 gives high "01" and low "2c". A single hex digit is
                            // zero-padded so each byte is always two characters.
                            String backLightHigh = Integer.toHexString((BackLightWrite / 256) & 0xFF);
                            String backLightLow = Integer.toHexString((BackLightWrite % 256) & 0xFF);
                            if (backLightHigh.length() == 1) {
                                backLightHigh = "0" + backLightHigh;
                            } else if (backLightHigh.length() == 0) {
                                backLightHigh = "00";
                            }

                            if (backLightLow.length() == 1) {
                                backLightLow = "0" + backLightLow;
                            } else if (backLightLow.length() == 0) {
                                backLightLow = "00";
                            }

                            String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "48", backLightHigh, backLightLow);
                            tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                        }
                    });
                    mselectFlag = false;
                    Commend_mode = 0;
                    break;
                // Writes the selected group number ArrarSelect to register 0x13 as a 16-bit word.
                case 3:
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            String groupHigh = Integer.toHexString((ArrarSelect / 256) & 0xFF);
                            String groupLow = Integer.toHexString((ArrarSelect % 256) & 0xFF);
                            if (groupHigh.length() == 1) {
                                groupHigh = "0" + groupHigh;
                            } else if (groupHigh.length() == 0) {
                                groupHigh = "00";
                            }

                            if (groupLow.length() == 1) {
                                groupLow = "0" + groupLow;
                            } else if (groupLow.length() == 0) {
                                groupLow = "00";
                            }
                            String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "13", groupHigh, groupLow);
                            tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                        }
                    });
                    Commend_mode = 0;

                    break;
                // Sends the knob value to register 0x08 when Set_flag is 0 (voltage), or to 0x09
                // when it is 1 (current). For any other Set_flag nothing is sent, but the UI state
                // below is still reset.
                case 4:
                    U_set.setBackgroundResource(R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            String setHigh = "";
                            String setLow = "";

                            if (Set_flag == 0) {
                                setHigh = Integer.toHexString((knobValueV / 256) & 0xFF);
                                setLow = Integer.toHexString((knobValueV % 256) & 0xFF);
                            } else if (Set_flag == 1) {
                                setHigh = Integer.toHexString((knobValueI / 256) & 0xFF);
                                setLow = Integer.toHexString((knobValueI % 256) & 0xFF);
                            }
                            if (setHigh.length() == 1) {
                                setHigh = "0" + setHigh;
                            } else if (setHigh.length() == 0) {
                                setHigh = "00";
                            }

                            if (setLow.length() == 1) {
                                setLow = "0" + setLow;
                            } else if (setLow.length() == 0) {
                                setLow = "00";
                            }
                            if (Set_flag == 0) {
                                String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "08", setHigh, setLow);
                                tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                            } else if (Set_flag == 1) {
                                String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "09", setHigh, setLow);
                                tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                            }
                        }
                    });
                    // These resets run on the main thread right away and do not wait for the frame
                    // to be written.
                    mButton_flag = false;
                    UV_Set = 0;
                    V_I_Setlisten_OFF();
                    I_Setlisten_OFF();
                    UsetPerssmion = false;
                    IsetPerssmion = false;

                    Commend_mode = 0;
                    break;
                // Sends register 0x0F = 1 only while date_lock is 0. After that date_lock stays 1,
                // so later mode-5 requests send nothing.
                case 5:
                    if (date_lock == 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "0F", "00", "01");
                                tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                            }
                        }).start();
                        date_lock = 1;
                    }
                    Commend_mode = 0;
                    break;
                case 6:
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Each field is split into high byte (value / 256) and low byte (value
                            // % 256), each as hex. For example, minute 45 gives "00" and "2d".
                            String S_year1 = Integer.toHexString((year / 256) & 0xFF);
                            String S_year2 = Integer.toHexString((year % 256) & 0xFF);
                            String S_month1 = Integer.toHexString((month / 256) & 0xFF);
                            String S_month2 = Integer.toHexString((month % 256) & 0xFF);
                            String S_date1 = Integer.toHexString((date / 256) & 0xFF);
                            String S_date2 = Integer.toHexString((date % 256) & 0xFF);
                            String S_hour1 = Integer.toHexString((hour / 256) & 0xFF);
                            String S_hour2 = Integer.toHexString((hour % 256) & 0xFF);
                            String S_minute1 = Integer.toHexString((minute / 256) & 0xFF);
                            String S_minute2 = Integer.toHexString((minute % 256) & 0xFF);
                            String S_second1 = Integer.toHexString((second / 256) & 0xFF);
                            String S_second2 = Integer.toHexString((second % 256) & 0xFF);

                            if (S_year1.length() == 1) {
                                S_year1 = "0" + S_year1;
                            } else if (S_year1.length() == 0) {
                                S_year1 = "00";
                            }

                            if (S_year2.length() == 1) {
                                S_year2 = "0" + S_year2;
                            } else if (S_year2.length() == 0) {
                                S_year2 = "00";
                            }

                            if (S_month1.length() == 1) {
                                S_month1 = "0" + S_month1;
                            } else if (S_month1.length() == 0) {
                                S_month1 = "00";
                            }

                            if (S_month2.length() == 1) {
                                S_month2 = "0" + S_month2;
                            } else if (S_month2.length() == 0) {
                                S_month2 = "00";
                            }

                            if (S_date1.length() == 1) {
                                S_date1 = "0" + S_date1;
                            } else if (S_date1.length() == 0) {
                                S_date1 = "00";
                            }

                            if (S_date2.length() == 1) {
                                S_date2 = "0" + S_date2;
                            } else if (S_date2.length() == 0) {
                                S_date2 = "00";
                            }

                            if (S_hour1.length() == 1) {
                                S_hour1 = "0" + S_hour1;
                            } else if (S_hour1.length() == 0) {
                                S_hour1 = "00";
                            }

                            if (S_hour2.length() == 1) {
                                S_hour2 = "0" + S_hour2;
                            } else if (S_hour2.length() == 0) {
                                S_hour2 = "00";
                            }

                            if (S_minute1.length() == 1) {
                                S_minute1 = "0" + S_minute1;
                            } else if (S_minute1.length() == 0) {
                                S_minute1 = "00";
                            }

                            if (S_minute2.length() == 1) {
                                S_minute2 = "0" + S_minute2;
                            } else if (S_minute2.length() == 0) {
                                S_minute2 = "00";
                            }

                            if (S_second1.length() == 1) {
                                S_second1 = "0" + S_second1;
                            } else if (S_second1.length() == 0) {
                                S_second1 = "00";
                            }

                            if (S_second2.length() == 1) {
                                S_second2 = "0" + S_second2;
                            } else if (S_second2.length() == 0) {
                                S_second2 = "00";
                            }
                            // Function 0x10 writes 6 registers (0x0C = 12 data bytes) starting at
                            // 0x0030, in the order year, month, date, hour, minute, second. Each
                            // is a 16-bit big-endian word.
                            String MBwriteCmmand = Address_slave + "10003000060C" + S_year1 + S_year2 + S_month1 + S_month2 + S_date1 + S_date2
                                    + S_hour1 + S_hour2 + S_minute1 + S_minute2 + S_second1 + S_second2;
                            tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                        }
                    });
                    Commend_mode = 0;
                    break;
                // Commend_mode is not changed here, so this group read repeats every 500 ms until
                // another mode is set.
                case 7://读取组数值
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Group base register is 4 * ArrarSelect + 80. Only the low byte is
                            // kept and the high byte is fixed at "00". For example, ArrarSelect 1
                            // gives 84, sent as "54". ArrarSelect 44 gives 256, which wraps to 0.
                            String groupRegister = Integer.toHexString((4 * ArrarSelect + 80) & 0xFF);
                            String MBwriteCmmand = modbusWrite(Address_slave, "03", "00", groupRegister, "00", "04");
                            tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                        }
                    });

                    break;
                // Modbus function 0x10 writes 4 registers (8 bytes) at the group base in this
                // order: voltage set, current set, OVP, OCP. Each is sent as a high byte then a
                // low byte.
                case 8:
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            String vsetHigh = Integer.toHexString((arryVsetWriteValue / 256) & 0xFF);
                            String vsetLow = Integer.toHexString((arryVsetWriteValue % 256) & 0xFF);
                            String isetHigh = Integer.toHexString((arryIsetWriteValue / 256) & 0xFF);
                            String isetLow = Integer.toHexString((arryIsetWriteValue % 256) & 0xFF);
                            String ovpHigh = Integer.toHexString((ovpSetWriteValue / 256) & 0xFF);
                            String ovpLow = Integer.toHexString((ovpSetWriteValue % 256) & 0xFF);
                            String ocpHigh = Integer.toHexString((ocpSetWriteValue / 256) & 0xFF);
                            String ocpLow = Integer.toHexString((ocpSetWriteValue % 256) & 0xFF);

                            if (vsetHigh.length() == 1) {
                                vsetHigh = "0" + vsetHigh;
                            } else if (vsetHigh.length() == 0) {
                                vsetHigh = "00";
                            }

                            if (vsetLow.length() == 1) {
                                vsetLow = "0" + vsetLow;
                            } else if (vsetLow.length() == 0) {
                                vsetLow = "00";
                            }
                            if (isetHigh.length() == 1) {
                                isetHigh = "0" + isetHigh;
                            } else if (isetHigh.length() == 0) {
                                isetHigh = "00";
                            }

                            if (isetLow.length() == 1) {
                                isetLow = "0" + isetLow;
                            } else if (isetLow.length() == 0) {
                                isetLow = "00";
                            }

                            if (ovpHigh.length() == 1) {
                                ovpHigh = "0" + ovpHigh;
                            } else if (ovpHigh.length() == 0) {
                                ovpHigh = "00";
                            }

                            if (ovpLow.length() == 1) {
                                ovpLow = "0" + ovpLow;
                            } else if (ovpLow.length() == 0) {
                                ovpLow = "00";
                            }

                            if (ocpHigh.length() == 1) {
                                ocpHigh = "0" + ocpHigh;
                            } else if (ocpHigh.length() == 0) {
                                ocpHigh = "00";
                            }

                            if (ocpLow.length() == 1) {
                                ocpLow = "0" + ocpLow;
                            } else if (ocpLow.length() == 0) {
                                ocpLow = "00";
                            }

                            String temp_ArrarSelect = Integer.toHexString((4 * ArrarSelect + 80) & 0xFF);
                            Log.e(TAG, "select_temp:" + temp_ArrarSelect);
                            String MBwriteCmmand = Address_slave + "1000" + temp_ArrarSelect + "000408" + vsetHigh + vsetLow + isetHigh + isetLow
                                    + ovpHigh + ovpLow + ocpHigh + ocpLow;
                            tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                        }
                    });

                    // After writing a group, the next tick reads the same group back through case
                    // 7.
                    Commend_mode = 7;
                    break;
                // Reads the single register 0x48, the same register case 2 writes the brightness
                // to.
                case 9:
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            String MBwriteCmmand = modbusWrite(Address_slave, "03", "00", "48", "00", "01");
                            tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                        }
                    });
                    Commend_mode = 0;
                    count++;
                    break;

                // Writes register 0x14 as 1 when value_P_series_Flag is set, otherwise 0.
                case 10:
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            String rangeByte = "01";
                            if (value_P_series_Flag) {
                                rangeByte = "01";
                            } else {
                                rangeByte = "00";
                            }
                            String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "14", "00", rangeByte);
                            tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                        }
                    });

                    count++;

                    // Clears the precision mode flag on the main thread before the write has been
                    // sent.
                    Mode_RD6012_Precision = 0;
                    Commend_mode = 0;
                    break;
                // Unknown modes fall back to the polling state.
                default:
                    Commend_mode = 0;
                    break;
            }

        }
    };

    /**
     * 接收从子线程发送过来的数据
     */
    private Handler handler = new Handler() {
        // Only messages with what == 1 are handled. The text is read from the "msg" key of the
        // bundle and passed to receivedMessage, which may therefore receive null if the key is
        // missing.
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {//判断消息是否是子线程发送过来的
                String content = msg.getData().getString("msg");//获取发送过来的message数据
                receivedMessage(content);
            }
        }
    };
    private EditText inputText;

    private MessageAdapter adapter;

    private TextView Current;
    private TextView voltage;

    private TextView mCurrentPoint;
    private Knob mKnob1;
    private LineChart mLineChart;

    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton_I;
    private RadioButton mRadioButton_U;

    private LineData mLineData;
    /**
     * Created eagerly, so the list is empty rather than null before the first message arrives.
     */
    private List<Message> msgList = new ArrayList<>();
    private UdpConnection udpConnection;
    private TcpServerConnection tcpServerConnection;
    private TcpClientConnection tcpClientConnection;

    private int connectionType = 0;
    private ConnectionInfo connectionInfo;
    private boolean connect_config = false;
    private int model_number;
    private int model_RD6012 = 1;
    private int Mode_RD6012_Precision = 0;
    private boolean value_P_series_Flag = true;
    private int count = 0;
    private int countDataRecord = 0;
    private int timeCount = 0;
    private int timeCountTemp = 0;
    private int timeCountErrTemp = 0;
    private String Address_slave = "01";
    private ImageButton U_set;
    private ImageButton I_set;
    private int knob = 0;
    private int jinwei = 0;
    private boolean voltageViewflag = true;
    private boolean currentViewflag = true;
    private boolean powerViewflag = false;
    private boolean inputViewflag = false;
    private boolean PrecisionSelectFlag = false;
    private boolean mKeyButton_flag = true;
    private boolean InterState = false;
    private int Mode_dat = 0;
    private int date_lock = 0;

    private TextView mCurrentView;
    private TextView mVoltageView;
    private TextView mPowerView;

    private TextView mCurrentView_1;
    private TextView mCurrentView_2;
    private TextView mCurrentView_3;
    private TextView mCurrentView_4;
    private TextView mCurrentView_5;

    private TextView mVoltageView_1;
    private TextView mVoltageView_2;
    private TextView mVoltageView_3;
    private TextView mVoltageView_4;
    private TextView mVoltageView_5;

    private TextView mInVotView;

    private TextView mAhDis;
    private TextView mWhDis;

    private TextView ProductSNDis;
    private TextView ProductModelDis;
    private TextView ProductFirmwareDis;

    private Button mButton_rangeselection;
    private TextView mSelectArray;

    private TextView mSystemTemper;
    private TextView mBatteryTemper;
    private ImageView temperMode;


    private TextView arrOvpRead;
    private TextView arrOcpRead;

    private TextView arrSetVRead;
    private TextView arrSetIRead;

    private String slaveAddresstemp;
    private int battery;
    private int carry;
    private long ProductSNData1;
    private long ProductSNData2;
    private long ProductSNData3;
    private long ProductSNData4;
    private long ProductSNData;
    private int ProductModelData;
    private int ProductFirmwareData;
    private int PrductMode;
    private int Commend_mode;
    /**
     * Starts as 1, while the string below starts as "01". If one initial value changes, the other
     * needs to change with it.
     */
    private int ArrarSelect = 1;
    private String ArraySelectString = "01";

    private int date_cc_cv;
    private int date_protect;

    private boolean temperatureFlag = false;

    private TextView mInterStatus;
    private int outputAh;//输出安时
    private int outputWh;//输出瓦时

    private int Input_Temp;
    private long PowerTemp;
    private int state_temp2;
    private int state_temp;

    private int ovpSetWriteValue;
    private int ocpSetWriteValue;
    private int ovpSet;
    private int ocpSet;

    private int arryVsetWriteValue;
    private int arryIsetWriteValue;
    private int arryVset;
    private int arryIset;

    private int Udata_temp;
    private int Idata_temp;
    private int Udata_temp_Set;
    private int Idata_temp_Set;
    private int Iset_limit;
    private int Uset_limit;

    private EditText arrSetVWrite;
    private EditText arrSetIWrite;
    private EditText arrOvpWrite;
    private EditText arrOcpWrite;
    private int Set_flag;
    private int knobValueI;
    private int knobValueV;

    private int mAhData;
    private int mWhData;

    private int Udata_Set;
    private int Idata_Set;
    /**
     * Declared together, and all six start at 0 until assigned.
     */
    private int hour, minute, second, month, date, year;
    private int Current_bite_flag = 0;

    private ImageView image_Ovp;
    private ImageView image_Ocp;
    private ImageView image_Otp;
    private ImageView image_Lock;
    private ImageView image_battery;
    private LinearLayout extraPanelLayout;
    private LinearLayout extraConnect;
    private DrawerLayout drawerLayout;
    private TextView mBackLight;
    private ImageButton setButton;

    private ImageButton sendButton;
    private ImageButton addButton;
    private ImageButton mKeyButton;
    private boolean checkUpdate = true;

    private ImageButton leftButton;
    private ImageButton rightButton;

    private String add_ch = "00";
    private View viewcall;
    private int BackLightRead;
    private int BackLightWrite;

    //  电源变量分配
    private int value_key;
    private int UV_Set = 0;

    private int U_setFlag = 1;
    private boolean UsetPerssmion = false;

    private int I_setFlag = 1;
    private boolean IsetPerssmion = false;
    private int U_KnobFlag = 5;
    private int I_KnobFlag = 5;
    private int languageFlag;
    private int hardware_count = 0;
    private int mModel_flag = 0;
    private boolean mButton_flag = false;
    private boolean mselectFlag = false;
    private boolean mselectArrrayFlag = false;
    private boolean arrayWriteStatus = true;

    private boolean action_connect = false;

    /**
     * Both stay null until a menu is created, so any use before that must check for null.
     */
    Menu menu = null;
    MenuItem menuItem = null;

    private boolean action_runnableStart = false;

    private boolean commitQuit_Flag = true;

    private AlertDialog alertDialog2;
    private AlertDialog.Builder builder;

    /**
     * These six arrays are allocated with each instance and share the length 86400, so one index
     * can address all of them. Changing one length alone breaks that. The three int arrays and the
     * long array alone take 86400 × (3 × 4 + 8) = 1,728,000 bytes. The two String arrays hold only
     * null references until filled.
     */
    private int[] Uarr = new int[86400];
    private int[] Iarr = new int[86400];
    private long[] Parr = new long[86400];
    private int[] Input_U = new int[86400];

    private String[] Timearr = new String[86400];
    private String[] Datearr = new String[86400];

    private int FIT = 1;

    private int DataTemp1;
    private int DataTemp2;
    private int DataTemp3;
    private int DataTemp4;

    private int FtemperDisbattery;
    private int FtemperPNbattery;
    private int CtemperDisbattery;
    private int CtemperPNbattery;

    private int FtemperDisSystem;
    private int FtemperPNSystem;
    private int CtemperDisSystem;
    private int CtemperPNSystem;

    private TextView mBatteryVoltageView;

    private TextView mpoint;
    private TextView mpoint2;

    /**
     * Like the other fields here without an initializer, these start at 0, false or null until the
     * first value is stored.
     */
    private int Udata;
    private int Idata;
    private int type;

    private int batteryVoltage;
    private int ocp_value;
    private int Input;

//输入电压数值
    /**
     * Toolbar actions: connect or disconnect toggles on action_connect, and info exports data only
     * while connected.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_connect_adress:
                    if (!action_connect) {
                        // Starting a connection resets count, countDataRecord and timeCount, so the
                        // watchdog, the record and wrap-around count from zero.
                        count = 0;//数据清0开始存储
                        countDataRecord = 0;
                        timeCount = 0;
                        Toast.makeText(RDSeriesActivity.this, getString(R.string.connect_slave) + ":" + slaveAddresstemp, Toast.LENGTH_SHORT).show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //读取0x00,0x00开始的 连续48个 值--发送的是工具数据码
                                String MBwriteCmmand = modbusWrite(Address_slave, "03", "00", "00", "00", "30");
                                tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                            }
                        }).start();

                        Log.e(TAG, "发送");
                    } else {
                        // On disconnect, timeCount is aligned to count so a later watchdog check
                        // does not see a stale difference.
                        timeCount = count;
                        item.setTitle(getString(R.string.connect));
                        mhandler.removeCallbacks(runnable);//停止handler
                        action_connect = false;
                    }
                    break;
                case R.id.info:
                    // Export is offered only while a session is active. Otherwise a toast is
                    // shown.
                    if (action_connect)
                        Btn_createExcel(null);
                    else
                        Toast.makeText(RDSeriesActivity.this, R.string.connected, Toast.LENGTH_SHORT).show();

                    break;

            }
            return true;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The warning appears only while connected; otherwise the screen closes at once.
                if (action_connect) {
                    builder.setTitle(getString(R.string.Warning));
                    // 设置提示的icon
                    builder.setIcon(R.drawable.warning);
                    builder.setMessage(getString(R.string.quit_WiFimessage));
                    builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Runs only when action_connect is true, so tcpServerConnection must
                            // be set by then.
                            tcpServerConnection.disconnect();
                            finish();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    // 显示对话框
                    builder.create().show();
                } else {
                    finish();
                }
                break;
            default:
        }
        // The home case also falls through to here, so the superclass still sees every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是哪个键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {//返回键操作
                AlertDialog.Builder builder = new AlertDialog.Builder(RDSeriesActivity.this);
                // Same rule as the home button: confirm only while connected.
                if (action_connect) {
                    builder.setTitle(getString(R.string.Warning));
                    // 设置提示的icon
                    builder.setIcon(R.drawable.ic_warning_black_24dp);
                    builder.setMessage(getString(R.string.quit_WiFimessage));
                    builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    // 显示对话框
                    builder.create().show();
                } else {
                    finish();
                }

            }
            break;
        }
        // False is returned for every key, including back, so no key press is reported as
        // consumed.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 菜单来源于res/menu/menu_rdseries.xml
        getMenuInflater().inflate(R.menu.menu_rdseries, menu);

        // Stored so other code can change the connect item later; it stays null until the menu has
        // been created.
        menuItem = menu.findItem(R.id.action_connect_adress);
        return true;
    }

    private void initchart() {
        ArrayList<Entry> entriesU = new ArrayList<Entry>();
        // Six flat points at x 0..5, y 0, give the chart a visible axis before any readings
        // arrive.
        for (int i = 0; i <= 5; i++) {
            entriesU.add(new Entry(i, 0));
        }
        LineDataSet datasetU = new LineDataSet(entriesU, getString(R.string.chartU));
        datasetU.setColor(Color.GREEN);
        datasetU.setDrawCircleHole(false);
        datasetU.setDrawCircles(false);
        ArrayList<Entry> entriesI = new ArrayList<Entry>();
        for (int i = 0; i <= 5; i++) {
            entriesI.add(new Entry(i, 0));
        }
        LineDataSet datasetI = new LineDataSet(entriesI, getString(R.string.chartI));
        datasetI.setColor(getResources().getColor(R.color.IOUT));
        datasetI.setDrawCircleHole(false);
        datasetI.setDrawCircles(false);
        LineData lineData = new LineData();
        lineData.addDataSet(datasetU);
        lineData.addDataSet(datasetI);
        // Circles and point labels are off for both series, leaving plain lines.
        lineData.setDrawValues(false);
        // mLineChart must already be assigned before this runs.
        mLineChart.setData(lineData);
    }

    private void addItem(Message item) {
        msgList.add(item);
        // The item is added first, so its index is size minus one: a list of 3 becomes 4, position
        // 3.
        adapter.notifyItemInserted(msgList.size() - 1);
    }

    /**
     * Sets up the views, the network banner, the TCP server, the stored settings, the slave
     * address and the knob listener that drives all digit editing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rdseries);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up button, which onOptionsItemSelected answers.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setSystemUiVisibility replaces the whole flag set, so any other system UI flags on the
        // decor view are cleared. The light status bar flag takes effect from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The field's current value is passed here. Assigning onMenuItemClickListener after this
        // line does not reach the toolbar.
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        setTitle("RD Tech");      //set application's title

        // mInterStatus and the temperature views are read right below and are not assigned
        // elsewhere in this method, so they must already be bound when these two calls return.
        linechartInt();
        initView();

        // Initialised before the connectivity check below, which queries the same singleton.
        NetworkManager.getInstance().initialized(this);

        if(NetworkManager.getInstance().isNetworkConnected()){ //判断是否连接上网络
            // When connected, the offline notice is hidden and InterState is set to match.
            mInterStatus.setVisibility(View.GONE);
            InterState = true;
        }else{
            mInterStatus.setVisibility(View.VISIBLE);
            InterState = false;
        }
        connectionType = 1;
        // Listens on the fixed port 8080. Every string it hands to the listener goes to
        // receivedHandler unchanged.
        tcpServerConnection = new TcpServerConnection(this,8080);
        tcpServerConnection.start();
        tcpServerConnection.setConnectionReceivedListener(new ConnectionReceivedListener() {
            @Override
            public void onReceivedListener(String data) {
                receivedHandler(data);
            }
        });
        System.out.println("开启tcp服务端");


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Both flags fall back to their defaults when the key is absent: checkUpdate to true and
        // temperatureFlag to false.
        SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
        checkUpdate = settings.getBoolean("checkUpdate", true);
        temperatureFlag = settings.getBoolean("temperatureFlag", false);    //false  摄氏度               true  华氏度
        // Shows a 00 placeholder with the unit selected by temperatureFlag.
        if (!temperatureFlag) {
            mSystemTemper.setText("00℃");
            mBatteryTemper.setText("00℃");
        } else {
            mSystemTemper.setText("00℉");
            mBatteryTemper.setText("00℉");
        }


        // The address is stored as a decimal string; a missing key falls back to "01".
        slaveAddresstemp = getSharedPreferences("setting", Context.MODE_PRIVATE).getString("RDslaveAddress", null);
        if (slaveAddresstemp == null) {
            slaveAddresstemp ="01";
        } //为空时默认地址为01  十进制
        // Converts to lower-case hex: "10" becomes "a" and "255" becomes "ff". A stored value that
        // is not a decimal integer throws NumberFormatException here.
        Address_slave=Integer.toHexString(Integer.parseInt(slaveAddresstemp));      //变换成十六进制

        // Pads a single hex digit to two characters, so "a" becomes "0a". Values above 255 give
        // three or more hex digits, e.g. "300" gives "12c", and are not shortened.
        if(Address_slave.length() < 2){         //如果长度小于2
            Address_slave = "0" + Address_slave;
        }



        adapter = new MessageAdapter(msgList);


        // Ten states, 0 to 9, one for each decimal digit. The wrap tests in the listener treat a
        // jump of 9 as crossing between 0 and 9, so they depend on this count.
        mKnob1 = (Knob) findViewById(R.id.knob1);
        mKnob1.setBorderColor(Color.parseColor("#282b33"));
        mKnob1.setNumberOfStates(10);


        // All digit editing happens in this one callback. The branch taken depends on
        // PrecisionSelectFlag, the U_KnobFlag and I_KnobFlag digit selectors, the two edit
        // permissions and Current_bite_flag.
        mKnob1.setOnStateChanged(new Knob.OnStateChanged() {
            @Override
            public void onState(int state) {

                    // The knob can report the state it already holds. Only a real change updates
                    // the direction and wrap flags, but the digit logic below runs on every call.
                    // state_temp2 always holds the previous state, so state_temp2 - state_temp is
                    // never 0 inside this block, and knob always ends up as 1 or 2 after a change.
                    if(state!=state_temp) {

                        state_temp = state;
                        // With ten states a normal step differs by 1. A difference of 9 can only
                        // come from the wrap from 9 to 0: 9 - 0 = 9 sets carry to 1, so the next
                        // higher digit goes up by one.
                        if(state_temp2-state_temp > 8) //大于8表示进位      表示增
                            carry=1;
                        // The opposite wrap, 0 to 9, gives 0 - 9 = -9 and sets carry to 2, which
                        // borrows one from the next higher digit.
                        if (state_temp2 - state_temp < -8)    //小于-8表示进位    表示减
                            carry = 2;
                        // Knob 1 means a downward step: 5 to 4 gives 1, and the 0 to 9 wrap (-9)
                        // also counts as downward. The 9 to 0 wrap gives 9 but is upward.
                        if (((state_temp2- state_temp)>0 && (state_temp2-state_temp)!=9)||(state_temp2-state_temp)==-9) { //表示旋钮正在减
                            knob = 1;
                        }
                        // Knob 2 means an upward step, e.g. 4 to 5 gives -1, and the 9 to 0 wrap.
                        // This is the only place jinwei is cleared, so the zero hold set further
                        // down lasts until the knob is turned up by one step.
                        if(((state_temp2-state_temp)<0 && (state_temp2-state_temp)!=-9)||(state_temp2-state_temp)==9) { //表示旋钮正在增
                            jinwei = 0;
                            knob = 2;
                        }
                        // This must come after the comparisons above, because the next change is
                        // measured against the state stored here.
                        state_temp2=state_temp;
                    }


                // Precision mode edits four digits per value and splits the limits with / 1000, %
                // 1000 / 100, % 100 / 10 and % 10. The else branch edits five digits, starting
                // from / 10000. Voltage is handled before current in the same call, and both read
                // the same knob, carry and jinwei fields. Anything the voltage branch clears is
                // therefore already cleared when the current branch runs.
                if (PrecisionSelectFlag) {



//第一模块
                        if(UsetPerssmion){


                            // U_KnobFlag picks the digit the knob edits, 1 being the leftmost. In
                            // this four-digit mode only 1 to 4 have branches; any other value
                            // leaves the voltage digits unchanged, though knobValueV is still
                            // rebuilt below.
                            if (U_KnobFlag == 1) {
                                // The leftmost digit is capped at 6. States 6 to 9 pin it to 6 and
                                // zero the three lower digits, so the largest value this branch
                                // can produce is 6000.
                                if (state < 6) {
                                    mVoltageView_1.setText(String.valueOf(state));
                                } else {
                                    mVoltageView_1.setText("6");
                                    mVoltageView_2.setText("0");
                                    mVoltageView_3.setText("0");
                                    mVoltageView_4.setText("0");
                                }


                                // Turning down onto 0 clears the whole value and sets jinwei.
                                if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {           //当第一模块变成0的时候
                                    mVoltageView_1.setText("0");
                                    mVoltageView_2.setText("0");
                                    mVoltageView_3.setText("0");
                                    mVoltageView_4.setText("0");
                                    jinwei = 1;
                                }
                                // Once jinwei is set, the digit is forced back to 0 on every call,
                                // even when a downward wrap to 9 has just set it. This lasts until
                                // an upward step clears jinwei.
                                if (jinwei == 1) {
                                    mVoltageView_1.setText("0");
                                }
                            } else if (U_KnobFlag == 2) {
                                // While the leftmost digit is below the limit's leftmost digit,
                                // the second digit follows the knob position directly. Once the
                                // two are equal, the digit instead moves one step per change and
                                // is bounded by the limit's second digit.
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                    // state_temp equals state here, because the block above either
                                    // copied state into it or found the two equal.
                                    mVoltageView_2.setText(String.valueOf(state_temp));
                                    System.out.println("mVoltageView_2 设置");
                                    // Reaching zero in both higher digits while turning down
                                    // starts the zero hold for this digit too.
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1) { //当第二模块变成0的时候
                                        jinwei = 1;
                                        System.out.println("表示进位");
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_2.setText("0");
                                    }
                                    // A 9 to 0 wrap of the second digit adds one to the leftmost
                                    // digit, never past Uset_limit / 1000. With limit 3215, a
                                    // leftmost 2 becomes 3, and a leftmost 3 stays 3.
                                    if (carry == 1) {
                                        if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                            mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                        } else {
                                            mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                        }
                                        carry = 0;
                                    }
                                } else if (knob == 2) {
                                    // Upward step at the limit. With Uset_limit 3215 and a
                                    // leftmost 3, the second digit rises to 2 at most. Reaching 2
                                    // sets the third and fourth digits to 1 and 5, so the display
                                    // becomes exactly 3215.
                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) < (Uset_limit % 1000)/100) {
                                        mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                    }else {
                                        mVoltageView_2.setText(String.valueOf((Uset_limit % 1000)/100));
                                        mVoltageView_3.setText(String.valueOf((Uset_limit % 100)/10));
                                        mVoltageView_4.setText(String.valueOf((Uset_limit % 10)));
                                    }
                                    // Clearing knob means a repeated callback with the same state
                                    // leaves the digit alone instead of stepping it again.
                                    knob = 0;
                                } else if (knob == 1) {
                                    // A downward step stops at 0. If the leftmost digit is also 0,
                                    // the lower digits are cleared as well.
                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) > 0) {
                                        mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) - 1));
                                    } else {
                                        mVoltageView_2.setText("0");
                                        if (Integer.parseInt(mVoltageView_1.getText().toString()) <= 0) {
                                            mVoltageView_3.setText("0");
                                            mVoltageView_4.setText("0");
                                        }
                                    }
                                    knob = 0;
                                }
                                // Borrow after a 0 to 9 wrap: the leftmost digit drops by one,
                                // e.g. 2 becomes 1. At 0 there is nothing to borrow from, so the
                                // whole value becomes 0000. This runs whichever case of this
                                // branch was taken.
                                if (carry == 2) {
                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                        mVoltageView_1.setText("0");
                                        mVoltageView_2.setText("0");
                                        mVoltageView_3.setText("0");
                                        mVoltageView_4.setText("0");
                                    } else {
                                        mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) - 1));
                                    }
                                    carry = 0;
                                }

                            } else if (U_KnobFlag == 3) {
                                // Three cases for the third digit. It is free while the leftmost
                                // digit is below the limit's, free while the second digit is below
                                // the limit's second digit, and otherwise stepped one at a time
                                // and bounded by the limit's third digit.
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                    mVoltageView_3.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_3.setText("0");
                                    }
                                    if (carry == 1) {
                                        // The carry ripples upward. The second digit goes up by
                                        // one; if it would pass 9, it becomes 0 and the leftmost
                                        // digit goes up instead, capped at Uset_limit / 1000.
                                        // Example: 1 9 with the third digit wrapping 9 to 0 gives
                                        // 2 0 0.
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                            mVoltageView_2.setText("0");
                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                                mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                            } else {
                                                mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                            }
                                        } else {
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (Integer.parseInt(mVoltageView_2.getText().toString()) < ((Uset_limit%1000)/100)) {
                                    mVoltageView_3.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_3.setText("0");
                                    }
                                    if (carry == 1) {
                                        // The leftmost digit equals the limit's here, so the carry
                                        // raises the second digit only while it does not exceed
                                        // the limit's second digit. With limit 3215, 3 1 9
                                        // wrapping to 0 gives 3 2 0.
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > ((Uset_limit%1000)/100)) {
                                            mVoltageView_2.setText("0");
                                        } else {
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (knob == 2) {
                                    // With both higher digits at the limit, an upward step stops
                                    // at the limit's third digit. Reaching it also sets the fourth
                                    // digit to the limit's last digit, giving e.g. 3 2 1 5 for
                                    // limit 3215.
                                    if (Integer.parseInt(mVoltageView_3.getText().toString()) < ((Uset_limit%100)/10)) {
                                        mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                    } else {
                                        mVoltageView_3.setText(String.valueOf((Uset_limit%100)/10)) ;
                                        mVoltageView_4.setText(String.valueOf((Uset_limit%10)));
                                    }
                                    knob = 0;
                                } else if (knob == 1) {
                                    if (Integer.parseInt(mVoltageView_3.getText().toString()) > 0) {
                                        mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) - 1));
                                    } else {
                                        mVoltageView_3.setText("0");
                                        // The lower digits are zeroed unless both higher digits
                                        // are non-zero.
                                        if ((Integer.parseInt(mVoltageView_1.getText().toString()) > 0) && (Integer.parseInt(mVoltageView_2.getText().toString()) > 0)) {
                                        } else {
                                            mVoltageView_3.setText("0");
                                            mVoltageView_4.setText("0");
                                        }
                                    }
                                    knob = 0;
                                }
                                // Borrow for the third digit. One is taken from the second digit
                                // and the third is set to 9, so 1 3 0 wrapping to 9 gives 1 2 9.
                                // If the second digit is 0, one is taken from the leftmost digit
                                // instead and the second digit becomes 9, so 1 0 0 gives 0 9 9. If
                                // the leftmost digit is also 0, the value stays at 0000.
                                if (carry == 2) {
                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                        if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                            mVoltageView_1.setText("0");
                                            mVoltageView_2.setText("0");
                                            mVoltageView_3.setText("0");
                                            mVoltageView_4.setText("0");
                                        } else {
                                            mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) - 1));
                                            mVoltageView_2.setText("9");
                                        }
                                    } else {
                                        mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) - 1));
                                        mVoltageView_3.setText("9");
                                    }
                                    carry = 0;
                                }
                            } else if (U_KnobFlag == 4) {
                                // The same staged test as for the third digit, with one more
                                // stage. The fourth digit follows the knob while any higher digit
                                // is below the matching limit digit. It is bounded by Uset_limit %
                                // 10 only when all three higher digits equal the limit.
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                    mVoltageView_4.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_4.setText("0");
                                    }
                                    if (carry == 1) {
                                        if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                            mVoltageView_3.setText("0");
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) > 9) {
                                                mVoltageView_2.setText("0");
                                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                                    mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                                } else {
                                                    mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                                }
                                            }
                                        } else {
                                            mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (Integer.parseInt(mVoltageView_2.getText().toString()) < (Uset_limit%1000)/100) {
                                    mVoltageView_4.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_4.setText("0");
                                    }
                                    if (carry == 1) {
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > ((Uset_limit%1000)/100)) {
                                            mVoltageView_3.setText("0");
                                        } else if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                            mVoltageView_3.setText("0");
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                                    mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                                } else {
                                                    mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                                }
                                            }
                                        } else {
                                            mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (Integer.parseInt(mVoltageView_3.getText().toString()) < ((Uset_limit%100)/10)) {
                                    mVoltageView_4.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_4.setText("0");
                                    }
                                    if (carry == 1) {
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > ((Uset_limit%1000)/100)) {
                                            mVoltageView_3.setText("0");
                                        } else if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                            mVoltageView_3.setText("0");
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                                    mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                                } else {
                                                    mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                                }
                                            }
                                        } else {
                                            mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (knob == 2) {
                                    // With limit 3215 and 3 2 1 showing, the last digit stops at
                                    // 5.
                                    if (Integer.parseInt(mVoltageView_4.getText().toString()) < (Uset_limit%10)) {
                                        mVoltageView_4.setText(String.valueOf(Integer.parseInt(mVoltageView_4.getText().toString()) + 1));
                                    } else {
                                        mVoltageView_4.setText(String.valueOf(Uset_limit%10)) ;
                                    }
                                    knob = 0;
                                } else if (knob == 1) {
                                    // A downward step of the last digit stops at 0 and never
                                    // borrows; only a 0 to 9 wrap borrows, in the block below.
                                    if (Integer.parseInt(mVoltageView_4.getText().toString()) > 0) {
                                        mVoltageView_4.setText(String.valueOf(Integer.parseInt(mVoltageView_4.getText().toString()) - 1));
                                    } else {
                                        mVoltageView_4.setText("0");
                                        if ((Integer.parseInt(mVoltageView_1.getText().toString()) > 0) && (Integer.parseInt(mVoltageView_2.getText().toString()) > 0) && (Integer.parseInt(mVoltageView_3.getText().toString()) > 0)) {
                                        } else {
                                            mVoltageView_4.setText("0");
                                        }
                                    }
                                    knob = 0;
                                }
                                // Borrow for the fourth digit ripples through the third, second
                                // and leftmost digits, setting each emptied digit to 9. For
                                // example, 2 0 0 with the fourth digit wrapping to 9 gives 1 9 9
                                // 9. If every higher digit is 0, they stay at 0.
                                if (carry == 2) {
                                    if (Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                                mVoltageView_1.setText("0");
                                                mVoltageView_2.setText("0");
                                                mVoltageView_3.setText("0");
                                            } else {
                                                mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) - 1));
                                                mVoltageView_2.setText("9");
                                                mVoltageView_3.setText("9");
                                            }
                                        } else {
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) - 1));
                                            mVoltageView_3.setText("9");
                                        }
                                    } else {
                                        mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) - 1));

                                    }
                                    carry = 0;
                                }
                            }

                            // Joins the four digit texts before parsing, so "0","5","0","0" gives
                            // 500 and leading zeros drop out. mVoltageView_5 is not part of the
                            // value in this mode.
                            knobValueV = Integer.parseInt(mVoltageView_1.getText().toString() + mVoltageView_2.getText() + mVoltageView_3.getText() + mVoltageView_4.getText());

                        }


//第二模块
                        if (Current_bite_flag == 0) {  //无小数点模式

                            // In the plain current layout the four digits are mCurrentView_1 to
                            // _4. Only I_KnobFlag 1 to 4 have branches in this four-digit mode;
                            // any other value leaves the digits unchanged.
                            if(IsetPerssmion){

                                if (I_KnobFlag == 1) {
                                    // Same cap as for the voltage: states 6 to 9 pin the leftmost
                                    // digit to 6 and zero every lower digit, including
                                    // mCurrentView_5.
                                    if (state < 6) {
                                        mCurrentView_1.setText(String.valueOf(state));
                                    } else {
                                        mCurrentView_1.setText("6");
                                        mCurrentView_2.setText("0");
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                        mCurrentView_5.setText("0");

                                    }
                                    // Turning down onto 0 clears all five current views and starts
                                    // the zero hold.
                                    if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                        mCurrentView_1.setText("0");
                                        mCurrentView_2.setText("0");
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                        mCurrentView_5.setText("0");

                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mCurrentView_1.setText("0");
                                    }


                                } else if (I_KnobFlag == 2) {
                                    // Free while the leftmost digit is below Iset_limit / 1000.
                                    // Once it equals that digit, the second digit steps one at a
                                    // time, bounded by the limit's second digit.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                        mCurrentView_2.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_2.setText("0");
                                        }
                                        if (carry == 1) {
                                            // A 9 to 0 wrap adds one to the leftmost digit, never
                                            // past Iset_limit / 1000.
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                            } else {
                                                mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                            }
                                            carry = 0;
                                        }
                                    } else if (knob == 2) {
                                        // Unlike the voltage, reaching the limit's second digit
                                        // zeroes the two lower digits instead of copying the
                                        // limit's lower digits. With Iset_limit 5120, 5 0 stepping
                                        // up to 5 1 shows 5 1 0 0.
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) < (Iset_limit % 1000)/100) {
                                            mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                        } else {
                                            mCurrentView_2.setText(String.valueOf((Iset_limit % 1000)/100));
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                        }
                                        knob = 0;
                                    } else if (knob == 1) {
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) > 0) {
                                            mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) - 1));
                                        } else {
                                            mCurrentView_2.setText("0");
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) <= 0) {
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                            }
                                        }
                                        knob = 0;
                                    }
                                    // Borrow: with Iset_limit 5120 and 3 0 showing, a 0 to 9 wrap
                                    // gives 2 9. A leftmost 0 clears all four digits.
                                    if (carry == 2) {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                            mCurrentView_1.setText("0");
                                            mCurrentView_2.setText("0");
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                        } else {
                                            mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                        }
                                        carry = 0;
                                    }


                                } else if (I_KnobFlag == 3) {
                                    // Free while a higher digit is below the matching limit digit.
                                    // Once both higher digits equal the limit, the else branch
                                    // further down holds the third and fourth digits at 0, so knob
                                    // turns do not change them.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                        mCurrentView_3.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_3.setText("0");
                                        }
                                        if (carry == 1) {
                                            // The carry ripples: 1 9 with the third digit wrapping
                                            // 9 to 0 gives 2 0 0, the leftmost digit capped at
                                            // Iset_limit / 1000.
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
                                                mCurrentView_2.setText("0");
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                    mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                                }
                                            } else {
                                                mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentView_2.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                        mCurrentView_3.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_3.setText("0");
                                        }
                                        if (carry == 1) {
                                            // With Iset_limit 5120 and 5 0 9 wrapping to 0, the
                                            // second digit becomes 1, giving 5 1 0.
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) > ((Iset_limit % 1000) / 100)) {
                                                mCurrentView_2.setText("0");
                                            } else {
                                                mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else {
                                        // Reached only when both higher digits equal the limit's.
                                        // The two lower digits are held at 0 and the knob position
                                        // is ignored.
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                    }
                                    // Runs whichever case applied above, including the
                                    // held-at-zero case, so a 0 to 9 wrap can still lower the
                                    // second or leftmost digit.
                                    if (carry == 2) { //carry用于判断是否进位
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                mCurrentView_1.setText("0");
                                                mCurrentView_2.setText("0");
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                            } else {
                                                mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                                mCurrentView_2.setText("9");
                                            }
                                        } else {
                                            mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) - 1));
                                            mCurrentView_3.setText("9");
                                        }
                                        carry = 0;
                                    }


                                } else if (I_KnobFlag == 4) {
                                    // The fourth digit follows the knob while the leftmost or
                                    // second digit is below the matching limit digit. Once both
                                    // equal the limit, the else branch holds the third and fourth
                                    // digits at 0.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                        mCurrentView_4.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_4.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                mCurrentView_3.setText("0");
                                                mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                                if (Integer.parseInt(mCurrentView_2.getText().toString()) > 9) {
                                                    mCurrentView_2.setText("0");
                                                    // The leftmost digit is capped at 6 here, the same
                                                    // ceiling as in the first-digit branch, rather than
                                                    // at Iset_limit / 1000.
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) + 1 < 7) {
                                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                    } else {
                                                        mCurrentView_1.setText("6");
                                                    }
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentView_2.getText().toString()) < (Iset_limit % 1000) / 100) {
                                        mCurrentView_4.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_4.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) > ((Iset_limit % 1000) / 100)) {
                                                mCurrentView_3.setText("0");
                                            } else if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                mCurrentView_3.setText("0");
                                                mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                                if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
                                                    mCurrentView_2.setText("0");
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                                    }
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else {
                                        // Reached only when both higher digits equal the limit's.
                                        // The third and fourth digits are held at 0.
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                    }
                                    // Borrow ripples through the third, second and leftmost
                                    // digits, setting each emptied digit to 9. For example, 1 0 0
                                    // with the fourth digit wrapping gives 0 9 9 and the knob's 9.
                                    if (carry == 2) { //carry用于判断是否进位
                                        if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                    mCurrentView_1.setText("0");
                                                    mCurrentView_2.setText("0");
                                                    mCurrentView_3.setText("0");
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                                    mCurrentView_2.setText("9");
                                                    mCurrentView_3.setText("9");
                                                }
                                            } else {
                                                mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) - 1));
                                                mCurrentView_3.setText("9");
                                            }
                                        } else {
                                            mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) - 1));
                                        }
                                        carry = 0;
                                    }

                                }

                                // Rebuilt only while current editing is allowed. "1","2","0","5"
                                // gives 1205; mCurrentView_5 is left out in this mode.
                                knobValueI = Integer.parseInt(mCurrentView_1.getText().toString() + mCurrentView_2.getText() + mCurrentView_3.getText() + mCurrentView_4.getText());
                            }


                        } else if(Current_bite_flag == 1) {  //小数点模式
                            // In decimal mode mCurrentPoint takes the second position. Its limit
                            // digit is still (Iset_limit % 1000) / 100, exactly as for
                            // mCurrentView_2 in the plain layout.
                            if(IsetPerssmion){
                                if (I_KnobFlag == 1) {
                                    // States 6 to 9 pin the leftmost digit to 6 and zero
                                    // mCurrentPoint and the two lower digits.
                                    if (state < 6) {
                                        mCurrentView_1.setText(String.valueOf(state));
                                    } else {
                                        mCurrentView_1.setText("6");
                                        mCurrentPoint.setText("0");
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                    }
                                    if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                        mCurrentView_1.setText("0");
                                        mCurrentPoint.setText("0");
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mCurrentView_1.setText("0");
                                    }


                                } else if (I_KnobFlag == 2) {
                                    // mCurrentPoint follows the knob while the leftmost digit is
                                    // below Iset_limit / 1000. Once the two are equal, it steps
                                    // one at a time and is bounded by the limit's second digit.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                        mCurrentPoint.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentPoint.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                            } else {
                                                mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                            }
                                            carry = 0;
                                        }
                                    } else if (knob == 2) {
                                        // With Iset_limit 5120 and a leftmost 5, mCurrentPoint
                                        // stops at 1 and the two lower digits are zeroed, showing
                                        // 5 1 0 0.
                                        if (Integer.parseInt(mCurrentPoint.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                            mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                        } else {
                                            mCurrentPoint.setText(String.valueOf((Iset_limit % 1000) / 100));
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                        }
                                        knob = 0;
                                    } else if (knob == 1) {
                                        if (Integer.parseInt(mCurrentPoint.getText().toString()) > 0) {
                                            mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) - 1));
                                        } else {
                                            mCurrentPoint.setText("0");
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) <= 0) {
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                            }
                                        }
                                        knob = 0;
                                    }
                                    // Borrow: a leftmost 0 clears mCurrentPoint and both lower
                                    // digits; otherwise the leftmost digit drops by one.
                                    if (carry == 2) {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                            mCurrentView_1.setText("0");
                                            mCurrentPoint.setText("0");
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                        } else {
                                            mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                        }
                                        carry = 0;
                                    }


                                } else if (I_KnobFlag == 3) {
                                    // Three cases, as in the plain layout. The last case here lets
                                    // the third digit follow the knob while it is below the
                                    // limit's third digit, and otherwise pins it to that digit.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                        mCurrentView_3.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_3.setText("0");
                                        }
                                        if (carry == 1) {
                                            // The carry goes into mCurrentPoint. Past 9,
                                            // mCurrentPoint becomes 0 and the leftmost digit goes
                                            // up, capped at Iset_limit / 1000.
                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
                                                mCurrentPoint.setText("0");
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                    mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                                }
                                            } else {
                                                mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentPoint.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                        mCurrentView_3.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_3.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
                                                mCurrentPoint.setText("0");
                                                // The +1 < 7 test lets the leftmost digit rise one
                                                // step at a time up to 6. At 6 the else branch sets
                                                // it to Iset_limit / 1000 instead.
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) + 1 < 7) {
                                                    mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                                }
                                            } else {
                                                mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentView_3.getText().toString()) < (Iset_limit % 100) / 10) {
                                        mCurrentView_3.setText(String.valueOf(state));
                                    } else {
                                        mCurrentView_3.setText(String.valueOf((Iset_limit % 100) / 10));
                                        mCurrentView_4.setText("0");
                                    }
                                    // Borrow from mCurrentPoint: 1 3 with the third digit wrapping
                                    // to 9 gives 1 2 9. With mCurrentPoint and the leftmost digit
                                    // both at 0, everything is cleared.
                                    if (carry == 2) {
                                        if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                mCurrentView_1.setText("0");
                                                mCurrentPoint.setText("0");
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                            } else {
                                                mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                                mCurrentPoint.setText("9");
                                            }
                                        } else {
                                            mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) - 1));
                                            mCurrentView_3.setText("9");
                                        }
                                        carry = 0;
                                    }

                                } else if (I_KnobFlag == 4) {

                                    // The fourth digit follows the knob through the first three
                                    // cases. The last case clamps the third digit to the limit's
                                    // third digit and zeroes the fourth.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                        mCurrentView_4.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_4.setText("0");
                                        }
                                        if (carry == 1) {
                                            // The carry ripples through the third digit,
                                            // mCurrentPoint and the leftmost digit. The leftmost
                                            // digit is capped at Iset_limit / 1000.
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                mCurrentView_3.setText("0");
                                                mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                                if (Integer.parseInt(mCurrentPoint.getText().toString()) > 9) {
                                                    mCurrentPoint.setText("0");
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                                    }
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentPoint.getText().toString()) < (Iset_limit % 1000) / 100) {
                                        mCurrentView_4.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_4.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                mCurrentView_3.setText("0");
                                                mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                                if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
                                                    mCurrentPoint.setText("0");
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                                    }
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentView_3.getText().toString()) < (Iset_limit % 100) / 10) {
                                        mCurrentView_4.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_4.setText("0");
                                        }
                                        if (carry == 1) {
                                            mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                            carry = 0;
                                        }
                                    } else {
                                        mCurrentView_3.setText(String.valueOf((Iset_limit % 100) / 10));
                                        mCurrentView_4.setText("0");
                                    }
                                    // Borrow ripples through the third digit, mCurrentPoint and
                                    // the leftmost digit, setting each emptied position to 9.
                                    if (carry == 2) { //carry用于判断是否进位
                                        if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                    mCurrentView_1.setText("0");
                                                    mCurrentPoint.setText("0");
                                                    mCurrentView_3.setText("0");
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                                    mCurrentPoint.setText("9");
                                                    mCurrentView_3.setText("9");
                                                }
                                            } else {
                                                mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) - 1));
                                                mCurrentView_3.setText("9");
                                            }
                                        } else {
                                            mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) - 1));
                                        }
                                        carry = 0;
                                    }

                                }
                            }

                            // Unlike the plain layout, this line runs even when IsetPerssmion is
                            // false, so in decimal mode knobValueI is rebuilt from whatever the
                            // views show on every callback. mCurrentPoint must hold only a digit,
                            // or parseInt throws inside the listener.
                            knobValueI = Integer.parseInt(mCurrentView_1.getText().toString() + mCurrentPoint.getText() + mCurrentView_3.getText() + mCurrentView_4.getText());
                        }
                    }
                else {
                        // Five-digit mode. The limit splits as Uset_limit / 10000 for the leftmost
                        // digit, then (% 10000) / 1000, (% 1000) / 100, (% 100) / 10 and % 10;
                        // e.g. 32150 gives 3, 2, 1, 5, 0. All five U_KnobFlag values have a branch
                        // here.
                        if(UsetPerssmion){
                            if (U_KnobFlag == 1) {
                                // The same cap at 6, so the largest value this branch can produce
                                // is 60000.
                                if (state < 6) {
                                    mVoltageView_1.setText(String.valueOf(state));
                                } else {
                                    mVoltageView_1.setText("6");
                                    mVoltageView_2.setText("0");
                                    mVoltageView_3.setText("0");
                                    mVoltageView_4.setText("0");
                                    mVoltageView_5.setText("0");
                                }

                                // Turning down onto 0 clears all five voltage digits and starts
                                // the zero hold.
                                if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {           //当第一模块变成0的时候
                                    mVoltageView_1.setText("0");
                                    mVoltageView_2.setText("0");
                                    mVoltageView_3.setText("0");
                                    mVoltageView_4.setText("0");
                                    mVoltageView_5.setText("0");
                                    jinwei = 1;
                                }
                                if (jinwei == 1) {
                                    mVoltageView_1.setText("0");
                                }
                            } else if (U_KnobFlag == 2) {
                                // The second digit is free while the leftmost digit is below
                                // Uset_limit / 10000. Once the two are equal, it steps one at a
                                // time up to the limit's second digit.
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                    mVoltageView_2.setText(String.valueOf(state_temp));
                                    System.out.println("mVoltageView_2 设置");
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1) { //当第二模块变成0的时候
                                        jinwei = 1;
                                        System.out.println("表示进位");
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_2.setText("0");
                                    }
                                    if (carry == 1) {
                                        // A 9 to 0 wrap raises the leftmost digit, never past
                                        // Uset_limit / 10000.
                                        if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                            mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                        } else {
                                            mVoltageView_1.setText(String.valueOf(Uset_limit / 10000));
                                        }
                                        carry = 0;
                                    }
                                } else if (knob == 2) {
                                    // Reaching the limit's second digit copies the remaining limit
                                    // digits. With Uset_limit 32150 and a leftmost 3, the display
                                    // becomes 32150.
                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) < (Uset_limit % 10000) / 1000) {
                                        mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                    } else {
                                        mVoltageView_2.setText(String.valueOf((Uset_limit % 10000) / 1000));
                                        mVoltageView_3.setText(String.valueOf((Uset_limit % 1000) / 100));
                                        mVoltageView_4.setText(String.valueOf((Uset_limit % 100) / 10));
                                        mVoltageView_5.setText(String.valueOf((Uset_limit % 10)));
                                    }
                                    knob = 0;
                                } else if (knob == 1) {
                                    // A downward step stops at 0. With a leftmost 0, the three
                                    // lower digits are cleared too.
                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) > 0) {
                                        mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) - 1));
                                    } else {
                                        mVoltageView_2.setText("0");
                                        if (Integer.parseInt(mVoltageView_1.getText().toString()) <= 0) {
                                            mVoltageView_3.setText("0");
                                            mVoltageView_4.setText("0");
                                            mVoltageView_5.setText("0");
                                        }
                                    }
                                    knob = 0;
                                }
                                // Borrow from the leftmost digit. At 0 the first four digits are
                                // cleared and mVoltageView_5 is left as it is.
                                if (carry == 2) {
                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                        mVoltageView_1.setText("0");
                                        mVoltageView_2.setText("0");
                                        mVoltageView_3.setText("0");
                                        mVoltageView_4.setText("0");
                                    } else {
                                        mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) - 1));
                                    }
                                    carry = 0;
                                }

                            } else if (U_KnobFlag == 3) {
                                // The third digit is free while a higher digit is below the
                                // matching limit digit. Otherwise it steps within the limit's
                                // third digit.
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                    mVoltageView_3.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_3.setText("0");
                                    }
                                    if (carry == 1) {
                                        // The carry ripples into the second digit and, past 9,
                                        // into the leftmost digit. 1 9 with the third digit
                                        // wrapping gives 2 0 0.
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                            mVoltageView_2.setText("0");
                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                                mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                            } else {
                                                mVoltageView_1.setText(String.valueOf(Uset_limit / 10000));
                                            }
                                        } else {
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                }
                                else if (Integer.parseInt(mVoltageView_2.getText().toString()) < ((Uset_limit % 10000) / 1000)) {
                                    mVoltageView_3.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_3.setText("0");
                                    }
                                    if (carry == 1) {
                                        // With Uset_limit 32150 and 3 1 9 wrapping to 0, the
                                        // second digit becomes 2, giving 3 2 0.
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > ((Uset_limit % 10000) / 1000)) {
                                            mVoltageView_2.setText("0");
                                        } else {
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (knob == 2) {
                                    // Reaching the limit's third digit also copies the limit's
                                    // fourth digit. With 32150, 3 2 stepping the third digit up to
                                    // 1 sets the fourth digit to 5.
                                    if (Integer.parseInt(mVoltageView_3.getText().toString()) < ((Uset_limit % 1000) / 100)) {
                                        mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                    } else {
                                        mVoltageView_3.setText(String.valueOf((Uset_limit % 1000) / 100));
                                        mVoltageView_4.setText(String.valueOf((Uset_limit % 100) / 10));
                                    }
                                    knob = 0;
                                } else if (knob == 1) {
                                    if (Integer.parseInt(mVoltageView_3.getText().toString()) > 0) {
                                        mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) - 1));
                                    } else {
                                        mVoltageView_3.setText("0");
                                        // The lower digits are zeroed unless both higher digits
                                        // are non-zero.
                                        if ((Integer.parseInt(mVoltageView_1.getText().toString()) > 0) && (Integer.parseInt(mVoltageView_2.getText().toString()) > 0)) {
                                        } else {
                                            mVoltageView_3.setText("0");
                                            mVoltageView_4.setText("0");
                                            mVoltageView_5.setText("0");
                                        }
                                    }
                                    knob = 0;
                                }
                                // Borrow for the third digit. 1 3 with the third digit wrapping
                                // gives 1 2 9. A second digit of 0 borrows from the leftmost digit
                                // instead, and a leftmost 0 clears the first four digits.
                                if (carry == 2) {
                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                        if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                            mVoltageView_1.setText("0");
                                            mVoltageView_2.setText("0");
                                            mVoltageView_3.setText("0");
                                            mVoltageView_4.setText("0");
                                        } else {
                                            mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) - 1));
                                            mVoltageView_2.setText("9");
                                        }
                                    } else {
                                        mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) - 1));
                                        mVoltageView_3.setText("9");
                                    }
                                    carry = 0;
                                }
                            } else if (U_KnobFlag == 4) {
                                // The fourth digit follows the knob while any higher digit is
                                // below its limit digit. Only when all three equal the limit does
                                // it step within (Uset_limit % 100) / 10.
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                    mVoltageView_4.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_4.setText("0");
                                    }
                                    if (carry == 1) {
                                        // Each digit is tested before it is raised, so the carry
                                        // stops at the first digit below 9. 1 9 9 with the fourth
                                        // digit wrapping gives 2 0 0 0, and 1 2 9 gives 1 3 0 0.
                                        if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                            mVoltageView_3.setText("0");
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                                mVoltageView_2.setText("0");
                                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                                    mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                                } else {
                                                    mVoltageView_1.setText(String.valueOf(Uset_limit / 10000));
                                                }
                                            } else {
                                                mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                            }
                                        } else {
                                            mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (Integer.parseInt(mVoltageView_2.getText().toString()) < ((Uset_limit % 10000) / 1000)) {
                                    mVoltageView_4.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_4.setText("0");
                                    }
                                    if (carry == 1) {
                                        // Once the second digit exceeds the limit's second digit,
                                        // the carry only zeroes the third digit and goes no
                                        // higher.
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > ((Uset_limit % 10000) / 1000)) {
                                            mVoltageView_3.setText("0");
                                        } else if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                            mVoltageView_3.setText("0");
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                                    mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                                } else {
                                                    mVoltageView_1.setText(String.valueOf(Uset_limit / 10000));
                                                }
                                            } else {
                                                mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                            }
                                        } else {
                                            mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (Integer.parseInt(mVoltageView_3.getText().toString()) < ((Uset_limit % 1000) / 100)) {
                                    mVoltageView_4.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_4.setText("0");
                                    }
                                    if (carry == 1) {
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > ((Uset_limit % 10000) / 1000)) {
                                            mVoltageView_3.setText("0");
                                        } else if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                            mVoltageView_3.setText("0");
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                                    mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                                } else {
                                                    mVoltageView_1.setText(String.valueOf(Uset_limit / 10000));
                                                }
                                            } else {
                                                mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                            }
                                        } else {
                                            mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (knob == 2) {
                                    if (Integer.parseInt(mVoltageView_4.getText().toString()) < ((Uset_limit % 100) / 10)) {
                                        mVoltageView_4.setText(String.valueOf(Integer.parseInt(mVoltageView_4.getText().toString()) + 1));
                                    } else {
                                        mVoltageView_4.setText(String.valueOf((Uset_limit % 100) / 10));
                                        mVoltageView_5.setText("0");
                                    }
                                    knob = 0;
                                } else if (knob == 1) {
                                    if (Integer.parseInt(mVoltageView_4.getText().toString()) > 0) {
                                        mVoltageView_4.setText(String.valueOf(Integer.parseInt(mVoltageView_4.getText().toString()) - 1));
                                    } else {
                                        mVoltageView_4.setText("0");
                                        if ((Integer.parseInt(mVoltageView_1.getText().toString()) > 0) && (Integer.parseInt(mVoltageView_2.getText().toString()) > 0) && (Integer.parseInt(mVoltageView_3.getText().toString()) > 0)) {
                                        } else {
                                            mVoltageView_4.setText("0");
                                        }
                                    }
                                    knob = 0;
                                }
                                // Borrow ripples through the third, second and leftmost digits,
                                // filling emptied digits with 9. 2 0 0 with the fourth digit
                                // wrapping gives 1 9 9 9.
                                if (carry == 2) {
                                    if (Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                                mVoltageView_1.setText("0");
                                                mVoltageView_2.setText("0");
                                                mVoltageView_3.setText("0");
                                            } else {
                                                mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) - 1));
                                                mVoltageView_2.setText("9");
                                                mVoltageView_3.setText("9");
                                            }
                                        } else {
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) - 1));
                                            mVoltageView_3.setText("9");
                                        }
                                    } else {
                                        mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) - 1));
                                    }
                                    carry = 0;
                                }
                            } else if (U_KnobFlag == 5) {
                                // The last digit follows the knob while any higher digit is below
                                // its limit digit. The limit's last digit, Uset_limit % 10, bounds
                                // it only when all four higher digits equal the limit.
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                    mVoltageView_5.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1 && Integer.parseInt(mVoltageView_5.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_5.setText("0");
                                    }
                                    if (carry == 1) {
                                        // Five-level ripple, each digit tested before it is
                                        // raised. 1 9 9 9 with the last digit wrapping gives 2 0 0
                                        // 0 0, the leftmost digit capped at Uset_limit / 10000.
                                        if (Integer.parseInt(mVoltageView_4.getText().toString()) + 1 > 9) {
                                            mVoltageView_4.setText("0");
                                            if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                                mVoltageView_3.setText("0");
                                                if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                                    mVoltageView_2.setText("0");
                                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                                        mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                                    } else {
                                                        mVoltageView_1.setText(String.valueOf(Uset_limit / 10000));
                                                    }
                                                } else {
                                                    mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                                }
                                            } else {
                                                mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                            }
                                        } else {
                                            mVoltageView_4.setText(String.valueOf(Integer.parseInt(mVoltageView_4.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (Integer.parseInt(mVoltageView_2.getText().toString()) < ((Uset_limit % 10000) / 1000)) {
                                    mVoltageView_5.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1 && Integer.parseInt(mVoltageView_5.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_5.setText("0");
                                    }
                                    if (carry == 1) {
                                        // Once the second digit exceeds the limit's second digit,
                                        // the carry only zeroes the fourth digit and goes no
                                        // higher.
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > ((Uset_limit % 10000) / 1000)) {
                                            mVoltageView_4.setText("0");
                                        } else if (Integer.parseInt(mVoltageView_4.getText().toString()) + 1 > 9) {
                                            mVoltageView_4.setText("0");
                                            if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                                mVoltageView_3.setText("0");
                                                if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                                        mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                                    } else {
                                                        mVoltageView_1.setText(String.valueOf(Uset_limit / 10000));
                                                    }
                                                } else {
                                                    mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                                }
                                            } else {
                                                mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                            }
                                        } else {
                                            mVoltageView_4.setText(String.valueOf(Integer.parseInt(mVoltageView_4.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (Integer.parseInt(mVoltageView_3.getText().toString()) < ((Uset_limit % 1000) / 100)) {
                                    mVoltageView_5.setText(String.valueOf(state));
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mVoltageView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_5.setText("0");
                                    }
                                    if (carry == 1) {
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > ((Uset_limit % 10000) / 1000)) {
                                            mVoltageView_3.setText("0");
                                        } else if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                            mVoltageView_3.setText("0");
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 10000)) {
                                                    mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                                } else {
                                                    mVoltageView_1.setText(String.valueOf(Uset_limit / 10000));
                                                }
                                            }
                                        } else {
                                            mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else if (knob == 2) {
                                    // The last digit stops at Uset_limit % 10. With 32150 it
                                    // cannot rise above 0 once the four higher digits show 3215.
                                    if (Integer.parseInt(mVoltageView_5.getText().toString()) < (Uset_limit % 10)) {
                                        mVoltageView_5.setText(String.valueOf(Integer.parseInt(mVoltageView_5.getText().toString()) + 1));
                                    } else {
                                        mVoltageView_5.setText(String.valueOf(Uset_limit % 10));
                                    }
                                    knob = 0;
                                } else if (knob == 1) {
                                    // A downward step stops at 0 and never borrows; only a 0 to 9
                                    // wrap borrows, in the block below.
                                    if (Integer.parseInt(mVoltageView_5.getText().toString()) > 0) {
                                        mVoltageView_5.setText(String.valueOf(Integer.parseInt(mVoltageView_5.getText().toString()) - 1));
                                    } else {
                                        mVoltageView_5.setText("0");
                                        if (Integer.parseInt(mVoltageView_1.getText().toString()) > 0 && Integer.parseInt(mVoltageView_2.getText().toString()) > 0 && Integer.parseInt(mVoltageView_3.getText().toString()) > 0 && Integer.parseInt(mVoltageView_4.getText().toString()) > 0) {
                                        } else {
                                            mVoltageView_5.setText("0");
                                        }
                                    }
                                    knob = 0;
                                }
                                // Borrow ripples up through four digits. 1 0 0 0 with the last
                                // digit wrapping gives 0 9 9 9 and the knob's 9. If all four
                                // higher digits are 0, they stay at 0.
                                if (carry == 2) {
                                    if (Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                        if (Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                                    mVoltageView_1.setText("0");
                                                    mVoltageView_2.setText("0");
                                                    mVoltageView_3.setText("0");
                                                    mVoltageView_4.setText("0");
                                                } else {
                                                    mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) - 1));
                                                    mVoltageView_2.setText("9");
                                                    mVoltageView_3.setText("9");
                                                    mVoltageView_4.setText("9");
                                                }
                                            } else {
                                                mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) - 1));
                                                mVoltageView_3.setText("9");
                                                mVoltageView_4.setText("9");
                                            }
                                        } else {
                                            mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) - 1));
                                            mVoltageView_4.setText("9");
                                        }
                                    } else {
                                        mVoltageView_4.setText(String.valueOf(Integer.parseInt(mVoltageView_4.getText().toString()) - 1));
                                    }
                                    carry = 0;
                                }
                            }

                            // Five-digit join: "0","1","2","0","0" gives 1200, with leading zeros
                            // dropped.
                            knobValueV = Integer.parseInt(mVoltageView_1.getText().toString() + mVoltageView_2.getText() + mVoltageView_3.getText() + mVoltageView_4.getText() + mVoltageView_5.getText());

                        }


                        //多加一位
                        if (Current_bite_flag == 0){  //无小数点模式

                            // Five-digit current editing. I_KnobFlag 1 to 5 all have branches, and
                            // the limits are split starting from / 10000.
                            if(IsetPerssmion){

                                if (I_KnobFlag == 1) {
                                    // States 6 to 9 pin the leftmost digit to 6 and zero the four
                                    // lower digits, so 60000 at most.
                                    if (state < 6) {
                                        mCurrentView_1.setText(String.valueOf(state));
                                    } else {
                                        mCurrentView_1.setText("6");
                                        mCurrentView_2.setText("0");
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                        mCurrentView_5.setText("0");
                                    }
                                    if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                        mCurrentView_1.setText("0");
                                        mCurrentView_2.setText("0");
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                        mCurrentView_5.setText("0");

                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mCurrentView_1.setText("0");
                                    }


                                } else if (I_KnobFlag == 2) {
                                    // The second digit is free while the leftmost digit is below
                                    // Iset_limit / 10000. Once the two are equal, it steps within
                                    // the limit's second digit.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                        mCurrentView_2.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_2.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                                mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                            } else {
                                                mCurrentView_1.setText(String.valueOf(Iset_limit / 10000));
                                            }
                                            carry = 0;
                                        }
                                    } else if (knob == 2) {
                                        // Reaching the limit's second digit zeroes the three lower
                                        // digits. With Iset_limit 51200, 5 0 stepping up gives 5 1
                                        // 0 0 0.
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) < (Iset_limit % 10000) / 1000) {
                                            mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                        } else {
                                            mCurrentView_2.setText(String.valueOf((Iset_limit % 10000) / 1000));
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                            mCurrentView_5.setText("0");
                                        }
                                        knob = 0;
                                    } else if (knob == 1) {
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) > 0) {
                                            mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) - 1));
                                        } else {
                                            mCurrentView_2.setText("0");
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) <= 0) {
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                                mCurrentView_5.setText("0");
                                            }
                                        }
                                        knob = 0;
                                    }
                                    // Borrow from the leftmost digit. At 0 all five current digits
                                    // are cleared.
                                    if (carry == 2) {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                            mCurrentView_1.setText("0");
                                            mCurrentView_2.setText("0");
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                            mCurrentView_5.setText("0");
                                        } else {
                                            mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                        }
                                        carry = 0;
                                    }


                                } else if (I_KnobFlag == 3) {
                                    // The third digit is free while a higher digit is below its
                                    // limit digit. Once both higher digits equal the limit, the
                                    // else branch holds the third, fourth and fifth digits at 0.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                        mCurrentView_3.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_3.setText("0");
                                        }
                                        if (carry == 1) {
                                            // The carry ripples into the second digit and, past 9,
                                            // into the leftmost digit, capped at Iset_limit /
                                            // 10000.
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
                                                mCurrentView_2.setText("0");
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                                    mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Iset_limit / 10000));
                                                }
                                            } else {
                                                mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentView_2.getText().toString()) < ((Iset_limit % 10000) / 1000)) {
                                        mCurrentView_3.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_3.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) > ((Iset_limit % 10000) / 1000)) {
                                                mCurrentView_2.setText("0");
                                            } else {
                                                mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else {
                                        // Reached only when both higher digits equal the limit's.
                                        // The three lower digits are held at 0.
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                        mCurrentView_5.setText("0");
                                    }
                                    // Borrow for the third digit. 1 3 with the third digit
                                    // wrapping gives 1 2 9; a second digit of 0 borrows from the
                                    // leftmost digit, and a leftmost 0 clears the first four
                                    // digits.
                                    if (carry == 2) { //carry用于判断是否进位
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                mCurrentView_1.setText("0");
                                                mCurrentView_2.setText("0");
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                            } else {
                                                mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                                mCurrentView_2.setText("9");
                                            }
                                        } else {
                                            mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) - 1));
                                            mCurrentView_3.setText("9");
                                        }
                                        carry = 0;
                                    }


                                } else if (I_KnobFlag == 4) {

                                    // The fourth digit follows the knob while the leftmost or
                                    // second digit is below the matching limit digit. Otherwise
                                    // the else branch holds the third and fourth digits at 0.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                        mCurrentView_4.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_4.setText("0");
                                        }
                                        if (carry == 1) {
                                            // Each digit is tested before it is raised. 1 9 9 with
                                            // the fourth digit wrapping gives 2 0 0 0.
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                mCurrentView_3.setText("0");
                                                if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
                                                    mCurrentView_2.setText("0");
                                                    // The leftmost digit is capped at 6 here, the same
                                                    // ceiling as in the first-digit branch, rather than
                                                    // at Iset_limit / 10000.
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) + 1 < 7) {
                                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                    } else {
                                                        mCurrentView_1.setText("6");
                                                    }
                                                } else {
                                                    mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentView_2.getText().toString()) < (Iset_limit % 10000) / 1000) {
                                        mCurrentView_4.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_4.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) > ((Iset_limit % 10000) / 1000)) {
                                                mCurrentView_3.setText("0");
                                            } else if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                mCurrentView_3.setText("0");
                                                mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                                if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
                                                    mCurrentView_2.setText("0");
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf(Iset_limit / 10000));
                                                    }
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else {
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                    }
                                    // Borrow ripples through the third, second and leftmost
                                    // digits, filling emptied digits with 9.
                                    if (carry == 2) { //carry用于判断是否进位
                                        if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                    mCurrentView_1.setText("0");
                                                    mCurrentView_2.setText("0");
                                                    mCurrentView_3.setText("0");
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                                    mCurrentView_2.setText("9");
                                                    mCurrentView_3.setText("9");
                                                }
                                            } else {
                                                mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) - 1));
                                                mCurrentView_3.setText("9");
                                            }
                                        } else {
                                            mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) - 1));
                                        }
                                        carry = 0;
                                    }

                                } else if (I_KnobFlag == 5) {
                                    // The last digit follows the knob while the leftmost or second
                                    // digit is below the matching limit digit. Otherwise the else
                                    // branch holds the third and fourth digits at 0.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                        mCurrentView_5.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1 && Integer.parseInt(mCurrentView_5.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_5.setText("0");
                                        }
                                        if (carry == 1) {
                                            // Four-level ripple, each digit tested before it is
                                            // raised. 1 9 9 9 with the last digit wrapping gives 2
                                            // 0 0 0 0.
                                            if (Integer.parseInt(mCurrentView_4.getText().toString()) + 1 > 9) {
                                                mCurrentView_4.setText("0");
                                                if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                    mCurrentView_3.setText("0");
                                                    if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
                                                        mCurrentView_2.setText("0");
                                                        // The leftmost digit is capped at 6 rather than at
                                                        // Iset_limit / 10000.
                                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) + 1 < 7) {
                                                            mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                        } else {
                                                            mCurrentView_1.setText("6");
                                                        }
                                                    } else {
                                                        mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                                    }
                                                } else {
                                                    mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                                }
                                            } else {
                                                mCurrentView_4.setText(String.valueOf(Integer.parseInt(mCurrentView_4.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentView_2.getText().toString()) < (Iset_limit % 10000) / 1000) {
                                        mCurrentView_5.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_5.setText("0");
                                        }
                                        if (carry == 1) {
                                            // Once the second digit exceeds the limit's second
                                            // digit, the carry only zeroes the fourth digit.
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) > ((Iset_limit % 10000) / 1000)) {
                                                mCurrentView_4.setText("0");
                                            } else if (Integer.parseInt(mCurrentView_4.getText().toString()) + 1 > 9) {
                                                mCurrentView_4.setText("0");
                                                if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                    mCurrentView_3.setText("0");
                                                    if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
                                                        mCurrentView_2.setText("0");
                                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                                            mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                        } else {
                                                            mCurrentView_1.setText(String.valueOf(Iset_limit / 10000));
                                                        }
                                                    } else {
                                                        mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                                    }
                                                } else {
                                                    mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                                }
                                            } else {
                                                mCurrentView_4.setText(String.valueOf(Integer.parseInt(mCurrentView_4.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else {
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                    }
                                    // Borrow ripples through four digits. 1 0 0 0 with the last
                                    // digit wrapping gives 0 9 9 9 and the knob's 9. If all four
                                    // higher digits are 0, they stay at 0.
                                    if (carry == 2) { //carry用于判断是否进位
                                        if (Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                        mCurrentView_1.setText("0");
                                                        mCurrentView_2.setText("0");
                                                        mCurrentView_3.setText("0");
                                                        mCurrentView_4.setText("0");
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                                        mCurrentView_2.setText("9");
                                                        mCurrentView_3.setText("9");
                                                        mCurrentView_4.setText("9");
                                                    }
                                                } else {
                                                    mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) - 1));
                                                    mCurrentView_3.setText("9");
                                                    mCurrentView_4.setText("9");
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) - 1));
                                                mCurrentView_4.setText("9");
                                            }
                                        } else {
                                            mCurrentView_4.setText(String.valueOf(Integer.parseInt(mCurrentView_4.getText().toString()) - 1));
                                        }
                                        carry = 0;
                                    }

                                }

                                // Five-digit join: "0","1","2","0","5" gives 1205.
                                knobValueI = Integer.parseInt(mCurrentView_1.getText().toString() + mCurrentView_2.getText() + mCurrentView_3.getText() + mCurrentView_4.getText() + mCurrentView_5.getText());
                            }


                        } else if(Current_bite_flag == 1){  //小数点模式

                            // Decimal layout with five positions: mCurrentView_1, mCurrentPoint,
                            // then mCurrentView_3 to _5. Limit digits are split from / 10000.
                            if(IsetPerssmion){
                                if (I_KnobFlag == 1) {
                                    // States 6 to 9 pin the leftmost digit to 6 and zero
                                    // mCurrentPoint and the third and fourth digits.
                                    // mCurrentView_5 is left as it is.
                                    if (state < 6) {
                                        mCurrentView_1.setText(String.valueOf(state));
                                    } else {
                                        mCurrentView_1.setText("6");
                                        mCurrentPoint.setText("0");
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                    }
                                    if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                        mCurrentView_1.setText("0");
                                        mCurrentPoint.setText("0");
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");

                                        jinwei = 1;
                                    }
                                    if (jinwei == 1) {
                                        mCurrentView_1.setText("0");
                                    }


                                } else if (I_KnobFlag == 2) {
                                    // mCurrentPoint follows the knob while the leftmost digit is
                                    // below Iset_limit / 10000. Once the two are equal, it steps
                                    // within (Iset_limit % 10000) / 1000.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                        mCurrentPoint.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentPoint.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                                mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                            } else {
                                                mCurrentView_1.setText(String.valueOf(Iset_limit / 10000));
                                            }
                                            carry = 0;
                                        }
                                    } else if (knob == 2) {
                                        // Reaching the limit's second digit zeroes the third and
                                        // fourth digits.
                                        if (Integer.parseInt(mCurrentPoint.getText().toString()) < ((Iset_limit % 10000) / 1000)) {
                                            mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                        } else {
                                            mCurrentPoint.setText(String.valueOf((Iset_limit % 10000) / 1000));
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                        }
                                        knob = 0;
                                    } else if (knob == 1) {
                                        if (Integer.parseInt(mCurrentPoint.getText().toString()) > 0) {
                                            mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) - 1));
                                        } else {
                                            mCurrentPoint.setText("0");
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) <= 0) {
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                            }
                                        }
                                        knob = 0;
                                    }
                                    // Borrow: a leftmost 0 clears all five positions; otherwise
                                    // the leftmost digit drops by one.
                                    if (carry == 2) {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                            mCurrentView_1.setText("0");
                                            mCurrentPoint.setText("0");
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                            mCurrentView_5.setText("0");
                                        } else {
                                            mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                        }
                                        carry = 0;
                                    }


                                } else if (I_KnobFlag == 3) {

                                    // The free-edit case here requires only that the leftmost
                                    // digit be 0; it does not compare against Iset_limit.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                        mCurrentView_3.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_3.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
                                                mCurrentPoint.setText("0");
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                                    mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Iset_limit / 10000));
                                                }
                                            } else {
                                                mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentPoint.getText().toString()) < ((Iset_limit % 10000) / 1000)) {
                                        mCurrentView_3.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_3.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
                                                mCurrentPoint.setText("0");
                                                // The +1 < 7 test lets the leftmost digit rise one
                                                // step at a time up to 6. At 6 the else branch sets
                                                // it to Iset_limit / 10000.
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) + 1 < 7) {
                                                    mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Iset_limit / 10000));
                                                }
                                            } else {
                                                mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else {
                                        // Stepped editing of the third digit, bounded by
                                        // (Iset_limit % 1000) / 100. Reaching that bound zeroes
                                        // the two lower digits.
                                        if (knob == 2) {
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                            } else {
                                                mCurrentView_3.setText(String.valueOf((Iset_limit % 1000) / 100));
                                                mCurrentView_4.setText("0");
                                                mCurrentView_5.setText("0");
                                            }
                                            knob = 0;
                                        } else if (knob == 1) {
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) > 0) {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) - 1));
                                            } else {
                                                mCurrentView_3.setText("0");
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) <= 0) {
                                                    mCurrentView_3.setText("0");
                                                    mCurrentView_4.setText("0");
                                                    mCurrentView_5.setText("0");
                                                }
                                            }
                                            knob = 0;
                                        }
                                        mCurrentView_4.setText("0");
                                    }
                                    // Borrow from mCurrentPoint, or from the leftmost digit when
                                    // mCurrentPoint is 0. With both at 0, all five positions are
                                    // cleared.
                                    if (carry == 2) { //carry用于判断是否进位
                                        if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                mCurrentView_1.setText("0");
                                                mCurrentPoint.setText("0");
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                                mCurrentView_5.setText("0");
                                            } else {
                                                mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                                mCurrentPoint.setText("9");
                                            }
                                        } else {
                                            mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) - 1));
                                            mCurrentView_3.setText("9");
                                        }
                                        carry = 0;
                                    }

                                } else if (I_KnobFlag == 4) {

                                    // The fourth digit follows the knob while the leftmost digit
                                    // or mCurrentPoint is below the matching limit digit.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                        mCurrentView_4.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_4.setText("0");
                                        }
                                        if (carry == 1) {
                                            // Each position is tested before it is raised. 1 9 9
                                            // with the fourth digit wrapping gives 2 0 0 0.
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                mCurrentView_3.setText("0");
                                                if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
                                                    mCurrentPoint.setText("0");
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf(Iset_limit / 10000));
                                                    }
                                                } else {
                                                    mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentPoint.getText().toString()) < (Iset_limit % 10000) / 1000) {
                                        mCurrentView_4.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_4.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                mCurrentView_3.setText("0");
                                                if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
                                                    mCurrentPoint.setText("0");
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                                    }
                                                } else {
                                                    mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else {
                                        // The fourth digit follows the knob only while the third
                                        // digit is below the limit's third digit. Otherwise the
                                        // fifth digit is set to 0 and the fourth is left as it is.
                                        if (Integer.parseInt(mCurrentView_3.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                            mCurrentView_4.setText(String.valueOf(state));
                                            if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                                jinwei = 1;
                                            }
                                            if (jinwei == 1) {
                                                mCurrentView_4.setText("0");
                                            }
                                            if (carry == 1) {
                                                if (Integer.parseInt(mCurrentView_3.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                                    mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                                } else {
                                                    mCurrentView_3.setText("1");
                                                    mCurrentView_5.setText("0");
                                                }
                                                carry = 0;
                                            }
                                        } else {
                                            mCurrentView_5.setText("0");
                                        }
                                    }
                                    // Borrow ripples through the third digit, mCurrentPoint and
                                    // the leftmost digit, filling emptied positions with 9.
                                    if (carry == 2) { //carry用于判断是否进位
                                        if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                    mCurrentView_1.setText("0");
                                                    mCurrentPoint.setText("0");
                                                    mCurrentView_3.setText("0");
                                                    mCurrentView_5.setText("0");
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                                    mCurrentPoint.setText("9");
                                                    mCurrentView_3.setText("9");
                                                }
                                            } else {
                                                mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) - 1));
                                                mCurrentView_3.setText("9");
                                            }
                                        } else {
                                            mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) - 1));
                                        }
                                        carry = 0;
                                    }

                                } else if (I_KnobFlag == 5) {
                                    // The last digit follows the knob while the leftmost digit or
                                    // mCurrentPoint is below the matching limit digit, or while
                                    // the third digit is below the limit's third digit.
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                        mCurrentView_5.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_5.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_4.getText().toString()) + 1 > 9) {
                                                mCurrentView_4.setText("0");
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                                if (Integer.parseInt(mCurrentView_3.getText().toString()) > 9) {
                                                    mCurrentView_3.setText("0");
                                                    mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                                    if (Integer.parseInt(mCurrentPoint.getText().toString()) > 9) {
                                                        mCurrentPoint.setText("0");
                                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                                            mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                        } else {
                                                            mCurrentView_1.setText(String.valueOf(Iset_limit / 10000));
                                                        }
                                                    }
                                                }
                                            } else {
                                                mCurrentView_4.setText(String.valueOf(Integer.parseInt(mCurrentView_4.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentPoint.getText().toString()) < (Iset_limit % 10000) / 1000) {
                                        mCurrentView_5.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_5.setText("0");
                                        }
                                        if (carry == 1) {
                                            // Four-level ripple, each position tested before it is
                                            // raised. 1 9 9 9 with the last digit wrapping gives 2
                                            // 0 0 0 0, the leftmost digit capped at Iset_limit /
                                            // 10000.
                                            if (Integer.parseInt(mCurrentView_4.getText().toString()) + 1 > 9) {
                                                mCurrentView_4.setText("0");
                                                if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                    mCurrentView_3.setText("0");
                                                    if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
                                                        mCurrentPoint.setText("0");
                                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 10000)) {
                                                            mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                                        } else {
                                                            mCurrentView_1.setText(String.valueOf(Iset_limit / 10000));
                                                        }
                                                    } else {
                                                        mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                                    }
                                                } else {
                                                    mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                                }
                                            } else {
                                                mCurrentView_4.setText(String.valueOf(Integer.parseInt(mCurrentView_4.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else if (Integer.parseInt(mCurrentView_3.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                        mCurrentView_5.setText(String.valueOf(state));
                                        if (knob == 1 && Integer.parseInt(mCurrentView_1.getText().toString()) < 1 && Integer.parseInt(mCurrentPoint.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_5.setText("0");
                                        }
                                        if (carry == 1) {
                                            if (Integer.parseInt(mCurrentView_4.getText().toString()) + 1 > 9) {
                                                mCurrentView_4.setText("0");
                                                // In this case the carry into the third digit is
                                                // capped at the limit's third digit.
                                                if (Integer.parseInt(mCurrentView_3.getText().toString()) < (Iset_limit % 1000) / 100) {
                                                    mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                                } else {
                                                    mCurrentView_3.setText(String.valueOf((Iset_limit % 1000) / 100));
                                                }
                                            } else {
                                                mCurrentView_4.setText(String.valueOf(Integer.parseInt(mCurrentView_4.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    }
                                    // Borrow ripples through the fourth and third digits,
                                    // mCurrentPoint and the leftmost digit, filling emptied
                                    // positions with 9.
                                    if (carry == 2) { //carry用于判断是否进位
                                        if (Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                        mCurrentView_1.setText("0");
                                                        mCurrentPoint.setText("0");
                                                        mCurrentView_3.setText("0");
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) - 1));
                                                        mCurrentPoint.setText("9");
                                                        mCurrentView_3.setText("9");
                                                    }
                                                } else {
                                                    mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) - 1));
                                                    mCurrentView_3.setText("9");
                                                    mCurrentView_4.setText("9");
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) - 1));
                                                mCurrentView_4.setText("9");
                                            }
                                        } else {
                                            mCurrentView_4.setText(String.valueOf(Integer.parseInt(mCurrentView_4.getText().toString()) - 1));
                                        }
                                        carry = 0;
                                    }

                                }

                                // Five-character join parsed as one plain integer:
                                // "1","2","3","4","5" gives 12345. Rebuilt only while current
                                // editing is allowed.
                                knobValueI = Integer.parseInt(mCurrentView_1.getText().toString() + mCurrentPoint.getText() + mCurrentView_3.getText() + mCurrentView_4.getText() + mCurrentView_5.getText());
                            }

                        }



                }

            }
        });



    }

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
                    // Color.YELLOW marks the digit under the edit
                    // cursor, and every other digit gets Setcolor.
                    mVoltageView_4.setBackgroundColor(Color.YELLOW);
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
                    mCurrentView_4.setBackgroundColor(Color.YELLOW);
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
                    mVoltageView_4.setBackgroundColor(Color.YELLOW);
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
                    mCurrentView_4.setBackgroundColor(Color.YELLOW);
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
                                mVoltageView_4.setBackgroundColor(Color.YELLOW);
                                U_KnobFlag =4;
                            }else if(U_setFlag == 2)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(Color.YELLOW);
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =2;
                            }else if(U_setFlag >= 3)
                            {
                                U_setFlag =3;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(Color.YELLOW);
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
                                mCurrentView_4.setBackgroundColor(Color.YELLOW);
                                I_KnobFlag=4;
                            }else if(I_setFlag == 2)
                            {
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(Color.YELLOW);
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(Color.YELLOW);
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
                                mCurrentView_3.setBackgroundColor(Color.YELLOW);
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
                                mVoltageView_5.setBackgroundColor(Color.YELLOW);
                                U_KnobFlag =5;
                            }else if(U_setFlag == 2)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(Color.YELLOW);
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =2;
                            }else if(U_setFlag == 3)
                            {
                                U_setFlag =3;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(Color.YELLOW);
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =3;
                            }else if(U_setFlag >= 4)
                            {
                                U_setFlag = 4;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(Color.YELLOW);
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
                                mCurrentView_5.setBackgroundColor(Color.YELLOW);

                                I_KnobFlag=5;
                            }else if(I_setFlag == 2)
                            {
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(Color.YELLOW);
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(Color.YELLOW);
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
                                mCurrentView_3.setBackgroundColor(Color.YELLOW);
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
                                mCurrentView_4.setBackgroundColor(Color.YELLOW);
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
                                mVoltageView_4.setBackgroundColor(Color.YELLOW);
                                U_KnobFlag =4;
                            }else if(U_setFlag == 2)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(Color.YELLOW);
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =2;
                            }else if(U_setFlag == 3)
                            {
                                U_setFlag =3;
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(Color.YELLOW);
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
                                mCurrentView_4.setBackgroundColor(Color.YELLOW);
                                I_KnobFlag=4;
                            }else if(I_setFlag == 1)
                            {
                                mCurrentView_1.setBackgroundColor(Color.YELLOW);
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
                                    mCurrentView_2.setBackgroundColor(Color.YELLOW);
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(Color.YELLOW);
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
                                mCurrentView_3.setBackgroundColor(Color.YELLOW);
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
                                mVoltageView_5.setBackgroundColor(Color.YELLOW);
                                U_KnobFlag =5;
                            }else if(U_setFlag == 2)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(Color.YELLOW);
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =2;
                            }else if(U_setFlag == 3)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(Color.YELLOW);
                                mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                U_KnobFlag =3;
                            }else if(U_setFlag == 4)
                            {
                                mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                                mVoltageView_4.setBackgroundColor(Color.YELLOW);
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
                                mCurrentView_5.setBackgroundColor(Color.YELLOW);
                                I_KnobFlag=5;
                            }else if(I_setFlag == 2)
                            {
                                mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));

                                if(Current_bite_flag == 0)
                                {
                                    mCurrentView_2.setBackgroundColor(Color.YELLOW);
                                }else if(Current_bite_flag == 1)
                                {
                                    mCurrentPoint.setBackgroundColor(Color.YELLOW);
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
                                mCurrentView_3.setBackgroundColor(Color.YELLOW);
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
                                mCurrentView_4.setBackgroundColor(Color.YELLOW);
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

    @Override
    public void onDestroy() {
        // super runs first, then the connection is closed. Both tcpServerConnection and mhandler
        // must be set by now or this throws.
        super.onDestroy();
        tcpServerConnection.disconnect();
        // Drops any pending post of runnable so it cannot run after the activity is gone.
        mhandler.removeCallbacks(runnable);
    }

    //对背光进行拨轮控制
    public void onSinglePicker(View view) {
        List<GoodsCategory> data = new ArrayList<>();
        data.add(new GoodsCategory(1, "0"));
        data.add(new GoodsCategory(2, "1"));
        data.add(new GoodsCategory(3, "2"));
        data.add(new GoodsCategory(4, "3"));
        data.add(new GoodsCategory(5, "4"));
        data.add(new GoodsCategory(6, "5"));

        SinglePicker<GoodsCategory> picker = new SinglePicker<>(this, data); // 单选选择器

        picker.setCanceledOnTouchOutside(false);
        // Item names "0".."5" sit at indices 0..5, so the picker opens on the last backlight level
        // read and the picked index is the level itself.
        picker.setSelectedIndex(BackLightRead);
        // The later call wins, so a touch outside the picker does cancel it.
        picker.setCanceledOnTouchOutside(true);
        picker.setCycleDisable(true);
        picker.setShadowColor(Color.GRAY);
        picker.setBackgroundColor(Color.parseColor("#EEE5DE"));
        picker.setPressedTextColor(Color.BLACK);
        picker.setTopBackgroundColor(Color.parseColor("#DCDCDC"));
        picker.setCancelTextColor(Color.BLACK);
        picker.setSubmitTextColor(Color.BLACK);
        picker.setCycleDisable(true);

        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GoodsCategory>() {
            @Override
            public void onItemPicked(int index, GoodsCategory item) {
                mselectFlag = true;
                BackLightWrite = index;
                // Mode 2 carries BackLightWrite, a value from 0 to 5.
                Commend_mode = 2;
                V_I_SetOff();
            }
        });

        picker.show();
    }

    public void showSingleAlertDialog(View view) {
        final String[] items = {"0 ~ 6A", "0 ~ 12A"};//声明一个数组
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        V_I_SetOff();
        // model_RD6012 starts at 1, so the "0 ~ 12A" row is preselected.
        alertDialog.setSingleChoiceItems(items, model_RD6012, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The range applies as soon as a row is tapped; the confirm button only closes the
                // dialog. Row 0 (6A) sets Current_bite_flag 0, row 1 (12A) sets 1, and every scale
                // factor below follows this flag.
                Commend_mode = 10;
                Mode_RD6012_Precision = 1;
                model_RD6012 = which;
                if (which == 0) {
                    value_P_series_Flag = false;
                    Current_bite_flag = 0;
                } else if (which == 1) {
                    value_P_series_Flag = true;
                    Current_bite_flag = 1;
                }
            }
        });
        alertDialog.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the field because the listener needs the dialog created below; it is
                // assigned before the dialog can be clicked.
                alertDialog2.dismiss();
            }
        });
        alertDialog2 = alertDialog.create();
        alertDialog2.show();

    }

    public void temperature(View view) {

        //修改温度格式标志位
        //将数据存储到自己设定的表
        temperatureFlag = !temperatureFlag;
        SharedPreferences.Editor editor = getSharedPreferences("setting", MODE_PRIVATE).edit();
        editor.putBoolean("temperatureFlag", temperatureFlag);
        // commit writes synchronously. false shows the Celsius icon and true the Fahrenheit one,
        // under key "temperatureFlag" in "setting".
        editor.commit();
        if (!temperatureFlag) {
            temperMode.setImageResource(R.drawable.temperc);
        } else {
            temperMode.setImageResource(R.drawable.temperf);
        }
        V_I_SetOff();
    }

    //对array过程电压、电流序列的设置模块
    public void onArrayPicker(View view) {
        List<GoodsCategory> data = new ArrayList<>();
        data.add(new GoodsCategory(1, "1"));
        data.add(new GoodsCategory(2, "2"));
        data.add(new GoodsCategory(3, "3"));
        data.add(new GoodsCategory(4, "4"));
        data.add(new GoodsCategory(5, "5"));
        data.add(new GoodsCategory(6, "6"));
        data.add(new GoodsCategory(7, "7"));
        data.add(new GoodsCategory(8, "8"));
        data.add(new GoodsCategory(9, "9"));
        // 单选选择器
        SinglePicker<GoodsCategory> picker = new SinglePicker<>(this, data);
        picker.setCanceledOnTouchOutside(false);
        // Always opens on "2" (index 1), not on the group chosen last time.
        picker.setSelectedIndex(1);
        picker.setCanceledOnTouchOutside(true);
        picker.setCycleDisable(true);
        picker.setShadowColor(Color.GRAY);
        picker.setBackgroundColor(Color.parseColor("#EEE5DE"));
        picker.setPressedTextColor(Color.BLACK);
        picker.setTopBackgroundColor(Color.parseColor("#C0C0C0"));
        picker.setPressedTextColor(Color.BLACK);
        picker.setCancelTextColor(Color.BLACK);
        picker.setSubmitTextColor(Color.BLACK);

        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<GoodsCategory>() {
            @Override
            public void onItemPicked(int index, GoodsCategory item) {
                showToast("index=" + index + ", id=" + item.getId() + ", name=" + item.getName());
                // Uses the item id 1..9, not the 0-based index, so the title reads "M1".."M9".
                ArrarSelect = item.getId();
                showToast("arrayselect:" + ArrarSelect);

                mselectArrrayFlag = true;
                Commend_mode = 7;

                // The view is reused while set to viewcall. Every close path below sets it to
                // null, so the next pick inflates a new one, because the old view still sits
                // inside the previous dialog.
                if (viewcall == null) {
                    viewcall = getLayoutInflater().inflate(R.layout.set_arry_view, null);//加载设置页面的view
                }

                arrSetVWrite = (EditText) viewcall.findViewById(R.id.arr_VoltageWrite);
                // arrayWriteStatus is false while any of the four write fields has focus and true
                // otherwise. The same listener is repeated for each field.
                arrSetVWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            arrayWriteStatus = false;
                        } else {
                            arrayWriteStatus = true;
                        }
                    }
                });
                arrSetIWrite = (EditText) viewcall.findViewById(R.id.arr_CurrentWrite);
                arrSetIWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            arrayWriteStatus = false;
                        } else {
                            arrayWriteStatus = true;
                        }
                    }
                });
                arrOvpWrite = (EditText) viewcall.findViewById(R.id.arr_OvpWrite);
                arrOvpWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            arrayWriteStatus = false;
                        } else {
                            arrayWriteStatus = true;
                        }
                    }
                });
                arrOcpWrite = (EditText) viewcall.findViewById(R.id.arr_OcpWrite);
                arrOcpWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            arrayWriteStatus = false;
                        } else {
                            arrayWriteStatus = true;
                        }

                    }

                });

                //获取读出值的显示控件
                arrSetVRead = (TextView) viewcall.findViewById(R.id.arr_VoltageRead);
                arrSetIRead = (TextView) viewcall.findViewById(R.id.arr_CurrentRead);
                arrOvpRead = (TextView) viewcall.findViewById(R.id.arr_OvpRead);
                arrOcpRead = (TextView) viewcall.findViewById(R.id.arr_OcpRead);


                Log.e(TAG, "arrayWriteStatus" + arrayWriteStatus);


                ImageButton exitButton = (ImageButton) viewcall.findViewById(R.id.alertExit);

                TextView array_index = (TextView) viewcall.findViewById(R.id.array_index);
                array_index.setText("M" + ArrarSelect);
                Button write = (Button) viewcall.findViewById(R.id.Write_Commend_Button);
                Button callout = (Button) viewcall.findViewById(R.id.CallOut_Commend_Button);

                // builder is a field and must be created before a group is picked.
                final AlertDialog alertDialog = builder.create();
                alertDialog.setView(viewcall);

                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

                write.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //根据收到的标志位进行判断
                        if (PrecisionSelectFlag) {

                            // Fine mode: volts ×100, so 12.34 → 1234, rounded to the nearest
                            // integer. An empty or non-numeric field throws
                            // NumberFormatException, which this listener does not catch.
                            arryVsetWriteValue = Math.round(Float.parseFloat(arrSetVWrite.getText().toString()) * 100);
                            ovpSetWriteValue = Math.round(Float.parseFloat(arrOvpWrite.getText().toString()) * 100);
                            // Amps ×1000 in the 6A range (1.234 → 1234), ×100 in the 12A range
                            // (12.34 → 1234). With any other flag value the current fields keep
                            // their previous values.
                            if (Current_bite_flag == 0) {
                                arryIsetWriteValue = Math.round(Float.parseFloat(arrSetIWrite.getText().toString()) * 1000);
                                ocpSetWriteValue = Math.round(Float.parseFloat(arrOcpWrite.getText().toString()) * 1000);
                            } else if (Current_bite_flag == 1) {
                                arryIsetWriteValue = Math.round(Float.parseFloat(arrSetIWrite.getText().toString()) * 100);
                                ocpSetWriteValue = Math.round(Float.parseFloat(arrOcpWrite.getText().toString()) * 100);
                            }

                            Log.e(TAG, "arryVsetWriteValue:" + arryVsetWriteValue + ":" + arryIsetWriteValue + ":" + ovpSetWriteValue + ":" + ocpSetWriteValue);
                                // Only upper bounds are checked, so negative input passes. Mode 8
                                // is set only when all four values fit; otherwise the mode stays
                                // as it was.
                                if((arryVsetWriteValue<=6000)&&(arryIsetWriteValue<=6000)&&(ovpSetWriteValue<=6200)&&(ocpSetWriteValue<=6200)) {
                                    Log.e(TAG, "arryVsetWriteValue:" + arryVsetWriteValue);
                                    Commend_mode = 8;
                                    // Dropping focus fires the listener above, which also sets
                                    // arrayWriteStatus back to true.
                                    arrSetVWrite.clearFocus();
                                    arrayWriteStatus = true;
                                }
                                else {
                                    showToast(getString(R.string.massage_InputError));
                                }
                        } else {
                            // Coarse mode uses ten times the fine factors: 12.345 V → 12345, and
                            // 5.5 A in the 6A range → 55000. The limits rise to 60000 and 62000 to
                            // match.
                            arryVsetWriteValue = Math.round(Float.parseFloat(arrSetVWrite.getText().toString()) * 1000);
                            ovpSetWriteValue = Math.round(Float.parseFloat(arrOvpWrite.getText().toString()) * 1000);
                            if (Current_bite_flag == 0) {
                                arryIsetWriteValue = Math.round(Float.parseFloat(arrSetIWrite.getText().toString()) * 10000);
                                ocpSetWriteValue = Math.round(Float.parseFloat(arrOcpWrite.getText().toString()) * 10000);
                            } else if (Current_bite_flag == 1) {
                                arryIsetWriteValue = Math.round(Float.parseFloat(arrSetIWrite.getText().toString()) * 1000);
                                ocpSetWriteValue = Math.round(Float.parseFloat(arrOcpWrite.getText().toString()) * 1000);
                            }

                            Log.e(TAG, "arryVsetWriteValue:" + arryVsetWriteValue + ":" + arryIsetWriteValue + ":" + ovpSetWriteValue + ":" + ocpSetWriteValue);
                                if ((arryVsetWriteValue <= 60000) && (arryIsetWriteValue <= 60000) && (ovpSetWriteValue <= 62000) && (ocpSetWriteValue <= 62000)) {
                                    Log.e(TAG, "arryVsetWriteValue:" + arryVsetWriteValue);
                                    Commend_mode = 8;
                                    arrSetVWrite.clearFocus();
                                    arrayWriteStatus = true;
                                } else {
                                    showToast(getString(R.string.massage_InputError));
                                }
                        }
                    }
                });


                callout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewcall = null;//由于继承属于同一个对象，必须对其清空方便对后续调用
                        alertDialog.dismiss();
                        arrayWriteStatus = true;
                        // Calling out the stored group queues mode 3, while exit and any key close
                        // (below) reset to mode 0.
                        Commend_mode = 3;
                    }
                });

                exitButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewcall = null;//由于继承属于同一个对象，必须对其清空方便对后续调用
                        alertDialog.dismiss();
                        arrayWriteStatus = true;
                        Commend_mode = 0;
                    }
                });

                //屏蔽搜索键
                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {


                    @Override

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The search key is consumed and nothing else happens. Every other key
                        // event, including each down and up of back or volume, resets viewcall and
                        // the mode but returns false, so default handling such as back-to-dismiss
                        // still runs.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) { //如果是搜索键
                            return true;
                        } else {
                            viewcall = null;//由于继承属于同一个对象，必须对其清空方便对后续调用
                            Commend_mode = 0;
                            arrayWriteStatus = true;
                            return false; //默认返回 false
                        }
                    }
                });
            }
        });
        picker.show();
        // Runs when the picker opens, before any item is picked.
        V_I_SetOff();
    }

    //时间重新更新模块
    public void onSynchronisedTime(View view) {
        Calendar time = Calendar.getInstance();
        year = time.get(Calendar.YEAR);
        month = time.get(Calendar.MONTH) + 1;       //月份从0开始，需加1
        date = time.get(Calendar.DAY_OF_MONTH);
        hour = time.get(Calendar.HOUR_OF_DAY);
        minute = time.get(Calendar.MINUTE);
        second = time.get(Calendar.SECOND);

        System.out.println(year + "年" + month + "月" + date + "日" + hour + "时" + minute + "分" + second + "秒");

        // Mode 6 is set last, after all six time fields hold the current clock.
        Commend_mode = 6;
    }

    private static byte charToByte(char c) {
        // Only lowercase hex digits map to 0..15; any other character, including 'A'..'F', gives
        // -1.
        return (byte) "0123456789abcdef".indexOf(c);
    }

    public String modbusWrite(String slaveAddress, String function, String regisAddress_H, String regisAddress_L, String data_H, String data_L) {

        // Plain concatenation with no separators and no checksum; callers supply already formatted
        // hex pieces.
        return slaveAddress + function + regisAddress_H + regisAddress_L + data_H + data_L;

    }

    /**
     * Two uppercase hex digits and a space per byte, for example {0x01, (byte)0xFF} → "01 FF "
     * with a trailing space; an empty array gives "". Negative bytes print unsigned because
     * Formatter treats byte arguments as 8-bit.
     */
    public String bytes2String(byte[] b) {
        String string = "";
        for (int i = 0; i < b.length; i++) {
            string += String.format("%02X", b[i]);
            string += " ";
        }
        return string;
    }

    public void Btn_createExcel(View view) {
        try {
            // The file name is the model text currently shown, so each model gets its own file and
            // a new export overwrites it. Any failure only shows the storage-permission toast.
            RDSeriesExcel excel = new RDSeriesExcel("/mnt/sdcard/" + ProductModelDis.getText() + ".xls");
            excel.open();
            excel.WriteData(Uarr, Iarr, Input_U, Timearr, Datearr, Current_bite_flag, PrecisionSelectFlag, countDataRecord);
            excel.close();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.storage_permissions), Toast.LENGTH_SHORT).show();
            return;
        }

        File file = new File("/mnt/sdcard/" + ProductModelDis.getText() + ".xls");
        if (file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri uri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.garvatec.bluetooth.fileprovider", file);

            } else {
                uri = Uri.fromFile(file);

            }
            intent.setDataAndType(uri, "application/vnd.ms-excel");
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick a spreadsheet viewer. With no viewer installed
                // the exception is only logged.
                startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.Storage_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void V_I_Setlisten_OFF() {
        mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
    }

    public void V_I_SetOff() {
        IsetPerssmion = false;
        UsetPerssmion = false;
        U_set.setBackgroundResource(R.drawable.set_v_off);
        I_set.setBackgroundResource(R.drawable.set_i_off);
        Set_flag = 0;
        V_I_Setlisten_OFF();
        I_Setlisten_OFF();
    }

    /**
     * Same as V_I_SetOff(), with a View parameter so it can be bound as a layout onClick handler;
     * keep both in step.
     */
    public void V_I_SetOff(View view) {
        IsetPerssmion = false;
        UsetPerssmion = false;
        U_set.setBackgroundResource(R.drawable.set_v_off);
        I_set.setBackgroundResource(R.drawable.set_i_off);
        Set_flag = 0;
        V_I_Setlisten_OFF();
        I_Setlisten_OFF();
    }

    private void I_Setlisten_OFF() {
        mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        // Which cell is reset depends on the range: view 2 for flag 0, the point cell for flag 1,
        // and neither for any other value.
        if (Current_bite_flag == 0) {
            mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        } else if (Current_bite_flag == 1) {
            mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        }

        mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
    }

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
                        tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(modbus)));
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

            // hex[1] is the function code: 0x03 marks a read reply and 0x10 a write reply. Byte
            // count 0x60 marks the poll reply; other read replies are taken further down. The
            // length check covers the highest index read, hex[86].
            if ((hex[1] & 0xFF) == 0x03 && (hex[2] & 0xFF) == 0x60 && hex.length > 86) {// 解析运行值
                    // Setpoints are copied only while neither value is being edited, so a poll
                    // does not overwrite digits the user is changing.
                    if (!UsetPerssmion && !IsetPerssmion && UV_Set != 1 && !mselectFlag) {// UV没有写权限时读取其值
                        DataTemp1 = hex[19] & 0xFF;//V
                        DataTemp2 = hex[20] & 0xFF;
                        // Register 8 holds the voltage setpoint.
                        Udata_Set = DataTemp1 * 256 + DataTemp2;
                        Udata_temp_Set = Udata_Set;

                        // Seeds the voltage knob with the device setpoint.
                        knobValueV = Udata_temp_Set;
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

                        knobValueI = Idata_temp_Set;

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
                            I_crp.setPercent((float)(Idata_temp/1000.0*1.6));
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
                    PowerTemp = (long) Udata_temp * Idata_temp;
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
                            P_crp.setPercent((float)(PowerTemp/10000.0*0.138));
                        }
                    } else {
                        // On five-digit scales, 12000 (12.000 V) × 15000 (1.5000 A) = 180,000,000,
                        // and / 10^7 gives 18.000 W. With flag 1, 12000 × 1500 = 18,000,000 is
                        // divided by 10^6 instead.
                        if (Current_bite_flag == 0) {
                            if (String.format("%.3f", PowerTemp / 10000000.0).length() > 5) {
                                mPowerView.setText(String.format("%.3f", PowerTemp / 10000000.0) + "W");
                            } else {
                                mPowerView.setText("0" + String.format("%.3f", PowerTemp / 10000000.0) + "W");
                            }
                            P_crp.setPercent((float)(PowerTemp/10000000.0*0.277));
                        }
                        if (Current_bite_flag == 1) {
                            if (String.format("%.3f", PowerTemp / 1000000.0).length() > 5) {
                                mPowerView.setText(String.format("%.3f", PowerTemp / 1000000.0) + "W");
                            } else {
                                mPowerView.setText("0" + String.format("%.3f", PowerTemp / 1000000.0) + "W");
                            }
                            P_crp.setPercent((float)(PowerTemp/1000000.0*0.138));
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
                                if (FtemperDisbattery < 10) {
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
                        Log.e(TAG,"arrayWriteStatus"+arrayWriteStatus);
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
                        Log.e(TAG,"arrayWriteStatus"+arrayWriteStatus);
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

    public void requestGet() {
        // Nothing is checked unless PrecisionSelectFlag is set; Current_bite_flag picks the
        // manifest, 0 or 1, and any other value requests nothing.
        if (PrecisionSelectFlag) {
            if (Current_bite_flag == 0) {
                QuietOkHttp.get("http://www.updates-host.example/rdupdate/firmware/RD60062/RD60062.json")
                        .execute(new StringCallBack() {
                            @Override
                            protected void onSuccess(Call call, String response) {
                                JSONObject json = JSONObject.parseObject(response);//将json字符转换成JSONObject类
                                // The version string is read as a number and scaled by 100, then
                                // rounded, so "1.5" becomes 150 and is compared against
                                // ProductFirmwareData on that same scale.
                                int version = (int) Math.round(Double.valueOf(json.getString("Version")) * 100);
                                // Only a strictly higher server version prompts; an equal version
                                // shows nothing.
                                if (version > ProductFirmwareData) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RDSeriesActivity.this);
                                    builder.setTitle(R.string.FirmwareUpdate);
                                    builder.setMessage(json.getString("UpdateContent"));

                                    builder.setNeutralButton(R.string.NotRemind, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choosing not to be reminded stores checkUpdate as
                                            // false in the "setting" preferences; commit writes it
                                            // before returning.
                                            getSharedPreferences("setting", MODE_PRIVATE).edit().putBoolean("checkUpdate", false).commit();
                                        }
                                    });
                                    // The later-reminder button stores nothing, so the prompt can
                                    // show again on the next check.
                                    builder.setNegativeButton(R.string.NextReminder, null);
                                    builder.show();
                                }
                            }

                            // Failures are ignored, so a failed request shows no dialog.
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }
                        });
            } else if (Current_bite_flag == 1) {
                QuietOkHttp.get("http://www.updates-host.example/rdupdate/firmware/RD60062/RD60121.json")
                        .execute(new StringCallBack() {
                            @Override
                            protected void onSuccess(Call call, String response) {
                                JSONObject json = JSONObject.parseObject(response);//将json字符转换成JSONObject类
                                int version = (int) Math.round(Double.valueOf(json.getString("Version")) * 100);
                                if (version > ProductFirmwareData) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RDSeriesActivity.this);
                                    builder.setTitle(R.string.FirmwareUpdate);
                                    builder.setMessage(json.getString("UpdateContent"));

                                    builder.setNeutralButton(R.string.NotRemind, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getSharedPreferences("setting", MODE_PRIVATE).edit().putBoolean("checkUpdate", false).commit();
                                        }
                                    });
                                    builder.setNegativeButton(R.string.NextReminder, null);
                                    builder.show();
                                }
                            }

                            @Override
                            public void onFailure(Call call, Exception e) {

                            }
                        });
            }
        }
    }

    /**
     * 显示Toast
     *
     * @param text 需要显示的文本
     */
    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 双击返回退出
     */
    private void exitBy() {
        // The first press only arms the flag and shows a hint; a second press within 2000 ms
        // finishes and ends the process.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, getString(R.string.Press_again_to_exit), Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标志

        } else {
            finish();
            // Ends the whole process, not just this activity.
            System.exit(0);
        }

    }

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
