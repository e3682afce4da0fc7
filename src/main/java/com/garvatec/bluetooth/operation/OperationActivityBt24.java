/*
 * Shows live readings from one Bluetooth LE meter and keeps up to a day of samples for a
 * spreadsheet export. onCreate takes the BleDevice from the intent and subscribes to notifications
 * on characteristic ffe1. It then starts a Handler loop that, each second, writes a query to ffe2,
 * checks the link, and appends the latest voltage, current and USB readings to parallel arrays and
 * to the line chart. Notification chunks are gathered into a 192-byte frame in readBuffer,
 * decrypted with a key taken from the frame itself, and, when the header matches, unpacked field
 * by field into the text views and rings. The notify callback and the loop share the *_temp and
 * USB fields, and both run on the main thread. The flags action_connect and commitQuit_Flag, set
 * by these callbacks, decide how Back and Up close the screen.
 */
package com.garvatec.bluetooth.operation;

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
import android.support.v7.app.AlertDialog;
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.bridebex.fastble.BleManager;
import com.bridebex.fastble.callback.BleNotifyCallback;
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
 * Activity that also acts as an Observer, so ObserverManager can report a dropped link through
 * disConnected.
 */
public class OperationActivityBt24 extends AppCompatActivity implements Observer {

    /**
     * Intent extra key under which the caller must put the BleDevice parcel; initData reads it
     * back.
     */
    public static final String KEY_DATA = "key_data";

    private int charaProp;
    /**
     * Scratch bytes for assembling each little-endian 32-bit field: DataTemp4 is the lowest byte
     * and DataTemp1 the highest. They are reused for every field, so they only ever hold the last
     * field decoded.
     */
    private int DataTemp1 = 0;
    private int DataTemp2 = 0;
    private int DataTemp3 = 0;
    private int DataTemp4 = 0;
    /**
     * Raw voltage in units of 0.1 mV (10000 per volt); it is overwritten from each decrypted
     * frame, even when the header check then rejects that frame.
     */
    private int Udata = 0;
    /**
     * Last accepted voltage. The loop records a sample only while this is non-zero, so nothing is
     * stored before the first valid frame.
     */
    private int Udata_temp = 0;
    private int Idata = 0;
    /**
     * Last accepted current in units of 10 µA (100000 per amp), copied into Iarr by the loop.
     */
    private int Idata_temp = 0;
    private int Pdata = 0;
    /**
     * Last accepted power in units of 0.1 mW (10000 per watt); shown on screen but not recorded.
     */
    private int Pdata_temp = 0;
    /**
     * Resistance in tenths of an ohm.
     */
    private int Rdata = 0;
    private int Tdata = 0;
    private int FirmwareVersion = 0;
    private int productSnData = 0;
    private int productRunData = 0;
    /**
     * Sign of tempdata: 0 means positive and 1 means negative; other values leave the temperature
     * text unchanged.
     */
    private int tempFlag = 0;
    private int tempdata = 0;
    /**
     * USB voltages in hundredths of a volt, recorded by the loop alongside each voltage sample.
     */
    private int Usb1data = 0;
    private int Usb2data = 0;
    /**
     * Counters shown as read, with no scaling except the Wh switch for the mWh values.
     */
    private int mAHdata0 = 0;
    private int mWHdata0 = 0;
    private int mAHdata1 = 0;
    private int mWHdata1 = 0;

    private Context mContext;
    private BleDevice bleDevice;
    private BluetoothGattService bluetoothGattService;

    private TextView Udis,Idis,Pdis,Rdis ;
    ColorfulRingProgressView U_crp ,I_crp ,P_crp;

    private TextView recordmAH0 ,recordmWH0 ,recordmAH1, recordmWH1, textViewTime ,productSN ,productRun ,productFrimware, distemper,Usb2dis,Usb1dis;
    private List<Fragment> fragments = new ArrayList<>();
    private int currentPage = 0;
    private String[] titles = new String[3];
    /**
     * Bytes gathered so far toward the current 192-byte frame; reset to 0 each time a frame is
     * processed.
     */
    private int lengthTemp = 0;

    private Toolbar toolbar;
    private BluetoothGattCharacteristic characteristic;
    private String result ,temper;
    private TextView txt;
    private int []  Uarr = new int[24*60*60]; // 电压存储空间，每秒一点，共24小时
    private int []  Iarr = new int[24*60*60]; // 电流存储空间，每秒一点，共24小时
    private String []  Timearr = new String[24*60*60]; // 时间字符串数组，格式为HH:mm:ss
    private String []  Datearr = new String[24*60*60]; // 日期字符串数组，格式为yyyy-MM-dd
    private int []  Usb1arr = new int[24*60*60]; // USB1的电压
    private int []  Usb2arr = new int[24*60*60]; // USB2的电压
    /**
     * Next slot in the sample arrays, and also the chart x of the newest point; it wraps to 0
     * after the last slot, after which new samples overwrite from the start.
     */
    private int count=0;
    private File mPrivateRootDir;

    private LineChart mLineChart; //共用一个坐标轴

    /**
     * Result of the last link check made by the polling loop.
     */
    boolean isConnected=true;
    /**
     * True once a full frame has arrived, and false again when the loop finds the link down; while
     * true, Back and Up ask for confirmation before closing.
     */
    private boolean action_connect = false;
    private boolean action_runnableStart = false;
    /**
     * Set once the notification subscription has succeeded or failed, a query write has failed, or
     * a frame has arrived; it lets Back and Up close at once. It is never cleared.
     */
    private boolean commitQuit_Flag = false;


    /**
     * Toolbar menu handler: the info item exports the recorded samples, and every item is reported
     * as handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if(item.getItemId() == R.id.info) {
                Btn_createExcel(null);
            }
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0起放宽VmPolicy，允许file:// Uri
            // An empty builder yields a VmPolicy with no checks, which replaces the process-wide
            // policy.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        setContentView(R.layout.activity_operation_bt24);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up button, which onOptionsItemSelected answers.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);

        //浅色状态栏
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);

        // Must run first: it fills bleDevice, which the observer check, the notify subscription
        // and the polling loop all use.
        initData();
        // disConnected runs only for a registered observer; onDestroy deletes it again.
        ObserverManager.getInstance().addObserver(this);
        // Binds the views that the notify callback writes to; this happens before the subscription
        // below can deliver any notification.
        initView();


        //测试16进制与字符串转换
        byte[] byte16 = HexUtil.hexStringToBytes("6267657476610d0a");
        System.out.println("SUM1："+byte16);

        // Sets up the chart before the loop's first setData call replaces its placeholder data.
        MPchartLine();
        readcevicedata();  //订阅通知，获取蓝牙数据，需在轮询开始前执行
        handler.postDelayed(runnable, 2000); // 启动2秒后开始轮询
        BleManager.getInstance().isConnected(bleDevice);
    }

    @Override
    public void disConnected(BleDevice device) {
        // Matches by device key, so a disconnect of any other device is ignored; the null checks
        // cover a missing intent extra.
        if (device != null && bleDevice != null && device.getKey().equals(bleDevice.getKey())) {
            // Stops polling before closing, so no further query is written.
            handler.removeCallbacks(runnable);
            System.out.println("disconnect");
            finish();
        }
    }

    //菜单按键
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up follows the same rules as the Back key in onKeyDown.
        if (item.getItemId() == android.R.id.home) {

            AlertDialog.Builder builder = new AlertDialog.Builder(OperationActivityBt24.this);
            // While frames are flowing, ask before closing: the positive button finishes, and the
            // negative one only dismisses the dialog.
            if(action_connect) {
                builder.setTitle(getString(R.string.Warning));
                builder.setIcon(R.drawable.warning);
                builder.setMessage(getString(R.string.quit_message));
                builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.create().show();
            } else {
                // No frame yet: leave only if link setup has already ended one way or the other;
                // otherwise just tell the user to wait.
                if(commitQuit_Flag) {
                    finish();
                } else {
                    showToast(getString(R.string.waitConnect)); //等待连接提示
                }
            }
        }
        // The superclass result is returned for every item, Up included.
        return super.onOptionsItemSelected(item);
    }

    //手机返回键的监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is handled; the dialog and flag logic match onOptionsItemSelected.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(OperationActivityBt24.this);
            if(action_connect) {
                builder.setTitle(getString(R.string.Warning));
                builder.setIcon(R.drawable.warning);
                builder.setMessage(getString(R.string.quit_message));
                builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.create().show();
            } else {
                if(commitQuit_Flag) {
                    finish();
                } else {
                    showToast(getString(R.string.waitConnect)); //等待连接提示
                }
            }
        }
        // Returns false for every key and never calls the superclass, so this method itself
        // consumes no key.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_type_c, menu);
        return true;
    }


    //店铺链接对话框，按系统语言选择链接
    public void showShopDialog() {
        // Dialog whose confirm button opens a store page in a browser through ACTION_VIEW.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.logo);
        builder.setTitle(getString(R.string.app_name));

        // A Chinese system language gets one store page and any other language gets the other.
        if(getResources().getConfiguration().locale.getLanguage().equals("zh")) {
            builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("https://store-cn.example/");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
        } else {
            builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("https://store-intl.example/");
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
        }
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create().show();
    }


    @Override
    protected void onDestroy() {
        // Undoes onCreate: the pending loop tick is removed, the device's characteristic callbacks
        // are cleared, and the observer registration is dropped so disConnected no longer reaches
        // this activity.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        BleManager.getInstance().clearCharacterCallback(bleDevice);
        ObserverManager.getInstance().deleteObserver(this);
    }

    //每秒轮询一次设备并刷新曲线
    Handler handler = new Handler();
    /**
     * One polling tick: query the device, check the link, then record and redraw once a voltage
     * has been seen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try{
                // Re-posting first keeps the one-second cadence even if later steps throw; a
                // removeCallbacks later in this same tick still cancels this very post.
                handler.postDelayed(this, 1000) ;
                // The reply is not awaited; the values recorded below come from the last frame
                // already decoded.
                showDeviceNotifyData(); //写入数据
                isConnected = BleManager.getInstance().isConnected(bleDevice);
                // On link loss, polling stops and the confirm dialog is no longer shown; the rest
                // of this tick still runs once.
                if(isConnected){
                } else {
                    handler.removeCallbacks(runnable);
                    System.out.println("disconnect");
                    action_connect = false;
                }

                // Zero doubles as "no data yet", so a reading of exactly zero volts is also not
                // recorded.
                if(Udata_temp != 0){
                    Uarr[count] = Udata_temp;
                    Iarr[count] = Idata_temp;
                    Usb1arr[count] = Usb1data;
                    Usb2arr[count] = Usb2data;
                    // Each sample gets its own wall-clock time and date strings for the export.
                    Timearr[count] = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
                    Datearr[count] = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                    ArrayList<Entry> values0 = new ArrayList<>();  //构建具体的点的存储结构
                    ArrayList<Entry> values1 = new ArrayList<>();

                    // Every tick rebuilds the whole series from slot 0 to count, so the work grows
                    // with the sample count: at count 3600 that is 3601 points per line.
                    for(int m=0; m<=count; m++){ // 利用计数器设定有效数据量值
                        float x = m;
                        // Scales raw values to the axis units: 125000 in Uarr becomes 12.5 V, and
                        // 150000 in Iarr becomes 1.5 A.
                        float v0 = (float)Uarr[m]/10000;
                        float v1 = (float)Iarr[m]/100000;
                        values0.add(new Entry(x, v0));
                        values1.add(new Entry(x, v1));
                    }
                    LineDataSet set0 = new LineDataSet(values0, "电压显示"); //电压数值
                    set0.setLabel(getString(R.string.voltageName));  //电压曲线
                    set0.setColor(Color.GREEN);
                    // 设置模式为贝塞尔曲线
                    set0.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    set0.setCubicIntensity(0.2f);
                    set0.setDrawCircleHole(false);
                    set0.setDrawCircles(false);
                    set0.setValueTextColor(Color.MAGENTA);

                    LineDataSet set1 = new LineDataSet(values1, "电流显示"); //电流数值
                    set1.setLabel(getString(R.string.CurrentName)); //电流曲线
                    // 设置模式为贝塞尔曲线
                    set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    set1.setCubicIntensity(0.2f);
                    set1.setColor(Color.RED);
                    set1.setValueTextColor(Color.GREEN);
                    // Current is plotted against the right axis, so each line gets its own scale.
                    set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    set1.setDrawCircleHole(false);
                    set1.setDrawCircles(false);

                    LineData lineData = new LineData();  //构建列表
                    lineData.addDataSet(set0);  //数值显示到线条数据里面
                    lineData.addDataSet(set1);
                    lineData.setDrawValues(false);
                    // Keeps at least five x units on screen, however far the user zooms in.
                    mLineChart.setVisibleXRangeMinimum(5);
                    mLineChart.setScaleXEnabled(true);
                    mLineChart.setData(lineData);
                    // Scrolls so the newest points stay in view; for count 0 this is x = -2.
                    mLineChart.moveViewToX(count-2);
                    mLineChart.invalidate();

                    count++;
                    // The 1.5x horizontal zoom happens when the 15th sample is in, and again each
                    // time count passes 15 after a wrap.
                    if(count==15){
                        mLineChart.zoom(1.5f,1f,0f,0f); // X方向放大1.5倍，Y方向不变
                    }
                    // After 86400 samples the index wraps to 0; the chart then shows only slots 0
                    // to count, while the older samples stay in the arrays for export.
                    if(count>=Uarr.length){
                        count=0;
                    }

                }
                System.out.println("do...");

            }catch(Exception e){
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    /**
     * Writes the fixed query bytes to characteristic ffe2 of service ffe0. Nothing here reads a
     * reply; the values shown come from the ffe1 notifications handled in readcevicedata.
     */
    private void showDeviceNotifyData(){  //写入查询命令，结果通过通知返回

        BleManager.getInstance().write(
                bleDevice,
                "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe2-0000-1000-8000-00805f9b34fb",
                HexUtil.hexStringToBytes("6267657476610d0a"),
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
                                // A failed query write stops polling and lets Back close
                                // immediately.
                                commitQuit_Flag = true;
                                handler.removeCallbacks(runnable);
                            }
                        });
                    }
                });
    }

    /**
     * Assembly buffer twice the 192-byte frame size, although each frame restarts at offset 0.
     */
    private byte[] readBuffer = new byte[384];
    /**
     * Holds the decrypted frame. Each AES.Decrypt call replaces it, and it keeps its previous
     * array if that call throws.
     */
    private byte[] readResult = new byte[192];

    /**
     * Subscribes to ffe1 notifications; every callback hops to the main thread, because it touches
     * views and the fields the polling loop reads.
     */
    private void readcevicedata(){  //订阅通知，接收设备数据

        BleManager.getInstance().notify(
                bleDevice,
                "0000ffe0-0000-1000-8000-00805f9b34fb",
                "0000ffe1-0000-1000-8000-00805f9b34fb",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Subscription is in place, so Back may now close without waiting
                                // for a frame.
                                commitQuit_Flag = true;
                            }
                        });
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The failure text is appended to the console TextView, and
                                // polling stops.
                                addText(txt, exception.toString());
                                commitQuit_Flag = true;
                                handler.removeCallbacks(runnable);
                            }
                        });
                    }

                    @Override
                    public void onCharacteristicChanged(final byte[] data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Copies at most the space left in readBuffer, so a chunk never
                                // overruns it.
                                int copyLength = Math.min(data.length, readBuffer.length - lengthTemp);
                                System.arraycopy(data, 0, readBuffer, lengthTemp, copyLength);
                                lengthTemp = lengthTemp + copyLength;

                                // 收满192字节后解密并解析
                                if (lengthTemp >= 192) {
                                    action_connect = true;
                                    commitQuit_Flag = true;
                                    // Restarting at 0 drops any bytes this chunk carried beyond
                                    // the frame; the next chunk starts a new frame.
                                    lengthTemp = 0;
                                    // The key is raw frame bytes 48 to 63, each written as hex
                                    // without zero padding, so 0x0A gives "a" and 0xAB gives "ab";
                                    // the key string is 16 to 32 characters long.
                                    String key ="";
                                    int  i=48;
                                    for(; i < 64; i++ ){
                                        key += Integer.toHexString(readBuffer[i] &0xFF);
                                    }
                                    try {
                                        // A thrown exception leaves readResult as it was; a null
                                        // result drops the frame just below.
                                        readResult = AES.Decrypt(readBuffer,key);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if(readResult==null){
                                        return;
                                    }
                                    // Voltage is read once before the header check, because that
                                    // check also bounds it.
                                    DataTemp4 = readResult[48] &0xFF;
                                    DataTemp3 = readResult[49] &0xFF;
                                    DataTemp2 = readResult[50] &0xFF;
                                    DataTemp1 = readResult[51] &0xFF;
                                    Udata = DataTemp1 << 24 | DataTemp2 << 16 | DataTemp3 << 8 | DataTemp4;

                                    // Only frames that start with the characters pac1 and carry a
                                    // raw voltage below 3100000 (310 V) update the screen; any
                                    // other frame leaves every view unchanged.
                                    if (readResult[0] == 'p' && readResult[1] == 'a' && readResult[2] == 'c'
                                            && readResult[3] == '1' && Udata < 3100000) {
                                        DataTemp4 = readResult[8] & 0xFF;
                                        DataTemp3 = readResult[9] & 0xFF;
                                        DataTemp2 = readResult[10] & 0xFF;
                                        DataTemp1 = readResult[11] & 0xFF;
                                        // Each field is a 32-bit little-endian value: bytes 10 27
                                        // 00 00 give 0x00002710 = 10000.
                                        FirmwareVersion = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        // The version is shown as the four bytes read as text; for
                                        // example, bytes 31 2E 30 32 show as 1.02.
                                        productFrimware.setText(OperationActivityBt24.byte2HexStr(readResult[8], readResult[9], readResult[10], readResult[11]));

                                        DataTemp4 = readResult[12] & 0xFF;
                                        DataTemp3 = readResult[13] & 0xFF;
                                        DataTemp2 = readResult[14] & 0xFF;
                                        DataTemp1 = readResult[15] & 0xFF;
                                        productSnData = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        // %08d pads to eight digits, so 1234 shows as 00001234.
                                        productSN.setText(String.format("%08d", productSnData));

                                        DataTemp4 = readResult[44] &0xFF;
                                        DataTemp3 = readResult[45] &0xFF;
                                        DataTemp2 = readResult[46] &0xFF;
                                        DataTemp1 = readResult[47] &0xFF;
                                        productRunData = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        productRun.setText(String.format("%08d", productRunData));

                                        DataTemp4 = readResult[48] & 0xFF;
                                        DataTemp3 = readResult[49] & 0xFF;
                                        DataTemp2 = readResult[50] & 0xFF;
                                        DataTemp1 = readResult[51] & 0xFF;
                                        Udata = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        Udata_temp = Udata;
                                        // Pads the integer part to two digits: 10000 formats as
                                        // "1.000" (5 characters) and shows "01.0000V", while
                                        // 125000 gives "12.500" and shows "12.5000V".
                                        if (String.format("%.3f", Udata_temp/10000.0).length() >5){
                                            Udis.setText(String.format("%.4f", Udata_temp/10000.0)+"V");
                                        } else {
                                            Udis.setText("0"+String.format("%.4f", Udata_temp/10000.0)+"V");
                                        }
                                        // The ring value is volts times 3.3, so 10 V sets it to
                                        // 33.
                                        U_crp.setPercent((float)(Udata_temp/10000.0*3.3));

                                        DataTemp4 = readResult[52] &0xFF;
                                        DataTemp3 = readResult[53] &0xFF;
                                        DataTemp2 = readResult[54] &0xFF;
                                        DataTemp1 = readResult[55] &0xFF;
                                        Idata = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        Idata_temp = Idata;
                                        // Current in amps to five decimals: 150000 shows as
                                        // 1.50000A, and the ring gets amps times 20, so 1.5 A sets
                                        // 30.
                                        Idis.setText(String.format("%.5f", (double)Idata_temp/100000.0)+"A");
                                        I_crp.setPercent((float)(Idata_temp/100000.0*20));

                                        DataTemp4 = readResult[56] &0xFF;
                                        DataTemp3 = readResult[57] &0xFF;
                                        DataTemp2 = readResult[58] &0xFF;
                                        DataTemp1 = readResult[59] &0xFF;
                                        Pdata = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        Pdata_temp = Pdata;
                                        // Same two-digit padding as the voltage: 50000 formats as
                                        // "5.0000" (6 characters) and shows "05.0000W"; the ring
                                        // gets watts times 0.6.
                                        if (String.format("%.4f", Pdata_temp/10000.0).length() > 6){
                                            Pdis.setText(String.format("%.4f", Pdata_temp/10000.0)+"W");
                                        } else {
                                            Pdis.setText("0"+String.format("%.4f", Pdata_temp/10000.0)+"W");
                                        }
                                        P_crp.setPercent((float)(Pdata_temp/10000.0*0.6));

                                        DataTemp4 = readResult[68] &0xFF;
                                        DataTemp3 = readResult[69] &0xFF;
                                        DataTemp2 = readResult[70] &0xFF;
                                        DataTemp1 = readResult[71] &0xFF;
                                        Rdata = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        // Pads to four integer digits, chosen by the formatted
                                        // length: 123 gives "12.3" (length 4) and shows "0012.3Ω",
                                        // and 0 gives "0000.0Ω". Lengths of 7 or more match no
                                        // case and leave the previous text.
                                        switch (String.format("%.1f", Rdata/10.0).length())
                                        {
                                            case 6: {
                                                Rdis.setText(String.format("%.1f", Rdata/10.0)+"Ω");
                                                break;
                                            }
                                            case 5: {
                                                Rdis.setText("0"+String.format("%.1f", Rdata/10.0)+"Ω");
                                                break;
                                            }
                                            case 4: {
                                                Rdis.setText("00"+String.format("%.1f", Rdata/10.0)+"Ω");
                                                break;
                                            }
                                            case 3: {
                                                Rdis.setText("000"+String.format("%.1f", Rdata/10.0)+"Ω");
                                                break;
                                            }
                                            default:{
                                                break;
                                            }
                                        }

                                        DataTemp4 = readResult[72] &0xFF;
                                        DataTemp3 = readResult[73] &0xFF;
                                        DataTemp2 = readResult[74] &0xFF;
                                        DataTemp1 = readResult[75] &0xFF;
                                        mAHdata0 = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        // %05d pads the counter to five digits, so 42 shows as
                                        // 00042mAh.
                                        recordmAH0.setText(getString(R.string.mAh0) + ":" + String.format("%05d", mAHdata0) + "mAh");

                                        DataTemp4 = readResult[76] &0xFF;
                                        DataTemp3 = readResult[77] &0xFF;
                                        DataTemp2 = readResult[78] &0xFF;
                                        DataTemp1 = readResult[79] &0xFF;
                                        mWHdata0 = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        // Above 99999 mWh the display switches to Wh with two
                                        // decimals: 123456 shows as 123.46Wh, while 1234 shows as
                                        // 01234mWh.
                                        if(mWHdata0 > 99999) {
                                            recordmWH0.setText(getString(R.string.mWh0) + ":" + String.format("%.2f", mWHdata0 / 1000.0) + "Wh");
                                        } else {
                                            recordmWH0.setText(getString(R.string.mWh0) + ":" + String.format("%05d", mWHdata0) + "mWh");
                                        }

                                        DataTemp4 = readResult[80] &0xFF;
                                        DataTemp3 = readResult[81] &0xFF;
                                        DataTemp2 = readResult[82] &0xFF;
                                        DataTemp1 = readResult[83] &0xFF;
                                        mAHdata1 = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        recordmAH1.setText(getString(R.string.mAh1) + ":" + String.format("%05d", mAHdata1) + "mAh");

                                        DataTemp4 = readResult[84] &0xFF;
                                        DataTemp3 = readResult[85] &0xFF;
                                        DataTemp2 = readResult[86] &0xFF;
                                        DataTemp1 = readResult[87] &0xFF;
                                        mWHdata1 = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        if(mWHdata1 > 99999) {
                                            recordmWH1.setText(getString(R.string.mWh1) + ":" + String.format("%.2f", mWHdata1 / 1000.0) + "Wh");
                                        } else {
                                            recordmWH1.setText(getString(R.string.mWh1) + ":" + String.format("%05d", mWHdata1) + "mWh");
                                        }


                                        DataTemp4 = readResult[88] & 0xFF;
                                        DataTemp3 = readResult[89] & 0xFF;
                                        DataTemp2 = readResult[90] & 0xFF;
                                        DataTemp1 = readResult[91] & 0xFF;
                                        tempFlag = DataTemp1 << 24 | DataTemp2 << 16 | DataTemp3 << 8 | DataTemp4;

                                        DataTemp4 = readResult[92] & 0xFF;
                                        DataTemp3 = readResult[93] & 0xFF;
                                        DataTemp2 = readResult[94] & 0xFF;
                                        DataTemp1 = readResult[95] & 0xFF;
                                        tempdata = DataTemp1 << 24 | DataTemp2 << 16 | DataTemp3 << 8 | DataTemp4;
                                        // tempFlag carries the sign: with tempdata 25, flag 0
                                        // shows "25", flag 1 shows "-25", and any other flag
                                        // leaves the old text.
                                        if (tempFlag == 0) {
                                            distemper.setText(String.format("%02d", tempdata));
                                        } else if (tempFlag == 1) {
                                            distemper.setText("-"+String.format("%02d", tempdata));
                                        }

                                        DataTemp4 = readResult[96] & 0xFF;
                                        DataTemp3 = readResult[97] & 0xFF;
                                        DataTemp2 = readResult[98] & 0xFF;
                                        DataTemp1 = readResult[99] & 0xFF;
                                        Usb1data = DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        // Hundredths of a volt: 512 shows as 5.12V.
                                        Usb1dis.setText(String.format("%.2f", Usb1data/100.0)+"V");

                                        DataTemp4 = readResult[100] & 0xFF;
                                        DataTemp3 = readResult[101] & 0xFF;
                                        DataTemp2 = readResult[102] & 0xFF;
                                        DataTemp1 = readResult[103] & 0xFF;
                                        Usb2data=DataTemp1<<24|DataTemp2<<16|DataTemp3<<8|DataTemp4;
                                        Usb2dis.setText(String.format("%.2f", Usb2data/100.0)+"V");

                                    }
                                }

                            }
                        });
                    }
                });
    }
    /**
     * Appends a line and scrolls so the last line stays visible: with 20 lines of 40 px in a 600
     * px view, the offset is 800 and it scrolls to 200.
     */
    private void addText(TextView txt, String content) {
        txt.append(content);
        txt.append("\n");
        int offset=txt.getLineCount()*txt.getLineHeight();
        if(offset>txt.getHeight()){
            txt.scrollTo(0,offset-txt.getHeight());
        }
    }


    /**
     * Each byte becomes two upper-case hex digits, so {0x0A, 0xFF} gives "0AFF" and an empty array
     * gives an empty string.
     */
    public static String parseByte2HexStr(byte buf[]) {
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

    /**
     * Lower-case digits match Integer.toHexString output, so indexOf finds every character
     * produced in byte2HexStr.
     */
    private static String hexString = "0123456789abcdef";
    // 把四个字节按ASCII转换成字符串
    public static String byte2HexStr(Byte b1, Byte b2, Byte b3, Byte b4) {
        //先把每个字节转换成两位十六进制字符，存入StringBuilder
        byte[] b = new byte[4];
        // The Byte arguments are unboxed here; the round trip through hex below leaves the four
        // bytes unchanged.
        b[0] = b1;
        b[1] = b2;
        b[2] = b3;
        b[3] = b4;
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < b.length; n++) {
            String stmp = Integer.toHexString(b[n] & 0xFF);   //byte转换为字符串
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
            sb.append("");
        }
        //再把十六进制字符串两位一组还原成字节
        ByteArrayOutputStream baos = new ByteArrayOutputStream(sb.length() / 2);
        for (int i = 0; i < sb.length(); i += 2) {
            // Each pair of digits becomes one byte again: "a3" gives (10 << 4) | 3 = 0xA3.
            baos.write(((hexString.indexOf(sb.charAt(i)) << 4) | hexString.indexOf(sb.charAt(i + 1))));
        }
        // The bytes are decoded with the platform default charset.
        return new String(baos.toByteArray());
    }


    /**
     * If the fixed path is missing, mkdirs tries to create it and its result is ignored; if the
     * path exists, it is shown in a toast.
     */
    private void createFolder(){
        File file=new File("/mnt/sdcard");
        if(!file.exists()){
            //此路径下的文件夹不存在,创建文件夹。
            file.mkdirs();
        }
        else{
            Toast.makeText(getApplicationContext(), file.getPath(), Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Writes all six sample arrays to /mnt/sdcard/TC66C.xls and offers an app to open it. If
     * writing fails, a toast says so and nothing is opened, so no earlier export is shown as this
     * one.
     */
    public void Btn_createExcel(View v) {
        // Shown on every export, before writing starts.
        Toast.makeText(getApplicationContext(),  "进入到表格生产函数", Toast.LENGTH_LONG).show();
        // 新建一个 excel , 必须为 xls 文件
        try {
            MyExcel me = new MyExcel("/mnt/sdcard/TC66C.xls");  // 建立一个 excel 表格
            me.open();		// 打开当前 excel 表 ，否则无法对其进行写操作
            // All 86400 slots of each array are passed, including slots never filled, which hold 0
            // or null.
            me.WriteData(Uarr,Iarr,Timearr,Datearr,Usb1arr,Usb2arr);	// 在当前 excel 表中写入数据
            me.close();		// 关闭当前的 excel 表 , 以生成这个表格
        } catch(Exception e) {
            // Any exception during the write ends up here and is reported as a storage-permission
            // problem.
            Toast.makeText(getApplicationContext(),
                    getString(R.string.Storage_permissions_are_not_available), Toast.LENGTH_LONG).show();
            return;
        }
        // The chooser appears only when the file exists after a successful write.
        File file = new File("/mnt/sdcard/TC66C.xls");
        if (file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the receiving app open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = "application/vnd.ms-excel";
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // SDK >= 24 时使用 FileProvider 生成 content:// Uri
                //参数 2 为 Manifest 中配置的 authorities
                uri = FileProvider.getUriForFile(this, "com.garvatec.bluetooth.fileprovider", file);
            } else {
                // SDK < 24 时直接使用 file:// Uri
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, type);

            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A chooser lets the user pick among apps that handle this spreadsheet type; if
                // none can start, the exception is only logged.
                startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }



    private void initView() {
        // Font loaded from the assets and applied to the three main readouts.
        Typeface dtype = Typeface.createFromAsset(getAssets(), "UNIVERSANS570_PP-NORMAL.TTF");
        Udis = (TextView)findViewById(R.id.textViewVoltage);
        Udis.setTypeface(dtype);
        Idis = (TextView)findViewById(R.id.textViewCurrent);
        Idis.setTypeface(dtype);
        Pdis = (TextView)findViewById(R.id.textViewPower);
        Pdis.setTypeface(dtype);

        U_crp = (ColorfulRingProgressView) findViewById(R.id.U_crpv);
        I_crp = (ColorfulRingProgressView) findViewById(R.id.I_crpv2);
        P_crp = (ColorfulRingProgressView) findViewById(R.id.P_crpv3);

        Rdis = (TextView) findViewById(R.id.resistance);
        // Placeholder text that stays until the first accepted frame replaces it.
        Rdis.setText("9999.9Ω");

        recordmAH0 = (TextView) findViewById(R.id.mAh0);
        recordmAH0.setText(getString(R.string.mAh0) + ":00000mAh");

        recordmWH0 = (TextView) findViewById(R.id.mWh0);
        recordmWH0.setText(getString(R.string.mWh0) + ":00000mWh");

        recordmAH1 = (TextView) findViewById(R.id.mAh1);
        // These two start with leading spaces, but the frame updates write them without any.
        recordmAH1.setText("    " + getString(R.string.mAh1) + ":00000mAh");
        recordmWH1 = (TextView) findViewById(R.id.mWh1);
        recordmWH1.setText("   " + getString(R.string.mWh1) + ":00000mWh");

        productFrimware = (TextView) findViewById(R.id.productVersion);
        productRun = (TextView) findViewById(R.id.productRUN);
        productSN = (TextView) findViewById(R.id.productSN);

        Usb1dis = (TextView) findViewById(R.id.usb1);
        Usb2dis = (TextView) findViewById(R.id.usb2);

        distemper = (TextView) findViewById(R.id.temper);
        distemper.setText("00");


        txt =(TextView)findViewById(R.id.txt);

        // Each button writes one fixed 8-byte command to ffe2 and does nothing with the write's
        // success or failure.
        findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送下一页命令
                BleManager.getInstance().write(
                        bleDevice,
                        "0000ffe0-0000-1000-8000-00805f9b34fb",
                        "0000ffe2-0000-1000-8000-00805f9b34fb",
                        HexUtil.hexStringToBytes("626e657874700d0a"),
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

        // Same write pattern as the next button, with a different fixed command.
        findViewById(R.id.preButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送上一页命令
                BleManager.getInstance().write(
                        bleDevice,
                        "0000ffe0-0000-1000-8000-00805f9b34fb",
                        "0000ffe2-0000-1000-8000-00805f9b34fb",
                        HexUtil.hexStringToBytes("626c617374700d0a"),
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

        // Same write pattern again, with its own fixed command.
        findViewById(R.id.roteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送旋转屏幕命令
                BleManager.getInstance().write(
                        bleDevice,
                        "0000ffe0-0000-1000-8000-00805f9b34fb",
                        "0000ffe2-0000-1000-8000-00805f9b34fb",
                        HexUtil.hexStringToBytes("62726f7461740d0a"),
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
        // The caller must supply this under KEY_DATA.
        bleDevice = getIntent().getParcelableExtra(KEY_DATA);
        // finish only schedules the close; onCreate keeps running after initData returns.
        if (bleDevice == null)
            finish();

        // Page titles indexed by changePage, in the same order as the fragments.
        titles = new String[]{getString(R.string.service_list),
                getString(R.string.characteristic_list),
                getString(R.string.console)};
    }

    /**
     * Builds the three fragments hidden, then shows the first one.
     */
    private void initPage() {
        prepareFragment(); //碎片切换
        changePage(0);
    }

    private void MPchartLine() {
        mLineChart = (LineChart) findViewById(R.id.linechart);
        mLineChart.animateX(1000);
        // Y轴可以缩放
        mLineChart.setScaleYEnabled(true);
        //设置X轴是否可以放大
        mLineChart.setScaleXEnabled(true);
        // The setPinchZoom(false) call below wins, so x and y zoom separately.
        mLineChart.setPinchZoom(true);
        mLineChart.setMaxVisibleValueCount(60);
        mLineChart.setPinchZoom(false);

        mLineChart.setDoubleTapToZoomEnabled(false); //双击
        mLineChart.invalidate();
        mLineChart.setDescription(null);// 描述

        // x 轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 图例文字颜色
        mLineChart.getLegend().setTextColor(Color.WHITE);
        // 刻度间隔1
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(false);
        // 文字颜色
        xAxis.setTextColor(Color.GRAY);//设置X轴文字颜色

        xAxis.setAvoidFirstLastClipping(false);
        // 网格虚线
        xAxis.enableGridDashedLine(5f, 5f, 0f);
        // 自定义的显示格式，以秒为单位
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // The x value is the sample index, about one per second of polling, printed as whole
            // seconds.
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // 整数秒
                DecimalFormat df = new DecimalFormat("0");
                return df.format(value) +"s";
            }
        });


        // y轴左侧

        YAxis lineLeft = mLineChart.getAxisLeft();
        // Both y axes start at 0; setLabelCount(6, true) replaces the count of 5 and forces six
        // evenly spaced labels.
        lineLeft.setAxisMinValue(0);//设置Y轴的最小值
        lineLeft.setLabelCount(5);//显示线的条数
        lineLeft.setLabelCount(6, true);
        lineLeft.enableGridDashedLine(10, 10, 0);
        lineLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        lineLeft.setTextColor(Color.GREEN);
        lineLeft.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // 保留3位小数
                DecimalFormat df = new DecimalFormat("0.000");
                return df.format(value) +"V";

            }
        });
        // y轴右侧设置
        YAxis lineRight = mLineChart.getAxisRight();
        lineRight.setTextColor(Color.RED);
        lineRight.setAxisMinValue(0);//设置Y轴的最小值
        lineRight.setLabelCount(5);
        lineRight.setLabelCount(6, true);
        lineRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        lineRight.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // 保留3位小数
                DecimalFormat df = new DecimalFormat("0.000");
                return df.format(value) + "A";

            }
        });


        // 向折线图中添加初始的零值数据
        ArrayList<Entry> values0 = new ArrayList<>();
        // Six zero points at x 0 to 5 give the empty chart an axis until the first sample replaces
        // this data.
        for (int i = 0; i <= 5; i++) {
            float x = i;
            float v = 0;
            values0.add(new Entry(x, v));
        }
        LineDataSet set0 = new LineDataSet(values0, "电压显示");
        set0.setColor(Color.GREEN);
        set0.setValueTextColor(Color.RED);
        set0.setDrawCircleHole(false);
        set0.setDrawCircles(false); // 节点圆圈是否生成
        set0.setDrawCircleHole(false); // 节点小点是否生成

        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            float x = i;
            float v = 0;
            values1.add(new Entry(x, v));
        }
        LineDataSet set1 = new LineDataSet(values1, "电流显示");
        set1.setColor(Color.RED);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false); // 节点圆圈是否生成

        LineData lineData = new LineData();
        lineData.addDataSet(set0);  //lineDataSet放到lineData
        lineData.addDataSet(set1);

        // 不显示数字
        lineData.setDrawValues(false);
        // The polling loop replaces this placeholder with its first setData call.
        mLineChart.setData(lineData);
    }





    /**
     * Pages 1 and 2 also have their fragment load data; the casts rely on the order set in
     * prepareFragment.
     */
    public void changePage(int page) {
        currentPage = page;
        toolbar.setTitle(titles[page]);
        updateFragment(page);
        if (currentPage == 1) {
            CharacteristicListFragment fragment = (CharacteristicListFragment) fragments.get(1);
            fragment.showData();
        } else if (currentPage == 2) {
            CharacteristicOperationFragment fragment = (CharacteristicOperationFragment) fragments.get(2);
            fragment.showData();
        }
    }

    /**
     * Adds all three fragments to the same container, each hidden, in the order that titles and
     * changePage assume.
     */
    private void prepareFragment() {
        fragments.add(new ServiceListFragment());
        fragments.add(new CharacteristicListFragment());
        fragments.add(new CharacteristicOperationFragment());

        for (Fragment fragment : fragments) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).hide(fragment).commit();
        }
    }

    private void updateFragment(int position) {
        // A position past the end of the list does nothing.
        if (position > fragments.size() - 1)
            return;

        // Commits one transaction per fragment, showing only the chosen one.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == position)
                transaction.show(fragment);
            else
                transaction.hide(fragment);
            transaction.commit();
        }
    }


    /**
     * Device from the launching intent, or null if none was given.
     */
    public BleDevice getBleDevice() {
        return bleDevice;
    }

    /**
     * The service, characteristic and charaProp fields are set and read only through these
     * accessors; nothing else in the class touches them.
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

    /**
     * Short toast used for the wait message on Back and Up.
     */
    private void showToast(String str) {
        Toast.makeText(this,str, Toast.LENGTH_SHORT).show();
    }
}
