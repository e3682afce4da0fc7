/*
 * Polls a Bluetooth meter once a second, decodes each reply into voltage, current, power, energy,
 * temperature and settings, shows them in text fields, progress rings and a two-line chart, and
 * sends one-byte commands from buttons, a seek bar and pickers. initData creates a
 * BluetoothChatHelper and connects after a delay. When the connected state arrives,
 * connectStateChange starts the Runnable that sends "f0" each second, and readData parses every
 * reply of at least 126 bytes into fields. The Runnable copies those fields into day-sized history
 * arrays and redraws the chart. count (ticks recorded) and timeCount (replies received) are shared
 * by the Runnable and the callback, and the gap between them is how a silent link is detected.
 * Every outgoing command goes through sendMessage, which turns space-separated hex text into
 * bytes, and Btn_createExcel exports the recorded history to a spreadsheet file.
 */
package com.garvatec.bluetooth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.FilePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.StorageUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.adapter.ChatAdapter;
import com.garvatec.bluetooth.common.MyExcel;
import com.garvatec.bluetooth.mode.ChatInfo;
import com.garvatec.bluetooth.mode.FriendInfo;
import com.garvatec.bluetooth.select.GoodsCategory;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.vise.basebluetooth.BluetoothChatHelper;
import com.vise.basebluetooth.CommandHelper;
import com.vise.basebluetooth.callback.IChatCallback;
import com.vise.basebluetooth.common.State;
import com.vise.basebluetooth.mode.BaseMessage;
import com.vise.common_base.utils.ToastUtil;
import com.vise.common_utils.log.LogUtils;
import com.vise.common_utils.utils.character.DateTime;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 蓝牙聊天窗口
 */
public class ChatActivity extends BaseChatActivity {
    /**
     * Static, so the flag is shared by every instance of this activity; exitBy2Click sets it and a
     * two-second timer clears it again.
     */
    private static Boolean isExit = false;
    private TextView mTitleTv;

    private ListView mChatMsgLv;
    private ImageButton mMsgFaceIb;
    private ImageButton mMsgAddIb;
    private EditText mMsgEditEt;
    private ImageButton mMsgSendIb;
    private FrameLayout mEmojiconFl;
    /**
     * Grows by one ChatInfo for every accepted reply in readData and is handed whole to
     * mChatAdapter each time; nothing in this class removes entries, even when initData builds a
     * new adapter.
     */
    private List<ChatInfo> mChatInfoList = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    private FriendInfo mFriendInfo;
    /**
     * Created in initData and replaced on each reconnect. sendMessage dereferences it without a
     * check, so any command sent before initData has built a helper throws a NullPointerException.
     */
    private BluetoothChatHelper mBluetoothChatHelper;
    private ProgressDialog mProgressDialog;
    private String mFilePath;
    private boolean mIsSendFile = false;
    private File mSendFile;
    private TextView mVoltageView;
    private TextView mCurrentView;
    private TextView mPowerView;
    private TextView mResisView;
    private NavigationView navigationView;
    ColorfulRingProgressView U_crp;
    ColorfulRingProgressView I_crp;
    ColorfulRingProgressView P_crp;
    private TextView temperView;
    private TextView Usb1dis;
    private TextView Usb2dis;
    private TextView groupView;
    private Button mPreButton;
    private Button mNextButton;
    private Button mRotateButton;
    private Button mGroupButton;
    /**
     * Holds the id last chosen in any of the three pickers; all three share it to pick the command
     * and build the confirmation toast.
     */
    private int ArrarSelect;
    /**
     * Set from bytes 120-121 of each reply and used as the backlight picker's initial selection,
     * so the picker opens on the value the device last reported.
     */
    private int BacklightValue;
    private int BackLightWrite;
    private int BackLightRead;
    /**
     * Set from bytes 118-119 of each reply and used as the delay picker's initial selection.
     */
    private int DelayedValue;
    private TextView BacklightView;
    private TextView Delayedview;
    /**
     * onCreate checks only the first entry, but the whole array is passed to the permission
     * request.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Button mClearButton;
    private TextView mAHdis;
    private TextView mWHdis;
    private TextView ChargeModeDis;
    private int Rdata;
    private int Pdata;
    /**
     * Last power reading below 125000; a reading at or above that leaves the previous value on
     * screen and on the power ring.
     */
    private int Pdata_temp;
    private int Udata;
    private int Usb1data;
    private int Usb2data;
    private int Idata;
    /**
     * Last current reading that passed the per-model limit in readData, plus Wrong_num; the ring
     * and the recorded history use this value, while the text shows the raw reading.
     */
    private int Idata_temp;
    private int mAHdata;
    private int mWHdata;
    private int re_mahdata;
    private int re_mWhdata;
    private TextView re_mAhdis;
    private TextView re_mWhdis;
    MenuItem menuItem = null;
    private int Current_bite_flag = 0;
    private TextView chargTimerView;
    private ImageView chargeViewFlag;
    private SeekBar stopCurrentSeekbar;
    private TextView stopValueView;
    /**
     * Seek-bar progress in hundredths of an amp. onStopTrackingTouch rewrites it while encoding,
     * so after a release in the 16-30 range it holds the reduced offset rather than the progress.
     */
    private int currentStopValueWrite;
    private TextView currentStopValueView;
    private ImageButton arrayButtonView;
    private View stopCurrentSet;
    private TextView ProductModelDis;
    /**
     * Big-endian 16-bit id from bytes 0-1, compared against 2403, 2505, 25051 and 3404 while count
     * is below 2.
     */
    private int model;
    private TextView ProductFirmwareDis;
    private TextView ProductSNDis;
    private int Udata_temp = 0;
    /**
     * Group number from byte 15; it selects which 8-byte slot of the reply is read for mAh and
     * mWh, and the group picker opens on it.
     */
    private int groupData;
    private int chargTimerValue;
    private int chargeValue;
    private int currentStopValue;
    private int charge_mode_data;
    private ImageView temperMode;

    /**
     * True shows the Celsius value from bytes 10-11, false the Fahrenheit value from bytes 12-13;
     * a toggle shows on screen only when the next reply arrives.
     */
    private boolean temperFlag = true;
    private int temperDataC = 0;
    private int temperDataF = 0;
    /**
     * Starts true, so the stop-current panel is visible after initWidget; setCurrentDisplay flips
     * it.
     */
    private boolean stopCurrentSetViewFlag = true;

    /**
     * Scratch values reused for every field decoded in readData; each holds one unsigned byte
     * (0-255) before the bytes are combined.
     */
    private int DataTemp1, DataTemp2, DataTemp3, DataTemp4;

    /**
     * Indexed by count, so slot n is the nth recorded tick; with one tick per second the 86400
     * slots last about one day before count wraps to 0 and overwrites the oldest data.
     */
    private int[] Uarr = new int[24 * 60 * 60];//保存开始测试以来的所有Udata数据
    private int[] Iarr = new int[24 * 60 * 60];//保存开始测试以来的所有Idata数据
    private String Timearr[] = new String[24 * 60 * 60];//保存开始测试以来的所有时间数据
    private String Datearr[] = new String[24 * 60 * 60];//保存开始测试以来的所有日期数据
    private int[] Usb1arr = new int[24 * 60 * 60];//保存开始测试以来的所有USB1数据
    private int[] Usb2arr = new int[24 * 60 * 60];//保存开始测试以来的所有USB2数据
    private int[] Input_U = new int[24 * 60 * 60];
    private int count = 0;//记录开始测试以来发送读取命令的总次数
    private int timeCount = 0;//每接收一次数据timeCount加一，用来判断是否断开连接


    //模式选择
    private int model_falg_ch = 0;            //0:未识别型号 1：UM24C 2：UM25C 3:UM34C

    //校正值
    private int Wrong_num = 0;

    /**
     * Set up in linechartInt; the Runnable replaces its whole data set every tick.
     */
    private LineChart mLineChart;
    private LineData mLineData;
    /**
     * True from a connected state until a non-connected state or the Runnable's silence check; it
     * gates the export menu item and whether back or home asks for confirmation.
     */
    private boolean action_connect = false;
    /**
     * Becomes true only once the delayed connect in initData has been issued; before that, back
     * and home only show a wait toast and keep the activity open.
     */
    private boolean commitQuit_Flag = false;

    //密钥
    private int[] encrypt_arr = new int[64];

    /**
     * Sets the layout and toolbar, asks for storage permission when needed, and builds the chart;
     * linechartInt runs last because it finds the chart view in the layout set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_chat);
        Toolbar topToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(topToolbar);
        // 状态栏使用深色图标
        View decorView = getWindow().getDecorView();
        // Replaces all system UI flags with the light-status-bar flag alone, so the status bar
        // draws dark icons.
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
        // Runtime permission checks apply only from API 23; on older systems the permission in the
        // manifest is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(ChatActivity.this, permissions[0]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                startRequestPermission();
            }
        }
        // The toolbar listener handles the reconnect and export items; the home button goes
        // through onOptionsItemSelected instead.
        topToolbar.setOnMenuItemClickListener(onMenuItemClickListener);//设置监听
        linechartInt();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Kept so the connect item can be reached after the menu is inflated.
        menuItem = menu.findItem(R.id.action_connect_adress);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home follows the same rules as the back key: confirm when connected, close when a
        // connect has been issued, otherwise only show a wait toast.
        if (item.getItemId() == android.R.id.home) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            if (action_connect) {
                dialog.setTitle(getString(R.string.Warning));
                dialog.setIcon(R.drawable.warning);
                dialog.setMessage(getString(R.string.quit_message));
                dialog.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                dialog.setNegativeButton(getString(R.string.cancel), null);
                dialog.create().show();
            } else {
                if (commitQuit_Flag) {
                    finish();
                } else {
                    showToast(getString(R.string.waitConnect));
                }

            }
        }
        // Reached for every item, including home after the dialog or toast has been shown.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 标题栏点击监听
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener
            = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                // Reconnecting calls initData, which stops the old helper and creates a new one;
                // while a link is up only a toast is shown.
                case R.id.action_connect_adress:
                    if (!action_connect) {
                        Toast.makeText(ChatActivity.this, getString(R.string.Reconnect), Toast.LENGTH_SHORT).show();
                        initData();
                    } else {
                        Toast.makeText(ChatActivity.this, getString(R.string.Connecting), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Export runs only while connected; it is called with a null view, which
                // Btn_createExcel does not read.
                case R.id.info:
                    if (action_connect) {
                        Btn_createExcel(null);
                    } else {
                        Toast.makeText(ChatActivity.this, R.string.Disconnect, Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
            return true;
        }
    };

    @Override
    protected void initWidget() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mTitleTv = (TextView) findViewById(R.id.title);
        mChatMsgLv = (ListView) findViewById(R.id.chat_msg_show_list);
        mMsgFaceIb = (ImageButton) findViewById(R.id.chat_msg_face);
        mMsgAddIb = (ImageButton) findViewById(R.id.chat_msg_add);

        mMsgSendIb = (ImageButton) findViewById(R.id.chat_msg_send);
        mEmojiconFl = (FrameLayout) findViewById(R.id.chat_emojicons);
        mProgressDialog = new ProgressDialog(mContext);
        //电压值
        mVoltageView = (TextView) findViewById(R.id.voltageView);
        //电流值
        mCurrentView = (TextView) findViewById(R.id.currentView);
        //功率值
        mPowerView = (TextView) findViewById(R.id.powerView);
        //电阻值
        mResisView = (TextView) findViewById(R.id.resistance);

        //电压进度条
        U_crp = (ColorfulRingProgressView) findViewById(R.id.U_crpv);
        //电流进度条
        I_crp = (ColorfulRingProgressView) findViewById(R.id.I_crpv2);
        //功率进度条
        P_crp = (ColorfulRingProgressView) findViewById(R.id.P_crpv2);
        //温度
        temperView = (TextView) findViewById(R.id.temper);
        //温度单位切换
        temperMode = findViewById(R.id.temperMode);
        // Flips the unit flag and the icon; the temperature text itself is rewritten only in
        // readData.
        temperMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temperFlag = !temperFlag;
                Toast.makeText(ChatActivity.this, "2", Toast.LENGTH_SHORT).show();
                if (temperFlag) {
                    temperMode.setImageResource(R.drawable.temperc);
                } else {
                    temperMode.setImageResource(R.drawable.temperf);
                }
            }
        });
        //USB1值
        Usb1dis = (TextView) findViewById(R.id.usb1);
        //USB2值
        Usb2dis = (TextView) findViewById(R.id.usb2);
        //组别选择
        groupView = (TextView) findViewById(R.id.groupView);
        arrayButtonView = (ImageButton) findViewById(R.id.arrayButton);

        //push上一组按钮
        mPreButton = (Button) findViewById(R.id.preButton);
        // Each of these buttons sends one two-digit hex command; sendMessage turns "f3" into the
        // single byte 0xF3.
        mPreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("f3");
            }
        });
        //push下一组按钮
        mNextButton = (Button) findViewById(R.id.nextButton);
        // "f1" becomes the byte 0xF1.
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("f1");
            }
        });
        //push旋转按钮
        mRotateButton = (Button) findViewById(R.id.roteButton);
        // "f2" becomes the byte 0xF2.
        mRotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("f2");
            }
        });
        //清除按钮
        mClearButton = (Button) findViewById(R.id.clearButton);
        // The clear command "f4" goes out only after the user confirms in the dialog; cancel sends
        // nothing.
        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(ChatActivity.this);
                dialog.setTitle("Warning");
                dialog.setIcon(R.drawable.warning);
                dialog.setMessage(getString(R.string.ClearGroupMessage));
                dialog.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendMessage("f4");
                    }
                });
                dialog.setNegativeButton(getString(R.string.cancel), null);
                dialog.create().show();
            }
        });
        //毫安时电量值
        mAHdis = (TextView) findViewById(R.id.mAhView);
        //毫瓦时电量值
        mWHdis = (TextView) findViewById(R.id.mWhView);

        //充电模式
        ChargeModeDis = (TextView) findViewById(R.id.chargMode);
        currentStopValueView = (TextView) findViewById(R.id.currentStopValue);
        //充电时间
        chargTimerView = (TextView) findViewById(R.id.chargTimer);
        //记录时间电量mAH
        re_mAhdis = (TextView) findViewById(R.id.recordmAhView);
        //记录时间电量mWH
        re_mWhdis = (TextView) findViewById(R.id.recordmWhView);
        chargeViewFlag = (ImageView) findViewById(R.id.chargeView);
        //停止电流设置
        stopCurrentSeekbar = (SeekBar) findViewById(R.id.stopCurrentSeekbar);
        stopValueView = (TextView) findViewById(R.id.stopValueView);
        stopCurrentSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows progress as amps with two decimals, for example progress 25 gives "0.25A";
                // the value is kept for the release handler.
                stopValueView.setText(String.format("%.2f", (float) progress / 100) + "A");
                currentStopValueWrite = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Encodes the chosen stop current as one command. Progress 0-15 becomes "B" plus
                // one hex digit (12 gives "Bc", byte 0xBC), 16-30 becomes "C" plus the offset from
                // 16 (20 gives "C4", byte 0xC4), and anything above 30 is sent as "B0".
                String command = "";
                if (currentStopValueWrite < 16) {
                    command = "B" + Integer.toHexString(currentStopValueWrite);
                }
                // The subtraction changes the field itself, so the check below sees the offset (at
                // most 14) and never resets it.
                if (currentStopValueWrite >= 16 && currentStopValueWrite <= 30) {
                    currentStopValueWrite = currentStopValueWrite - 16;
                    command = "C" + Integer.toHexString(currentStopValueWrite);
                }
                // Progress above 30 is sent the same way as progress 0.
                if (currentStopValueWrite > 30) {
                    currentStopValueWrite = 0;
                    command = "B" + Integer.toHexString(currentStopValueWrite);
                }
                // Every branch above sets a command, so an empty string is never sent from here.
                sendMessage(command);
            }
        });
        //停止电流设置
        stopCurrentSet = findViewById(R.id.stopCurrent);
        // Applies the starting visibility of the stop-current panel; setCurrentDisplay changes it
        // later.
        if (stopCurrentSetViewFlag == false) {
            stopCurrentSet.setVisibility(View.GONE);
        } else {
            stopCurrentSet.setVisibility(View.VISIBLE);
        }

        //背光亮度
        BacklightView = (TextView) findViewById(R.id.backlightView);
        //硬件型号
        ProductModelDis = (TextView) findViewById(R.id.ProductModel);

        //延时
        Delayedview = (TextView) findViewById(R.id.timeview);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation while connected, closes at once once a connect has been
        // issued, and otherwise only shows a wait toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            if (action_connect) {
                dialog.setTitle("Warning");
                dialog.setIcon(R.drawable.warning);
                dialog.setMessage(getString(R.string.quit_message));
                dialog.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                dialog.setNegativeButton(getString(R.string.cancel), null);
                dialog.create().show();
            } else {
                if (commitQuit_Flag) {
                    finish();
                } else {
                    showToast(getString(R.string.waitConnect));
                }
            }
        }
        // Returns false for every key and never calls super, so back is handled only by the
        // branches above.
        return false;
    }

    /**
     * A first call arms isExit and schedules a reset after 2000 ms; a second call inside that
     * window finishes the activity and then ends the whole process with System.exit.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();
            // Ends the process, not just this activity.
            System.exit(0);
        }
    }

    /**
     * Offers groups 0-9 with the device's current group preselected. Picking id n sends "An",
     * which HexCommandtoByte turns into the byte 0xAn, for example 3 gives 0xA3.
     */
    public void onArrayPicker(View view) {
        final List<GoodsCategory> data = new ArrayList<>();
        data.add(new GoodsCategory(0, "0"));
        data.add(new GoodsCategory(1, "1"));
        data.add(new GoodsCategory(2, "2"));
        data.add(new GoodsCategory(3, "3"));
        data.add(new GoodsCategory(4, "4"));
        data.add(new GoodsCategory(5, "5"));
        data.add(new GoodsCategory(6, "6"));
        data.add(new GoodsCategory(7, "7"));
        data.add(new GoodsCategory(8, "8"));
        data.add(new GoodsCategory(9, "9"));
        SinglePicker<GoodsCategory> picker = new SinglePicker<>(this, data);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(groupData);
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
                    ArrarSelect = item.getId();
                // Only ids 0-9 send a command; the list built above offers exactly those ids.
                switch (ArrarSelect) {
                    case 0:
                        sendMessage("A" + "0");
                        break;
                    case 1:
                        sendMessage("A" + "1");
                        break;
                    case 2:
                        sendMessage("A" + "2");
                        break;
                    case 3:
                        sendMessage("A" + "3");
                        break;
                    case 4:
                        sendMessage("A" + "4");
                        break;
                    case 5:
                        sendMessage("A" + "5");
                        break;
                    case 6:
                        sendMessage("A" + "6");
                        break;
                    case 7:
                        sendMessage("A" + "7");
                        break;
                    case 8:
                        sendMessage("A" + "8");
                        break;
                    case 9:
                        sendMessage("A" + "9");
                        break;
                }

                showToast("arrayselect:" + ArrarSelect);

            }
        });
        picker.show();
    }

    /**
     * Offers backlight levels 0-5 preselected from the last reported value; picking n sends "Dn",
     * for example 4 gives the byte 0xD4.
     */
    public void onBacklightPicker(View view) {
        final List<GoodsCategory> data = new ArrayList<>();
        data.add(new GoodsCategory(0, "0"));
        data.add(new GoodsCategory(1, "1"));
        data.add(new GoodsCategory(2, "2"));
        data.add(new GoodsCategory(3, "3"));
        data.add(new GoodsCategory(4, "4"));
        data.add(new GoodsCategory(5, "5"));
        SinglePicker<GoodsCategory> picker = new SinglePicker<>(this, data);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(BacklightValue);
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
                    ArrarSelect = item.getId();

                // Ids 0-5 map to "D0" to "D5"; these are the only ids this picker offers.
                switch (ArrarSelect) {
                    case 0:
                        sendMessage("D" + "0");
                        break;
                    case 1:
                        sendMessage("D" + "1");
                        break;
                    case 2:
                        sendMessage("D" + "2");
                        break;
                    case 3:
                        sendMessage("D" + "3");
                        break;
                    case 4:
                        sendMessage("D" + "4");
                        break;
                    case 5:
                        sendMessage("D" + "5");
                        break;
                }
                showToast(getString(R.string.backlight) + ":" + ArrarSelect);

            }
        });
        picker.show();
    }

    /**
     * Offers delay values 0-9 preselected from the last reported value; picking n sends "En", for
     * example 7 gives the byte 0xE7.
     */
    public void onDelayedPicker(View view) {
        final List<GoodsCategory> data = new ArrayList<>();
        data.add(new GoodsCategory(0, "0"));
        data.add(new GoodsCategory(1, "1"));
        data.add(new GoodsCategory(2, "2"));
        data.add(new GoodsCategory(3, "3"));
        data.add(new GoodsCategory(4, "4"));
        data.add(new GoodsCategory(5, "5"));
        data.add(new GoodsCategory(6, "6"));
        data.add(new GoodsCategory(7, "7"));
        data.add(new GoodsCategory(8, "8"));
        data.add(new GoodsCategory(9, "9"));
        SinglePicker<GoodsCategory> picker = new SinglePicker<>(this, data);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(DelayedValue);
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
                    ArrarSelect = item.getId();
                // Ids 0-9 map to "E0" to "E9".
                switch (ArrarSelect) {
                    case 0:
                        sendMessage("E" + "0");
                        break;
                    case 1:
                        sendMessage("E" + "1");
                        break;
                    case 2:
                        sendMessage("E" + "2");
                        break;
                    case 3:
                        sendMessage("E" + "3");
                        break;
                    case 4:
                        sendMessage("E" + "4");
                        break;
                    case 5:
                        sendMessage("E" + "5");
                        break;
                    case 6:
                        sendMessage("E" + "6");
                        break;
                    case 7:
                        sendMessage("E" + "7");
                        break;
                    case 8:
                        sendMessage("E" + "8");
                        break;
                    case 9:
                        sendMessage("E" + "9");
                        break;
                }
                showToast(getString(R.string.delayedtimer) + ":" + ArrarSelect);

            }
        });
        picker.show();
    }

    /**
     * Runs on first setup, when reconnecting from the toolbar, and from the send button. Each run
     * stops the previous BluetoothChatHelper and creates a new one. Without a "friendInfo" extra nothing happens and there is
     * no helper.
     */
    @Override
    protected void initData() {
        // The target device comes from the launching intent; without it the method returns before
        // any helper is made.
        mFriendInfo = getIntent().getParcelableExtra("friendInfo");
        if (null == mFriendInfo) {
            return;
        }
        if (mFriendInfo.isOnline()) {
            mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_online) + ")");
        } else {
            mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_offline) + ")");
        }
        // A new adapter starts empty, but readData hands it the whole of mChatInfoList on the next
        // reply, so earlier entries come back.
        mChatAdapter = new ChatAdapter(mContext);
        mChatMsgLv.setAdapter(mChatAdapter);
        // Stops the previous helper before replacing it, so two helpers do not share the callback.
        if (mBluetoothChatHelper != null) {
            mBluetoothChatHelper.stop();
        }
        mBluetoothChatHelper = new BluetoothChatHelper(chatCallback);

        mProgressDialog.setMessage(getString(R.string.connect_friend_loading));
        // Showing a dialog on a finishing activity can throw, so the dialog is shown only while
        // the activity is alive and the dialog is not already up.
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        // The connect runs 3000 ms later and reads mBluetoothChatHelper at that moment, so it uses
        // whichever helper is current by then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothChatHelper.connect(mFriendInfo.getBluetoothDevice(), false);
                // Set only after the connect call, which enables leaving without confirmation
                // while not connected.
                commitQuit_Flag = true;
            }
        }, 3000);
    }

    @Override
    protected void initEvent() {
        // Hides the keyboard first and shows the emoji panel 100 ms later, so the two do not fight
        // for the screen; a second tap hides the panel.
        mMsgFaceIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEmojiconFl.getVisibility() == View.GONE) {
                    hideSoftInput();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEmojiconFl.setVisibility(View.VISIBLE);
                            setEmojiconFragment(false);
                        }
                    }, 100);
                } else {
                    mEmojiconFl.setVisibility(View.GONE);
                }
            }
        });
        // Records the picked file's path and File object and sets mIsSendFile.
        mMsgAddIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilePicker picker = new FilePicker(ChatActivity.this, FilePicker.FILE);
                picker.setShowHideDir(false);
                picker.setRootPath(StorageUtils.getInternalRootPath(ChatActivity.this));
                picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                    @Override
                    public void onFilePicked(String currentPath) {
                        mIsSendFile = true;
                        mFilePath = currentPath;
                        mSendFile = new File(mFilePath);
                    }
                });
                picker.show();
            }
        });
        // The send button starts a reconnect through initData rather than sending text.
        mMsgSendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts listening only when a helper exists and is idle.
        if (mBluetoothChatHelper != null && mBluetoothChatHelper.getState() == State.STATE_NONE) {
            mBluetoothChatHelper.start(false);
        }
    }

    /**
     * Receives connection changes and raw replies from the helper; readData holds all parsing of
     * the device's replies.
     */
    private IChatCallback<byte[]> chatCallback = new IChatCallback<byte[]>() {

        @Override
        public void connectStateChange(State state) {
            LogUtils.i("connectStateChange:" + state.getCode());
            // Polling starts 1000 ms after the link comes up; the Runnable then keeps rescheduling
            // itself every second.
            if (state == State.STATE_CONNECTED) {
                handler.postDelayed(runnable, 1000);
                action_connect = true;
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                }
                if (null != mFriendInfo) {
                    mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_online) + ")");
                    // Setting timeCount to count makes the gap used by the silence check zero, so
                    // replies missed before this connection are not counted.
                    timeCount = count;//记录完毕之后使TimeCount=count；
                }
                ToastUtil.showToast(mContext, getString(R.string.connect_friend_success));
                timeCount = count;//记录完毕之后使TimeCount=count；

            } else {
                // Any state other than connected stops polling and marks the title offline; a
                // later reconnect starts polling again.
                action_connect = false;
                handler.removeCallbacks(runnable);
                mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_offline) + ")");
            }
        }

        @Override
        public void writeData(byte[] data, int length) {
            if (data == null) {
                LogUtils.e("writeData is Null or Empty!");
                return;
            }

        }

        @Override
        public void readData(byte[] data, int length) {
            if (data == null) {
                LogUtils.e("readData is Null or Empty!");
                return;
            }

            // Counted before the length check, so short replies still show the link is alive to
            // the Runnable's silence check.
            timeCount++;//每接收一次数据就次数加一
            System.out.println("count" + count + "timeCount" + timeCount);
            // The highest index read below is 125, so any reply shorter than 126 bytes is dropped
            // before any field changes.
            if (data.length < 126) {
                LogUtils.e("readData length too short: " + data.length);
                return;
            }

            //硬件型号
            DataTemp1 = (int) data[0] & 0xff;
            DataTemp2 = (int) data[1] & 0xff;
            model = DataTemp1 * 256 + DataTemp2;
            LogUtils.i("model:" + model);

            //设置电流停止值
            DataTemp1 = (int) data[110] & 0xff;
            DataTemp2 = (int) data[111] & 0xff;
            currentStopValue = DataTemp1 * 256 + DataTemp2;
            currentStopValueView.setText(String.format("%.2f", (float) currentStopValue / 100) + "A");
            // Model detection and the seek-bar starting position run only while count is below 2;
            // count advances only on recorded ticks, so later replies do not change model_falg_ch
            // or the seek bar.
            if (count < 2) {
                stopCurrentSeekbar.setProgress(currentStopValue);
                stopValueView.setText(String.format("%.2f", (float) currentStopValue / 100) + "A");
                switch (model) {
                    case 0:
                        Toast.makeText(ChatActivity.this, "硬件未识别", Toast.LENGTH_SHORT).show();

                        break;
                    case 2403:
                        ProductModelDis.setText("UM24C");
                        arrayButtonView.setEnabled(false);
                        mPreButton.setBackgroundResource(R.drawable.pre_array_enable);
                        model_falg_ch = 1;
                        break;
                    // Both ids are treated as the same model with the same scales.
                    case 2505:
                    case 25051:
                        ProductModelDis.setText("UM25C");
                        arrayButtonView.setEnabled(true);
                        mPreButton.setBackgroundResource(R.drawable.pre_enable);
                        model_falg_ch = 2;
                        break;
                    case 3404:
                        mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_online) + ")");
                        ProductModelDis.setText("UM34C");
                        arrayButtonView.setEnabled(true);
                        mPreButton.setBackgroundResource(R.drawable.pre_enable);
                        model_falg_ch = 3;
                        break;
                    default:
                        Toast.makeText(ChatActivity.this, "硬件未识别型号", Toast.LENGTH_SHORT).show();
                }
            }


            //读取电压值
            DataTemp1 = (int) data[2] & 0xff;
            // Voltage raw value from bytes 2-3; how it is scaled depends on model_falg_ch.
            DataTemp2 = (int) data[3] & 0xff;
            Udata = DataTemp1 * 256 + DataTemp2;
            Udata_temp = Udata;
            // Models 1 and 3 report hundredths of a volt. Wrong_num is added only below 2500;
            // above that Udata_temp stays the raw value.
            if (model_falg_ch == 1 || model_falg_ch == 3) {
                if (Udata < 2500) {
                    Udata_temp = Udata + Wrong_num;
                }
                // Pads to two integer digits: 500 formats as "5.00", which has length 4, so "0" is
                // added and the text reads "05.00V".
                if (String.format("%.2f", Udata_temp / 100.0).length() > 4) {
                    mVoltageView.setText(String.format("%.2f", Udata_temp / 100.0) + "V");
                } else {
                    mVoltageView.setText("0" + String.format("%.2f", Udata_temp / 100.0) + "V");
                }
                // The ring percent is volts times 4.1, so 5.00 V gives 20.5 and 100 is reached
                // near 24.4 V.
                U_crp.setPercent((float) (Udata_temp / 100.0 * 4.1));

            } else if (model_falg_ch == 2) {
                // Model 2 reports thousandths of a volt; the text uses the raw Udata while the
                // ring uses Udata_temp, which gets Wrong_num only between 3750 and 25000.
                if (Udata > 3750 && Udata < 25000) {
                    Udata_temp = Udata + Wrong_num;
                }
                // 5000 formats as "5.000", length 5, so the text becomes "05.000V"; 12000 gives
                // "12.000V" unpadded.
                if (String.format("%.3f", Udata / 1000.0).length() > 5) {
                    mVoltageView.setText(String.format("%.3f", Udata / 1000.0) + "V");
                } else {
                    mVoltageView.setText("0" + String.format("%.3f", Udata / 1000.0) + "V");
                }
                U_crp.setPercent((float) (Udata_temp / 1000.0 * 4.1));
            }

            //读取电流值
            DataTemp1 = (int) data[4] & 0xff;
            // Current raw value from bytes 4-5; when the per-model limit fails, Idata_temp keeps
            // its previous value.
            DataTemp2 = (int) data[5] & 0xff;
            Idata = DataTemp1 * 256 + DataTemp2;
            // Model 1 reports thousandths of an amp, and the ring is amps times 33, so 1.5 A gives
            // 49.5.
            if (model_falg_ch == 1) {
                if (Idata < 4000) {
                    Idata_temp = Idata + Wrong_num;
                }
                mCurrentView.setText(String.format("%.3f", (float) Idata / 1000.0) + "A");
                I_crp.setPercent((float) (Idata_temp / 1000.0 * 33));
            } else if (model_falg_ch == 3) {
                if (Idata < 3000) {
                    Idata_temp = Idata + Wrong_num;
                }
                mCurrentView.setText(String.format("%.3f", (float) Idata / 1000.0) + "A");
                I_crp.setPercent((float) (Idata_temp / 1000.0 * 25));
            } else if (model_falg_ch == 2) {
                if (Idata < 50000) {
                    Idata_temp = Idata + Wrong_num;
                }
                mCurrentView.setText(String.format("%.4f", (float) Idata / 10000.0) + "A");
                I_crp.setPercent((float) (Idata_temp / 10000.0 * 20));
            }


            //读取功率值
            DataTemp1 = (int) data[6] & 0xff;
            DataTemp2 = (int) data[7] & 0xff;
            DataTemp3 = (int) data[8] & 0xff;
            DataTemp4 = (int) data[9] & 0xff;
            // Power is a 32-bit big-endian value in thousandths of a watt, for example bytes 00 00
            // 13 88 give 5000, shown as "05.000W".
            Pdata = (DataTemp1 << 24) | (DataTemp2 << 16) | (DataTemp3 << 8) | DataTemp4;
            if (Pdata < 125000) {
                Pdata_temp = Pdata;
            }
            if (String.format("%.3f", Pdata_temp / 1000.0).length() > 5) {
                mPowerView.setText(String.format("%.3f", Pdata_temp / 1000.0) + "W");
            } else {
                mPowerView.setText("0" + String.format("%.3f", Pdata_temp / 1000.0) + "W");
            }

            // Each model has its own ring factor; with model_falg_ch 0 the power ring is not
            // updated.
            if (model_falg_ch == 1) {
                P_crp.setPercent((float) (Pdata_temp / 1000.0 * 1.04));
            } else if (model_falg_ch == 2) {
                P_crp.setPercent((float) (Pdata_temp / 1000.0 * 0.8));
            } else if (model_falg_ch == 3) {
                P_crp.setPercent((float) (Pdata_temp / 1000.0 * 1.3));
            }

            //充电模式
            DataTemp1 = (int) data[100] & 0xff;
            DataTemp2 = (int) data[101] & 0xff;
            // Only codes 0-8 have a label; any other code leaves the previous text.
            charge_mode_data = DataTemp1 * 256 + DataTemp2;


            switch (charge_mode_data) {
                case 0:
                    ChargeModeDis.setText(R.string.unknown);
                    break;
                case 1:
                    ChargeModeDis.setText("QC2.0");
                    break;
                case 2:
                    ChargeModeDis.setText("QC3.0");
                    break;
                case 3:
                    ChargeModeDis.setText("Apple2.4A");
                    break;
                case 4:
                    ChargeModeDis.setText("Apple2.1A");
                    break;
                case 5:
                    ChargeModeDis.setText("Apple1.0A");
                    break;
                case 6:
                    ChargeModeDis.setText("Apple0.5A");
                    break;
                case 7:
                    ChargeModeDis.setText("DCP1.5A");
                    break;
                case 8:
                    ChargeModeDis.setText("samsung");
                    break;
                default:
                    break;
            }
            //读取电阻值
            DataTemp1 = (int) data[122] & 0xff;
            DataTemp2 = (int) data[123] & 0xff;
            DataTemp3 = (int) data[124] & 0xff;
            DataTemp4 = (int) data[125] & 0xff;

            // Resistance is a 32-bit big-endian value in tenths of an ohm.
            Rdata = (DataTemp1 << 24) | (DataTemp2 << 16) | (DataTemp3 << 8) | DataTemp4;

            // Pads the one-decimal text to six characters: 123 gives "12.3" (length 4), shown as
            // "0012.3Ω". Text of any other length leaves the view unchanged.
            switch (String.format("%.1f", Rdata / 10.0).length()) {
                case 3:
                    mResisView.setText("000" + String.format("%.1f", Rdata / 10.0) + "Ω");
                    break;
                case 4:
                    mResisView.setText("00" + String.format("%.1f", Rdata / 10.0) + "Ω");
                    break;
                case 5:
                    mResisView.setText("0" + String.format("%.1f", Rdata / 10.0) + "Ω");
                    break;
                case 6:
                    mResisView.setText(String.format("%.1f", Rdata / 10.0) + "Ω");
                    break;
            }


            //温度值
            DataTemp1 = (int) data[10] & 0xff;
            DataTemp2 = (int) data[11] & 0xff;
            // Celsius and Fahrenheit values arrive together, so switching units needs no new
            // request, only the next reply.
            temperDataC = DataTemp1 * 256 + DataTemp2;
            DataTemp1 = (int) data[12] & 0xff;
            DataTemp2 = (int) data[13] & 0xff;
            temperDataF = DataTemp1 * 256 + DataTemp2;
            if (temperFlag) {
                temperView.setText(temperDataC + "℃");
            } else {
                temperView.setText(temperDataF + "℉");
            }

            //组别
            DataTemp2 = (int) data[15] & 0xff;
            groupData = DataTemp2;
            groupView.setText(String.format("%1d", groupData));

            // Group g keeps mAh at bytes 16+8g to 19+8g and mWh at 20+8g to 23+8g. The check keeps
            // the last index inside the reply: with 126 bytes, groups 0-12 pass, and group 9 ends
            // at index 95.
            if (groupData * 8 + 23 < data.length) {
                //毫安时
                DataTemp1 = (int) data[groupData * 8 + 16] & 0xff;
                DataTemp2 = (int) data[groupData * 8 + 17] & 0xff;
                DataTemp3 = (int) data[groupData * 8 + 18] & 0xff;
                DataTemp4 = (int) data[groupData * 8 + 19] & 0xff;
                mAHdata = (DataTemp1 << 24) | (DataTemp2 << 16) | (DataTemp3 << 8) | (DataTemp4);
                // Padded to at least five digits, for example 123 gives "00123mAh"; larger values
                // simply grow longer.
                mAHdis.setText(String.format("%05d", mAHdata) + "mAh");



                //毫瓦时
                DataTemp1 = (int) data[groupData * 8 + 20] & 0xff;
                DataTemp2 = (int) data[groupData * 8 + 21] & 0xff;
                DataTemp3 = (int) data[groupData * 8 + 22] & 0xff;
                DataTemp4 = (int) data[groupData * 8 + 23] & 0xff;
                mWHdata = (DataTemp1 << 24) | (DataTemp2 << 16) | (DataTemp3 << 8) | (DataTemp4);
                mWHdis.setText(String.format("%05d", mWHdata) + "mWh");
            }

            //记录时间电流mAh
            DataTemp1 = (int) data[102] & 0xff;
            DataTemp2 = (int) data[103] & 0xff;
            DataTemp3 = (int) data[104] & 0xff;
            DataTemp4 = (int) data[105] & 0xff;
            re_mahdata = (DataTemp1 << 24) | (DataTemp2 << 16) | (DataTemp3 << 8) | (DataTemp4);
            // Capped at 99999 so the five-digit display does not grow.
            if (re_mahdata > 99999) {
                re_mahdata = 99999;
            }
            re_mAhdis.setText(String.format("%05d", re_mahdata) + "mAh");

            //记录时间电量mWh
            DataTemp1 = (int) data[106] & 0xff;
            DataTemp2 = (int) data[107] & 0xff;
            DataTemp3 = (int) data[108] & 0xff;
            DataTemp4 = (int) data[109] & 0xff;
            re_mWhdata = (DataTemp1 << 24) | (DataTemp2 << 16) | (DataTemp3 << 8) | (DataTemp4);
            if (re_mWhdata > 99999) {
                re_mWhdata = 99999;
            }
            re_mWhdis.setText(String.format("%05d", re_mWhdata) + "mWh");

            //计时
            DataTemp1 = (int) data[112] & 0xff;
            DataTemp2 = (int) data[113] & 0xff;
            DataTemp3 = (int) data[114] & 0xff;
            DataTemp4 = (int) data[115] & 0xff;
            // Elapsed time in seconds, split into hours, minutes and seconds, for example 3725
            // gives "01:02:05".
            chargTimerValue = (DataTemp1 << 24) | (DataTemp2 << 16) | (DataTemp3 << 8) | (DataTemp4);
            chargTimerView.setText(String.format("%02d", chargTimerValue / 3600) + ":" + String.format("%02d", (chargTimerValue % 3600) / 60) + ":" + String.format("%02d", chargTimerValue % 60));

            //充电标志
            DataTemp1 = (int) data[116] & 0xff;
            DataTemp2 = (int) data[117] & 0xff;
            chargeValue = DataTemp1 * 256 + DataTemp2;
            // Zero selects the first icon; any other value selects the second.
            if (chargeValue == 0) {
                chargeViewFlag.setImageResource(R.drawable.chargeflag0);
            } else {
                chargeViewFlag.setImageResource(R.drawable.chargeflag1);
            }

            //延时
            DataTemp1 = (int) data[118] & 0xff;
            DataTemp2 = (int) data[119] & 0xff;
            DelayedValue = DataTemp1 * 256 + DataTemp2;
            Delayedview.setText(String.format("%1d", DelayedValue));

            //背光亮度
            DataTemp1 = (int) data[120] & 0xff;
            DataTemp2 = (int) data[121] & 0xff;
            BacklightValue = DataTemp1 * 256 + DataTemp2;
            BacklightView.setText(String.format("%1d", BacklightValue));

            //USB1
            DataTemp1 = (int) data[96] & 0xff;
            DataTemp2 = (int) data[97] & 0xff;
            Usb1data = DataTemp1 * 256 + DataTemp2;
            // USB1 and USB2 are in hundredths of a volt, for example 512 gives "5.12V".
            Usb1dis.setText(String.format("%.2f", (Usb1data / 100.0)) + "V");
            //USB2
            DataTemp1 = (int) data[98] & 0xff;
            DataTemp2 = (int) data[99] & 0xff;
            Usb2data = DataTemp1 * 256 + DataTemp2;
            Usb2dis.setText(String.format("%.2f", (Usb2data / 100.0)) + "V");

            try {
                // Each accepted reply is also unpacked into a message and appended to the list
                // shown by the adapter; only the encoding exception is caught, and the readings
                // above are already on screen by then.
                BaseMessage message = CommandHelper.unpackData(data);
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setMessage(message);
                chatInfo.setReceiveTime(DateTime.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                chatInfo.setSend(false);
                chatInfo.setFriendInfo(mFriendInfo);
                mChatInfoList.add(chatInfo);
                mChatAdapter.setListAll(mChatInfoList);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setDeviceName(String deviceName) {
            LogUtils.i("setDeviceName:" + deviceName);

        }

        @Override
        public void showMessage(String msg, int code) {
            // Hides the progress dialog only while the activity is finishing; in every other state
            // the message is ignored.
            if (isFinishing()) {
                LogUtils.i("showMessage:" + msg);
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                }
            }
        }
    };

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity, and
     * the Runnable runs there.
     */
    Handler handler = new Handler();
    /**
     * Polls the device once a second and records the latest readings. It runs until
     * removeCallbacks is called in connectStateChange, in the silence check below, or in
     * onDestroy.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            String code_read = "f0";
            sendMessage(code_read);
            // Rescheduled before the recording step, so a tick that records nothing still leads to
            // the next poll.
            handler.postDelayed(this, 1000);
            // While the voltage is 0, nothing is recorded, count does not advance and the silence
            // check below does not run.
            if (Udata_temp != 0) {
                //型号已识别时才保存电压电流数据
                if (model_falg_ch != 0) {
                    //UM25C直接保存，其它型号将数值扩大10倍
                    if (model_falg_ch == 2) {
                        Uarr[count] = Udata_temp;
                        Iarr[count] = Idata_temp;
                    } else {
                        Uarr[count] = Udata_temp * 10;
                        Iarr[count] = Idata_temp * 10;
                    }
                }
                Usb1arr[count] = Usb1data;
                Usb2arr[count] = Usb2data;
                // Each tick stores its own time and date strings at the same index as the
                // readings, for the export.
                SimpleDateFormat formatterh = new SimpleDateFormat("HH:mm:ss");
                Date curDateh = new Date(System.currentTimeMillis());//获取当前时间
                String timeh = formatterh.format(curDateh);//保存时间数值
                Timearr[count] = timeh;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String time = formatter.format(curDate);//保存时间数值
                Datearr[count] = time;
                ArrayList<Entry> yVals1 = new ArrayList<>(); // 数组
                ArrayList<Entry> yVals2 = new ArrayList<>(); // 数组
                // The chart is rebuilt from index 0 to count on every tick, so each tick's work
                // grows with the recorded history. Voltage is plotted as Uarr/1000 and current as
                // Iarr/10000, matching the common scale set above.
                if (model_falg_ch == 2) {
                    for (int i = 0; i <= count; i++) {
                        yVals1.add(new Entry(i, (float) Uarr[i] / 1000));
                        yVals2.add(new Entry(i, (float) Iarr[i] / 10000));
                    }
                } else {
                    for (int i = 0; i <= count; i++) {

                        yVals1.add(new Entry(i, (float) Uarr[i] / 1000));
                        yVals2.add(new Entry(i, (float) Iarr[i] / 10000));
                    }
                }

                // 曲线初始化设置 一个LineDataSet 代表一条曲线

                LineDataSet lineDataSet1 = new LineDataSet(yVals1, getString(R.string.chartU));
                lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet1.setCubicIntensity(0.2f);
                lineDataSet1.setColor(Color.GREEN);

                lineDataSet1.setDrawCircleHole(false);
                lineDataSet1.setDrawCircles(false);
                lineDataSet1.setValueTextColor(Color.MAGENTA);

                LineDataSet lineDataSet2 = new LineDataSet(yVals2, getString(R.string.chartI));
                lineDataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet2.setCubicIntensity(0.2f);
                lineDataSet2.setColor(Color.RED);

                lineDataSet2.setValueTextColor(Color.GREEN);
                // Current is drawn against the right axis, which labels amps, while voltage uses
                // the left axis in volts.
                lineDataSet2.setAxisDependency(YAxis.AxisDependency.RIGHT);//Y右轴

                lineDataSet2.setDrawCircleHole(false);
                lineDataSet2.setDrawCircles(false);

                LineData data = new LineData();
                data.addDataSet(lineDataSet1);
                data.addDataSet(lineDataSet2);

                data.setDrawValues(false);//设置是否绘制Y值


                // Keeps at least five x units visible, however far the user zooms in.
                mLineChart.setVisibleXRangeMinimum(5);//设置坐标最小的尺度
                mLineChart.setScaleXEnabled(true);
                mLineChart.setData(data);
                // Scrolls so the newest points stay in view.
                mLineChart.moveViewToX(count - 2);
                mLineChart.invalidate();
                count++;
                // Applies a one-time 1.5x horizontal zoom when the fifteenth tick is recorded.
                if (count == 15) {
                    mLineChart.zoom(1.5f, 1f, 0f, 0f);
                }
                // At the end of the arrays both counters go back to 0 together, so their gap stays
                // valid and new ticks overwrite the oldest slots.
                if (count >= Uarr.length) {
                    count = 0;
                    timeCount = 0;
                }

                //判断是否断开连接
                //通过count值和timeCount值相减来判断是否断开连接
                int difference = count - timeCount;
                if (difference > 6) {
                    timeCount = count;
                    action_connect = false;
                    handler.removeCallbacks(runnable);
                    Toast.makeText(ChatActivity.this, getString(R.string.extra_disconnect), Toast.LENGTH_SHORT).show();
                    mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_offline) + ")");
                }
            }
        }
    };

    /**
     * The text must be space-separated two-digit hex tokens; only the converted bytes are written
     * to the device.
     */
    private void sendMessage(String message) {
        ChatInfo chatInfo = new ChatInfo();
        FriendInfo friendInfo = new FriendInfo();
        friendInfo.setBluetoothDevice(mBluetoothChatHelper.getAdapter().getRemoteDevice(mBluetoothChatHelper.getAdapter().getAddress()));
        friendInfo.setOnline(true);
        friendInfo.setFriendNickName(mBluetoothChatHelper.getAdapter().getName());
        friendInfo.setIdentificationName(mBluetoothChatHelper.getAdapter().getName());
        friendInfo.setDeviceAddress(mBluetoothChatHelper.getAdapter().getAddress());
        chatInfo.setFriendInfo(friendInfo);
        chatInfo.setSend(true);
        chatInfo.setSendTime(DateTime.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // getBytes uses the platform charset, which does not change ASCII hex text.
        byte[] sendMsg = message.getBytes();
        mBluetoothChatHelper.write(HexCommandtoByte(sendMsg));
    }



    /**
     * Splits the text on single spaces and parses each two-character token as hex. Any other token
     * becomes 0, so "f0 zz 1" gives {0xF0, 0x00, 0x00}, and "f0  f1" gives {0xF0, 0x00, 0xF1}
     * because the double space makes an empty token.
     */
    public byte[] HexCommandtoByte(byte[] src) {
        // Null input returns null, which the caller passes straight to the helper.
        if (null == src) {
            return null;
        }
        int len = src.length;
        String codes = new String(src, 0, len);
        String[] hexCommands = codes.split(" ");
        int commandLen = hexCommands.length;
        byte[] commands = new byte[commandLen];
        for (int i = 0; i < commandLen; i++) {
            if (hexCommands[i].length() != 2) {
                commands[i] = 0;
            } else {
                try {
                    // Values above 0x7F become negative in a Java byte; for example "ff" parses to
                    // 255 and is stored as -1, which is the same bit pattern.
                    commands[i] = (byte) Integer.parseInt(hexCommands[i], 16);
                } catch (Exception e) {
                    commands[i] = 0;
                }
            }

        }
        return commands;
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed first, so it is not left attached to a destroyed window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mBluetoothChatHelper != null) {
            mBluetoothChatHelper.stop();
            mBluetoothChatHelper = null;
        }

        // Stops the polling loop; it would otherwise keep posting to the handler after the
        // activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();


    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().getDecorView();
        // Uses the decor view's window token, so whichever view has focus loses the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        // Replaces the emoji fragment each time the panel opens instead of reusing one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chat_emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    /**
     * LineChart初始化
     */
    private void linechartInt() {

        // Configures the chart for horizontal scaling only, with volts on the left axis and amps
        // on the right, then loads placeholder data through initchart.
        mLineChart = (LineChart) findViewById(R.id.lineChart);
        mLineChart.animateX(1000); // 立即执行的动画,x轴
        mLineChart.setScaleYEnabled(false);
        mLineChart.setScaleXEnabled(true);
        mLineChart.setPinchZoom(true);
        mLineChart.setMaxVisibleValueCount(60);
        mLineChart.setDrawBorders(true);//边框
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.invalidate();
        mLineChart.setDescription(null);
        mLineChart.setBackgroundColor(Color.argb(20, 28, 34, 40));
        mLineChart.getLegend().setTextColor(Color.WHITE);//设置图例的文字颜色

        XAxis xAxis = mLineChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1f);
        xAxis.setGranularity(1f);//设置Axis之间的最小间距
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAvoidFirstLastClipping(false);//X轴初始显示点Padding
        xAxis.enableGridDashedLine(5f, 5f, 0f);
        // Labels each x value as a whole number followed by a space; each index is one recorded
        // tick.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat mFormat = new DecimalFormat("0");
                return mFormat.format(value) + " ";
            }
        });

        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setLabelCount(6);//设置y轴点个数
        axisLeft.setAxisMinValue(0);//设置左边Y轴最小值
        axisLeft.setGranularity(0.2f);//设置Y轴上刻度显示间距
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setTextColor(Color.WHITE);
        // Forcing exactly six labels here overrides the count set earlier on this axis.
        axisLeft.setLabelCount(6, true);
        axisLeft.setDrawGridLines(true);//y轴网格
        axisLeft.setGranularityEnabled(true);
        axisLeft.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat mFormat = new DecimalFormat("0.00");
                return mFormat.format(value) + "V";
            }
        });

        YAxis axisRight = mLineChart.getAxisRight();
        axisRight.setTextColor(Color.WHITE);
        axisRight.enableGridDashedLine(10f, 10f, 0f);
        axisRight.setLabelCount(6, true);
        // setAxisMinValue below sets the same minimum again, so the right axis ends with a minimum
        // of 0.
        axisRight.setAxisMinimum(1);
        axisRight.setAxisMinValue(0);//设置右边Y轴最小值
        axisRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisRight.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat mFormat = new DecimalFormat("0.000");
                return mFormat.format(value) + "A";
            }
        });

        initchart();
    }

    /**
     * Fills both lines with six zero points at x 0-5, so the chart has a shape before the first
     * reply is recorded.
     */
    private void initchart() {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>(); // 数组
        for (int i = 0; i <= 5; i++) {
            yVals1.add(new Entry(i, 0));
        }
        LineDataSet lineDataSet1 = new LineDataSet(yVals1, getString(R.string.chartU));
        lineDataSet1.setColor(Color.GREEN);
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawCircles(false);

        ArrayList<Entry> yVals2 = new ArrayList<Entry>(); // 数组
        for (int i = 0; i <= 5; i++) {
            yVals2.add(new Entry(i, 0));
        }
        LineDataSet lineDataSet2 = new LineDataSet(yVals2, getString(R.string.chartI));
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawCircles(false);

        LineData data = new LineData();
        data.addDataSet(lineDataSet1);
        data.addDataSet(lineDataSet2);
        data.setDrawValues(false);//设置是否绘制Y值
        mLineChart.setData(data);
    }


    /**
     * Flips the visibility of the stop-current panel between gone and visible.
     */
    public void setCurrentDisplay(View view) {
        stopCurrentSetViewFlag = !stopCurrentSetViewFlag;
        if (stopCurrentSetViewFlag == false) {
            stopCurrentSet.setVisibility(View.GONE);
        } else {
            stopCurrentSet.setVisibility(View.VISIBLE);
        }

    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();

    }

    //请求权限
    private void startRequestPermission() {
        // Asks for every entry in permissions at once with request code 321.
        ActivityCompat.requestPermissions(ChatActivity.this, permissions, 321);
    }

    //创建文件
    public void Btn_createExcel(View view) {

        try {
            // The file is named after the model text, for example "UM25C.xls". A failed write
            // shows the storage-permission toast and opens nothing.
            MyExcel excel = new MyExcel("/mnt/sdcard/" + ProductModelDis.getText() + ".xls");
            excel.open();
            // The full arrays are passed, including slots past count, so the file contains those
            // unwritten entries too.
            excel.WriteData(Uarr, Iarr, Timearr, Datearr, Usb1arr, Usb2arr);
            excel.close();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.storage_permissions), Toast.LENGTH_SHORT).show();
            return;
        }

        // Looks the file up again by the same path so that nothing is offered when the write left
        // no file behind.
        File file = new File("/mnt/sdcard/" + ProductModelDis.getText() + ".xls");
        if (file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = null;
            // From API 24 a file URI cannot be handed to another app, so a FileProvider content
            // URI is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.garvatec.bluetooth.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.ms-excel");
            try {
                intent.setAction(Intent.ACTION_VIEW);//Action 按钮动作
                intent.addCategory(Intent.CATEGORY_DEFAULT);//category 执行的类型
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//标记
                // A chooser lets the user pick a viewer; when no app can handle the type, the
                // exception is only printed.
                startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // Shown when the write reported no error but no file exists at the path.
            Toast.makeText(getApplicationContext(), getString(R.string.Storage_error), Toast.LENGTH_SHORT).show();
        }
    }
}
