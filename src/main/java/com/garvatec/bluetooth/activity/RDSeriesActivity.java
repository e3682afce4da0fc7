package com.garvatec.bluetooth.activity;

import android.Manifest;
import android.app.AlertDialog;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.garvatec.bluetooth.connection.ConnectionInfo;
import com.garvatec.bluetooth.connection.TcpClientConnection;
import com.garvatec.bluetooth.connection.TcpServerConnection;
import com.garvatec.bluetooth.connection.UdpConnection;
import com.garvatec.bluetooth.message.Message;
import com.garvatec.bluetooth.message.MessageAdapter;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import it.beppi.knoblibrary.Knob;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the RD series power supplies. Tracks the readings, setpoints, protection
 * limits, battery and product data, the on-screen widgets, the network connections and
 * the message list.
 */
public class RDSeriesActivity extends BaseChatActivity {
    /**
     * Blank final field, so every constructor must assign it exactly once, or the class will not
     * compile.
     */
    final private String TAG;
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
    /**
     * This is a separate Handler from the private one declared below. Both start null and must be
     * assigned before use.
     */
    Handler mhandler;
    private RecyclerView msgRecyclerView;
    private TextView localIpText;
    Runnable runnable;

    private Handler handler;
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
    private int PowerTemp;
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
    private int Knob_flag_I;
    private int knob_flag_V;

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
     * can address all of them. Changing one length alone breaks that. The four int arrays alone
     * take 4 × 86400 × 4 = 1,382,400 bytes. The two String arrays hold only null references until
     * filled.
     */
    private int[] Uarr = new int[86400];
    private int[] Iarr = new int[86400];
    private int[] Parr = new int[86400];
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

    private Toolbar.OnMenuItemClickListener onMenuItemClickListener;

}
