package com.garvatec.bluetooth.activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.Toast;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.common.CRC16;
import com.garvatec.bluetooth.connection.TcpServerConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;

/**
 * Activity that talks to a power supply over a TCP connection using Modbus RTU-style frames, and
 * charts the returned voltage, current and power. A 500 ms Runnable sends one command per tick,
 * chosen by Commend_mode.
 */
public class RDSeriesActivity extends BaseChatActivity {

    private final String TAG = "RDSeries";
    private int BackLightWrite;
    private int Commend_mode;
    private ImageButton I_set;
    private int Knob_flag_I;
    private int Set_flag;
    private ImageButton U_set;
    private int arryIsetWriteValue;
    private int arryVsetWriteValue;
    private int year;
    private int month;
    private int date;
    private int hour;
    private int minute;
    private int second;
    private int knob_flag_V;
    private int ocpSetWriteValue;
    private int ovpSetWriteValue;
    private String slaveAddresstemp;
    private int count = 0;
    private int countDataRecord = 0;
    private int timeCount = 0;
    private int timeCountTemp = 0;
    private int timeCountErrTemp = 0;
    private String Address_slave = "01";
    private boolean voltageViewflag = true;
    private boolean currentViewflag = true;
    private boolean PrecisionSelectFlag = false;
    private boolean mKeyButton_flag = true;
    private int Mode_dat = 0;
    private int date_lock = 0;
    private int ArrarSelect = 1;
    private int Current_bite_flag = 0;
    private int UV_Set = 0;
    private boolean UsetPerssmion = false;
    private boolean IsetPerssmion = false;
    /**
     * Ring-sized history of 86400 samples, one per recorded poll. The U, I, P, input, time and
     * date arrays share the same index.
     */
    private int[] Uarr = new int[86400];
    private int[] Iarr = new int[86400];
    private int[] Parr = new int[86400];
    private int[] Input_U = new int[86400];
    private String[] Timearr = new String[86400];
    private String[] Datearr = new String[86400];
    private TcpServerConnection tcpServerConnection;
    private int FIT = 1;
    private int hardware_count = 0;
    private boolean mButton_flag = false;
    private boolean mselectFlag = false;
    private boolean action_connect = false;
    MenuItem menuItem = null;
    Handler mhandler = new Handler();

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
                            CRC16 crc16 = new CRC16();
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
                                    values.add(new Entry(i, Parr[i]/100000f));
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
                                    values.add(new Entry(i, Parr[i]/10000000f));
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
                            set1.setColor(0xff00ff00);
                        } else {
                            set1.setLabel(getString(R.string.chartP));
                            set1.setColor(Color.parseColor("#d773fa"));
                        }
                        set1.setDrawCircleHole(false);
                        set1.setDrawCircles(false);
                        set1.setValueTextColor(0xffff00ff);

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

                        set2.setValueTextColor(0xff00ff00);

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
                        // position. countDataRecord is set to count so recording carries on from
                        // there.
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
                                CRC16 crc16 = new CRC16();
                                tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                            }
                        }).start();
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "12", "00", "00");
                                CRC16 crc16 = new CRC16();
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
                            String s_temp = Integer.toHexString((BackLightWrite / 256) & 0xFF);
                            String s_temp2 = Integer.toHexString((BackLightWrite % 256) & 0xFF);
                            if (s_temp.length() == 1) {
                                s_temp = "0" + s_temp;
                            } else if (s_temp.length() == 0) {
                                s_temp = "00";
                            }

                            if (s_temp2.length() == 1) {
                                s_temp2 = "0" + s_temp2;
                            } else if (s_temp2.length() == 0) {
                                s_temp2 = "00";
                            }

                            String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "48", s_temp, s_temp2);
                            CRC16 crc16 = new CRC16();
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
                            String temp1 = Integer.toHexString((ArrarSelect / 256) & 0xFF).toString();
                            String temp2 = Integer.toHexString((ArrarSelect % 256) & 0xFF).toString();
                            if (temp1.length() == 1) {
                                temp1 = "0" + temp1;
                            } else if (temp1.length() == 0) {
                                temp1 = "00";
                            }

                            if (temp2.length() == 1) {
                                temp2 = "0" + temp2;
                            } else if (temp2.length() == 0) {
                                temp2 = "00";
                            }
                            String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "13", temp1, temp2);
                            CRC16 crc16 = new CRC16();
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
                            String temp1 = "";
                            String temp2 = "";

                            if (Set_flag == 0) {
                                temp1 = Integer.toHexString((knob_flag_V / 256) & 0xFF).toString();
                                temp2 = Integer.toHexString((knob_flag_V % 256) & 0xFF).toString();
                            } else if (Set_flag == 1) {
                                temp1 = Integer.toHexString((Knob_flag_I / 256) & 0xFF).toString();
                                temp2 = Integer.toHexString((Knob_flag_I % 256) & 0xFF).toString();
                            }
                            if (temp1.length() == 1) {
                                temp1 = "0" + temp1;
                            } else if (temp1.length() == 0) {
                                temp1 = "00";
                            }

                            if (temp2.length() == 1) {
                                temp2 = "0" + temp2;
                            } else if (temp2.length() == 0) {
                                temp2 = "00";
                            }
                            if (Set_flag == 0) {
                                String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "08", temp1, temp2);
                                CRC16 crc16 = new CRC16();
                                tcpServerConnection.write(-1, bytes2String(CRC16.getSendBuf(MBwriteCmmand)));
                            } else if (Set_flag == 1) {
                                String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "09", temp1, temp2);
                                CRC16 crc16 = new CRC16();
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
                                CRC16 crc16 = new CRC16();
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
                            CRC16 crc16 = new CRC16();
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
                            String temp1 = Integer.toHexString(Integer.valueOf(4 * ArrarSelect + 80) & 0xFF);
                            String MBwriteCmmand = modbusWrite(Address_slave, "03", "00", temp1, "00", "04");
                            CRC16 crc16 = new CRC16();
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
                            String temp1 = Integer.toHexString((arryVsetWriteValue / 256) & 0xFF).toString();
                            String temp2 = Integer.toHexString((arryVsetWriteValue % 256) & 0xFF).toString();
                            String temp3 = Integer.toHexString((arryIsetWriteValue / 256) & 0xFF).toString();
                            String temp4 = Integer.toHexString((arryIsetWriteValue % 256) & 0xFF).toString();
                            String temp5 = Integer.toHexString((ovpSetWriteValue / 256) & 0xFF).toString();
                            String temp6 = Integer.toHexString((ovpSetWriteValue % 256) & 0xFF).toString();
                            String temp7 = Integer.toHexString((ocpSetWriteValue / 256) & 0xFF).toString();
                            String temp8 = Integer.toHexString((ocpSetWriteValue % 256) & 0xFF).toString();

                            if (temp1.length() == 1) {
                                temp1 = "0" + temp1;
                            } else if (temp1.length() == 0) {
                                temp1 = "00";
                            }

                            if (temp2.length() == 1) {
                                temp2 = "0" + temp2;
                            } else if (temp2.length() == 0) {
                                temp2 = "00";
                            }
                            if (temp3.length() == 1) {
                                temp3 = "0" + temp3;
                            } else if (temp3.length() == 0) {
                                temp3 = "00";
                            }

                            if (temp4.length() == 1) {
                                temp4 = "0" + temp4;
                            } else if (temp4.length() == 0) {
                                temp4 = "00";
                            }

                            if (temp5.length() == 1) {
                                temp5 = "0" + temp5;
                            } else if (temp5.length() == 0) {
                                temp5 = "00";
                            }

                            if (temp6.length() == 1) {
                                temp6 = "0" + temp6;
                            } else if (temp6.length() == 0) {
                                temp6 = "00";
                            }

                            if (temp7.length() == 1) {
                                temp7 = "0" + temp7;
                            } else if (temp7.length() == 0) {
                                temp7 = "00";
                            }

                            if (temp8.length() == 1) {
                                temp8 = "0" + temp8;
                            } else if (temp8.length() == 0) {
                                temp8 = "00";
                            }

                            String temp_ArrarSelect = Integer.toHexString(Integer.valueOf(4 * ArrarSelect + 80) & 0xFF);
                            Log.e("RDSeries", "select_temp:" + temp_ArrarSelect);
                            String MBwriteCmmand = Address_slave + "1000" + temp_ArrarSelect + "000408" + temp1 + temp2 + temp3 + temp4
                                    + temp5 + temp6 + temp7 + temp8;
                            CRC16 crc16 = new CRC16();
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
                            CRC16 crc16 = new CRC16();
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
                            String temp = "01";
                            if (value_P_series_Flag) {
                                temp = "01";
                            } else {
                                temp = "00";
                            }
                            String MBwriteCmmand = modbusWrite(Address_slave, "06", "00", "14", "00", temp);
                            CRC16 crc16 = new CRC16();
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

    private int Mode_RD6012_Precision = 0;
    private LineChart mLineChart;
    private boolean value_P_series_Flag = true;

    private int Udata_temp;//电压数值
    private int Idata_temp;//电流数值
    private int PowerTemp;//功率数值
    private int Input_Temp;//输入电压数值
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
                        // Starting a connection resets count and timeCount, so the watchdog and
                        // wrap-around count from zero. countDataRecord is not touched here.
                        count = 0;//数据清0开始存储
                        timeCount = 0;
                        Toast.makeText(RDSeriesActivity.this, getString(R.string.connect_slave) + ":" + slaveAddresstemp, Toast.LENGTH_SHORT).show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //读取0x00,0x00开始的 连续48个 值--发送的是工具数据码
                                String MBwriteCmmand = modbusWrite(Address_slave, "03", "00", "00", "00", "30");
                                CRC16 crc16 = new CRC16();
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

}
