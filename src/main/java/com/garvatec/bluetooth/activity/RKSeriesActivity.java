/*
 * Drives a Bluetooth link to a power supply. chatCallback decodes each reply into fields and
 * views, while runnable, reposted on mhandler every 500 ms, sends at most one request per tick,
 * chosen by Commend_mode. The UI handlers do not write to the link themselves: they set
 * Commend_mode, plus the value fields that case reads, so the next tick sends the write and then
 * falls back to polling. The knob listener edits the set-point digit views and folds them into
 * knobValueV or knobValueI, which the set button commits through case 4. Flags such as
 * UsetPerssmion, UV_Set, mselectFlag and arrayWriteStatus stop incoming frames from overwriting
 * what the user is editing; decoding starts only after a reply carrying model code 60066 sets
 * action_connect, and the first status frame enables sample recording for the chart and export.
 */
package com.garvatec.bluetooth.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import cn.qqtheme.framework.picker.SinglePicker;
import com.alibaba.fastjson.JSONObject;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.adapter.ChatAdapter;
import com.garvatec.bluetooth.common.CRC16;
import com.garvatec.bluetooth.common.RDSeriesExcel;
import com.garvatec.bluetooth.connection.ConnectionInfo;
import com.garvatec.bluetooth.connection.TcpClientConnection;
import com.garvatec.bluetooth.connection.TcpServerConnection;
import com.garvatec.bluetooth.connection.UdpConnection;
import com.garvatec.bluetooth.internet.InterAlertActivity;
import com.garvatec.bluetooth.internet.NetworkManager;
import com.garvatec.bluetooth.message.Message;
import com.garvatec.bluetooth.message.MessageAdapter;
import com.garvatec.bluetooth.mode.ChatInfo;
import com.garvatec.bluetooth.mode.FriendInfo;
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
import com.vise.basebluetooth.BluetoothChatHelper;
import com.vise.basebluetooth.CommandHelper;
import com.vise.basebluetooth.callback.IChatCallback;
import com.vise.basebluetooth.common.State;
import com.vise.basebluetooth.mode.BaseMessage;
import com.vise.common_base.utils.ToastUtil;
import com.vise.common_utils.log.LogUtils;
import com.vise.common_utils.utils.character.DateTime;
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
 * Screen for an RK series supply reached over Bluetooth: it polls the device every 500 ms and
 * shows readings, set points, protection state and a live chart. Requests are Modbus frames built
 * as hex text by modbusWrite, CRC-framed by CRC16.getSendBuf, then sent. Replies are parsed by
 * function code (data[1]) and byte count (data[2]).
 *
 * Screen where one ten-state rotary knob edits a voltage and a current set-point one decimal digit
 * at a time. Each set-point is kept within a four-digit limit (Uset_limit, Iset_limit) split into
 * thousands, hundreds, tens and units digits.
 *
 * This screen shows voltage, current, power and input-voltage readouts, a line chart whose axis
 * labels follow the selected panel, and a digit-by-digit set mode. The U/I set buttons and the
 * left, right and set buttons drive that set mode.
 *
 * Every field here without an explicit value starts at its Java default: 0, false or null.
 */
public class RKSeriesActivity extends BaseChatActivity {
    /**
     * Static, so the flag is shared by every instance. The Timer thread clears it after 2000 ms.
     *
     * Static, so one flag is shared by every instance and lives as long as the process, not just
     * one activity. It is a boxed Boolean, so unboxing it after a null assignment would throw.
     */
    private static Boolean isExit = false;

    private final String TAG = "RKSeries";

    private RecyclerView msgRecyclerView;
    private EditText inputText;
    private ImageButton sendButton;
    /**
     * Shows msgList; addItem appends to that list and then reports the single inserted position to
     * this adapter, so the list and the adapter have to change together.
     */
    private MessageAdapter adapter;
    private List<Message> msgList = new ArrayList<>();
    /**
     * Grows by one ChatInfo for every frame decoded after action_connect is set, and readData
     * hands the whole list to mChatAdapter each time. Nothing in this class removes entries.
     */
    private List<ChatInfo> mChatInfoList = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    private ListView mChatMsgLv;
    private FriendInfo mFriendInfo;
    /**
     * Every request goes through this helper. initData replaces it, stopping any previous one
     * first, and onDestroy stops it and sets it to null. sendMessage uses it without a null check,
     * so no request may be issued before initData has created it.
     */
    private BluetoothChatHelper mBluetoothChatHelper;
    private TextView localIpText;

    private int connectionType = 0;
    private boolean connect_config = false;
    /**
     * Built from the first register of the first reply read while action_connect is false, as high
     * byte × 256 + low byte. For example, 60066 arrives as the bytes 0xEA 0xA2, because 234 × 256
     * + 162 = 60066.
     */
    private int model_number;//号码
    private DrawerLayout drawerLayout;
    private ImageButton setButton;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private ImageButton addButton;

    private Button mButton_rangeselection;
    /**
     * Initial checked index of the range dialog in showSingleAlertDialog. Nothing in this class
     * changes it, so that dialog always opens with its second choice checked.
     */
    private int model_RD6012 = 1;
    private int Mode_RD6012_Precision = 0;
    private TextView mVoltageView;
    private TextView mVoltageView_1;
    private TextView mVoltageView_2;
    private TextView mVoltageView_3;
    private TextView mVoltageView_4;
    private TextView mVoltageView_5;
    private TextView mCurrentView;
    private TextView mCurrentView_1;
    private TextView mCurrentView_2;
    private TextView mCurrentView_3;
    private TextView mCurrentView_4;
    private TextView mCurrentView_5;
    private TextView mSystemTemper;
    private TextView mBatteryTemper;
    private TextView mCurrentPoint;
    private TextView mpoint;
    private TextView mpoint2;
    private boolean value_P_series_Flag = true;
    private TextView voltage;
    /**
     * Tick counter advanced by both poll requests, case 0 and case 9. It triggers the one-time
     * chart zoom at 15 and decides when the sample arrays wrap. It is also copied into timeCount
     * on connect, on pause and by the watchdog.
     */
    private int count = 0;
    private int countDataRecord = 0;//记录数据的条数
    /**
     * Counts non-null frames received. The watchdog in runnable only checks whether this value
     * changed between two ticks, so the other assignments to it just re-seed that comparison.
     */
    private int timeCount = 0;
    /**
     * Value of timeCount seen on the previous tick; if the two are equal, no frame arrived during
     * the last 500 ms.
     */
    private int timeCountTemp = 0;
    /**
     * Number of consecutive silent ticks; it goes back to 0 as soon as timeCount moves.
     */
    private int timeCountErrTemp = 0;
    /**
     * Two hex characters that open every request frame. initWidget replaces the default with the
     * stored decimal address rendered in hex, so a stored 17 becomes "11".
     */
    private String Address_slave = "01";
    /**
     * Selects what the next runnable tick sends: 0 is the full status read, 9 a one-register read
     * at 0x48, 1 the key write, 2 the backlight write, 3 the write of ArrarSelect, 4 the set-point
     * write, 7 the group read and 8 the group write. Cases 1, 2, 3, 4 and 8 each run once and hand
     * over to 0, 9 or 7. Any other value, such as the 10 set by the range dialog, sends nothing
     * and resets to 0.
     */
    private int Commend_mode = 0;

    private Knob mKnob1;
    /**
     * Direction of the last knob step, worked out in onState: 1 when the state fell or jumped from
     * 0 to 9, 2 when it rose any other way. Several digit branches reset it to 0 once they have
     * applied a single step, so a repeated callback with the same state does not step again.
     */
    private int knob = 0;
    /**
     * Latch that holds the edited digit at 0. A downward step sets it when every digit up to and
     * including the edited one is 0, and only an upward step clears it. While it is set, each
     * branch writes 0 back into the digit it edits.
     */
    private int jinwei = 0;
    /**
     * Ring gauges for output voltage, output current, power and input voltage. readData sets each
     * percent from the decoded reading times a fixed factor.
     */
    ColorfulRingProgressView U_crp;
    ColorfulRingProgressView I_crp;
    ColorfulRingProgressView P_crp;
    ColorfulRingProgressView IU_crp;
    /***电压 电流**/
    private boolean voltageViewflag = true;
    /**
     * Chooses the second chart series: true plots output current, false plots input voltage.
     * voltageViewflag does the same for the first series (true voltage, false power). Both are
     * read when case 0 rebuilds the chart, so a panel click shows on the next recorded sample.
     */
    private boolean currentViewflag = true;
    // 精度标志
    private boolean PrecisionSelectFlag = false;
    /**
     * Key state shown on the key button. Case 1 writes it to register 0x0012 as 1 for true and 0
     * for false, and status frames read it back from the same register.
     */
    private boolean mKeyButton_flag = true;
    /**
     * One-frame hold after a key press. While it is nonzero, the next status frame skips the key
     * register and resets this field to 0, so the icon just toggled is left as it is for that
     * frame.
     */
    private int Mode_dat = 0;
    /**
     * Protection code from register 16. Values 0 to 3 each pick an icon; any other value leaves
     * the last icon in place.
     */
    private int date_protect;
    private int date_cc_cv;
    private int date_lock = 0;
    private AlertDialog.Builder builder;
    private TextView arrOvpRead;
    private EditText arrOvpWrite;
    private TextView arrOcpRead;
    private EditText arrOcpWrite;
    private TextView arrSetIRead;
    private EditText arrSetIWrite;
    private EditText arrSetVWrite;
    private TextView arrSetVRead;
    private int arryIset;
    private int arryIsetWriteValue;
    private int arryVset;
    private int arryVsetWriteValue;
    private int ocpSet;
    private int ocpSetWriteValue;
    private int ocp_value;
    private int ovpSet;
    private int ovpSetWriteValue;
    private TextView mSelectArray;
    /**
     * Group number 1 to 9, taken from the picker item id. Case 3 writes it as a value. Cases 7 and
     * 8 turn it into the start register 80 + 4 × ArrarSelect, so group 2 starts at 88 (0x58).
     */
    private int ArrarSelect = 1;
    private String ArraySelectString = "01";
    EditText editText;
    private AlertDialog alertDialog2;
    private LinearLayout extraPanelLayout;
    private LinearLayout extraConnect;
    private ImageButton mKeyButton;
    private ImageView image_Lock;
    private ImageView image_Ovp;
    private ImageView image_Ocp;
    private ImageView image_Otp;
    private ImageView image_battery;
    private TextView mWhDis;
    private TextView mAhDis;
    private boolean temperatureFlag = false;//温度单位切换   false为摄氏度，true 为华氏度
    /**
     * 0 means the current's second digit is mCurrentView_2; 1 means it is mCurrentPoint.
     *
     * This picks which view holds the second current position: 0 is mCurrentView_2 and 1 is the
     * decimal-point view. Any other value leaves that position unpainted in every highlight step.
     */
    // 电流档位标志
    private int Current_bite_flag = 0;//选择小数点
    private ImageButton U_set;
    private ImageButton I_set;
    private TextView ProductModelDis;
    private TextView ProductSNDis;
    private TextView ProductFirmwareDis;
    private boolean checkUpdate = true;
    private String add_ch = "00";
    /**
     * Set to 1 by the set button and back to 0 by case 4. In between, status frames leave the
     * set-point digits alone, so the value being committed is not replaced by the device's old
     * one.
     */
    private int UV_Set = 0;//0 默认  1为 设置U
    /**
     * Cursor position moved by the left and right buttons. It runs from 1 to 4 and is mapped onto
     * U_KnobFlag, with both 1 and 4 mapping to digit 4.
     */
    private int U_setFlag = 1;
    /**
     * Voltage digits only react to the knob while this is true. IsetPerssmion does the same for
     * current.
     */
    // 设置电压标志
    private boolean UsetPerssmion = false;//U是否获取权限
    /**
     * Same cursor as U_setFlag, but for the current set-point digits.
     */
    private int I_setFlag = 1;
    // 设置电流标志
    private boolean IsetPerssmion = false;
    /**
     * Selects which digit (1–4) the knob edits. The initial 5 matches no branch, so nothing is
     * edited until it is set.
     *
     * This is the index of the highlighted set digit, 1 to 4. 5 is outside that range and means no
     * digit is selected. It is the start value, and the set button restores it.
     */
    private int U_KnobFlag = 5;
    /**
     * Digit of the current set point that the knob edits, 1 to 4, or 5 for none; it mirrors
     * U_KnobFlag.
     */
    private int I_KnobFlag = 5;
    private int Udata;
    /**
     * Voltage set point from register 8 of the status frame, kept as a four-digit number; for
     * example, 1234 is split into the digit views 1, 2, 3 and 4.
     */
    private int Udata_Set;
    /**
     * Last accepted output-voltage reading. It feeds the voltage display, its ring, the power
     * product and the recorded samples.
     */
    private int Udata_temp;
    private int Udata_temp_Set;
    private int Idata;
    private int Idata_Set;
    private int Idata_temp;
    private int Idata_temp_Set;
    private int Input;
    private int Input_Temp;
    /**
     * Set by onState when the knob wraps: 1 for 9 to 0, 2 for 0 to 9. Each digit branch uses it to
     * carry into, or borrow from, the digit to its left, then resets it to 0.
     */
    private int carry;
    private int hour;
    private TcpClientConnection tcpClientConnection;
    /**
     * Sample buffers for the chart and for export, indexed by countDataRecord; all six arrays must
     * keep the same length because one index writes all of them.
     */
    // excel 导出用的数据
    // one entry per second of a day
    private int[] Uarr = new int[86400];
    private int[] Iarr = new int[86400];
    private int[] Parr = new int[86400];
    private int[] Input_U = new int[86400];//外部输入电压

    private String[] Timearr = new String[86400];
    private String[] Datearr = new String[86400];
    private int minute;
    private int second;
    private int date;
    private int year;
    private int month;
    private ConnectionInfo connectionInfo;
    /**
     * 0 draws both chart lines as cubic Bezier curves and any other value as horizontal Bezier;
     * nothing in this class changes it from 1.
     */
    private int FIT = 1;
    private TcpServerConnection tcpServerConnection;
    private int hardware_count = 0;
    private int mModel_flag = 0;
    private boolean mButton_flag = false;
    /**
     * True from a backlight pick until case 2 has sent the new level. While it is true, status
     * frames leave the set-point digits alone.
     */
    private boolean mselectFlag = false;
    private boolean mselectArrrayFlag = false;
    /**
     * Cleared while any of the four group edit fields has focus, so group replies refresh only the
     * read-only labels and not the text being typed. It is set again on focus loss, write,
     * call-out, close and back.
     */
    private boolean arrayWriteStatus = true;
    /**
     * True once the model reply has been accepted. It switches readData from model detection to
     * full decoding, gates set mode and export, and decides whether leaving the screen asks for
     * confirmation.
     */
    private boolean action_connect = false;
    /**
     * Set by the first full status frame and cleared by the watchdog. Case 0 records a sample and
     * redraws the chart only while it is true, so nothing is stored before real readings have been
     * decoded.
     */
    private boolean action_runnableStart = false;
    private boolean commitQuit_Flag = true;
    private ProgressDialog mProgressDialog;//等待对话框
    /***电压 电流**/
    private LineChart mLineChart;
    private UdpConnection udpConnection;
    private int mAhData;
    private int mWhData;
    private TextView mInterStatus;
    private TextView mInVotView;
    Menu menu = null;
    private TextView mBackLight;
    MenuItem menuItem = null;
    //设置标志
    private int Set_flag;
    private long ProductSNData1;
    private int ProductModelData;
    /******产品信息*******/
    // 产品固件版本信息
    private int ProductFirmwareData;
    /**
     * Scratch high and low bytes reused by every decode in readData; each register value is
     * DataTemp1 × 256 + DataTemp2.
     */
    private int DataTemp1;
    private int DataTemp2;
    private int DataTemp3;
    private int DataTemp4;
    private long ProductSNData2;
    private long ProductSNData3;
    private long ProductSNData4;
    private long ProductSNData;//产品序列号数据
    private TextView Current;
    /**
     * Picker index 0 to 5 that case 2 splits into a high and a low byte and writes to register
     * 0x48.
     */
    private int BackLightWrite;
    /**
     * Last backlight level read back by case 9; the backlight picker also uses it to preselect its
     * row.
     */
    private int BackLightRead;
    private int FtemperDisSystem;//华氏模式
    private int CtemperDisSystem;//摄氏模式
    private int CtemperPNSystem;
    private int FtemperPNSystem;
    private TextView mTitleTv;
    private int PrductMode;
    /**
     * Current set point built from the four current digit views; case 4 sends it when Set_flag is
     * 1.
     */
    private int knobValueI;
    private ImageView temperMode;
    /**
     * Upper bound for the voltage digits, as a four-digit number compared digit by digit. Each
     * status frame recomputes it from the input voltage.
     */
    private int Uset_limit;
    /**
     * Upper bound for the current digits, set to 6100 when the model is recognised. readData also
     * rejects current readings at or above it.
     */
    private int Iset_limit;
    /**
     * Voltage set point built from the four voltage digit views; case 4 sends it when Set_flag is
     * 0.
     */
    private int knobValueV;
    private String slaveAddresstemp;
    private TextView mBatteryVoltageView;

    /**
     * Product of the accepted voltage and current readings, kept unscaled; the display divides it
     * by 100000.
     */
    private int PowerTemp;
    /**
     * state_temp is compared with each new knob state, so direction is worked out only when the
     * state changes. state_temp2 holds the state before that change and supplies the difference.
     */
    private int state_temp;
    private int state_temp2;
    private int type;
    private int value_key;
    /**
     * The one permission asked for, write access to external storage. On Android 6.0 and later it
     * must also be granted at runtime.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};// 权限数组

    /**
     * Receives the helper's events. readData decodes replies, connectStateChange starts or stops
     * polling, and the remaining callbacks only log or hide the progress dialog.
     */
    private IChatCallback<byte[]> chatCallback = new IChatCallback<byte[]>() {
        @Override
        public void setDeviceName(String deviceName) {
            LogUtils.i("setDeviceName:" + deviceName);
        }

        @Override
        public void connectStateChange(State state) {
            LogUtils.i("connectStateChange:" + state.getCode());
            if (state == State.STATE_CONNECTED) {
                // Polling starts half a second after the link comes up. Because action_connect is
                // still false, the first reply then goes through the model check in readData.
                mhandler.postDelayed(runnable,500);
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                }
                //连接成功，将好友昵称加载到标题中
                if (mFriendInfo != null) {
                    mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_online) + ")");
                    timeCount = count;
                }
                ToastUtil.showToast(mContext, getString(R.string.connect_friend_success));
                timeCount = count;
            } else {
                // Any state other than connected clears action_connect and stops polling, so the
                // next connection goes through the model check again.
                action_connect = false;
                if (menuItem != null) {
                    menuItem.setTitle(getString(R.string.connect));
                }
                mhandler.removeCallbacks(runnable);
                mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_offline) + ")");
            }
        }

        @Override
        public void writeData(byte[] data, int status) {
            // Only a null buffer is reported; the status value is not inspected.
            if (data == null) {
                LogUtils.e("writeData is Null or Empty!");
            }
        }

        @Override
        public void readData(byte[] data, final int status) {
            if (data != null) {
                // Every non-null frame counts as a sign of life for the watchdog, whatever it
                // contains.
                timeCount++;
                if (!action_connect) {
                    // Before action_connect is set, bytes 3 and 4, which hold the first register
                    // of the reply, are read as the model code.
                    DataTemp1 = data[3] & 0xff;
                    DataTemp2 = data[4] & 0xff;
                    model_number = DataTemp1 * 256 + DataTemp2;
                    System.out.println("设备型号：" + model_number);
                    // A recognised model code switches the current layout to three decimals
                    // (Current_bite_flag 0) and sets both set-point limits to 6100. Any other code
                    // leaves these fields as they were.
                    if (model_number == 60066) {
                        PrductMode = 6006;
                        ProductModelDis.setText("RK6006");
                        mCurrentView_1.setText("0");
                        mCurrentPoint.setText(".");
                        mCurrentView_2.setText("0");
                        mCurrentView_3.setText("0");
                        mCurrentView_4.setText("0");
                        mCurrentView_5.setText("0");
                        Current_bite_flag = 0;
                        // As four digits, 6100 is 6, 1, 0, 0; these are the bounds the knob
                        // branches compare each position against.
                        Uset_limit = 6100;
                        Iset_limit = 6100;
                        // Later lets requestGet run, and is also passed to the spreadsheet export.
                        PrecisionSelectFlag = true;


                    }




                    // Whatever the model, set mode is cleared and its highlight removed, so a
                    // fresh connection never starts in the middle of an edit.
                    UsetPerssmion = false;//设置U权限
                    IsetPerssmion = false;//设置I权限
                    U_set.setBackgroundResource(R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    Set_flag = 0;
                    V_I_Setlisten_OFF();
                    I_Setlisten_OFF();
                    System.out.println("转化好的数据" + model_number);
                    // Only the recognised model moves on: a status read is sent at once and
                    // action_connect is set. With any other code action_connect stays false, so
                    // the next reply is checked as a model code again.
                    if (model_number == 60066) {
                        Toast.makeText(RKSeriesActivity.this, getString(R.string.connectsucceed), Toast.LENGTH_SHORT).show();
                        String beginString = modbusWrite(Address_slave, "03", "00", "00", "00", "30");
                        byte[] beginData = CRC16.getSendBuf(beginString);
                        sendMessage(bytes2String(beginData));
                        action_connect = true;
                        menuItem.setTitle(getString(R.string.connected));

                    }
                } else {
                    // Once connected, frames are sorted by length and by the byte count in
                    // data[2]. A frame of 40 bytes or fewer is decoded only when its function code
                    // data[1] is 3.
                    System.out.println("数据组data[2]：" + (int) data[2]);
                    if (data.length > 40) {
                        // Byte count 2 carries one register, the backlight level that case 9
                        // reads.
                        if ((data[2] & 0xff) == 2){
                            DataTemp1 = data[3] & 0xff;
                            DataTemp2 = data[4] & 0xff;
                            BackLightRead = DataTemp1 * 256 + DataTemp2;
                            mBackLight.setText("" + BackLightRead);
                        }else if ((data[2] & 0xff) == 8){
                            // Eight data bytes are the four registers read by case 7, decoded in
                            // order as set voltage, set current, OVP and OCP.
                            if (viewcall == null){
                                viewcall = getLayoutInflater().inflate(R.layout.set_arry_view,null);
                            }
                            DataTemp1 = data[3] & 0xff;
                            DataTemp2 = data[4] & 0xff;
                            arryVset = DataTemp1 * 256 + DataTemp2;
                            // %.2f of hundredths gives text such as 5.00 (four characters) or
                            // 12.34 (five). The shorter form gets a leading 0, so every voltage
                            // shows two integer digits; for example, 500 becomes 05.00V.
                            if(String.format("%.2f",arryVset/100.0 ).length() > 4){
                                arrSetVRead.setText(String.format("%.2f",arryVset/100.0 )+ "V");
                            }else{
                                arrSetVRead.setText("0"+String.format("%.2f",arryVset/100.0 )+ "V");
                            }
                            DataTemp1 = data[5] & 0xff;
                            DataTemp2 = data[6] & 0xff;
                            arryIset = DataTemp1 * 256 + DataTemp2;
                            // Current_bite_flag picks the scale. With 0 the value is divided by
                            // 1000 for three decimals, so 1500 shows 1.500A. With 1 it is divided
                            // by 100 and padded like voltage, so 1500 shows 15.00A. Any other
                            // value leaves the label as it was.
                            if (Current_bite_flag == 0){
                                arrSetIRead.setText(String.format("%.3f",(float)arryIset/1000.0 ) + "A");
                            }else if(Current_bite_flag == 1){
                                if(String.format("%.2f",(float)arryIset/100.0 ).length() > 4){
                                    arrSetIRead.setText(String.format("%.2f",(float)arryIset/100.0 ) + "A");
                                }else{
                                    arrSetIRead.setText("0" + String.format("%.2f",(float)arryIset/100.0 ) + "A");
                                }
                            }
                            DataTemp1 = data[7] & 0xff;
                            DataTemp2 = data[8] & 0xff;
                            ovpSet = DataTemp1 * 256 + DataTemp2;
                            if(String.format("%.2f",ovpSet/100.0 ).length() > 4){
                                arrOvpRead.setText (String.format("%.2f",ovpSet /100.0 ) + "V");
                            }else{
                                arrOvpRead.setText ("0" + String.format("%.2f",ovpSet /100.0 ) + "V");
                            }
                            DataTemp1 = data[9] & 0xff;
                            DataTemp2 = data[10] & 0xff;
                            ocpSet = DataTemp1 * 256 + DataTemp2;
                            if (Current_bite_flag == 0){
                                arrOcpRead.setText(String.format("%.3f",(float)ocpSet/1000.0 ) + "A");
                            }else if(Current_bite_flag == 1){
                                if(String.format("%.2f",(float)ocpSet/100.0 ).length() > 4){
                                    arrOcpRead.setText(String.format("%.2f",(float)ocpSet/100.0 ) + "A");
                                }else{
                                    arrOcpRead.setText("0" + String.format("%.2f",(float)ocpSet/100.0 ) + "A");
                                }
                            }
                            Log.e(TAG, "arrayWriteStatus" + arrayWriteStatus );
                            // The edit fields are refreshed from the reply only while
                            // arrayWriteStatus is true, that is while none of them has focus.
                            if (arrayWriteStatus){
                                if(String.format("%.2f",arryVset/100.0 ).length() > 4){
                                    arrSetVWrite.setText (String.format("%.2f",arryVset /100.0 ));
                                }else{
                                    arrSetVWrite.setText ("0" + String.format("%.2f",arryVset /100.0 ));
                                }
                                if (Current_bite_flag == 0){
                                    arrSetIWrite.setText(String.format("%.3f",(float)arryIset/1000.0 ));
                                }else if(Current_bite_flag == 1){
                                    if(String.format("%.2f",(float)arryIset/100.0 ).length() > 4){
                                        arrSetIWrite.setText(String.format("%.2f",(float)arryIset/100.0 ));
                                    }else{
                                        arrSetIWrite.setText("0" + String.format("%.2f",(float)arryIset/100.0 ));

                                    }
                                }
                                if(String.format("%.2f",ovpSet/100.0 ).length() > 4){
                                    arrOvpWrite.setText (String.format("%.2f",ovpSet /100.0 ));
                                }else{
                                    arrOvpWrite.setText ("0" + String.format("%.2f",ovpSet /100.0 ));

                                }
                                if (Current_bite_flag == 0){
                                    arrOcpWrite.setText(String.format("%.3f",(float)ocpSet/1000.0 ));
                                }else if(Current_bite_flag == 1){
                                    if(String.format("%.2f",(float)ocpSet/100.0 ).length() > 4){
                                        arrOcpWrite.setText(String.format("%.2f",(float)ocpSet/100.0 ));
                                    }else{
                                        arrOcpWrite.setText("0" + String.format("%.2f",(float)ocpSet/100.0 ));
                                    }
                                }
                            }
                        }else if ((data[2] & 0xff) == 0x60) {
                            // 0x60 is 96 data bytes, the 48 (0x30) registers that case 0 asks for.
                            // Register n sits at data[3 + 2n] (high byte) and data[4 + 2n] (low
                            // byte), so register 8 is data[19..20] and register 18 is
                            // data[39..40].
                            action_runnableStart = true;
                            System.out.println("数据组data[1]：" + (data[2] & 0xff));
                            // The set-point digits are refreshed from the device only when no set
                            // mode, pending set commit or pending backlight write is active;
                            // otherwise the value the user has dialled in would be replaced.
                            if (!UsetPerssmion && !IsetPerssmion && UV_Set != 1 && !mselectFlag) {
                                // Register 8 is the voltage set point, the same register case 4
                                // writes when Set_flag is 0.
                                DataTemp1 = data[19] & 0xff;
                                DataTemp2 = data[20] & 0xff;
                                Udata_Set = DataTemp1 * 256 + DataTemp2;
                                Udata_temp_Set = Udata_Set;
                                // knobValueV is reloaded as well, so a commit made without any
                                // knob turn sends the device's own value back.
                                knobValueV = Udata_temp_Set;
                                // The four-digit value is split by place: 1234 gives 1234 / 1000 =
                                // 1, (1234 % 1000) / 100 = 2, (1234 % 100) / 10 = 3 and 1234 % 10
                                // = 4.
                                mVoltageView_1.setText(String.valueOf(Udata_temp_Set / 1000));
                                mVoltageView_2.setText(String.valueOf(((Udata_temp_Set % 1000) / 100)));
                                mVoltageView_3.setText(String.valueOf(((Udata_temp_Set % 100) / 10)));
                                mVoltageView_4.setText(String.valueOf(Udata_temp_Set % 10));
                                DataTemp1 = data[21] & 0xff;
                                DataTemp2 = data[22] & 0xff;
                                // Register 9 is the current set point, the register case 4 writes
                                // when Set_flag is 1.
                                Idata_Set = DataTemp1 * 256 + DataTemp2;
                                Idata_temp_Set = Idata_Set;
                                knobValueI = Idata_temp_Set;
                                mCurrentView_1.setText(String.valueOf(Idata_temp_Set / 1000));

                                // With Current_bite_flag 0 the second digit goes to mCurrentView_2
                                // and mCurrentPoint shows a dot. With 1 the second digit is
                                // written into mCurrentPoint itself.
                                if (Current_bite_flag == 0) {
                                    mCurrentView_2.setText(String.valueOf(((Idata_temp_Set % 1000) / 100)));
                                    mCurrentPoint.setText(".");
                                } else if (Current_bite_flag == 1) {
                                    mCurrentPoint.setText(String.valueOf(((Idata_temp_Set % 1000) / 100)));
                                }
                                mCurrentView_3.setText(String.valueOf(((Idata_temp_Set % 100) / 10)));
                                mCurrentView_4.setText(String.valueOf(Idata_temp_Set % 10));
                            }

                            DataTemp1 = data[23] & 0xff;
                            DataTemp2 = data[24] & 0xff;
                            // Register 10 is the output-voltage reading, shown as the value
                            // divided by 100 in volts.
                            Udata = DataTemp1 * 256 + DataTemp2;
                            if (Udata < 70000) {
                                Udata_temp = Udata;
                            }

                            if (String.format("%.2f", Udata_temp / 100.0).length() > 4) {
                                mVoltageView.setText(String.format("%.2f", Udata_temp / 100.0) + "V");
                            } else {
                                mVoltageView.setText("0" + String.format("%.2f", Udata_temp / 100.0) + "V");
                            }



                            // The ring percent is the voltage in volts times 1.6, so 25.00 V gives
                            // 40.
                            U_crp.setPercent((float) ((Udata_temp / 100.0) * 1.6));

                            DataTemp1 = data[25] & 0xff;
                            DataTemp2 = data[26] & 0xff;
                            // Register 11 is the output-current reading.
                            Idata = DataTemp1 * 256 + DataTemp2;


                            // A reading at or above Iset_limit is not accepted and Idata_temp
                            // keeps its previous value. For example, with a limit of 6100, a
                            // reading of 6200 leaves the display unchanged.
                            if (Idata < Iset_limit) {
                                Idata_temp = Idata;
                            }



                            if (Current_bite_flag == 0){
                                mCurrentView.setText(String.format("%.3f", (float) Idata_temp / 1000.0) + "A");
                                // The ring takes the reading divided by 100 and times 1.6, so 1500
                                // gives 15.0 × 1.6 = 24.
                                I_crp.setPercent((float)((Idata_temp / 100.0) * 1.6));
                            }else if(Current_bite_flag == 1){
                                if (String.format("%.2f", (float) Idata_temp / 100.0).length() > 4) {
                                    mCurrentView.setText(String.format("%.2f", (float) Idata_temp / 100.0) + "A");
                                } else {
                                    mCurrentView.setText("0" + String.format("%.2f", (float) Idata_temp / 100.0) + "A");
                                }
                                // With Current_bite_flag 1 the factor is 8.3, so 500 (5.00 A)
                                // gives 5.0 × 8.3 = 41.5.
                                I_crp.setPercent((float)((Idata_temp / 100.0) * 8.3));
                            }



                            // Product of the two raw readings. With voltage in hundredths and
                            // current in thousandths, 1200 × 1500 = 1,800,000, which divided by
                            // 100000 gives 18.00 W for 12.00 V at 1.500 A.
                            PowerTemp = (Udata_temp * Idata_temp);

                            if (String.format("%.2f", PowerTemp / 100000.0).length() > 4) {
                                mPowerView.setText(String.format("%.2f", PowerTemp / 100000.0) + "W");
                            } else {
                                mPowerView.setText("0" + String.format("%.2f", PowerTemp / 100000.0) + "W");
                            }

                            // The ring percent is the power in watts times 0.277, so 18.00 W gives
                            // about 4.99.
                            P_crp.setPercent((float) ((PowerTemp / 100000.0) * 0.277));

                            DataTemp1 = data[31] & 0xff;
                            DataTemp2 = data[32] & 0xff;
                            // Register 14 is the input voltage, which also sets the bound for the
                            // voltage set point.
                            Input = DataTemp1 * 256 + DataTemp2;
                            Input_Temp = Input;
                            // Below 6100 the limit is the input minus 100, so an input of 2400
                            // gives Uset_limit 2300. From 6100 upward the limit stays at 6100.
                            if (Input_Temp < 6100) {
                                Uset_limit = Input_Temp - 100;
                            } else {
                                Uset_limit = 6100;
                            }

                            if (String.format("%.2f", Input_Temp / 100.0).length() > 4) {
                                mInVotView.setText(String.format("%.2f", Input_Temp / 100.0) + "V");
                            } else {
                                mInVotView.setText("0" + String.format("%.2f", Input_Temp / 100.0) + "V");
                            }



                            // The ring percent is the input in volts times 1.444, so 24.00 V gives
                            // about 34.7.
                            IU_crp.setPercent((float) ((Input_Temp / 100.0) * 1.444));

                            DataTemp1 = data[33] & 0xff;
                            DataTemp2 = data[34] & 0xff;
                            // Register 15: 0 shows the open-lock icon and any other value the
                            // closed one.
                            date_lock = DataTemp1 * 256 + DataTemp2;
                            if (date_lock == 0) {
                                image_Lock.setImageResource(R.drawable.lock_off);
                            } else {
                                image_Lock.setImageResource(R.drawable.lock_on);
                            }

                            DataTemp1 = data[35] & 0xff;
                            DataTemp2 = data[36] & 0xff;
                            // Register 16 selects the protection icon.
                            date_protect = DataTemp1 * 256 + DataTemp2;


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

                            DataTemp1 = data[37] & 0xff;
                            DataTemp2 = data[38] & 0xff;
                            // Register 17: 0 shows the CV icon and any other value shows CC.
                            date_cc_cv = DataTemp1 * 256 + DataTemp2;
                            if (date_cc_cv == 0) {
                                image_Ocp.setImageResource(R.drawable.cv_on);
                            } else {
                                image_Ocp.setImageResource(R.drawable.cc_on);
                            }

                            // Register 18 is the key state. It is skipped for one frame after a
                            // key press, and that skipped frame resets Mode_dat to 0.
                            if (Mode_dat == 0) {
                                DataTemp1 = data[39] & 0xff;
                                DataTemp2 = data[40] & 0xff;
                                value_key = DataTemp1 * 256 + DataTemp2;
                                if (value_key == 0) {
                                    mKeyButton.setBackgroundResource(R.drawable.key_off);
                                    mKeyButton_flag = false;
                                } else {
                                    mKeyButton.setBackgroundResource(R.drawable.key_on);
                                    mKeyButton_flag = true;
                                }
                            } else {
                                Mode_dat = 0;
                            }
                            // Registers 1 and 2 form a 32-bit serial number, high byte first. The
                            // shifts are done on long fields, so a top byte of 0x80 or more does
                            // not make the result negative; %08d then pads to eight digits, so
                            // 4660 shows as 00004660.
                            ProductSNData1 = data[5] & 0xff;
                            ProductSNData2 = data[6] & 0xff;
                            ProductSNData3 = data[7] & 0xff;
                            ProductSNData4 = data[8] & 0xff;
                            ProductSNData = ProductSNData1 << 24 | ProductSNData2 << 16 | ProductSNData3 << 8 | ProductSNData4;
                            ProductSNDis.setText(String.format("%08d", ProductSNData));

                            DataTemp1 = data[9] & 0xff;
                            DataTemp2 = data[10] & 0xff;
                            // Register 3 is the firmware version in hundredths, so 135 shows as
                            // V1.35.
                            ProductFirmwareData = DataTemp1 * 256 + DataTemp2;
                            ProductFirmwareDis.setText(String.format("V%.2f", ProductFirmwareData / 100.0));

                            // The update check runs at most once per activity, on the first status
                            // frame, and only if the stored checkUpdate preference was still true
                            // when initWidget read it.
                            if (checkUpdate) {
                                requestGet();
                                checkUpdate = false;
                            }

                            DataTemp1 = data[11] & 0xff;
                            DataTemp2 = data[12] & 0xff;
                            // Registers 4 to 7 hold the Celsius sign and value, then the
                            // Fahrenheit sign and value; a nonzero sign adds a minus in front.
                            CtemperPNSystem = DataTemp1 * 256 + DataTemp2;

                            DataTemp1 = data[13] & 0xff;
                            DataTemp2 = data[14] & 0xff;
                            CtemperDisSystem = DataTemp1 * 256 + DataTemp2;

                            DataTemp1 = data[15] & 0xff;
                            DataTemp2 = data[16] & 0xff;
                            FtemperPNSystem = DataTemp1 * 256 + DataTemp2;

                            DataTemp1 = data[17] & 0xff;
                            DataTemp2 = data[18] & 0xff;
                            FtemperDisSystem = DataTemp1 * 256 + DataTemp2;
                            // When the Celsius value is 80 or more, nothing is drawn and the label
                            // keeps its previous text, in Fahrenheit mode as well.
                            if (CtemperDisSystem < 80) {
                                if (!temperatureFlag) {
                                    if (CtemperPNSystem == 0) {
                                        // %2d pads to width two, so 7 shows as " 7℃" and a
                                        // negative 7 as "- 7℃".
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
                    }else if((data[1] & 0xff) == 3){
                        // Short frames with function code 3 get the same decoding for byte counts
                        // 2 and 8 as the long-frame branch above.
                        if ((data[2] & 0xff) == 2){
                            DataTemp1 = data[3] & 0xff;
                            DataTemp2 = data[4] & 0xff;
                            BackLightRead = DataTemp1 * 256 + DataTemp2;
                            mBackLight.setText("" + BackLightRead);
                        }else if ((data[2] & 0xff) == 8){
                            if (viewcall == null){
                                viewcall = getLayoutInflater().inflate(R.layout.set_arry_view,null);
                            }
                            DataTemp1 = data[3] & 0xff;
                            DataTemp2 = data[4] & 0xff;
                            arryVset = DataTemp1 * 256 + DataTemp2;
                            if(String.format("%.2f",arryVset/100.0 ).length() > 4){
                                arrSetVRead.setText(String.format("%.2f",arryVset/100.0 )+ "V");
                            }else{
                                arrSetVRead.setText("0"+String.format("%.2f",arryVset/100.0 )+ "V");
                            }
                            DataTemp1 = data[5] & 0xff;
                            DataTemp2 = data[6] & 0xff;
                            arryIset = DataTemp1 * 256 + DataTemp2;
                            if (Current_bite_flag == 0){
                                arrSetIRead.setText(String.format("%.3f",(float)arryIset/1000.0 ) + "A");
                            }else if(Current_bite_flag == 1){
                                if(String.format("%.2f",(float)arryIset/100.0 ).length() > 4){
                                    arrSetIRead.setText(String.format("%.2f",(float)arryIset/100.0 ) + "A");
                                }else{
                                    arrSetIRead.setText("0" + String.format("%.2f",(float)arryIset/100.0 ) + "A");
                                }
                            }
                            DataTemp1 = data[7] & 0xff;
                            DataTemp2 = data[8] & 0xff;
                            ovpSet = DataTemp1 * 256 + DataTemp2;
                            if(String.format("%.2f",ovpSet/100.0 ).length() > 4){
                                arrOvpRead.setText (String.format("%.2f",ovpSet /100.0 ) + "V");
                            }else{
                                arrOvpRead.setText ("0" + String.format("%.2f",ovpSet /100.0 ) + "V");
                            }
                            DataTemp1 = data[9] & 0xff;
                            DataTemp2 = data[10] & 0xff;
                            ocpSet = DataTemp1 * 256 + DataTemp2;
                            if (Current_bite_flag == 0){
                                arrOcpRead.setText(String.format("%.3f",(float)ocpSet/1000.0 ) + "A");
                            }else if(Current_bite_flag == 1){
                                if(String.format("%.2f",(float)ocpSet/100.0 ).length() > 4){
                                    arrOcpRead.setText(String.format("%.2f",(float)ocpSet/100.0 ) + "A");
                                }else{
                                    arrOcpRead.setText("0" + String.format("%.2f",(float)ocpSet/100.0 ) + "A");
                                }
                            }
                            Log.e(TAG, "arrayWriteStatus" + arrayWriteStatus );
                            if (arrayWriteStatus){
                                if(String.format("%.2f",arryVset/100.0 ).length() > 4){
                                    arrSetVWrite.setText (String.format("%.2f",arryVset /100.0 ));
                                }else{
                                    arrSetVWrite.setText ("0" + String.format("%.2f",arryVset /100.0 ));
                                }
                                if (Current_bite_flag == 0){
                                    arrSetIWrite.setText(String.format("%.3f",(float)arryIset/1000.0 ));
                                }else if(Current_bite_flag == 1){
                                    if(String.format("%.2f",(float)arryIset/100.0 ).length() > 4){
                                        arrSetIWrite.setText(String.format("%.2f",(float)arryIset/100.0 ));
                                    }else{
                                        arrSetIWrite.setText("0" + String.format("%.2f",(float)arryIset/100.0 ));

                                    }
                                }
                                if(String.format("%.2f",ovpSet/100.0 ).length() > 4){
                                    arrOvpWrite.setText (String.format("%.2f",ovpSet /100.0 ));
                                }else{
                                    arrOvpWrite.setText ("0" + String.format("%.2f",ovpSet /100.0 ));

                                }
                                if (Current_bite_flag == 0){
                                    arrOcpWrite.setText(String.format("%.3f",(float)ocpSet/1000.0 ));
                                }else if(Current_bite_flag == 1){
                                    if(String.format("%.2f",(float)ocpSet/100.0 ).length() > 4){
                                        arrOcpWrite.setText(String.format("%.2f",(float)ocpSet/100.0 ));
                                    }else{
                                        arrOcpWrite.setText("0" + String.format("%.2f",(float)ocpSet/100.0 ));
                                    }
                                }
                            }
                        }
                    }
                    try {
                        // Each frame decoded after connecting is also stored as a received chat
                        // entry stamped with the current time. If unpacking fails on encoding, the
                        // stack trace is printed and that frame is not added.
                        BaseMessage baseMessage = CommandHelper.unpackData(data);
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setMessage(baseMessage);
                        chatInfo.setReceiveTime(DateTime.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        chatInfo.setSend(false);
                        chatInfo.setFriendInfo(mFriendInfo);
                        mChatInfoList.add(chatInfo);
                        mChatAdapter.setListAll(mChatInfoList);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                LogUtils.e("readData is Null or Empty!");
            }
        }

        @Override
        public void showMessage(String message, int type) {
            // Returns at once unless the activity is finishing, so the log line and the dialog
            // hide only happen while it is being finished.
            if (!isFinishing()) {
                return;
            }
            LogUtils.i("showMessage:" + message);
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }
        }
    };

    Handler mhandler = new Handler();

    /**
     * Polling loop on mhandler. Each run sends what Commend_mode asks for, updates the silence
     * watchdog and reposts itself 500 ms later.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            switch (Commend_mode){
                case 0:
                    // With address 01, modbusWrite gives "010300000030": function 3 reads 0x30 =
                    // 48 registers starting at 0, and the device answers with the 96-byte (0x60)
                    // status frame.
                    String beginString = modbusWrite(Address_slave,"03","00","00","00","30");
                    byte [] data = CRC16.getSendBuf(beginString);
                    sendMessage(bytes2String(data));
                    count++;
                    // Case 0 always hands over to case 9, so status reads and backlight reads
                    // alternate, one per tick.
                    Commend_mode = 9;
                    // The sample stored here is the last reading already decoded, not the reply to
                    // the request just sent, which has not arrived yet.
                    if (action_runnableStart){
                        Uarr[countDataRecord] = Udata_temp;
                        Iarr[countDataRecord] = Idata_temp;
                        Parr[countDataRecord] = PowerTemp;
                        Input_U[countDataRecord] = Input_Temp;
                        //chart数据
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                        String strTime = dateFormat.format(new Date(System.currentTimeMillis()));
                        Timearr[countDataRecord] = strTime;

                        SimpleDateFormat dateFormat_1 = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = dateFormat_1.format(new Date(System.currentTimeMillis()));
                        Datearr[countDataRecord] = strDate;

                        // The whole record from index 0 to countDataRecord is turned into fresh
                        // entry lists on every sample, so a panel switch redraws all past points
                        // in the newly chosen quantity.
                        ArrayList<Entry> yVals1 = new ArrayList<>();
                        ArrayList<Entry> yVals2 = new ArrayList<>();
                        for(int i=0;i<=countDataRecord; i++){
                            if (voltageViewflag){
                                yVals1.add(new Entry(i,Uarr[i]/100.0f));
                            }else{
                                yVals1.add(new Entry(i,Parr[i]/100000.0f));
                            }

                            // Current is plotted on the same scale as its display, divided by 1000
                            // for Current_bite_flag 0 and by 100 for 1. Input voltage is divided
                            // by 100 in both layouts.
                            if (Current_bite_flag == 0){
                                if (currentViewflag){
                                    yVals2.add(new Entry(i,Iarr[i]/1000.0f));
                                }else {
                                    yVals2.add(new Entry(i,Input_U[i]/100.0f));
                                }
                            }else if(Current_bite_flag == 1){
                                if (currentViewflag){
                                    yVals2.add(new Entry(i,Iarr[i]/100.0f));
                                }else {
                                    yVals2.add(new Entry(i,Input_U[i]/100.0f));
                                }
                            }
                        }
                        //分别代表横坐标和纵坐标编号，放入数组字段构成数据集，每一个LineDataSet代表一条折线
                        LineDataSet lineDataSet1 = new LineDataSet(yVals1,getString(R.string.chartU));
                        // The label given to the constructor is replaced here, together with the
                        // colour, according to the selected panel.
                        if (voltageViewflag){
                            lineDataSet1.setLabel(getString(R.string.chartU));
                            lineDataSet1.setColor(Color.GREEN);
                        }else{
                            lineDataSet1.setLabel(getString(R.string.chartP));
                            lineDataSet1.setColor(Color.parseColor("#d773fa"));
                        }

                        lineDataSet1.setDrawCircleHole(false);
                        lineDataSet1.setDrawCircles(false);
                        lineDataSet1.setValueTextColor(Color.MAGENTA);

                        LineDataSet lineDataSet2 = new LineDataSet(yVals2,getString(R.string.chartI));
                        if (currentViewflag){
                            lineDataSet2.setLabel(getString(R.string.chartI));
                            lineDataSet2.setColor(getResources().getColor(R.color.IOUT));
                        }else{
                            lineDataSet2.setLabel(getString(R.string.chartIN));
                            lineDataSet2.setColor(Color.parseColor("#4045ff"));
                        }
                        if (FIT == 0){
                            //平滑曲线
                            lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            lineDataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        }else{
                            lineDataSet1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                            lineDataSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                        }

                        lineDataSet2.setValueTextColor(Color.GREEN);
                        // The second series is bound to the right axis, whose formatter the
                        // current and input panels switch between A and V.
                        lineDataSet2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                        lineDataSet2.setDrawCircleHole(false);
                        lineDataSet2.setDrawCircles(false);


                        LineData lineData = new LineData();
                        lineData.addDataSet(lineDataSet1);
                        lineData.addDataSet(lineDataSet2);
                        lineData.setDrawValues(false);
                        // A minimum visible range of 8 points stops the chart from zooming in
                        // further than that.
                        mLineChart.setVisibleXRangeMinimum(8);
                        mLineChart.setScaleXEnabled(true);
                        mLineChart.setData(lineData);//将数据添加进去
                        // The view is scrolled to the newest points before countDataRecord is
                        // advanced below.
                        mLineChart.moveViewToX(countDataRecord-1);
                        mLineChart.invalidate();
                        hardware_count++;
                        countDataRecord++;
                        // A one-time 1.5× horizontal zoom about the origin, applied when count
                        // equals 15 at this point.
                        if (count == 15) {
                            mLineChart.zoom(1.5f,1f,0,0);
                        }
                        // When count reaches the array length of 86400, count, timeCount and
                        // countDataRecord all return to 0, and recording restarts at index 0,
                        // overwriting the oldest samples.
                        if (count >= Uarr.length){
                            count = 0;
                            timeCount = 0;
                            countDataRecord = 0;
                        }

                    }
                    break;
                case 1:
                    // Writes 1 or 0 from mKeyButton_flag to register 0x0012 with function 6 (write
                    // single register). Mode_dat keeps the next status frame from reverting the
                    // icon.
                    if (mKeyButton_flag == true){
                        String strkey = modbusWrite(Address_slave,"06","00","12","00","01");
                        byte [] datakey = CRC16.getSendBuf(strkey);
                        sendMessage(bytes2String(datakey));
                    }else{
                        String strkey = modbusWrite(Address_slave,"06","00","12","00","00");
                        byte [] datakey = CRC16.getSendBuf(strkey);
                        sendMessage(bytes2String(datakey));
                    }
                    Mode_dat = 1;
                    Commend_mode = 0;
                    break;
                case 9:
                    // Reads the single register at 0x48; the 2-byte reply updates BackLightRead
                    // and its label.
                    String backlightReadString = modbusWrite(Address_slave,"03","00","48","00","01");
                    byte [] data_backlightRead = CRC16.getSendBuf(backlightReadString);
                    sendMessage(bytes2String(data_backlightRead));
                    Commend_mode = 0;
                    count++;
                    break;
                case 2:
                    // The level is split into two hex bytes and written to register 0x48; for
                    // example, 3 gives "00" and "03".
                    String backlightString = modbusWrite(Address_slave,"06","00","48",String.format("%02x",(BackLightWrite / 256) & 0xFF),String.format("%02x",(BackLightWrite % 256) & 0xFF));

                    byte [] data_backlight = CRC16.getSendBuf(backlightString);
                    sendMessage(bytes2String(data_backlight));
                    // Clearing mselectFlag lets status frames refresh the set digits again, and
                    // case 9 reads the level back on the next tick.
                    mselectFlag = false;
                    Commend_mode = 9;
                    break;
                case 3:
                    // Writes ArrarSelect to register 0x13; for example, group 5 is sent as 00 05.
                    String select_index = modbusWrite(Address_slave,"06","00","13",String.format("%02x",(ArrarSelect / 256) & 0xFF),String.format("%02x",(ArrarSelect % 256) & 0xFF));
                    byte [] data_select_index = CRC16.getSendBuf(select_index);
                    sendMessage(bytes2String(data_select_index));
                    Commend_mode = 0;
                    break;
                case 4:
                    // Set_flag picks the target. 0 sends knobValueV to register 8 and 1 sends
                    // knobValueI to register 9, the same registers that status frames read back as
                    // set points.
                    U_set.setBackgroundResource(R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    // The set point write is sent on a worker thread. Set_flag and the knob values
                    // are taken when this case executes, so neither the resets below nor a status
                    // frame decoded before that thread runs changes what it sends.
                    final int setFlag = Set_flag;
                    final int knobV = knobValueV;
                    final int knobI = knobValueI;
                    // A new cached thread pool is created for each commit, and sendMessage runs on
                    // that pool thread rather than on the main thread.
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            String knob_parameter_V1 = "";
                            String knob_parameter_V2 = "";
                            String knob_parameter_I1 = "";
                            String knob_parameter_I2 = "";
                            if (setFlag == 0){
                                // Each value is split into a high and a low byte in hex; for
                                // example, 1234 gives "4" and "d2", which are padded below to "04"
                                // and "d2".
                                knob_parameter_V1 =  Integer.toHexString(((knobV/256) & 0xFF));
                                knob_parameter_V2 = Integer.toHexString((knobV % 256) & 0xFF);
                                knob_parameter_I1 = "";
                                knob_parameter_I2 = "";
                            }else if (setFlag == 1){
                                knob_parameter_V1 =  "";
                                knob_parameter_V2 = "";
                                knob_parameter_I1 = Integer.toHexString(((knobI/256) & 0xFF));
                                knob_parameter_I2 = Integer.toHexString((knobI % 256) & 0xFF);
                            }

                            // Integer.toHexString drops leading zeros, so a one-character result
                            // gets a leading 0. The empty strings used for the register not being
                            // written become "00".
                            if (knob_parameter_V1.length() == 1){
                                knob_parameter_V1 = "0" + knob_parameter_V1;
                            }else if (knob_parameter_V1.length() == 0){
                                knob_parameter_V1 = "00";
                            }
                            if (knob_parameter_V2.length() == 1){
                                knob_parameter_V2 = "0" + knob_parameter_V2;
                            }else if (knob_parameter_V2.length() == 0){
                                knob_parameter_V2 = "00";
                            }
                            if (knob_parameter_I1.length() == 1){
                                knob_parameter_I1 = "0" + knob_parameter_I1;
                            }else if (knob_parameter_I1.length() == 0){
                                knob_parameter_I1 = "00";
                            }
                            if (knob_parameter_I2.length() == 1){
                                knob_parameter_I2 = "0" + knob_parameter_I2;
                            }else if (knob_parameter_I2.length() == 0){
                                knob_parameter_I2 = "00";
                            }

                            if (setFlag == 0){
                                String setvI = modbusWrite(Address_slave,"06","00","08",knob_parameter_V1,knob_parameter_V2);
                                byte [] data_setvI = CRC16.getSendBuf(setvI);
                                sendMessage(bytes2String(data_setvI));
                            }else if (setFlag == 1){
                                String setvI = modbusWrite(Address_slave,"06","00","09",knob_parameter_I1,knob_parameter_I2);
                                byte [] data_setvI = CRC16.getSendBuf(setvI);
                                sendMessage(bytes2String(data_setvI));
                            }
                        }
                    });
                    // These resets run on the main thread right after the worker has been started.
                    // With UV_Set at 0 and both permissions false, the next status frame refreshes
                    // the digits from the device.
                    mButton_flag = false;
                    UV_Set = 0;
                    V_I_Setlisten_OFF();
                    I_Setlisten_OFF();
                    UsetPerssmion = false;//设置U权限
                    IsetPerssmion = false;//设置I权限
                    Commend_mode = 0;
                    break;
                case 7:
                    Log.e(TAG, "进入到数据组读取 Commend_mode = 7" );
                    // 80 + ArrarSelect × 4 is computed before & 0xFF, because + and × bind tighter
                    // than &. Group 1 gives 84, rendered "54", and group 9 gives 116, rendered
                    // "74", so groups 1 to 9 always give two hex digits.
                    String select_array = Integer.toHexString(80 + ArrarSelect * 4 & 0xFF);
                    // Reads 4 registers from that start; readData decodes the 8-byte reply into
                    // the dialog.
                    String beginStringAll = modbusWrite(Address_slave,"03","00",select_array,"00","04");
                    byte [] dataAll = CRC16.getSendBuf(beginStringAll);
                    sendMessage(bytes2String(dataAll));
                    // Commend_mode stays 7, so this read repeats every tick until a dialog button,
                    // the back key or another action sets a new mode. Status polling pauses
                    // meanwhile, but the group replies still feed the watchdog.
                    break;
                case 8:
                    // Each of the four values is split into two hex bytes and padded as in case 4;
                    // for example, 1500 gives "5" and "dc", which are sent as 05 dc.
                    String arryVsetWriteValue_1 = Integer.toHexString((arryVsetWriteValue/256) & 0xFF);
                    String arryVsetWriteValue_2 = Integer.toHexString((arryVsetWriteValue % 256) & 0xFF);
                    String arryIsetWriteValue_1 = Integer.toHexString((arryIsetWriteValue/256) & 0xFF);
                    String arryIsetWriteValue_2 = Integer.toHexString((arryIsetWriteValue % 256) & 0xFF);
                    String ovpSetWriteValue_1 = Integer.toHexString((ovpSetWriteValue/256) & 0xFF);
                    String ovpSetWriteValue_2 = Integer.toHexString((ovpSetWriteValue % 256) & 0xFF);
                    String ocpSetWriteValue_1 = Integer.toHexString((ocpSetWriteValue/256) & 0xFF);
                    String ocpSetWriteValue_2 = Integer.toHexString((ocpSetWriteValue % 256) & 0xFF);

                    if (arryVsetWriteValue_1.length() == 1){
                        arryVsetWriteValue_1 = "0" + arryVsetWriteValue_1;
                    }else if (arryVsetWriteValue_1.length() == 0){
                        arryVsetWriteValue_1 = "00";
                    }
                    if (arryVsetWriteValue_2.length() == 1){
                        arryVsetWriteValue_2 = "0" + arryVsetWriteValue_2;
                    }else if (arryVsetWriteValue_2.length() == 0){
                        arryVsetWriteValue_2 = "00";
                    }
                    if (arryIsetWriteValue_1.length() == 1){
                        arryIsetWriteValue_1 = "0" + arryIsetWriteValue_1;
                    }else if (arryIsetWriteValue_1.length() == 0){
                        arryIsetWriteValue_1 = "00";
                    }
                    if (arryIsetWriteValue_2.length() == 1){
                        arryIsetWriteValue_2 = "0" + arryIsetWriteValue_2;
                    }else if (arryIsetWriteValue_2.length() == 0){
                        arryIsetWriteValue_2 = "00";
                    }
                    if (ovpSetWriteValue_1.length() == 1){
                        ovpSetWriteValue_1 = "0" + ovpSetWriteValue_1;
                    }else if (ovpSetWriteValue_1.length() == 0){
                        ovpSetWriteValue_1 = "00";
                    }
                    if (ovpSetWriteValue_2.length() == 1){
                        ovpSetWriteValue_2 = "0" + ovpSetWriteValue_2;
                    }else if (ovpSetWriteValue_2.length() == 0){
                        ovpSetWriteValue_2 = "00";
                    }
                    if (ocpSetWriteValue_1.length() == 1){
                        ocpSetWriteValue_1 = "0" + ocpSetWriteValue_1;
                    }else if (ocpSetWriteValue_1.length() == 0){
                        ocpSetWriteValue_1 = "00";
                    }
                    if (ocpSetWriteValue_2.length() == 1){
                        ocpSetWriteValue_2 = "0" + ocpSetWriteValue_2;
                    }else if (ocpSetWriteValue_2.length() == 0){
                        ocpSetWriteValue_2 = "00";
                    }

                    String select_temp = Integer.toHexString(80 + ArrarSelect * 4 & 0xFF);
                    Log.e(TAG, "select_temp:" + select_temp);

                    // Builds a write-multiple request by hand: address, function 10, start
                    // register 00 plus the group register, quantity 0004, byte count 08, then the
                    // eight data bytes. The order, set voltage, set current, OVP then OCP, matches
                    // the order the 8-byte read decodes.
                    String writeArryARG = Address_slave + "1000" + select_temp + "000408" + arryVsetWriteValue_1 + arryVsetWriteValue_2 + arryIsetWriteValue_1
                            + arryIsetWriteValue_2 + ovpSetWriteValue_1 + ovpSetWriteValue_2 + ocpSetWriteValue_1 + ocpSetWriteValue_2;
                    byte [] dataWrite = CRC16.getSendBuf(writeArryARG);
                    sendMessage(bytes2String(dataWrite));
                    // Switching to 7 reads the group back, so the dialog labels show what the
                    // device actually stored.
                    Commend_mode = 7;
                    break;
                default:
                    // A value with no case of its own, such as 10, sends nothing this tick and
                    // resumes status polling.
                    Commend_mode = 0;
                    break;
            }
            Log.e(TAG,"收到timeCount:" + timeCount + "count:" + count);
            // timeCount moves only when a frame arrives, so an equal value means no reply came
            // since the previous tick.
            if (timeCountTemp == timeCount){
                timeCountErrTemp++;
            }else{
                timeCountTemp = timeCount;
                timeCountErrTemp = 0;
            }

            // More than 6 silent ticks (7 × 500 ms ≈ 3.5 s) clears the connected and recording
            // states, realigns the counters and stops polling.
            if (timeCountErrTemp > 6){//6后停止
                Log.e(TAG,"停止");
                action_connect = false;
                action_runnableStart = false;
                timeCount = count;
                count = countDataRecord;
                menuItem.setTitle(getString(R.string.connect));
                mhandler.removeCallbacks(runnable);
                return;

            }
            // Reposted on every path but a tripped watchdog, which leaves polling to Connect.
            mhandler.postDelayed(this,500);
        }

    };

    /**
     * Toolbar menu: the info item exports the recorded samples, and the connect item either
     * reconnects or pauses.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
                case R.id.info:
                    // Export needs a live connection; otherwise only a toast is shown and no file
                    // is written.
                    if (action_connect){
                        Btn_createExcel(null);
                    }else {
                        Toast.makeText(RKSeriesActivity.this,R.string.connected,Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.action_connect_adress:
                    // When not connected, the counters are zeroed, polling is restarted and
                    // initData builds a new helper that connects after its 3 s delay.
                    if (!action_connect){
                        count = 0;
                        timeCount = 0;
                        mhandler.postDelayed(runnable,500);
                        Toast.makeText(RKSeriesActivity.this,getString(R.string.Reconnect),Toast.LENGTH_SHORT).show();
                        initData();

                    }else{
                        // When connected, this pauses: polling stops and action_connect is
                        // cleared, so the next accepted reply has to pass the model check again.
                        // The Bluetooth helper itself is left running.
                        timeCount = count;
                        item.setTitle(getString(R.string.connect));
                        mhandler.removeCallbacks(runnable);
                        action_connect = false;
                    }
                    break;
            }

            return true;
        }
    };
    private TextView mPowerView;
    private View viewcall;

    /**
     * With a live connection the home button asks for confirmation before finishing; otherwise it
     * finishes at once. super is called for every item, after any dialog has been shown.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialog.Builder builder =new AlertDialog.Builder(RKSeriesActivity.this);
            if(action_connect==true) {
                builder.setTitle(getString(R.string.Warning));
                builder.setIcon(R.drawable.warning);
                builder.setMessage(getString(R.string.quit_message));

                builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RKSeriesActivity.this.finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.create().show();
            }
            else {
                finish();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 监听返回键事件
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back gets the same confirm-or-finish handling as the home button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder =new AlertDialog.Builder(RKSeriesActivity.this);
            if(action_connect==true) {
                builder.setTitle(getString(R.string.Warning));
                builder.setIcon(R.drawable.ic_warning_black_24dp);
                builder.setMessage(getString(R.string.quit_message));

                builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RKSeriesActivity.this.finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.create().show();
            }
            else {
                finish();
            }

        }
        // Every key, back included, returns false, and super.onKeyDown is not called.
        return false;



    }

    @Override
    public boolean onCreateOptionsMenu(Menu Menu) {//添加ToolBar增加程序按钮
        getMenuInflater().inflate(R.menu.menu_rdseries, Menu);
        // menuItem is kept so model detection, connectStateChange and the watchdog can change the
        // connect item's title.
        menuItem = Menu.findItem(R.id.action_connect_adress);
        return true;
    }

    //初始化表格
    private void initchart()
    {
        // Seeds both series with six zero points at x = 0 to 5, so the chart has axes and a legend
        // before any sample arrives. Case 0 replaces this data on its first recorded sample.
        int point=5;

        ArrayList<Entry> U = new ArrayList<>();
        int u=0;
        for (u = 0; u <= point; u=u+1)
            U.add(new Entry(u, 0));
        LineDataSet voltageSet = new LineDataSet(U, getString(R.string.chartU));
        voltageSet.setColor(Color.GREEN);
        voltageSet.setDrawCircleHole(false);
        voltageSet.setDrawCircles(false);

        ArrayList<Entry> I = new ArrayList<>();
        int i=0;
        for (i = 0; i <= point; i = i + 1) {

                I.add(new Entry(i, 0));
        }
        LineDataSet currentSet = new LineDataSet(I, getString(R.string.chartI));
        currentSet.setColor(getResources().getColor(R.color.IOUT));
        currentSet.setDrawCircleHole(false);
        currentSet.setDrawCircles(false);

        LineData data = new LineData();
        data.addDataSet(voltageSet);
        data.addDataSet(currentSet);
        data.setDrawValues(false);
        mLineChart.setData(data);
    }

    /**
     * Appends one message and reports only the new last position to the adapter.
     */
    private void addItem(Message message) {
        msgList.add(message);
        adapter.notifyItemInserted(msgList.size() - 1);

    }

    /**
     * Sets up the toolbar and a light status bar, requests storage access on Android 6.0 and later
     * when it is missing, then configures the chart and the network banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rkseries);



        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        final View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Toolbar item clicks go to onMenuItemClickListener; the home button is handled in
        // onOptionsItemSelected.
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        /*版本6.0以上*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(RKSeriesActivity.this,                    //查看权限设置
                    permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                startRequestPermission();//请求权限
            }
        }
        linechartInt();
        NetworkManager.getInstance().initialized(this);
        // The banner is shown only if NetworkManager reports no network at this moment; nothing in
        // this class updates it later.
        mInterStatus.setVisibility(NetworkManager.getInstance().isNetworkConnected() ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds the views, loads the stored settings and installs the knob listener, which carries all
     * of the digit editing.
     */
    @Override
    protected void initWidget() {
        initView();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // A false value here keeps requestGet from running for the life of the activity; the
        // firmware dialog's "not remind" button stores that false.
        checkUpdate = this.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("checkUpdate", true);

        // The slave address is kept as decimal text under its own key; when nothing is stored,
        // "01" is used.
        slaveAddresstemp= this.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("RKslaveAddress", null);


        if (slaveAddresstemp == null)
            slaveAddresstemp = "01";
        // The stored text is parsed as decimal and rendered in hex, so "10" becomes "a", which the
        // check below pads to "0a". Text that is not a decimal number throws here.
        Address_slave = Integer.toHexString(Integer.parseInt(slaveAddresstemp));
        if (Address_slave.length() < 2) {
            Address_slave = new StringBuffer().append("0").append(Address_slave).toString();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new MessageAdapter(msgList);
        mKnob1 = (Knob) findViewById(R.id.knob1);
        mKnob1.setBorderColor(Color.parseColor("#282b33"));
        // Ten states, 0 to 9, one per decimal digit; several branches write the callback's state
        // straight into a digit view.
        mKnob1.setNumberOfStates(10);
        mKnob1.setOnStateChanged(new Knob.OnStateChanged() {

            @Override
            public void onState(int state) {
                // Direction is worked out only when the state has changed; the digit editing below
                // runs on every callback.
                if (state != state_temp) {
                    state_temp = state;
                    // a jump across the 0/9 boundary means the knob wrapped around
                    if (state_temp2 - state_temp > 8) {
                        carry = 1;
                    }
                    if (state_temp2 - state_temp < -8) {
                        carry = 2;
                    }
                    // knob becomes 1 when the state fell (which includes 9 to 0) or jumped from 0
                    // to 9, and 2 for any other rise. So 3 to 4 gives 2, 4 to 3 gives 1, 9 to 0
                    // gives 1 with carry 1, and 0 to 9 gives 1 with carry 2.
                    if ((state_temp2 - state_temp > 0) || (state_temp2 - state_temp == -9)) {
                        knob = 1;
                    }
                    // An upward step also releases the zero latch jinwei.
                    if ((state_temp2 - state_temp < 0) && (state_temp2 - state_temp != -9)) {
                        jinwei = 0;
                        knob = 2;
                    }
                    state_temp2 = state_temp;
                }

                // Voltage digits change only in voltage set mode, and knobValueV is rebuilt from
                // the four views at the end of this block.
                if (UsetPerssmion) {
                    if (U_KnobFlag == 1) {
                        // The leading digit follows the knob directly and is capped at 6. At 6 or
                        // above, the lower digits are cleared, so the highest value entered this
                        // way reads as 6000 in knobValueV.
                        if (state < 6) {
                            mVoltageView_1.setText(String.valueOf(state));
                        } else {
                            mVoltageView_1.setText("6");
                            mVoltageView_2.setText("0");
                            mVoltageView_3.setText("0");
                            mVoltageView_4.setText("0");
                        }
                        // A downward step with the leading digit at 0 zeroes all four digits and
                        // sets the latch.
                        if (knob == 1) {
                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                mVoltageView_1.setText("0");
                                mVoltageView_2.setText("0");
                                mVoltageView_3.setText("0");
                                mVoltageView_4.setText("0");
                                jinwei = 1;
                            }
                        }
                        if (jinwei == 1) {
                            mVoltageView_1.setText("0");
                        }
                    } else {
                        if (U_KnobFlag == 2) {
                            // While the leading digit is below Uset_limit / 1000, digit 2 follows
                            // the knob state freely. At that top leading digit it moves one step
                            // at a time, bounded by the limit's hundreds digit.
                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < Uset_limit / 1000) {
                                mVoltageView_2.setText(String.valueOf(state_temp));
                                System.out.println("mVoltageView_2 设置");
                                if (knob == 1)
                                {
                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                            jinwei = 1;
                                            System.out.println("表示进位");
                                        }
                                    }
                                }
                                if (jinwei == 1) {
                                    mVoltageView_2.setText("0");
                                }
                                // A 9-to-0 wrap carries one into the leading digit, capped at
                                // Uset_limit / 1000. With limit 6100, digits 5 9 turned to 0
                                // become 6 0.
                                if (carry == 1)
                                {
                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) < Uset_limit / 1000) {
                                        mVoltageView_1.setText(String.valueOf((Integer.parseInt(mVoltageView_1.getText().toString())) + 1));
                                    } else {
                                        mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                    }
                                    carry = 0;
                                }
                            } else {

                                // At the top leading digit, each upward step adds one to digit 2
                                // up to (Uset_limit % 1000) / 100. Reaching that bound also copies
                                // the limit's lower digits, so limit 6100 ends at 6 1 0 0.
                                if (knob == 2) {
                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) < (Uset_limit % 1000) / 100) {

                                        mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) + 1));
                                    } else {
                                        mVoltageView_2.setText(String.valueOf((Uset_limit % 1000) / 100));
                                        mVoltageView_3.setText(String.valueOf((Uset_limit % 100) / 10));
                                        mVoltageView_4.setText(String.valueOf(Uset_limit % 10));
                                    }
                                    knob = 0;
                                } else {
                                    // A downward step takes one off digit 2; at 0, with the
                                    // leading digit also 0, the lower digits are cleared as well.
                                    if (knob == 1) {
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > 0) {

                                            mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) - 1));
                                        } else {
                                            mVoltageView_2.setText("0");

                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) <= 0) {
                                                mVoltageView_3.setText("0");
                                                mVoltageView_4.setText("0");
                                            }
                                        }
                                        knob = 0;
                                    }
                                }
                            }
                            // A 0-to-9 wrap borrows one from the leading digit, or zeroes all four
                            // digits if the leading digit is already 0.
                            if (carry == 2)
                            {
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                    mVoltageView_1.setText("0");
                                    mVoltageView_2.setText("0");
                                    mVoltageView_3.setText("0");
                                    mVoltageView_4.setText("0");
                                } else {
                                    mVoltageView_1.setText(String.valueOf((Integer.parseInt(mVoltageView_1.getText().toString())) - 1));
                                }
                                carry = 0;
                            }
                        } else {
                            // Digit 3 has three tiers. It is free while the leading digit is below
                            // its bound, free while digit 2 is below the limit's hundreds digit,
                            // and stepped against the limit's tens digit once both are at the top.
                            if (U_KnobFlag == 3) {
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                    mVoltageView_3.setText(String.valueOf(state));

                                    if (knob == 1)
                                    {
                                        if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                                if (Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                                    jinwei = 1;
                                                }
                                            }
                                        }
                                    }
                                    if (jinwei == 1) {
                                        mVoltageView_3.setText("0");
                                    }
                                    if (carry == 1)
                                    {
                                        // A wrap carries into digit 2 and, when that would pass 9,
                                        // into the leading digit with the same cap.
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
                                            mVoltageView_2.setText("0");
                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                                mVoltageView_1.setText(String.valueOf((Integer.parseInt(mVoltageView_1.getText().toString())) + 1));
                                            } else {
                                                mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                            }
                                        } else {
                                            mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                        }

                                        carry = 0;
                                    }
                                } else {

                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) < (Uset_limit % 1000) / 100) {
                                        mVoltageView_3.setText(String.valueOf(state));

                                        if (knob == 1)
                                        {
                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                                if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                                        jinwei = 1;
                                                    }
                                                }
                                            }
                                        }
                                        if (jinwei == 1) {
                                            mVoltageView_3.setText("0");
                                        }
                                        if (carry == 1)
                                        {
                                            // In this tier a carry resets digit 2 to 0 when it is
                                            // already above the limit's hundreds digit, and
                                            // otherwise adds one to it.
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) > (Uset_limit % 1000) / 100) {
                                                mVoltageView_2.setText("0");
                                            } else {
                                                mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                            }

                                            carry = 0;
                                        }
                                    } else {

                                        // With both leading digits at the top, steps are bounded
                                        // by (Uset_limit % 100) / 10, and reaching that bound also
                                        // sets digit 4 to Uset_limit % 10.
                                        if (knob == 2) {
                                            if (Integer.parseInt(mVoltageView_3.getText().toString()) < (Uset_limit % 100) / 10) {

                                                mVoltageView_3.setText(String.valueOf((Integer.parseInt(mVoltageView_3.getText().toString())) + 1));
                                            } else {
                                                mVoltageView_3.setText(String.valueOf((Uset_limit % 100) / 10));
                                                mVoltageView_4.setText(String.valueOf(Uset_limit % 10));
                                            }
                                            knob = 0;
                                        } else {
                                            if (knob == 1) {
                                                if (Integer.parseInt(mVoltageView_3.getText().toString()) > 0) {

                                                    mVoltageView_3.setText(String.valueOf((Integer.parseInt(mVoltageView_3.getText().toString())) - 1));
                                                } else {
                                                    mVoltageView_3.setText("0");

                                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) <= 0
                                                            || Integer.parseInt(mVoltageView_2.getText().toString()) <= 0) {
                                                        mVoltageView_3.setText("0");
                                                        mVoltageView_4.setText("0");
                                                    }
                                                }
                                                knob = 0;
                                            }
                                        }
                                    }
                                }

                                // The borrow for digit 3 ripples left: digit 2 drops by one and
                                // digit 3 becomes 9. If digit 2 is 0, the leading digit drops and
                                // digit 2 becomes 9; if everything is 0, everything stays 0.
                                if (carry == 2)
                                {
                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                        if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                            mVoltageView_1.setText("0");
                                            mVoltageView_2.setText("0");
                                            mVoltageView_3.setText("0");
                                            mVoltageView_4.setText("0");
                                        } else {
                                            mVoltageView_1.setText(String.valueOf((Integer.parseInt(mVoltageView_1.getText().toString())) - 1));
                                            mVoltageView_2.setText("9");
                                        }
                                    } else {
                                        mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) - 1));
                                        mVoltageView_3.setText("9");
                                    }
                                    carry = 0;
                                }
                            } else {
                                // The units digit has four tiers: each higher digit that is below
                                // its bound frees the knob, and only with all three at the top is
                                // the digit stepped against Uset_limit % 10.
                                if (U_KnobFlag == 4) {
                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                        System.out.println("旋钮数据进位" + carry);
                                        Log.e(TAG, "电压位数设置" + String.valueOf(state));
                                        mVoltageView_4.setText(String.valueOf(state));

                                        if (knob == 1) {
                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                                if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                                        if (Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                                            jinwei = 1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (jinwei == 1) {
                                            mVoltageView_4.setText("0");
                                        }
                                        // A wrap ripples carries through digits 3, 2 and 1, each
                                        // rolling over past 9, with the leading digit capped at
                                        // Uset_limit / 1000.
                                        if (carry == 1)
                                        {
                                            if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                                mVoltageView_3.setText("0");
                                                mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) + 1));

                                                if (Integer.parseInt(mVoltageView_2.getText().toString()) > 9) {
                                                    mVoltageView_2.setText("0");
                                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                                        mVoltageView_1.setText(String.valueOf((Integer.parseInt(mVoltageView_1.getText().toString())) + 1));
                                                    } else {
                                                        mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                                    }
                                                }
                                            } else {
                                                mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                            }

                                            carry = 0;
                                        }
                                    } else {

                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) < (Uset_limit % 1000) / 100) {
                                            mVoltageView_4.setText(String.valueOf(state));

                                            if (knob == 1)
                                            {
                                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                                        if (Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                                            if (Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                                                jinwei = 1;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (jinwei == 1) {
                                                mVoltageView_4.setText("0");
                                            }
                                            if (carry == 1)
                                            {
                                                if (Integer.parseInt(mVoltageView_2.getText().toString()) > (Uset_limit % 1000) / 100) {
                                                    mVoltageView_3.setText("0");
                                                } else if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                                    mVoltageView_3.setText("0");
                                                    mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) + 1));

                                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) > 9) {
                                                        if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                                            mVoltageView_1.setText(String.valueOf((Integer.parseInt(mVoltageView_1.getText().toString())) + 1));
                                                        } else {
                                                            mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                                        }
                                                    }
                                                } else {
                                                    mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                                }


                                                carry = 0;
                                            }
                                        } else {

                                            if (Integer.parseInt(mVoltageView_3.getText().toString()) < (Uset_limit % 100) / 10) {
                                                mVoltageView_4.setText(String.valueOf(state));

                                                if (knob == 1)
                                                {
                                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                                            if (Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                                                if (Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                                                    jinwei = 1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (jinwei == 1) {
                                                    mVoltageView_4.setText("0");
                                                }
                                                if (carry == 1)
                                                {
                                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) > (Uset_limit % 1000) / 100) {
                                                        mVoltageView_3.setText("0");
                                                    } else if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                                        mVoltageView_3.setText("0");

                                                        mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) + 1));

                                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > 9) {
                                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                                                mVoltageView_1.setText(String.valueOf((Integer.parseInt(mVoltageView_1.getText().toString())) + 1));
                                                            } else {
                                                                mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                                            }
                                                        }
                                                    } else {
                                                        mVoltageView_3.setText(String.valueOf(Integer.parseInt(mVoltageView_3.getText().toString()) + 1));
                                                    }
                                                    carry = 0;
                                                }
                                            } else {

                                                if (knob == 2) {
                                                    // With limit 6100 the units bound is 0, so an upward
                                                    // step at 6 1 0 leaves digit 4 at 0.
                                                    if (Integer.parseInt(mVoltageView_4.getText().toString()) < Uset_limit % 10) {
                                                        mVoltageView_4.setText(String.valueOf(Integer.parseInt(mVoltageView_4.getText().toString()) + 1));
                                                    } else {
                                                        mVoltageView_4.setText(String.valueOf(Uset_limit % 10));
                                                    }
                                                    knob = 0;
                                                } else {
                                                    if (knob == 1) {
                                                        if (Integer.parseInt(mVoltageView_4.getText().toString()) > 0) {

                                                            mVoltageView_4.setText(String.valueOf((Integer.parseInt(mVoltageView_4.getText().toString())) - 1));
                                                        } else {
                                                            mVoltageView_4.setText("0");

                                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) <= 0
                                                                    || Integer.parseInt(mVoltageView_2.getText().toString()) <= 0
                                                                    || Integer.parseInt(mVoltageView_3.getText().toString()) <= 0) {
                                                                mVoltageView_4.setText("0");
                                                            }
                                                        }
                                                        knob = 0;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The borrow for the units digit takes one from digit 3, or
                                    // ripples on to digits 2 and 1, setting each emptied position
                                    // to 9.
                                    if (carry == 2)
                                    {
                                        if (Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                                    mVoltageView_1.setText("0");
                                                    mVoltageView_2.setText("0");
                                                    mVoltageView_3.setText("0");
                                                } else {
                                                    mVoltageView_1.setText(String.valueOf((Integer.parseInt(mVoltageView_1.getText().toString())) - 1));
                                                    mVoltageView_2.setText("9");
                                                    mVoltageView_3.setText("9");
                                                }

                                            } else {
                                                mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) - 1));
                                                mVoltageView_3.setText("9");
                                            }
                                        } else {
                                            mVoltageView_3.setText(String.valueOf((Integer.parseInt(mVoltageView_3.getText().toString())) - 1));
                                        }
                                        carry = 0;
                                    }
                                }
                            }
                        }
                    }

                    // The four views are read as one decimal number, so 1, 2, 3, 4 give knobValueV
                    // 1234; this runs on every knob callback in voltage set mode.
                    String knob_flag = new StringBuffer().append(mVoltageView_1.getText().toString()).append(mVoltageView_2.getText()).append(mVoltageView_3.getText()).append(mVoltageView_4.getText()).toString();
                    knobValueV = Integer.parseInt(knob_flag);
                }

                // Current_bite_flag 0 edits mCurrentView_1 to mCurrentView_4; flag 1 uses
                // mCurrentPoint as the second digit instead.
                if (Current_bite_flag == 0) {
                    if (IsetPerssmion) {
                        if (I_KnobFlag == 1) {
                            // As for voltage, the leading digit follows the knob up to 5, and any
                            // state of 6 or more forces 6 with the other digits zeroed, which
                            // reads as knobValueI 6000.
                            if (state < 6) {
                                mCurrentView_1.setText(String.valueOf(state));
                            } else {
                                mCurrentView_1.setText("6");
                                mCurrentView_2.setText("0");
                                mCurrentView_3.setText("0");
                                mCurrentView_4.setText("0");
                                mCurrentView_5.setText("0");
                            }
                            if (knob == 1) {
                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                    mCurrentView_1.setText("0");
                                    mCurrentView_2.setText("0");
                                    mCurrentView_3.setText("0");
                                    mCurrentView_4.setText("0");
                                    mCurrentView_5.setText("0");
                                    jinwei = 1;
                                }
                            }
                            if (jinwei == 1) {
                                mCurrentView_1.setText("0");
                            }
                        } else {
                            if (I_KnobFlag == 2) {
                                // Same tiers as voltage digit 2, with Iset_limit as the bound.
                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < Iset_limit / 1000) {
                                    mCurrentView_2.setText(String.valueOf(state));

                                    if (knob == 1)
                                    {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                                jinwei = 1;
                                            }
                                        }
                                    }
                                    if (jinwei == 1) {
                                        mCurrentView_2.setText("0");
                                    }
                                    if (carry == 1)
                                    {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < Iset_limit / 1000) {
                                            mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) + 1));
                                        } else {
                                            mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                        }
                                        carry = 0;
                                    }
                                } else {

                                    if (knob == 2) {
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) < (Iset_limit % 1000) / 100) {

                                            mCurrentView_2.setText(String.valueOf((Integer.parseInt(mCurrentView_2.getText().toString())) + 1));
                                        } else {
                                            // Unlike the voltage branch, reaching the bound zeroes
                                            // digits 3 and 4 rather than copying them from
                                            // Iset_limit. For example, Iset_limit 2350 with
                                            // leading digit 2 gives 2, 3, 0, 0, so knobValueI
                                            // reads 2300.
                                            mCurrentView_2.setText(String.valueOf((Iset_limit % 1000) / 100));
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                        }
                                        knob = 0;
                                    } else {
                                        if (knob == 1) {
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) > 0) {

                                                mCurrentView_2.setText(String.valueOf((Integer.parseInt(mCurrentView_2.getText().toString())) - 1));
                                            } else {
                                                mCurrentView_2.setText("0");

                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) <= 0) {
                                                    mCurrentView_3.setText("0");
                                                    mCurrentView_4.setText("0");
                                                }
                                            }
                                            knob = 0;
                                        }
                                    }
                                }
                                if (carry == 2)
                                {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                        mCurrentView_1.setText("0");
                                        mCurrentView_2.setText("0");
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                    } else {
                                        mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) - 1));
                                    }
                                    carry = 0;
                                }
                            } else {
                                // Digit 3 of the current uses the voltage tiers up to the second
                                // one; beyond that it is zeroed rather than stepped.
                                if (I_KnobFlag == 3) {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                        mCurrentView_3.setText(String.valueOf(state));

                                        if (knob == 1)
                                        {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                        jinwei = 1;
                                                    }
                                                }
                                            }
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_3.setText("0");
                                        }
                                        if (carry == 1)
                                        {
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
                                                mCurrentView_2.setText("0");
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                    mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) + 1));
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                                }
                                            } else {
                                                mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else {

                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) < (Iset_limit % 1000) / 100) {
                                            mCurrentView_3.setText(String.valueOf(state));

                                            if (knob == 1)
                                            {
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                                        if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                            jinwei = 1;
                                                        }
                                                    }
                                                }
                                            }
                                            if (jinwei == 1) {
                                                mCurrentView_3.setText("0");
                                            }
                                            if (carry == 1)
                                            {
                                                if (Integer.parseInt(mCurrentView_2.getText().toString()) > (Iset_limit % 1000) / 100) {
                                                    mCurrentView_2.setText("0");
                                                } else {
                                                    mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                                }

                                                carry = 0;
                                            }
                                        } else {

                                            // With both leading digits at the limit, digits 3 and
                                            // 4 are set to 0 on every callback instead of being
                                            // stepped, so Iset_limit 6100 reached as 6 1 gives
                                            // knobValueI 6100.
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                        }
                                    }
                                    if (carry == 2)
                                    {
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                mCurrentView_1.setText("0");
                                                mCurrentView_2.setText("0");
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                            } else {
                                                mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) - 1));
                                                mCurrentView_2.setText("9");
                                            }
                                        } else {
                                            mCurrentView_2.setText(String.valueOf((Integer.parseInt(mCurrentView_2.getText().toString())) - 1));
                                            mCurrentView_3.setText("9");
                                        }
                                        carry = 0;
                                    }
                                } else {
                                    // Units digit of the current in layout 0. It follows the
                                    // voltage tiers, except that once the two leading digits are
                                    // at the limit, digits 3 and 4 are zeroed.
                                    if (I_KnobFlag == 4) {
                                        System.out.println("限制电压设置值" + Iset_limit);
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                            mCurrentView_4.setText(String.valueOf(state));

                                            if (knob == 1)
                                            {
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                                        if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                            if (Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                                                jinwei = 1;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (jinwei == 1) {
                                                mCurrentView_4.setText("0");
                                            }
                                            if (carry == 1)
                                            {
                                                if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                    mCurrentView_3.setText("0");
                                                    mCurrentView_2.setText(String.valueOf((Integer.parseInt(mCurrentView_2.getText().toString())) + 1));

                                                    if (Integer.parseInt(mCurrentView_2.getText().toString()) > 9) {
                                                        mCurrentView_2.setText("0");
                                                        // This carry caps the leading digit with the fixed
                                                        // test +1 < 7 instead of Iset_limit / 1000; with a
                                                        // limit of 6100 the two give the same result.
                                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) + 1 < 7) {
                                                            mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) + 1));
                                                        } else {
                                                            mCurrentView_1.setText("6");
                                                        }
                                                    }
                                                } else {
                                                    mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                                }

                                                carry = 0;
                                            }
                                        } else {

                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) < (Iset_limit % 1000) / 100) {
                                                mCurrentView_4.setText(String.valueOf(state));

                                                if (knob == 1)
                                                {
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                                if (Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                                                    jinwei = 1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (jinwei == 1) {
                                                    mCurrentView_4.setText("0");
                                                }
                                                if (carry == 1)
                                                {
                                                    if (Integer.parseInt(mCurrentView_2.getText().toString()) > (Iset_limit % 1000) / 100) {
                                                        mCurrentView_3.setText("0");
                                                    } else if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                        mCurrentView_3.setText("0");
                                                        mCurrentView_2.setText(String.valueOf((Integer.parseInt(mCurrentView_2.getText().toString())) + 1));

                                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) > 9) {
                                                            mCurrentView_2.setText("0");
                                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                                mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) + 1));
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

                                                // Same zeroing as for digit 3 once the two leading
                                                // digits are at the limit.
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                            }
                                        }

                                        if (carry == 2)
                                        {
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                if (Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                        mCurrentView_1.setText("0");
                                                        mCurrentView_2.setText("0");
                                                        mCurrentView_3.setText("0");
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) - 1));
                                                        mCurrentView_2.setText("9");
                                                        mCurrentView_3.setText("9");
                                                    }

                                                } else {
                                                    mCurrentView_2.setText(String.valueOf((Integer.parseInt(mCurrentView_2.getText().toString())) - 1));
                                                    mCurrentView_3.setText("9");
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf((Integer.parseInt(mCurrentView_3.getText().toString())) - 1));
                                            }
                                            carry = 0;
                                        }
                                    }
                                }
                            }
                        }
                        // Rebuilt only in current set mode for this layout; 1, 5, 0, 0 give
                        // knobValueI 1500.
                        String Current_Knob = new StringBuffer().append(mCurrentView_1.getText().toString()).append(mCurrentView_2.getText()).append(mCurrentView_3.getText()).append(mCurrentView_4.getText()).toString();
                        knobValueI = Integer.parseInt(Current_Knob);
                    }
                } else if (Current_bite_flag == 1) {
                    // Layout 1 mirrors the block above with mCurrentPoint in place of
                    // mCurrentView_2, so that view must hold a digit rather than a dot while it is
                    // being edited.
                    if (IsetPerssmion) {
                        if (I_KnobFlag == 1) {
                            if (state < 6) {
                                mCurrentView_1.setText(String.valueOf(state));
                            } else {
                                mCurrentView_1.setText("6");
                                // mCurrentPoint receives 0 here, replacing the dot it shows in the
                                // other layout.
                                mCurrentPoint.setText("0");
                                mCurrentView_3.setText("0");
                                mCurrentView_4.setText("0");
                            }
                            if (knob == 1) {
                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                    mCurrentView_1.setText("0");
                                    mCurrentPoint.setText("0");
                                    mCurrentView_3.setText("0");
                                    mCurrentView_4.setText("0");
                                    jinwei = 1;
                                }
                            }
                            if (jinwei == 1) {
                                mCurrentView_1.setText("0");
                            }
                        } else {
                            if (I_KnobFlag == 2) {
                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < Iset_limit / 1000) {
                                    mCurrentPoint.setText(String.valueOf(state));

                                    if (knob == 1)
                                    {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                                jinwei = 1;
                                            }
                                        }
                                    }
                                    if (jinwei == 1) {
                                        mCurrentPoint.setText("0");
                                    }
                                    if (carry == 1)
                                    {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < Iset_limit / 1000) {
                                            mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) + 1));
                                        } else {
                                            mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                        }
                                        carry = 0;
                                    }
                                } else {

                                    if (knob == 2) {
                                        if (Integer.parseInt(mCurrentPoint.getText().toString()) < (Iset_limit % 1000) / 100) {

                                            mCurrentPoint.setText(String.valueOf((Integer.parseInt(mCurrentPoint.getText().toString())) + 1));
                                        } else {
                                            mCurrentPoint.setText(String.valueOf((Iset_limit % 1000) / 100));
                                            mCurrentView_3.setText("0");
                                            mCurrentView_4.setText("0");
                                        }
                                        knob = 0;
                                    } else {
                                        if (knob == 1) {
                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) > 0) {

                                                mCurrentPoint.setText(String.valueOf((Integer.parseInt(mCurrentPoint.getText().toString())) - 1));
                                            } else {
                                                mCurrentPoint.setText("0");

                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) <= 0) {
                                                    mCurrentView_3.setText("0");
                                                    mCurrentView_4.setText("0");
                                                }
                                            }
                                            knob = 0;
                                        }
                                    }
                                }
                                if (carry == 2)
                                {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                        mCurrentView_1.setText("0");
                                        mCurrentPoint.setText("0");
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                    } else {
                                        mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) - 1));
                                    }
                                    carry = 0;
                                }
                            } else {
                                if (I_KnobFlag == 3) {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                        mCurrentView_3.setText(String.valueOf(state));

                                        if (knob == 1)
                                        {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                        jinwei = 1;
                                                    }
                                                }
                                            }
                                        }
                                        if (jinwei == 1) {
                                            mCurrentView_3.setText("0");
                                        }
                                        if (carry == 1)
                                        {
                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
                                                mCurrentPoint.setText("0");
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                                    mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) + 1));
                                                } else {
                                                    mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                                }
                                            } else {
                                                mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                            }
                                            carry = 0;
                                        }
                                    } else {

                                        if (Integer.parseInt(mCurrentPoint.getText().toString()) < (Iset_limit % 1000) / 100) {
                                            mCurrentView_3.setText(String.valueOf(state));

                                            if (knob == 1)
                                            {
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                                        if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                            jinwei = 1;
                                                        }
                                                    }
                                                }
                                            }
                                            if (jinwei == 1) {
                                                mCurrentView_3.setText("0");
                                            }
                                            if (carry == 1)
                                            {
                                                if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
                                                    mCurrentPoint.setText("0");
                                                    // The leading digit is raised while +1 < 7 holds;
                                                    // otherwise it falls back to Iset_limit / 1000.
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) + 1 < 7) {
                                                        mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) + 1));
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                                    }
                                                } else {
                                                    mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                                }
                                                carry = 0;
                                            }
                                        } else {

                                            // At both top digits, digit 3 follows the knob only
                                            // while it is below the limit's tens digit. With
                                            // Iset_limit 6100 that bound is 0, so digit 3 is set
                                            // to 0 and digit 4 along with it.
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) < (Iset_limit % 100) / 10) {
                                                mCurrentView_3.setText(String.valueOf(state));
                                            } else {
                                                mCurrentView_3.setText(String.valueOf((Iset_limit % 100) / 10));
                                                mCurrentView_4.setText("0");
                                            }
                                        }
                                    }

                                    if (carry == 2)
                                    {
                                        if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                mCurrentView_1.setText("0");
                                                mCurrentPoint.setText("0");
                                                mCurrentView_3.setText("0");
                                                mCurrentView_4.setText("0");
                                            } else {
                                                mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) - 1));
                                                mCurrentPoint.setText("9");
                                            }

                                        } else {
                                            mCurrentPoint.setText(String.valueOf((Integer.parseInt(mCurrentPoint.getText().toString())) - 1));
                                            mCurrentView_3.setText("9");
                                        }
                                        carry = 0;
                                    }
                                } else {
                                    if (I_KnobFlag == 4) {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                            mCurrentView_4.setText(String.valueOf(state));

                                            if (knob == 1)
                                            {
                                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                                        if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                            if (Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                                                jinwei = 1;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (jinwei == 1) {
                                                mCurrentView_4.setText("0");
                                            }
                                            if (carry == 1)
                                            {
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
                                        } else {

                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) < (Iset_limit % 1000) / 100) {
                                                mCurrentView_4.setText(String.valueOf(state));

                                                if (knob == 1)
                                                {
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                        if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                                if (Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                                                    jinwei = 1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (jinwei == 1) {
                                                    mCurrentView_4.setText("0");
                                                }
                                                if (carry == 1)
                                                {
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
                                            } else {

                                                // The units digit follows the knob while digit 3 is
                                                // below the limit's tens digit. At that bound, digit
                                                // 3 is pinned to it and the units to 0, and no step
                                                // against Iset_limit % 10 takes place.
                                                if (Integer.parseInt(mCurrentView_3.getText().toString()) < (Iset_limit % 100) / 10) {
                                                    mCurrentView_4.setText(String.valueOf(state));

                                                    if (knob == 1)
                                                    {
                                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                            if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                                                if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                                    if (Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                                                        jinwei = 1;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (jinwei == 1) {
                                                        mCurrentView_4.setText("0");
                                                    }
                                                    // This carry adds one to digit 3 directly, with no
                                                    // ripple into mCurrentPoint.
                                                    if (carry == 1)
                                                    {
                                                        mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                                        carry = 0;
                                                    }
                                                } else {

                                                    mCurrentView_3.setText(String.valueOf((Iset_limit % 100) / 10));
                                                    mCurrentView_4.setText("0");
                                                }
                                            }
                                        }

                                        if (carry == 2)
                                        {
                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                                if (Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                                        mCurrentView_1.setText("0");
                                                        mCurrentPoint.setText("0");
                                                        mCurrentView_3.setText("0");
                                                    } else {
                                                        mCurrentView_1.setText(String.valueOf((Integer.parseInt(mCurrentView_1.getText().toString())) - 1));
                                                        mCurrentPoint.setText("9");
                                                        mCurrentView_3.setText("9");
                                                    }

                                                } else {
                                                    mCurrentPoint.setText(String.valueOf((Integer.parseInt(mCurrentPoint.getText().toString())) - 1));
                                                    mCurrentView_3.setText("9");
                                                }
                                            } else {
                                                mCurrentView_3.setText(String.valueOf((Integer.parseInt(mCurrentView_3.getText().toString())) - 1));
                                            }
                                            carry = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Unlike the layout-0 block, this sits outside the IsetPerssmion check, so
                    // knobValueI is rebuilt from these views on every knob callback while
                    // Current_bite_flag is 1.
                    String Current_Knob = new StringBuffer().append(mCurrentView_1.getText().toString()).append(mCurrentPoint.getText()).append(mCurrentView_3.getText()).append(mCurrentView_4.getText()).toString();
                    knobValueI = Integer.parseInt(Current_Knob);
                }
            }
        });


    }

    /**
     * Reads the device passed in the intent, sets up the chat list and a new Bluetooth helper, and
     * connects after a 3 s delay. With no device in the intent it returns before any helper is
     * created.
     */
    @Override//初始化数据
    protected void initData() {
        mFriendInfo = (FriendInfo) getIntent().getParcelableExtra("friendInfo");
        if (null == mFriendInfo) {
            return;
        }
        // The title shows the online flag carried in the intent until connectStateChange updates
        // it.
        if (mFriendInfo.isOnline()) {
            mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_online) + ")");
        } else {
            mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_offline) + ")");
        }
        mChatAdapter = new ChatAdapter(mContext);
        mChatMsgLv.setAdapter(mChatAdapter);
        //初始化蓝牙通信帮助类，传入IChatCallback蓝牙通讯回调
        // Connect comes through here again: the previous helper's link is ended first.
        if (mBluetoothChatHelper != null) {
            mBluetoothChatHelper.stop();
        }
        mBluetoothChatHelper = new BluetoothChatHelper(chatCallback);

        // The progress dialog stays up until connectStateChange hides it on a successful
        // connection.
        mProgressDialog.setMessage(getString(R.string.connect_friend_loading));
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        //延迟3s后连接
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {//蓝牙通信连接指令，传入要连接的BluetoothDevice设备
                // The delayed task reads mBluetoothChatHelper when it runs, so it uses whichever
                // helper is current at that moment.
                mBluetoothChatHelper.connect(mFriendInfo.getBluetoothDevice(), false);
                commitQuit_Flag=true;
            }
        }, 3000);
    }

    /**
     * Posts a message with what = 1 to mhandler, carrying msg in its bundle under the key "msg".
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

    /**
     * Configures the chart once: horizontal zoom only, dashed grids, white labels, a left axis
     * from 0 in volts and a right axis in amps. It then seeds both series through initchart.
     */
    private void linechartInt(){
        mLineChart = (LineChart) findViewById(R.id.lineChart);
        mLineChart.animateX(1000);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setScaleXEnabled(true);

        mLineChart.setPinchZoom(true); // 若设置为true，则图表在x轴和y轴上的缩放是同比例缩放
        mLineChart.setMaxVisibleValueCount(60); //最多绘制60个数据
        mLineChart.setDrawBorders(true); //绘制图区边框线
        mLineChart.setDoubleTapToZoomEnabled(false);//屏蔽双击缩放
        mLineChart.invalidate();
        mLineChart.setDescription(null);
        mLineChart.setBackgroundColor(Color.argb(20, 28, 34, 40));
        // Tapping the chart leaves set mode.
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
        // X labels are the sample index rounded to a whole number, so 12.0 shows as "12 ".
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            //设置显示的格式
            public String getFormattedValue(float value, AxisBase axis) {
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
        // setLabelCount(6, true) forces exactly six labels, replacing the earlier
        // setLabelCount(6).
        leftAxis.setLabelCount(6, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);

        leftAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return new DecimalFormat("0.00").format(value) + "V";
            }
        });

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setTextColor(Color.WHITE);// 右侧文字颜色
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setLabelCount(6,true);
        // setAxisMinValue is the older name for setAxisMinimum, so the call after this one leaves
        // the right axis starting at 0, not 1.
        rightAxis.setAxisMinimum(1);
        rightAxis.setAxisMinValue(0f);

        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        rightAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return new DecimalFormat("0.000").format(value)+ "A";
            }
        });
        initchart();
    }

    /**
     * Binds every view and installs the handlers for the panels, the set buttons, the key, the
     * temperature unit and the left, right and set buttons; it also prepares the group dialog
     * builder.
     */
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

        // Panel clicks choose what the chart plots and relabel the matching axis; the new choice
        // appears the next time case 0 rebuilds the chart.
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
        // The voltage digit area behaves exactly like the U_set button.
        LinearLayout Uset_linear = (LinearLayout)findViewById(R.id.linear);
        Uset_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set mode can only be entered while connected. It starts on digit 4, highlighted
                // yellow, with the other digits in the normal set colour.
                if (action_connect == true) {
                    UsetPerssmion = true;
                    IsetPerssmion = false;
                    add_ch = "08";
                    U_set.setBackgroundResource(R.drawable.set_a_on);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    // Set_flag 0 makes case 4 write the voltage register.
                    Set_flag = 0;
                    I_Setlisten_OFF();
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
        Iset_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(action_connect == true){
                    IsetPerssmion = true;
                    UsetPerssmion = false;
                    add_ch = "09";
                    U_set.setBackgroundResource(R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_on);
                    // Set_flag 1 makes case 4 write the current register.
                    Set_flag = 1;
                    V_I_Setlisten_OFF();
                    I_setFlag =4;
                    mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    // The second current digit is mCurrentView_2 or mCurrentPoint, depending on
                    // Current_bite_flag.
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
                    Log.e(TAG,"设置U_KnobFlag:" + U_KnobFlag);
                }
            }
        });
        // I_set is looked up here, after the listeners above that use it were created; those
        // listeners only run on later clicks, by which time it is assigned.
        I_set = (ImageButton)findViewById(R.id.I_set);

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
        // mCurrentPoint is bound to the point2 view, the same view mpoint2 was bound to above.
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
                    // The toggle shows on the icon at once, and case 1 writes it on the next tick;
                    // Mode_dat keeps the next status frame from reverting it.
                    Mode_dat = 1;
                    mKeyButton_flag = !mKeyButton_flag;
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
                // Toggles and stores the unit choice. While disconnected, both labels are reset to
                // 00 in the new unit; otherwise the next status frame redraws them.
                temperatureFlag = !temperatureFlag;
                SharedPreferences pref = getSharedPreferences("setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("temperatureFlag", temperatureFlag);
                editor.commit();
                if (!temperatureFlag) {
                    temperMode.setImageResource(R.drawable.temperc);
                } else {
                    temperMode.setImageResource(R.drawable.temperf);
                }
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
        mBatteryTemper = (TextView) findViewById(R.id.batteryTemper);


        ProductModelDis = (TextView)findViewById(R.id.ProductModel);
        ProductSNDis = (TextView)findViewById(R.id.ProductSN);
        ProductFirmwareDis = (TextView)findViewById(R.id.ProductFirmware);

        builder = new AlertDialog.Builder(RKSeriesActivity.this);
        // One group dialog view is inflated here; onArrayPicker reuses it until a dialog close
        // sets viewcall to null.
        viewcall = View.inflate(RKSeriesActivity.this,R.layout.set_arry_view,null);

        leftButton  = (ImageButton) findViewById(R.id.leftButton);  //左拨动键监听
        leftButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each press of left moves the highlight 4 → 3 → 2 → 4. It acts only on
                // ACTION_DOWN and returns false, so the button still gets its normal touch
                // handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    if(UsetPerssmion) {
                        U_setFlag = U_setFlag - 1;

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
                        Log.e(TAG,"电流位数选择" + I_setFlag);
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
                return false;
            }
        });
        // The set button commits on the next tick: Commend_mode 4 sends the edited value, UV_Set
        // holds off digit refreshes until then, and both edit modes end immediately.
        setButton  = (ImageButton)findViewById(R.id.setButton);//设置按键监听
        setButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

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

                // Each press of right moves the highlight 4 → 2 → 3 → 4: U_setFlag climbs 1, 2, 3
                // and wraps to 1 while digit 4 is shown.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    if (UsetPerssmion) {
                        U_setFlag = U_setFlag + 1;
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
                    // After I_set the current cursor starts at 4, so the first press wraps it to 1
                    // and keeps digit 4 highlighted, the same cycle as for voltage.
                    if (IsetPerssmion) {
                        I_setFlag = I_setFlag + 1;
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

    /**
     * Dismisses the progress dialog and stops the Bluetooth helper before the handler queue is
     * cleared.
     */
    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        if (mBluetoothChatHelper != null) {
            mBluetoothChatHelper.stop();
            mBluetoothChatHelper = null;
        }


        // Pending runs of runnable are removed on both sides of super.onDestroy, and a delayed
        // connect not yet run with them before it, so none runs after the activity is torn down.
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mhandler.removeCallbacks(runnable);
    }

    /**
     * Turns the spaced hex text from bytes2String back into bytes with HexCommandtoByte and writes
     * them through the helper.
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
        byte[] send = message.getBytes();
        mBluetoothChatHelper.write(HexCommandtoByte(send));
    }

    /**
     * Parses space-separated two-character hex tokens into bytes, so "01 A0 " gives {0x01, 0xA0}.
     * split drops the trailing empty token, so a trailing space adds no byte.
     */
    public byte[] HexCommandtoByte(byte[] command) {
        if (command == null) {
            return null;
        }
        int len = command.length;
        String hexText = new String(command, 0, len);
        String[] strByte = hexText.split(" ");
        int byteCount = strByte.length;
        byte[] datas = new byte[byteCount];

        for (int i = 0; i < byteCount; i++) {
            // A token that is not exactly two characters long, or is not valid hex, becomes 0
            // instead of failing. An empty input still yields one 0 byte, because splitting ""
            // gives one empty token.
            if (strByte[i].length() != 2) {
                datas[i] = 0;
            } else {
                try {
                    datas[i] = (byte) Integer.parseInt(strByte[i], 16);
                } catch (Exception e) {
                    datas[i] = 0;
                }
            }
        }
        return datas;
    }

    /**
     * Offers backlight levels 0 to 5. The picked row index, not the item id, becomes
     * BackLightWrite, so the row "3" writes 3.
     */
    public void onSinglePickerRK(View view) {
        V_I_SetOff();         //关闭输入框
        List<GoodsCategory> mGoodsCategories = new ArrayList<>();
        mGoodsCategories.add(new GoodsCategory(1, "0"));
        mGoodsCategories.add(new GoodsCategory(2, "1"));
        mGoodsCategories.add(new GoodsCategory(3, "2"));
        mGoodsCategories.add(new GoodsCategory(4, "3"));
        mGoodsCategories.add(new GoodsCategory(5, "4"));
        mGoodsCategories.add(new GoodsCategory(6, "5"));

        SinglePicker<GoodsCategory> picker = new SinglePicker<>(this, mGoodsCategories);
        picker.setCanceledOnTouchOutside(false);
        // The current level preselects its row, since row index and level are the same number.
        picker.setSelectedIndex(BackLightRead);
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
                // mselectFlag holds off set-digit refreshes until case 2 has sent the level.
                mselectFlag = true;
                BackLightWrite = index;
                Commend_mode = 2;
            }
        });
        picker.show();
    }

    /**
     * Chooses the current range: the first choice shows current with three decimals
     * (Current_bite_flag 0), the second with two (1). Nothing is written to the device;
     * Commend_mode 10 only skips one tick, and the labels change on the next decoded frame.
     */
    public void showSingleAlertDialog(View view) {
        String[] singleChoiceItems = {"0 ~ 6A", "0 ~ 12A"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        V_I_SetOff();         //关闭输入框

        builder.setSingleChoiceItems(singleChoiceItems, model_RD6012, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Commend_mode = 10;
                Mode_RD6012_Precision = 1;

                if (which == 0) {
                    value_P_series_Flag = false;
                    Current_bite_flag = 0;
                } else if (which == 1) {
                    value_P_series_Flag = true;
                    Current_bite_flag = 1;
                }
            }
        });
        builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // alertDialog2 is assigned below, before this button can be pressed.
                alertDialog2.dismiss();
            }
        });
        alertDialog2 = builder.create();
        alertDialog2.show();
    }

    /**
     * Same toggle and preference write as the temperature icon, without the reset of the
     * disconnected labels; it also leaves set mode.
     */
    public void temperature(View view) {
        temperatureFlag = !temperatureFlag;
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("temperatureFlag", temperatureFlag);
        editor.commit();
        if (temperatureFlag == false) {
            temperMode.setImageResource(R.drawable.temperc);
        } else {
            temperMode.setImageResource(R.drawable.temperf);
        }
        V_I_SetOff();         //关闭输入框
    }

    /**
     * Lets the user pick memory group 1 to 9, starts reading it on every tick, and opens a dialog
     * that shows the read values next to fields for writing new ones.
     */
    public void onArrayPicker(View view) {
        List<GoodsCategory> mGoodsCategories = new ArrayList<>();
        mGoodsCategories.add(new GoodsCategory(1, "1"));
        mGoodsCategories.add(new GoodsCategory(2, "2"));
        mGoodsCategories.add(new GoodsCategory(3, "3"));
        mGoodsCategories.add(new GoodsCategory(4, "4"));
        mGoodsCategories.add(new GoodsCategory(5, "5"));
        mGoodsCategories.add(new GoodsCategory(6, "6"));
        mGoodsCategories.add(new GoodsCategory(7, "7"));
        mGoodsCategories.add(new GoodsCategory(8, "8"));
        mGoodsCategories.add(new GoodsCategory(9, "9"));

        SinglePicker<GoodsCategory> picker = new SinglePicker<>(this, mGoodsCategories);
        picker.setCanceledOnTouchOutside(false);
        // setSelectedIndex(1) preselects the second row, which is group 2.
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
                // The item id is used rather than the row index, so the first row gives group 1.
                ArrarSelect = item.getId();
                showToast("arrayselect:" + ArrarSelect);
                mselectArrrayFlag = true;
                // Mode 7 starts the repeated group read even before the dialog is shown.
                Commend_mode = 7;

                if (viewcall == null) {
                    viewcall = getLayoutInflater().inflate(R.layout.set_arry_view, null);//获取自定义布局
                }
                arrSetVWrite = viewcall.findViewById(R.id.arr_VoltageWrite);
                // Each edit field clears arrayWriteStatus while it has focus, so incoming group
                // replies do not overwrite what is being typed.
                arrSetVWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // 此处为得到焦点时的处理内容
                            arrayWriteStatus = false;
                        } else {
                            // 此处为失去焦点时的处理内容
                            arrayWriteStatus = true;
                        }
                    }
                });

                arrSetIWrite = viewcall.findViewById(R.id.arr_CurrentWrite);
                arrSetIWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // 此处为得到焦点时的处理内容
                            arrayWriteStatus = false;
                        } else {
                            // 此处为失去焦点时的处理内容
                            arrayWriteStatus = true;
                        }
                    }
                });
                arrOvpWrite = viewcall.findViewById(R.id.arr_OvpWrite);
                arrOvpWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // 此处为得到焦点时的处理内容
                            arrayWriteStatus = false;
                        } else {
                            // 此处为失去焦点时的处理内容
                            arrayWriteStatus = true;
                        }
                    }
                });
                arrOcpWrite = viewcall.findViewById(R.id.arr_OcpWrite);
                arrOcpWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // 此处为得到焦点时的处理内容
                            arrayWriteStatus = false;
                        } else {
                            // 此处为失去焦点时的处理内容
                            arrayWriteStatus = true;
                        }
                    }
                });

                arrSetVRead = viewcall.findViewById(R.id.arr_VoltageRead);
                arrSetIRead = viewcall.findViewById(R.id.arr_CurrentRead);
                arrOvpRead = viewcall.findViewById(R.id.arr_OvpRead);
                arrOcpRead = viewcall.findViewById(R.id.arr_OcpRead);


                ImageButton mArraycancel = viewcall.findViewById(R.id.alertExit);
                TextView mArrary_index = viewcall.findViewById(R.id.array_index);
                // Titles the dialog M1 to M9 after the group.
                mArrary_index.setText("M" + ArrarSelect);
                Log.e(TAG, "操作数组：" + ArrarSelect);

                final Button write_commend_button = viewcall.findViewById(R.id.Write_Commend_Button);        //write info button
                final Button callout_commend_button = viewcall.findViewById(R.id.CallOut_Commend_Button);    //读取组值 button
                // The dialog comes from the builder created in initView, which every pick shares.
                final AlertDialog alertDialog = builder.create();
                alertDialog.setView(viewcall);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

                write_commend_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Voltage and OVP are sent in hundredths and current and OCP in
                        // thousandths, e.g. 12.34 V becomes 1234 and 1.5 A becomes 1500, each
                        // rounded to the nearest integer.
                        try {
                            float arryVsetWriteFloatValue = Float.parseFloat(arrSetVWrite.getText().toString());
                            arryVsetWriteValue = Math.round(arryVsetWriteFloatValue * 100);

                            float ovpSetWriteFloatValue = Float.parseFloat(arrOvpWrite.getText().toString());
                            ovpSetWriteValue = Math.round(ovpSetWriteFloatValue * 100);

                            float arryIsetWriteFloatValue = Float.parseFloat(arrSetIWrite.getText().toString());
                            arryIsetWriteValue = Math.round(arryIsetWriteFloatValue * 1000);

                            float ocpSetWriteFloatValue = Float.parseFloat(arrOcpWrite.getText().toString());
                            ocpSetWriteValue = Math.round(ocpSetWriteFloatValue * 1000);
                        } catch (NumberFormatException e) {
                            showToast(getString(R.string.massage_InputError));
                            return;
                        }

                        Log.e(TAG, "arryVsetWriteValue:" + arryVsetWriteValue + ":" + arryIsetWriteValue + ":" + ovpSetWriteValue + ":" + ocpSetWriteValue);
                        // If any of the four values exceeds 6200 after scaling, for example 62.01
                        // V or 6.201 A, the whole write is rejected with a toast and Commend_mode
                        // is left as it was.
                        if ((arryVsetWriteValue > 6200) || (arryIsetWriteValue > 6200) || ovpSetWriteValue > 6200 || ocpSetWriteValue > 6200) {
                            showToast(getString(R.string.massage_InputError));
                        } else {
                            Log.e(TAG, "arryVsetWriteValue:" + arryVsetWriteValue);
                            // Mode 8 writes the four values on the next tick and then reads them
                            // back.
                            Commend_mode = 8;
                            arrSetVWrite.clearFocus();
                            arrayWriteStatus = true;
                        }
                    }
                });

                // The call-out button closes the dialog and has case 3 write the group number to
                // register 0x13.
                callout_commend_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewcall = null;
                        alertDialog.dismiss();
                        arrayWriteStatus = true;
                        Commend_mode = 3;
                    }
                });

                // Closing returns to status polling without writing anything.
                mArraycancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewcall = null;
                        alertDialog.dismiss();
                        arrayWriteStatus = true;
                        Commend_mode = 0;

                    }
                });

                // The search key is swallowed. Back resets the dialog state; it and any other key
                // return false, so default handling such as typing or closing the dialog still
                // happens.
                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                            viewcall = null;
                            Commend_mode = 0;
                            arrayWriteStatus = true;
                        }
                        return false;
                    }
                });
            }

        });
        picker.show();
        V_I_SetOff();         //关闭输入框
    }

    /**
     * Reads the current local date and time into fields and prints them; nothing is sent to the
     * device.
     */
    public void onSynchronisedTime(View v) {
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);       //获取年
        month = cal.get(Calendar.MONTH) + 1;   //获取月份，0表示1月份
        date = cal.get(Calendar.DAY_OF_MONTH);    //获取当前天数
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
        System.out.println(year + "年" + month + "月" + date + "日" + hour + "时" + minute + "分" + second + "秒");
    }

    /**
     * Returns the position of c in the lowercase hex alphabet, so 'a' gives 10; uppercase letters
     * and any other character give -1.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789abcdef".indexOf(c);
    }

    /**
     * Each byte becomes two uppercase hex digits followed by a space, so {0x01, 0xA0} gives "01 A0
     * ", the form HexCommandtoByte parses.
     */
    public String bytes2String(byte[] b) {
        String hex = "";
        for (int i = 0; i < b.length; i++) {
            hex += String.format("%02X", b[i]);
            hex += " ";
        }
        return hex;
    }

    /**
     * The parts are joined in the order given, the register address and then the data (a value or a
     * register count), each high part before low. Nothing is checked or padded.
     */
    public String modbusWrite(String Address, String Function_code, String RegAddrHi, String RegAddrLo, String DataHi, String DataLo) {
        // For example, ("01", "06", "00", "48", "00", "03") gives "010600480003".
        return Address + Function_code + RegAddrHi + RegAddrLo + DataHi + DataLo;
    }

    /**
     * Writes the recorded samples to a spreadsheet named after the displayed model in a fixed
     * storage folder, then offers the file to a viewer app.
     */
    public void Btn_createExcel(View view) {
        //定义存放路径
        String filepath = "/mnt/sdcard/" + ProductModelDis.getText() +".xls";
        try {
            RDSeriesExcel excel = new RDSeriesExcel(filepath);
            //打开文件
            excel.open();
            // countDataRecord tells the writer how many leading entries of the arrays hold
            // samples; Parr is not passed.
            excel.WriteData(Uarr, Iarr, Input_U, Timearr, Datearr, Current_bite_flag, PrecisionSelectFlag, countDataRecord);
            //关闭文件
            excel.close();
        } catch (Exception e) {
            // Any failure in open, write or close ends up here. If write throws, close is skipped.
            // Nothing is opened then, not even a file left from an earlier export.
            Toast.makeText(this, getString(R.string.storage_permissions), Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(filepath);
        if (file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(this, "com.garvatec.bluetooth.fileprovider", file);
            } else {
                apkUri = Uri.fromFile(file);
            }
            intent.setDataAndType(apkUri, "application/vnd.ms-excel");
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick a viewer; if none can handle the file, the
                // exception is only printed.
                startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.Storage_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns all five voltage digit views to the normal set colour.
     */
    private void V_I_Setlisten_OFF() {
        mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
    }

    /**
     * Leaves both set modes, turns both set buttons off, clears every digit highlight and resets
     * Set_flag to 0.
     */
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
     * Same as V_I_SetOff(); the View parameter gives it the signature a layout onClick attribute
     * requires.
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
        // Only the view that currently holds the second digit is reset, chosen by
        // Current_bite_flag.
        if (Current_bite_flag == 0) mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        else if (Current_bite_flag == 1) mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
    }

    //固件更新提示
    public void requestGet() {
        // Runs only for the recognised model; Current_bite_flag picks which version document is
        // fetched.
        if (PrecisionSelectFlag) {
            if (Current_bite_flag == 0) {
                QuietOkHttp.get("http://update.example/firmware/RD60062/RD60062.json")
                        .execute(new StringCallBack() {
                            @Override
                            protected void onSuccess(Call call, String s) {
                                JSONObject jsonObject = JSONObject.parseObject(s);
                                // The version text is scaled like the firmware register, so "1.36"
                                // gives 136 and compares directly with ProductFirmwareData, which
                                // is 135 for V1.35.
                                int Online_ver = (int) Math.round(Double.valueOf(jsonObject.getString("Version").toString()) * 100);
                                if (Online_ver > ProductFirmwareData) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RKSeriesActivity.this);
                                    builder.setTitle(R.string.FirmwareUpdate);
                                    builder.setMessage(jsonObject.getString("UpdateContent"));
                                    builder.setNeutralButton(R.string.NotRemind, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Stores checkUpdate as false; initWidget reads it on
                                            // the next start, and from then on requestGet is not
                                            // called.
                                            getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("checkUpdate", false).commit();//不提醒弹窗入库
                                        }
                                    });
                                    // This button only closes the dialog, so checkUpdate stays
                                    // true for the next start.
                                    builder.setNegativeButton(R.string.NextReminder, null);//下次提醒 =null
                                    builder.show();
                                }
                            }

                            @Override
                            public void onFailure(Call call, Exception e) {
                            }
                        });
            } else if (Current_bite_flag == 1) {
                QuietOkHttp.get("http://update.example/firmware/RD60062/RD60121.json")
                        .execute(new StringCallBack() {
                            @Override
                            protected void onSuccess(Call call, String s) {
                                JSONObject jsonObject = JSONObject.parseObject(s);
                                int Online_ver = (int) Math.round(Double.valueOf(jsonObject.getString("Version").toString()) * 100);//同步网络版本
                                if (Online_ver > ProductFirmwareData) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RKSeriesActivity.this);
                                    builder.setTitle(R.string.FirmwareUpdate);
                                    builder.setMessage(jsonObject.getString("UpdateContent"));
                                    builder.setNeutralButton(R.string.NotRemind, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("checkUpdate", false).commit();//不提醒弹窗入库
                                        }
                                    });
                                    builder.setNegativeButton(R.string.NextReminder, null);//下次提醒 =null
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

    @Override
    protected void initEvent() {

    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    private void startRequestPermission() {
        // 321 is the request code that comes back with the permission result.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    //退出应用程序
    private void exitBy() {
        // A first press arms isExit and shows a hint, and a Timer thread disarms it after 2000 ms.
        // A second press within that window finishes the activity and ends the process with
        // System.exit.
        Timer tExit;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, getString(R.string.Press_again_to_exit), Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();
            System.exit(0);
        }
    }
}
