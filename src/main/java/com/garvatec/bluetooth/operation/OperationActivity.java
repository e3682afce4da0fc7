/*
 * Shows live readings from a connected Bluetooth meter. A one-second handler loop writes a fixed
 * request to characteristic ffe9. An indication on ffe4 gathers 192-byte frames, decrypts each
 * with a key taken from the frame itself, and decodes little-endian 32-bit fields into text views,
 * ring gauges and shared fields. The same loop copies the latest validated voltage, current and
 * USB values into fixed-size history arrays and redraws a two-axis line chart from them. The
 * history can be exported as a spreadsheet from the toolbar menu, and leaving the screen asks for
 * confirmation while a frame-driven connected flag is set. onCreate must build the device, views
 * and chart before the indication and the loop start, because both write into them.
 */
package com.garvatec.bluetooth.operation;

import android.app.AlertDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.bridebex.fastble.BleManager;
import com.bridebex.fastble.callback.BleIndicateCallback;
import com.bridebex.fastble.callback.BleWriteCallback;
import com.bridebex.fastble.data.BleDevice;
import com.bridebex.fastble.exception.BleException;
import com.bridebex.fastble.utils.HexUtil;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.comm.AES;
import com.garvatec.bluetooth.comm.MyExcel;
import com.garvatec.bluetooth.comm.Observer;
import com.garvatec.bluetooth.comm.ObserverManager;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity and Observer for one BleDevice passed in through the KEY_DATA extra; the Observer side
 * receives disconnect notices once registered with ObserverManager in onCreate.
 */
public class OperationActivity extends AppCompatActivity implements Observer {
    /**
     * Intent extra name under which the caller must put the Parcelable BleDevice; initData reads
     * it back with getParcelableExtra.
     */
    public static final String KEY_DATA = "key_data";
    /**
     * Ring gauges whose percent is set from the decoded voltage, current and power inside the
     * indication callback.
     */
    ColorfulRingProgressView U_crp, I_crp, P_crp;
    private Context mContext;
    private File mPrivateRootDir;
    private BleDevice bleDevice;
    private BluetoothGattService bluetoothGattService;
    private BluetoothGattCharacteristic characteristic;
    private int charaProp = 0;
    private TextView txt, textViewTime,Udis, Idis, Usb1dis, Usb2dis, Pdis, Rdis, recordmAH1, recordmWH1, recordmAH0, recordmWH0, productSN, productRun, productFrimware, distemper;
    private LineChart mLineChart;
    private int i, Aes_temp;
    /**
     * Byte scratch for the little-endian decode: DataTemp4 holds the lowest byte and DataTemp1 the
     * highest of each 32-bit field, reused for every field in turn.
     */
    private int DataTemp1 = 0x00, DataTemp2 = 0x00, DataTemp3 = 0x00, DataTemp4 = 0x00;
    /**
     * Last decoded values. The *_temp copies change only after a frame passes validation, and the
     * one-second loop logs Udata_temp, Idata_temp, Usb1data and Usb2data into the history arrays.
     */
    private int Udata = 0x00,Udata_temp = 0x00,Idata = 0x00,Idata_temp = 0x00,Pdata = 0x00,Pdata_temp = 0x00, Rdata = 0x00, Tdata = 0x00,FirmwareVersion = 0x00,productSnData = 0x00, productRunData = 0x00,tempFlag = 0x00,tempdata = 0x00,Usb1data = 0x00,Usb2data = 0x00,mAHdata0 = 0x00,mWHdata0 = 0x00,mAHdata1 = 0x00,mWHdata1 = 0x00;
    private List<Fragment> fragments = new ArrayList<>();
    private int currentPage = 0;
    private String[] titles = new String[3];
    /**
     * Collects indication chunks. Only the first 192 bytes form a frame; the spare room lets the
     * chunk that crosses 192 be copied whole, up to 384 bytes in total.
     */
    private byte[] readBuffer = new byte[384];
    /**
     * Decrypted frame; keeps its previous contents whenever AES.Decrypt throws, because the
     * assignment never happens.
     */
    private byte[] readResult = new byte[192];
    /**
     * Write offset into readBuffer; it grows with each chunk and restarts at 0 once 192 or more
     * bytes are held.
     */
    private int lengthTemp = 0;
    private Toolbar toolbar;
    /**
     * History slots. 86400 entries hold 24 hours at one sample per second, and count is the next
     * slot, wrapping to 0 when full.
     */
    private int[] Uarr = new int[86400];
    private int[] Iarr = new int[86400];
    private String[] Timearr = new String[86400];
    private String[] Datearr = new String[86400];
    private int[] Usb1arr = new int[86400];
    private int[] Usb2arr = new int[86400];
    private int count = 0;
    private String result;
    private String temper;
    /**
     * Result of the most recent BleManager.isConnected poll made by the loop.
     */
    boolean isConnected = true;
    /**
     * Digit table for the hex-to-byte step in byte2HexStr; a character's index equals its nibble
     * value, e.g. 'c' is at 12.
     */
    private static String hexString = "0123456789abcdef";
    /**
     * Set when a 192-byte frame is assembled and cleared when the loop sees the link drop; it
     * gates the exit confirmation dialog and the export menu item.
     */
    private boolean action_connect = false;
    private boolean action_runnableStart = false;
    /**
     * Also set by the first assembled frame but never cleared, so after a disconnect the back key
     * and the Up button close the screen without a dialog.
     */
    private boolean commitQuit_Flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        setContentView(R.layout.activity_operation);
        //获取相关view
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up button, which onOptionsItemSelected answers.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The menu listener acts only on the info item, which starts the spreadsheet export.
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // initData must run first so bleDevice is set before readcevicedata, the button handlers
        // and the loop use it.
        initData();
        // disConnected runs only for a registered observer; onDestroy deletes it again.
        ObserverManager.getInstance().addObserver(this);
        // Views must be found before the indication callback or the loop writes text and gauge
        // values into them.
        initView();
        byte[] block = HexUtil.hexStringToBytes("6267657476610d0a");
        System.out.println("SUM1："+block);
        // Gives the chart its placeholder data before the loop's first tick replaces it and calls
        // moveViewToX.
        MPchartLine();
        // Registers the indication before polling starts, so the first request written by the loop
        // already has a listener for incoming chunks.
        readcevicedata();
        // First tick after 2 s; from then on each tick reschedules itself 1 s ahead.
        handler.postDelayed(runnable, 2000);
        BleManager.getInstance().isConnected(bleDevice);
    }

    @Override
    protected void onDestroy() {
        // Stops the loop so no more writes or chart updates run after the activity is gone, then
        // drops the indication callback and the observer registration made in onCreate.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        BleManager.getInstance().clearCharacterCallback(bleDevice);
        ObserverManager.getInstance().deleteObserver(this);
        System.out.println("取消");
    }

    //监听蓝牙连接断开
    @Override
    public void disConnected(BleDevice device) {
        // Compares device keys, so disconnects of other devices are ignored. Only the polling
        // stops here; action_connect keeps its value.
        if (device != null && bleDevice != null && device.getKey().equals(bleDevice.getKey())) {
            handler.removeCallbacks(runnable);
            System.out.println("disconnect");
        }
    }

    //Menu Chick
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up button: with action_connect set, asks for confirmation before finishing; otherwise it
        // finishes only if a frame was ever assembled, and else tells the user to wait.
        if (item.getItemId() == android.R.id.home) {
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
            if (action_connect) {
                exitDialog.setTitle("MenuWarning");
                exitDialog.setIcon(R.drawable.warning);
                exitDialog.setMessage(getString(R.string.quit_message));
                exitDialog.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                exitDialog.setNegativeButton(getString(R.string.cancel), null);
                exitDialog.create().show();
            } else {
                if (commitQuit_Flag) {
                    finish();
                } else {
                    showToast(getString(R.string.waitConnect));
                }
            }
        }
        // Every item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key follows the same exit rule as the Up button in onOptionsItemSelected.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
            if (action_connect) {
                exitDialog.setTitle(getString(R.string.Warning));
                exitDialog.setIcon(R.drawable.warning);
                exitDialog.setMessage(getString(R.string.quit_message));
                exitDialog.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                exitDialog.setNegativeButton(getString(R.string.cancel), null);
                exitDialog.create().show();
            } else {
                if (commitQuit_Flag) {
                    finish();
                } else {
                    showToast(getString(R.string.waitConnect));
                }
            }
        }
        // super.onKeyDown is never called, so the back key's default handling is not started from
        // here; the screen closes through the finish() calls above.
        return false;
    }

    /**
     * Main-thread handler for the polling loop. The BLE callbacks also post to the UI thread, so
     * the fields they share with the loop are touched from one thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The loop reschedules itself before any work. An exception in the body is only logged
            // by the catch, so it does not end the loop.
            try {
                //要做的事情
                handler.postDelayed(this, 1000);
                // Sends the fixed request bytes; decoded readings arrive only through the
                // indication callback registered in readcevicedata.
                showDeviceNotifyData();
                isConnected = BleManager.getInstance().isConnected(bleDevice);
                // On a lost link, removes the callback queued at the top of this tick so the loop
                // ends, and clears action_connect so exits no longer ask for confirmation.
                if (!isConnected) {
                    handler.removeCallbacks(runnable);
                    System.out.println("disconnect");
                    action_connect = false;
                }
                // A sample is logged only once a validated frame has set Udata_temp. Each tick
                // stores the latest values, so one frame is repeated every second until a newer
                // one arrives.
                if (Udata_temp != 0) {
                    Uarr[count] = Udata_temp;
                    Iarr[count] = Idata_temp;
                    Usb1arr[count] = Usb1data;
                    Usb2arr[count] = Usb2data;
                    // Time and date strings for each slot are written into the spreadsheet by
                    // Btn_createExcel.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
                    Timearr[count] = sdf1.format(new Date(System.currentTimeMillis()));
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    Datearr[count] = sdf2.format(new Date(System.currentTimeMillis()));
                    ArrayList<Entry> values = new ArrayList<Entry>();
                    ArrayList<Entry> values1 = new ArrayList<Entry>();
                    // Rebuilds both series from slot 0 to count on every tick. The divisors match
                    // the V and A scaling of the text views, e.g. Uarr 50000 plots as 5.0 and Iarr
                    // 150000 as 1.5.
                    for (int i = 0; i <= count; i++) {
                        values.add(new Entry(i, (float) Uarr[i] / 10000f));
                        values1.add(new Entry(i, (float) Iarr[i] / 100000f));
                    }
                    LineDataSet d1 = new LineDataSet(values, getString(R.string.chartU));
                    d1.setColor(Color.GREEN);
                    d1.setMode(LineDataSet.Mode.CUBIC_BEZIER);    //设置曲线缩放系数
                    d1.setCubicIntensity(0.2f);
                    d1.setDrawCircleHole(false);//设置实心点
                    d1.setDrawCircles(false); //不绘制圆圈
                    d1.setValueTextColor(Color.MAGENTA);
                    LineDataSet d2 = new LineDataSet(values1, getString(R.string.chartI));
                    d2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    d2.setCubicIntensity(0.2f);
                    d2.setColor(Color.RED);
                    d2.setValueTextColor(Color.GREEN);
                    // Current goes on the right axis, whose labels end in A, while voltage stays
                    // on the left axis labelled in V.
                    d2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    d2.setDrawCircleHole(false);
                    d2.setDrawCircles(false);
                    // create a data object with the datasets
                    LineData data = new LineData();
                    data.addDataSet(d1);
                    data.addDataSet(d2);
                    data.setDrawValues(false);//不绘制折线上的值
                    // Lets zooming in stop at a 5-sample window, so the view always shows at least
                    // 5 x units.
                    mLineChart.setVisibleXRangeMinimum(5f);
                    mLineChart.setScaleXEnabled(true);// 设置是否可以缩放 x轴
                    mLineChart.setData(data);
                    //设置放大的时候显示的最后的X轴的坐标
                    mLineChart.moveViewToX(count - 2);
                    mLineChart.invalidate();
                    count++;
                    // count equals 15 once per pass through the history, so the 1.5x horizontal
                    // zoom is applied then and again only after a wrap.
                    if (count == 15) mLineChart.zoom(1.5f, 1f, 0, 0);//这一句每次刷新都会执行,但是只执行一次方法
                    // After 86400 samples count wraps to 0. Later samples overwrite from slot 0,
                    // and the chart then plots only slots 0 to count.
                    if (count >= Uarr.length) count = 0;
                }
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    /**
     * Shows a dialog whose confirm button opens a web page with ACTION_VIEW; the page is chosen by
     * whether the configured locale's language code is "zh".
     */
    public void showShopDialog() {
        AlertDialog.Builder customBuilder = new AlertDialog.Builder(this);
        customBuilder.setIcon(R.drawable.logo);
        customBuilder.setTitle(getString(R.string.app_name));
        if (getResources().getConfiguration().locale.getLanguage().equals("zh")) {
            customBuilder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("https://shop-cn.example/");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
        } else {
            customBuilder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("https://shop-intl.example/");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
        }
        customBuilder.setNegativeButton(getString(R.string.cancel), null);
        customBuilder.create().show();
    }

    //show data
    private void showDeviceNotifyData() {
        // Writes the fixed 8-byte request to characteristic ffe9 of service ffe5 (16-bit IDs in
        // the standard Bluetooth base UUID). Both callbacks post empty work, so a failed write
        // shows nothing.
        byte[] block = HexUtil.hexStringToBytes("6267657476610d0a");
        BleManager.getInstance().write(
                bleDevice,
                "0000ffe5-0000-1000-8000-00805f9b34fb",
                "0000ffe9-0000-1000-8000-00805f9b34fb",
                block,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
    }

    //read data
    private void readcevicedata() {
        // Subscribes to indications on characteristic ffe4 of service ffe0. Success or failure is
        // appended to the txt log view, and each incoming chunk is assembled and decoded on the UI
        // thread.
        BleManager.getInstance().indicate(
                bleDevice,
                "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe4-0000-1000-8000-00805f9b34fb",
                new BleIndicateCallback() {
                    @Override
                    public void onIndicateSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addText(txt, "indicate success");
                            }
                        });
                    }

                    @Override
                    public void onIndicateFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addText(txt, exception.toString());
                            }
                        });
                    }

                    @Override
                    public void onCharacteristicChanged(final byte[] data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Copies as much of the chunk as fits: with 180 bytes held and a
                                // 20-byte chunk, all 20 are copied and lengthTemp becomes 200.
                                int copyLength = Math.min(data.length, readBuffer.length - lengthTemp);
                                for (int i = 0; i < copyLength; i++) {
                                    readBuffer[lengthTemp + i] = data[i];
                                }
                                lengthTemp += copyLength;
                                // At 192 or more bytes the frame is processed and the offset
                                // restarts at 0. Bytes past 192 from the last chunk (8 in the
                                // example above) are not kept for the next frame.
                                if (lengthTemp >= 192) { //AES encrypt
                                    // Both flags are set before decryption or validation, so any
                                    // assembled 192 bytes count as a live connection.
                                    action_connect = true;//is connect Bluetooth
                                    commitQuit_Flag = true;
                                    lengthTemp = 0;
                                    // Key text is frame bytes 48 to 63 as unpadded lowercase hex:
                                    // 0x0A gives "a" and 0xB4 gives "b4", so the key has 16 to 32
                                    // characters.
                                    String key = "";
                                    for (int i = 48; i < 48 + 16; i++) {
                                        key += Integer.toHexString((int) readBuffer[i] & 0xFF);
                                    }
                                    try {
                                        // The whole 384-byte buffer is passed, not only the 192
                                        // frame bytes.
                                        readResult = AES.Decrypt(readBuffer, key);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Index 103 is the last byte read below, so shorter results
                                    // are dropped. If Decrypt threw, the previous readResult is
                                    // checked and decoded again.
                                    if (readResult == null || readResult.length < 104) {
                                        return;
                                    }
                                    // Each field is a 32-bit little-endian value: bytes 48 to 51
                                    // of 0x50, 0xC3, 0x00, 0x00 give 0x0000C350 = 50000.
                                    DataTemp4 = (int) readResult[48] & 0xFF;
                                    DataTemp3 = (int) readResult[49] & 0xFF;
                                    DataTemp2 = (int) readResult[50] & 0xFF;
                                    DataTemp1 = (int) readResult[51] & 0xFF;
                                    Udata = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    DataTemp4 = (int) readResult[52] & 0xFF;
                                    DataTemp3 = (int) readResult[53] & 0xFF;
                                    DataTemp2 = (int) readResult[54] & 0xFF;
                                    DataTemp1 = (int) readResult[55] & 0xFF;
                                    Idata = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    // A frame is accepted only if it starts with the characters p,
                                    // a, c, 1 and voltage and current are both below 3,100,000
                                    // raw. A rejected frame changes no view and leaves the *_temp
                                    // values the loop logs untouched.
                                    if (readResult[0] != 'p' || readResult[1] != 'a' || readResult[2] != 'c' || readResult[3] != '1' ||
                                            Udata >= 31000 * 100 || Idata >= 31000 * 100)//to limit the value of current and voltage
                                        return;
                                    DataTemp4 = (int) readResult[8] & 0xFF;//get the firmware version
                                    DataTemp3 = (int) readResult[9] & 0xFF;
                                    DataTemp2 = (int) readResult[10] & 0xFF;
                                    DataTemp1 = (int) readResult[11] & 0xFF;
                                    FirmwareVersion = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    // byte2HexStr turns the four version bytes into hex and back,
                                    // so the label shows those same four bytes as characters.
                                    productFrimware.setText(byte2HexStr(readResult[8], readResult[9], readResult[10], readResult[11]));
                                    DataTemp4 = (int) readResult[12] & 0xFF;//get the sn
                                    DataTemp3 = (int) readResult[13] & 0xFF;
                                    DataTemp2 = (int) readResult[14] & 0xFF;
                                    DataTemp1 = (int) readResult[15] & 0xFF;
                                    productSnData = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    // Zero-padded to 8 digits, e.g. 1234 shows as 00001234; the
                                    // run time below uses the same format.
                                    productSN.setText(String.format("%08d", productSnData));
                                    DataTemp4 = (int) readResult[44] & 0xFF;//get the run time
                                    DataTemp3 = (int) readResult[45] & 0xFF;
                                    DataTemp2 = (int) readResult[46] & 0xFF;
                                    DataTemp1 = (int) readResult[47] & 0xFF;
                                    productRunData = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    productRun.setText(String.format("%08d", productRunData));
                                    // Voltage is decoded again from the same bytes 48 to 51 used
                                    // in the validation step.
                                    DataTemp4 = (int) readResult[48] & 0xFF;
                                    DataTemp3 = (int) readResult[49] & 0xFF;
                                    DataTemp2 = (int) readResult[50] & 0xFF;
                                    DataTemp1 = (int) readResult[51] & 0xFF;
                                    Udata = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    Udata_temp = Udata;
                                    // Pads the integer part to two digits: 50000 formats as 5.000
                                    // (length 5) and shows 05.0000V, while 120000 gives 12.000
                                    // (length 6) and shows 12.0000V.
                                    if(String.format("%.3f", (double) Udata_temp/10000).length() > 5) {
                                        Udis.setText(String.format("%.4f", (double) Udata_temp/10000) + "V");
                                    }else{
                                        Udis.setText("0"+String.format("%.4f", (double) Udata_temp/10000) + "V");
                                    }
                                    // Gauge percent is volts times 3.3, e.g. 5.0000 V sets 16.5.
                                    U_crp.setPercent((float) ((double) Udata_temp/10000*3.3));
                                    DataTemp4 = (int) readResult[52] & 0xFF;
                                    DataTemp3 = (int) readResult[53] & 0xFF;
                                    DataTemp2 = (int) readResult[54] & 0xFF;
                                    DataTemp1 = (int) readResult[55] & 0xFF;
                                    Idata = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    Idata_temp = Idata;
                                    // Current is raw / 100000 with five decimals, e.g. 150000
                                    // shows 1.50000A. The gauge gets amps times 20, so 1.5 A sets
                                    // 30.
                                    Idis.setText(String.format("%.5f", (double)Idata_temp/100000) + "A");
                                    I_crp.setPercent((float) ((double) Idata_temp/100000*20));
                                    DataTemp4 = (int) readResult[56] & 0xFF;
                                    DataTemp3 = (int) readResult[57] & 0xFF;
                                    DataTemp2 = (int) readResult[58] & 0xFF;
                                    DataTemp1 = (int) readResult[59] & 0xFF;
                                    Pdata = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    Pdata_temp = Pdata;
                                    // Same two-digit padding as voltage, tested on the
                                    // four-decimal text: 50000 gives 5.0000 (length 6) and shows
                                    // 05.0000W, and its gauge gets 5 x 0.6 = 3.0.
                                    if(String.format("%.4f", (double) Pdata_temp/10000).length() > 6) {
                                        Pdis.setText(String.format("%.4f", (double) Pdata_temp/10000) + "W");
                                    }else{
                                        Pdis.setText("0"+String.format("%.4f", (double) Pdata_temp/10000) + "W");
                                    }
                                    P_crp.setPercent((float) ((double) Pdata_temp/10000*0.6));
                                    DataTemp4 = (int) readResult[68] & 0xFF;
                                    DataTemp3 = (int) readResult[69] & 0xFF;
                                    DataTemp2 = (int) readResult[70] & 0xFF;
                                    DataTemp1 = (int) readResult[71] & 0xFF;
                                    Rdata = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    // Left-pads the one-decimal text to six characters: Rdata 55
                                    // gives 5.5 and shows 0005.5Ω, 99999 shows 9999.9Ω. From
                                    // 100000 up the text has 7 or more characters, no case matches
                                    // and the old value stays.
                                    switch (String.format("%.1f", (double) Rdata / 10).length()) {
                                        case 3:
                                            Rdis.setText("000" + String.format("%.1f", (double) Rdata / 10) + "Ω");
                                            break;
                                        case 4:
                                            Rdis.setText("00" + String.format("%.1f", (double) Rdata / 10) + "Ω");
                                            break;
                                        case 5:
                                            Rdis.setText("0" + String.format("%.1f", (double) Rdata / 10) + "Ω");
                                            break;
                                        case 6:
                                            Rdis.setText(String.format("%.1f", (double) Rdata / 10) + "Ω");
                                            break;
                                    }
                                    DataTemp4 = (int) readResult[72] & 0xFF;
                                    DataTemp3 = (int) readResult[73] & 0xFF;
                                    DataTemp2 = (int) readResult[74] & 0xFF;
                                    DataTemp1 = (int) readResult[75] & 0xFF;
                                    mAHdata0 = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    // Five-digit zero padding, e.g. 42 shows 00042mAh.
                                    recordmAH0.setText(getString(R.string.mAh0) + ":" + String.format("%05d", mAHdata0) + "mAh");
                                    DataTemp4 = (int) readResult[76] & 0xFF;
                                    DataTemp3 = (int) readResult[77] & 0xFF;
                                    DataTemp2 = (int) readResult[78] & 0xFF;
                                    DataTemp1 = (int) readResult[79] & 0xFF;
                                    mWHdata0 = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    // Above 99999 the value switches to Wh with two decimals:
                                    // 123456 shows 123.46Wh, while 4321 shows 04321mWh.
                                    if(mWHdata0 > 99999){
                                        recordmWH0.setText(getString(R.string.mWh0) + ":" + String.format("%.2f", (double)mWHdata0/1000.0) + "Wh");
                                    }else{
                                        recordmWH0.setText(getString(R.string.mWh0) + ":" + String.format("%05d", mWHdata0) + "mWh");
                                    }
                                    DataTemp4 = (int) readResult[80] & 0xFF;
                                    DataTemp3 = (int) readResult[81] & 0xFF;
                                    DataTemp2 = (int) readResult[82] & 0xFF;
                                    DataTemp1 = (int) readResult[83] & 0xFF;
                                    mAHdata1 = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    recordmAH1.setText(getString(R.string.mAh1)+ ":" + String.format("%05d", mAHdata1) + "mAh");
                                    DataTemp4 = (int) readResult[84] & 0xFF;
                                    DataTemp3 = (int) readResult[85] & 0xFF;
                                    DataTemp2 = (int) readResult[86] & 0xFF;
                                    DataTemp1 = (int) readResult[87] & 0xFF;
                                    mWHdata1 = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    if(mWHdata1 > 99999) {
                                        recordmWH1.setText(getString(R.string.mWh1) + ":" + String.format("%.2f", (double)mWHdata1/1000.0) + "Wh");
                                    }else{
                                        recordmWH1.setText(getString(R.string.mWh1) + ":" + String.format("%05d", mWHdata1) + "mWh");
                                    }
                                    DataTemp4 = (int) readResult[88] & 0xFF;
                                    DataTemp3 = (int) readResult[89] & 0xFF;
                                    DataTemp2 = (int) readResult[90] & 0xFF;
                                    DataTemp1 = (int) readResult[91] & 0xFF;
                                    tempFlag = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    DataTemp4 = (int) readResult[92] & 0xFF;
                                    DataTemp3 = (int) readResult[93] & 0xFF;
                                    DataTemp2 = (int) readResult[94] & 0xFF;
                                    DataTemp1 = (int) readResult[95] & 0xFF;
                                    tempdata = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    // tempFlag selects the sign: 0 shows the value as is, 1 adds a
                                    // minus (7 shows -07), and any other flag leaves the old text.
                                    if(tempFlag == 0){
                                        distemper.setText(String.format("%02d", tempdata));
                                    }else if(tempFlag == 1){
                                        distemper.setText("-" + String.format("%02d", tempdata));
                                    }
                                    DataTemp4 = (int) readResult[96] & 0xFF;
                                    DataTemp3 = (int) readResult[97] & 0xFF;
                                    DataTemp2 = (int) readResult[98] & 0xFF;
                                    DataTemp1 = (int) readResult[99] & 0xFF;
                                    // USB voltages are raw / 100 with two decimals, e.g. 512 shows
                                    // 5.12V.
                                    Usb1data = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    Usb1dis.setText(String.format("%.2f", (double)Usb1data/100) +"V");
                                    DataTemp4 = (int) readResult[100] & 0xFF;
                                    DataTemp3 = (int) readResult[101] & 0xFF;
                                    DataTemp2 = (int) readResult[102] & 0xFF;
                                    DataTemp1 = (int) readResult[103] & 0xFF;
                                    Usb2data = DataTemp4 | (DataTemp3 << 8) | (DataTemp2 << 16) | (DataTemp1 << 24);
                                    Usb2dis.setText(String.format("%.2f", (double)Usb2data/100) +"V");
                                }
                            }
                        });
                    }
                });
    }

    private void initView() {
        // Loads the digit font from assets, finds every display view and sets the placeholder
        // texts shown until the first valid frame. Each of the three buttons writes its own fixed
        // 8-byte command to the ffe5/ffe9 characteristic used by the polling request.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "UNIVERSANS570_PP-NORMAL.TTF");
        Udis = (TextView) findViewById(R.id.textViewVoltage);
        Udis.setTypeface(typeFace);
        Idis = (TextView) findViewById(R.id.textViewCurrent);
        Idis.setTypeface(typeFace);
        Pdis = (TextView) findViewById(R.id.textViewPower);
        Pdis.setTypeface(typeFace);
        U_crp = (ColorfulRingProgressView) findViewById(R.id.U_crpv);
        I_crp = (ColorfulRingProgressView) findViewById(R.id.I_crpv2);
        P_crp = (ColorfulRingProgressView) findViewById(R.id.P_crpv3);
        Rdis = (TextView) findViewById(R.id.resistance);
        Rdis.setText("9999.9Ω");
        recordmAH0 = (TextView) findViewById(R.id.mAh0);
        recordmAH0.setText(getString(R.string.mAh0) + ":" + "00000mAh");
        recordmWH0 = (TextView) findViewById(R.id.mWh0);
        recordmWH0.setText(getString(R.string.mWh0) + ":" + "00000mWh");
        recordmAH1 = (TextView) findViewById(R.id.mAh1);
        recordmAH1.setText("    " + getString(R.string.mAh1) + ":" + "00000mAh");
        recordmWH1 = (TextView) findViewById(R.id.mWh1);
        recordmWH1.setText("   " + getString(R.string.mWh1) + ":" + "00000mWh");
        productFrimware = (TextView) findViewById(R.id.productVersion);
        productRun = (TextView) findViewById(R.id.productRUN);
        productSN = (TextView) findViewById(R.id.productSN);
        Usb1dis = (TextView) findViewById(R.id.usb1);
        Usb2dis = (TextView) findViewById(R.id.usb2);
        distemper = (TextView) findViewById(R.id.temper);
        distemper.setText("00");
        // Log view that addText fills with indication status messages.
        txt = (TextView) findViewById(R.id.txt);
        //下一页
        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] block = HexUtil.hexStringToBytes("626e657874700d0a");
                // Like the polling request, both write callbacks post empty work, so the result of
                // a button command is not shown.
                BleManager.getInstance().write(
                        bleDevice,
                        "0000ffe5-0000-1000-8000-00805f9b34fb",
                        "0000ffe9-0000-1000-8000-00805f9b34fb",
                        block,
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }

                            @Override
                            public void onWriteFailure(final BleException exception) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        });
            }
        });
        //上一页
        findViewById(R.id.preButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] block = HexUtil.hexStringToBytes("626c617374700d0a");
                BleManager.getInstance().write(
                        bleDevice,
                        "0000ffe5-0000-1000-8000-00805f9b34fb",
                        "0000ffe9-0000-1000-8000-00805f9b34fb",
                        block,
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }

                            @Override
                            public void onWriteFailure(final BleException exception) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        });
            }
        });
        //翻转
        findViewById(R.id.roteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] block = HexUtil.hexStringToBytes("62726f7461740d0a");
                BleManager.getInstance().write(
                        bleDevice,
                        "0000ffe5-0000-1000-8000-00805f9b34fb",
                        "0000ffe9-0000-1000-8000-00805f9b34fb",
                        block,
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }

                            @Override
                            public void onWriteFailure(final BleException exception) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        });
            }
        });
    }

    private void initData() {

        // Reads the device from KEY_DATA and calls finish() when it is missing; the three page
        // titles are then filled from string resources.
        bleDevice = getIntent().getParcelableExtra(KEY_DATA);
        if (bleDevice == null)
            finish();
        titles = new String[]{getString(R.string.service_list), getString(R.string.characteristic_list), getString(R.string.console)};
    }


    /**
     * Fragments must be added before changePage, which casts entries 1 and 2 of the list.
     */
    private void initPage() {
        prepareFragment();
        changePage(0);
    }

    /**
     * Appends one line and scrolls so the last line stays visible.
     */
    private void addText(TextView textView, String content) {
        textView.append(content);
        textView.append("\n");
        // Estimated text height: 10 lines of 40 px give 400, and with a 300 px view it scrolls to
        // y = 100.
        int offset = textView.getLineCount() * textView.getLineHeight();
        if (offset > textView.getHeight()) {
            textView.scrollTo(0, offset - textView.getHeight());
        }
    }

    // 将字节数组转换为16进度
    public static String parseByte2HexStr(byte buf[]) {
        // Two uppercase hex digits per byte, e.g. {0x0A, 0xFF} gives "0AFF"; an empty array gives
        // "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    // 创建文件夹
    private void createFolder() {
        // Creates the fixed directory when it is absent; when it exists, only a toast showing the
        // path appears.
        File file = new File("/mnt/sdcard");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(),
                    "/mnt/sdcard", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    // 将4个字节组成字符串
    public static String byte2HexStr(Byte b1, Byte b2, Byte b3, Byte b4) {
        // Builds two-digit lowercase hex for each byte and parses the pairs back through
        // hexString, so the bytes written equal the inputs. The result decodes them with the
        // platform default charset, e.g. 0x31 0x2E 0x30 0x35 gives "1.05". A null argument throws
        // on unboxing.
        byte[] b = {b1, b2, b3, b4};
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < b.length; n++) {
            String stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
            sb.append("");
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(sb.length() / 2);
        for (int i = 0; i < sb.length(); i += 2) {
            baos.write((hexString.indexOf(sb.charAt(i)) << 4) | hexString.indexOf(sb.charAt(i + 1)));
        }
        return new String(baos.toByteArray());
    }

    //Menu
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Only the info item acts: export when action_connect is set, otherwise a short toast.
            // The listener returns true for every item, marking it handled.
            if (item.getItemId() == R.id.info) {
                if (action_connect) {
                    Btn_createExcel(null);
                } else {
                    Toast.makeText(OperationActivity.this, R.string.connected, Toast.LENGTH_SHORT).show();
                }

            }
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu whose info item the listener above handles.
        getMenuInflater().inflate(R.menu.menu_type_c, menu);
        return true;
    }

    //创建数据表
    public void Btn_createExcel(View view) {
        // Writes all six history arrays at their full 86400 length, including slots not yet
        // filled, to a fixed path. Any exception in open, write or close shows the
        // storage-permission toast and ends the method.
        try {
            MyExcel ex = new MyExcel("/mnt/sdcard/TC66C.xls");
            ex.open();
            ex.WriteData(Uarr, Iarr, Timearr, Datearr, Usb1arr, Usb2arr);
            ex.close();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.Storage_permissions_are_not_available), Toast.LENGTH_LONG).show();
            return;
        }
        //判断文件是否存在
        File file = new File("/mnt/sdcard/TC66C.xls");
        // Only an existing file is offered to a viewer; otherwise a storage-error toast is shown.
        if (file.exists()) {//如果文件存在
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给目标应用一个临时授权
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.garvatec.bluetooth.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.ms-excel");//设置类型
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给目标应用一个临时授权
                // A chooser lets the user pick a spreadsheet viewer; an ActivityNotFoundException
                // is only printed.
                startActivity(Intent.createChooser(intent, null));//跳转
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.Storage_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void MPchartLine() {
        // get the chart
        mLineChart = (LineChart) findViewById(R.id.linechart);
        // Configures the chart once: axes, label formatters and six placeholder points per series
        // (voltage at 0, current at 1), which the loop replaces on its first sample.
        mLineChart.animateX(1000);

        // enable scaling and dragging
        mLineChart.setScaleYEnabled(true);
        mLineChart.setScaleXEnabled(true);
        mLineChart.setPinchZoom(true);
        mLineChart.setMaxVisibleValueCount(60);
        // This later call is the one in effect, so pinch zoom stays off and the X and Y axes scale
        // independently.
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);// Sets double tap zoom enabled/disabled on the chart.
        mLineChart.invalidate();
        mLineChart.setDescription(null);

        // X轴坐标轴样式
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        Legend mLegend = mLineChart.getLegend(); //设置比例图标示，就是那个一组y的value的
        mLegend.setTextColor(Color.WHITE);//颜色

        // Labels step by at least 1, so zooming in never repeats the same whole-second label.
        xAxis.setGranularity(1f);// 设置最小间隔，防止当放大时，出现重复标签
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setTextColor(Color.GRAY);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.enableGridDashedLine(5f, 5f, 0f); //x轴的表格的虚线设置
        //x轴标签显示为整秒
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values are sample indices, one per one-second tick, so they are labelled as
                // seconds: 12.0 becomes "12s".
                return new DecimalFormat("0").format(value) + "s";
            }
        });

        //左边Y轴样式
        YAxis leftAxis = mLineChart.getAxisLeft();
        // Both value axes start at 0 with exactly six labels, spread evenly.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setLabelCount(6, true); //坐标个数
        leftAxis.enableGridDashedLine(10f, 10f, 0f);//坐标虚线大小
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextColor(Color.GREEN);//坐标颜色
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Three decimals plus V, e.g. 5.0 shows 5.000V; the right axis does the same with
                // A.
                return new DecimalFormat("0.000").format(value) + "V";
            }
        });

        //右边Y轴
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setTextColor(Color.RED);//颜色
        rightAxis.setAxisMinValue(0f);
        rightAxis.setLabelCount(6, true);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return new DecimalFormat("0.000").format(value) + "A";
            }
        });

        // ----------------------------------设置数据-------------------------------------------------------------------------------------------
        ArrayList<Entry> values = new ArrayList<Entry>();
        // Placeholder points 0 to 5 keep the axes drawn before any real sample exists.
        for (int i = 0; i <= 5; i++) {
            values.add(new Entry(i, 0));
        }
        // create a dataset and give it a type
        LineDataSet d1 = new LineDataSet(values, getString(R.string.chartU));
        d1.setColor(Color.GREEN);
        d1.setValueTextColor(Color.RED);
        d1.setDrawCircleHole(false);//设置实心点
        d1.setDrawCircles(false); //不绘制圆圈
        d1.setDrawCircleHole(false);
        ArrayList<Entry> values1 = new ArrayList<Entry>();
        for (int i = 0; i <= 5; i++) {
            values1.add(new Entry(i, 1));
        }
        LineDataSet d2 = new LineDataSet(values1, getString(R.string.chartI));
        d2.setColor(Color.RED);

        d2.setDrawCircleHole(false);//设置实心点
        d2.setDrawCircles(false); //不绘制圆圈
        // create a data object with the datasets
        LineData data = new LineData();
        data.addDataSet(d1); // add the datasets
        data.addDataSet(d2);
        data.setDrawValues(false);//不绘制折线上的值
        // set data
        mLineChart.setData(data);
    }

    /**
     * Shows the fragment at page and, for pages 1 and 2, asks it to refresh through showData. The
     * list must already be filled by prepareFragment, or get throws IndexOutOfBoundsException.
     */
    public void changePage(int page) {
        currentPage = page;
        toolbar.setTitle("TC66C");
        updateFragment(currentPage);
        //动态获取相应view
        if (currentPage == 1) {
            ((CharacteristicListFragment) fragments.get(1)).showData();
        } else if (currentPage == 2) {
            ((CharacteristicOperationFragment) fragments.get(2)).showData();
        }
    }

    private void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the three fragments, in the order changePage's indexes expect, to the R.id.fragment
     * container, each hidden in its own transaction.
     */
    private void prepareFragment() {
        fragments.add(new ServiceListFragment());
        fragments.add(new CharacteristicListFragment());
        fragments.add(new CharacteristicOperationFragment());
        for (Fragment fragment : fragments) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).hide(fragment).commit();
        }
    }

    /**
     * Commits one transaction per fragment, showing only the one at index. An index past the end
     * returns with visibility unchanged, while a negative index hides them all.
     */
    private void updateFragment(int index) {
        if (index > fragments.size() - 1)
            return;
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
    }
    //获取当前连接的设备
    public BleDevice getBleDevice() {
        return bleDevice;
    }

    /**
     * Plain holders for a service, characteristic and property value; the BLE handling in this
     * activity uses fixed UUIDs instead of these fields.
     */
    public BluetoothGattService getBluetoothGattService() {
        return bluetoothGattService;
    }

    public void setBluetoothGattService(BluetoothGattService bluetoothGattService) {
        this.bluetoothGattService = bluetoothGattService;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public int getCharaProp() {
        return charaProp;
    }

    public void setCharaProp(int charaProp) {
        this.charaProp = charaProp;
    }
}
