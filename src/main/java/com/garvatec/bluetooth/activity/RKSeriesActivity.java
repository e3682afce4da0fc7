package com.garvatec.bluetooth.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.garvatec.bluetooth.adapter.ChatAdapter;
import com.garvatec.bluetooth.connection.ConnectionInfo;
import com.garvatec.bluetooth.connection.TcpClientConnection;
import com.garvatec.bluetooth.connection.TcpServerConnection;
import com.garvatec.bluetooth.connection.UdpConnection;
import com.garvatec.bluetooth.message.Message;
import com.garvatec.bluetooth.message.MessageAdapter;
import com.garvatec.bluetooth.mode.ChatInfo;
import com.garvatec.bluetooth.mode.FriendInfo;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.vise.basebluetooth.BluetoothChatHelper;
import com.vise.basebluetooth.callback.IChatCallback;

import it.beppi.knoblibrary.Knob;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field here without an explicit value starts at its Java default: 0, false or null.
 */
public class RKSeriesActivity extends BaseChatActivity {
    /**
     * Static, so one flag is shared by every instance and lives as long as the process, not just
     * one activity. It is a boxed Boolean, so unboxing it after a null assignment would throw.
     */
    private static Boolean isExit = false;
    /**
     * Final but not initialized at its declaration, so every constructor must assign it exactly
     * once or the class will not compile.
     */
    private final String TAG;

    private RecyclerView msgRecyclerView;
    private EditText inputText;
    private ImageButton sendButton;
    private MessageAdapter adapter;
    /**
     * Both lists are created with the instance, so they are never null unless reassigned.
     */
    private List<Message> msgList = new ArrayList<>();
    private List<ChatInfo> mChatInfoList = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    private ListView mChatMsgLv;
    private FriendInfo mFriendInfo;
    private BluetoothChatHelper mBluetoothChatHelper;
    private TextView localIpText;

    private int connectionType = 0;
    private boolean connect_config = false;
    private int model_number;//号码
    private DrawerLayout drawerLayout;
    private ImageButton setButton;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private ImageButton addButton;

    private Button mButton_rangeselection;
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
    private int count = 0;
    private int countDataRecord = 0;
    private int timeCount = 0;
    private int timeCountTemp = 0;
    private int timeCountErrTemp = 0;
    private String Address_slave = "01";
    private int Commend_mode = 0;

    private Knob mKnob1;
    private int knob = 0;
    private int jinwei = 0;
    /**
     * These four views are package-private, unlike most fields, so other classes in the same
     * package can reach them.
     */
    ColorfulRingProgressView U_crp;
    ColorfulRingProgressView I_crp;
    ColorfulRingProgressView P_crp;
    ColorfulRingProgressView IU_crp;
    private boolean voltageViewflag = true;
    private boolean currentViewflag = true;
    private boolean PrecisionSelectFlag = false;
    private boolean mKeyButton_flag = true;
    private int Mode_dat = 0;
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
     * The numeric default 1 and the text default "01" on the next line start in agreement, since 1
     * written as two digits is "01". Change them together.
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
    private boolean temperatureFlag = false;
    private int Current_bite_flag = 0;
    private ImageButton U_set;
    private ImageButton I_set;
    private TextView ProductModelDis;
    private TextView ProductSNDis;
    private TextView ProductFirmwareDis;
    private boolean checkUpdate = true;
    private String add_ch = "00";
    private int UV_Set = 0;
    private int U_setFlag = 1;
    private boolean UsetPerssmion = false;
    private int I_setFlag = 1;
    private boolean IsetPerssmion = false;
    private int U_KnobFlag = 5;
    private int I_KnobFlag = 5;
    private int Udata;
    private int Udata_Set;
    private int Udata_temp;
    private int Udata_temp_Set;
    private int Idata;
    private int Idata_Set;
    private int Idata_temp;
    private int Idata_temp_Set;
    private int Input;
    private int Input_Temp;
    private int carry;
    private int hour;
    private TcpClientConnection tcpClientConnection;
    // one entry per second of a day
    private int[] Uarr = new int[86400];
    /**
     * Uarr, Iarr, Parr and Input_U are parallel buffers of 86400 = 24 × 60 × 60 slots. Each int
     * array costs 86400 × 4 = 345,600 bytes, so the four take about 1.4 MB as soon as an instance
     * is built.
     */
    private int[] Iarr = new int[86400];
    private int[] Parr = new int[86400];
    private int[] Input_U = new int[86400];

    /**
     * These String arrays hold only references, so every slot is null until written and readers
     * must handle null entries. Keep their length equal to the int buffers so one index addresses
     * all six.
     */
    private String[] Timearr = new String[86400];
    private String[] Datearr = new String[86400];
    private int minute;
    private int second;
    private int date;
    private int year;
    private int month;
    private ConnectionInfo connectionInfo;
    private int FIT = 1;
    private TcpServerConnection tcpServerConnection;
    private int hardware_count = 0;
    private int mModel_flag = 0;
    private boolean mButton_flag = false;
    private boolean mselectFlag = false;
    private boolean mselectArrrayFlag = false;
    private boolean arrayWriteStatus = true;
    private boolean action_connect = false;
    private boolean action_runnableStart = false;
    private boolean commitQuit_Flag = true;
    private ProgressDialog mProgressDialog;
    private LineChart mLineChart;
    private UdpConnection udpConnection;
    private int mAhData;
    private int mWhData;
    private TextView mInterStatus;
    private TextView mInVotView;
    /**
     * menu and menuItem stay null until assigned, so any access before that must check for null.
     */
    Menu menu = null;
    private TextView mBackLight;
    MenuItem menuItem = null;
    private int Set_flag;
    private long ProductSNData1;
    private int ProductModelData;
    private int ProductFirmwareData;
    private int DataTemp1;
    private int DataTemp2;
    private int DataTemp3;
    private int DataTemp4;
    private long ProductSNData2;
    private long ProductSNData3;
    private long ProductSNData4;
    private long ProductSNData;
    private TextView Current;
    private int BackLightWrite;
    private int BackLightRead;
    private int FtemperDisSystem;//华氏模式
    private int CtemperDisSystem;//摄氏模式
    private int CtemperPNSystem;
    private int FtemperPNSystem;
    private TextView mTitleTv;
    private int PrductMode;
    private int Knob_flag_I;
    private ImageView temperMode;
    private int Uset_limit;
    private int Iset_limit;
    private int knob_flag_V;
    private String slaveAddresstemp;
    private TextView mBatteryVoltageView;

    private int PowerTemp;
    private int state_temp;
    private int state_temp2;
    private int type;
    private int value_key;
    /**
     * This is the value of Manifest.permission.WRITE_EXTERNAL_STORAGE. On Android 6.0 and later it
     * must also be granted at runtime.
     */
    private String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private IChatCallback<byte[]> chatCallback;
    /**
     * Neither the handler nor the runnable is created here, so both are null until assigned.
     */
    Handler mhandler;
    Runnable runnable;
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener;
    private TextView mPowerView;
    private View viewcall;
}
