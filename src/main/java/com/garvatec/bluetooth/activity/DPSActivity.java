/*
 * Controls a power supply over a Bluetooth serial link using Modbus RTU frames and shows what it
 * reports. A Handler runnable ticks once a second. Each tick sends either a 14-register status
 * read or the single write queued in Commend_mode, then records a voltage and current sample for
 * the chart. Replies arrive in chatCallback.readData, which decodes the registers into digit
 * views, ring gauges and status icons. Buttons, pickers and the knob mostly set shared flags
 * instead of sending, and UV_Set, Mode_dat and mselectFlag stop polls from overwriting values the
 * user is changing. The sample arrays feed both the chart and the spreadsheet export.
 */
package com.garvatec.bluetooth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import com.garvatec.bluetooth.common.CRC16;
import com.garvatec.bluetooth.common.DpsExcel;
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

import it.beppi.knoblibrary.Knob;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DPSActivity extends BaseChatActivity {

    private TextView Delayedview;
    EditText editText;
    MenuItem menuItem = null;
    /**
     * Ring gauges for input voltage, output current, power and output voltage. Each full reply
     * passes them a fraction of the model's maximum through setPercent.
     */
    ColorfulRingProgressView INput, I_crp, P_crp, U_crp;
    private BluetoothChatHelper mBluetoothChatHelper;
    private TextView mTitleTv;
    private FriendInfo mFriendInfo;
    private ListView mChatMsgLv;
    private List<ChatInfo> mChatInfoList = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    private ProgressDialog mProgressDialog;
    private ImageButton mMsgFaceIb, mMsgAddIb, mMsgSendIb;
    private ImageButton mKeyButton, leftButton, rightButton, setButton, I_set, U_set;
    private Button mPreButton, mNextButton, mRotateButton, mClearButton;
    private FrameLayout mEmojiconFl;
    private boolean mIsSendFile = false;
    private String mFilePath;
    private File mSendFile;
    private TextView mVoltageView, mCurrentView, mPowerView, mBackLight, mSystemTemper, ChargeModeDis,
            voltage, Current, InputVolaget, mVoltageView_1, mVoltageView_2, mVoltageView_3, mVoltageView_4,
            mCurrentView_1, mCurrentPoint, mCurrentView_2, mCurrentView_3, mCurrentView_4, mpoint, mpoint2,
            mInterStatus, currentStopValueView, groupView, BacklightView, stopValueView, temperView,
            ProductModelDis, ProductFirmwareDis, ProductSNDis;
    private TextView mode_falg, mAHdis, mWHdis, re_mAhdis, re_mWhdis, mInVotView, mSelectArray, chargTimerView,
            Usb1dis, Usb2dis;
    /**
     * The single permission startRequestPermission asks for. The spreadsheet export writes to
     * external storage and shows a toast when that write throws.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ImageView temperMode, image_Ovp, image_Ocp, chargeViewFlag, image_Lock;
    private Knob mKnob1;
    private SeekBar stopCurrentSeekbar;
    /**
     * Two lowercase hex characters naming the Modbus slave. They prefix every framed command.
     * onCreate replaces the default "01" with the stored preference converted to hex.
     */
    private String Address_slave = "01";
    /**
     * Model code read from register 11 of the status reply, for example 5005. Only the first
     * replies use it to pick the limits.
     */
    private int model;
    /**
     * Decides how the current register is scaled. With 0 it counts mA and is shown with three
     * decimals, so 1234 gives 1.234 A. With 1 it counts 10 mA steps and is shown with two
     * decimals, so 1234 gives 12.34 A. It also picks which view holds the second current digit and
     * how the chart scales current.
     */
    private int Current_bite_flag = 0;
    private int model_falg_ch = 0;
    /**
     * Register value that the set command writes to register 0x0000. Polls refresh it while no
     * edit is active, and each knob event during a voltage edit rebuilds it from the four digit
     * views.
     */
    private int knobValueV;
    /**
     * Register value that the set command writes to register 0x0001. It is refreshed by polls and
     * rebuilt from the current digit views by knob events.
     */
    private int knobValueI;
    private int Wrong_num = 0;
    /**
     * Output key state. Polls load it from register 9 unless a key press is pending, and command
     * mode 1 sends it back as 0 or 1.
     */
    private boolean mKeyButton_flag = true;
    private boolean mlock_flag = false;
    /**
     * True from a connected state change until a disconnect or the no-reply timeout. The set
     * buttons, the export item and the reconnect item all check it.
     */
    private boolean action_connect = false;
    /**
     * Becomes true only when the delayed connect call has run. Until then back and home show a
     * wait toast instead of finishing.
     */
    private boolean commitQuit_Flag = false;
    private View stopCurrentSet;
    /**
     * Next free slot in the sample arrays, so it also counts the samples taken since start, a
     * reset or a wrap. It advances only on ticks that record a sample, and the no-reply check
     * compares it with timeCount.
     */
    private int count = 0;
    /**
     * Largest current-set value the knob may build, in register units. For example 1500 splits
     * into the digits 1, 5, 0, 0.
     */
    private int Iset_limit;
    /**
     * Largest voltage-set value the knob may build. For example 5000 caps the first digit at 5 and
     * forces the lower digits to 0 when that cap is reached.
     */
    private int Uset_limit;
    private int Udata_temp = 0;
    private int Idata_temp;
    private int DataTemp1;
    private int DataTemp2;
    private int DataTemp3;
    private int DataTemp4;
    private int Usb1data;
    private int Usb2data;
    private int Udata;
    private int Idata;
    private int Rdata;
    private int mWHdata;
    private int re_mWhdata;
    private int mAHdata;
    private int re_mahdata;
    private int Pdata;
    private int Pdata_temp;
    private int ArrarSelect;
    private int BackLightRead;
    private int BackLightWrite;
    /**
     * Commend_mode selects what the next tick sends: 0 a status read, 1 the key, 2 backlight, 3
     * group, 4 a set value, 5 a write of 1 to register 6. Each non-zero case resets it to 0 once
     * sent, so a queued write goes out once, and a newer request replaces one that was not yet
     * sent.
     */
    private int groupData = 0, Commend_mode = 0;
    /**
     * UV_Set is 1 from a set-button press until the tick that sends it, and while it is 1 polls
     * leave the set digits alone. Set_flag picks the target register: 0 for voltage, 1 for
     * current.
     */
    private int UV_Set = 0, Set_flag;
    /**
     * U_setFlag and I_setFlag are cursor counters moved by the left and right buttons. U_KnobFlag
     * and I_KnobFlag name the digit, 1 to 4, that the knob edits. The value 5 matches no digit, so
     * the knob edits nothing.
     */
    private int U_setFlag = 1, I_setFlag = 1, U_KnobFlag = 5, I_KnobFlag = 5;
    /**
     * Set to 1 by a key press so polls stop overwriting mKeyButton_flag. The tick that sends the
     * key write sets it back to 0.
     */
    private int Mode_dat = 0;
    private int value_key;
    private int date_protect, date_cc_cv, date_lock = 0;
    /**
     * Direction of the last knob change. 1 is a decrease step, including both 9↔0 wraps, and 2 is
     * a plain increase. Only the at-limit current branches read 2 and clear it.
     */
    private int knob = 0;
    /**
     * Set to 1 when a decrease reaches zero at the edited digit. While it stays 1 the edited digit
     * is held at "0". Only a plain increase clears it.
     */
    private int jinwei = 0;
    /**
     * currentStopValue is the stop current from reply bytes 110–111, in 0.01 A steps.
     * currentStopValueWrite holds the seekbar progress until the drag ends.
     */
    private int currentStopValue;
    private int currentStopValueWrite;
    private int BacklightValue;
    private int DelayedValue;
    private int chargTimerValue, chargeValue, charge_mode_data;
    private int temperDataC = 0, temperDataF = 0;
    /**
     * carry is 1 after the knob wraps from 9 to 0 and 2 after it wraps from 0 to 9. The digit code
     * that applies the ripple into higher digits resets it to 0. Input_V is the last decoded input
     * voltage, and sampling runs only while it is non-zero.
     */
    private int Udata_Set, Idata_Set, Udata_temp_Set, Idata_temp_Set, carry, Input_V;
    /**
     * Sample history with one slot per sampled tick. At one tick a second, 86400 slots hold 24
     * hours before count wraps to 0 and older samples are overwritten. The chart and the export
     * both read these arrays in step with count.
     */
    private int[] Uarr = new int[86400];
    private int[] Iarr = new int[86400];
    private int[] Usb1arr = new int[86400];
    private int[] Usb2arr = new int[86400];
    private int[] Input_U = new int[86400];
    /**
     * Wall-clock time and date of each sample, written at the same index as the readings and
     * passed to the export.
     */
    private String[] Timearr = new String[86400];
    private String[] Datearr = new String[86400];
    private boolean mButton_flag = false;
    /**
     * True between a backlight pick and the tick that writes it. While true, polls leave the set
     * digits and the backlight text alone.
     */
    private boolean mselectFlag = false;
    /**
     * UsetPerssmion and IsetPerssmion are the edit modes. At most one is true, and while either is
     * true the knob edits that quantity's digits and polls leave the set digits alone.
     */
    private boolean UsetPerssmion = false;
    private boolean IsetPerssmion = false;
    private boolean temperFlag = true;
    private boolean stopCurrentSetViewFlag = true;
    private double current_max;
    /**
     * UsetMax_bite and IsetMax_bite bound the knob when it writes the first digit directly.
     * voltage_max, power_max and Input_V_Max scale the gauges. All of them are set only when the
     * first replies name a known model.
     */
    private int power_max, Input_V_Max, UsetMax_bite, IsetMax_bite, voltage_max;
    private String slaveAddresstemp;
    private int[] encrypt_arr = new int[64];
    private LineChart mLineChart;
    private LineData mLineData;
    private int second;
    private int timeCount = 0;
    private NavigationView navigationView;
    private String add_ch = "00";
    /**
     * state_temp is the last distinct knob state, and state_temp2 the one before it. Their
     * difference gives the direction of the turn and any wrap.
     */
    private int state_temp;
    private int state_temp2;
    /**
     * Bluetooth callback. It tracks connect state, decodes replies and feeds the chat list, and it
     * starts or stops the poll chain that drives the whole screen.
     */
    private IChatCallback<byte[]> chatCallback = new IChatCallback<byte[]>() {
        // On connect it starts polling, hides the dialog and marks the device online. Any other
        // state stops polling and marks it offline.
        @Override
        public void connectStateChange(State connectState) {
            LogUtils.i("connectStateChange:" + connectState.getCode());
            if (connectState == State.STATE_CONNECTED) {
                // Starts the poll chain one second after connecting. From then on the runnable
                // reposts itself each tick.
                handler.postDelayed(runnable, 1000);
                action_connect = true;
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                }
                if (mFriendInfo != null) {
                    mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_online) + ")");
                    timeCount = count;
                }
                ToastUtil.showToast(mContext, getString(R.string.connect_friend_success));
                // Setting timeCount equal to count restarts the no-reply check, so samples taken
                // before the connection don't count as missed replies.
                timeCount = count;
            } else {
                action_connect = false;
                // Removing the runnable stops both commands and sampling while disconnected.
                handler.removeCallbacks(runnable);
                // mFriendInfo is non-null here, because initData creates the helper only after its
                // own null check passes.
                mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_offline) + ")");
            }
        }

        // Only logs when given a null buffer. It takes no other action for sent data.
        @Override
        public void writeData(byte[] sendData, int length) {
            if (sendData == null) {
                LogUtils.e("writeData is Null or Empty!");
            }
        }

        // Counts every reply and fully decodes only a complete status reply. It then appends the
        // raw reply to the chat list.
        @Override
        public void readData(byte[] readData, int length) {
            System.out.println("读取数据");
            // Every reply counts toward liveness, including short or partial ones. The tick
            // compares this counter with count.
            timeCount++;
            // Decode only a full status reply. In a Modbus reply byte 2 is the byte count, and the
            // mode-0 read asks for 0x0e registers: 14 × 2 = 28 = 0x1c, so the reply with address,
            // function, count and CRC is 33 bytes. Every value below is a big-endian 16-bit
            // register at bytes 3+2n and 4+2n, so bytes 25–26 hold register 11.
            if (readData != null && readData.length >= 33 && ((readData[2] & 0xff) == 0x1c)) {

                // Register 11 holds the model code, for example 0x13 0x8D giving 19 × 256 + 141 =
                // 5005.
                DataTemp1 = readData[25] & 0xff;
                DataTemp2 = readData[26] & 0xff;
                model = (DataTemp1) * 256 + DataTemp2;
                // count advances only on ticks that record a sample, so this block runs on every
                // full reply until two samples exist. A reset or a wrap of count lets it run
                // again.
                if (count < 2) {
                    // voltage_max, current_max, power_max and Input_V_Max scale the ring gauges.
                    // UsetMax_bite, Uset_limit and Iset_limit bound knob editing in the units of
                    // the set registers. An unrecognised model only gets a toast, and its reply
                    // is not decoded, so no value is scaled by limits that were never set.
                    switch (model) {
                        case 3005:
                            Current_bite_flag = 0;
                            Toast.makeText(DPSActivity.this, "DPS3005", Toast.LENGTH_SHORT).show();
                            ProductModelDis.setText("DPS3005");
                            voltage_max = 32;
                            current_max = 5;
                            power_max = 160;
                            Input_V_Max = 40;
                            UsetMax_bite = 3;
                            IsetMax_bite = 5;
                            Uset_limit = 3000;
                            Iset_limit = 5000;
                            break;
                        // Model 5005 leaves Current_bite_flag as it was, which is 0 unless an
                        // earlier reply set it, and it shows no toast.
                        case 5005:
                            ProductModelDis.setText("DPS5005");
                            model_falg_ch = 3;
                            voltage_max = 50;
                            current_max = 5;
                            power_max = 250;
                            Input_V_Max = 55;
                            UsetMax_bite = 5;
                            IsetMax_bite = 5;
                            Uset_limit = 5000;
                            Iset_limit = 5000;
                            break;
                        case 5205:
                            Current_bite_flag = 0;
                            Toast.makeText(DPSActivity.this, "DPH5005", Toast.LENGTH_SHORT).show();
                            ProductModelDis.setText("DPH5005");
                            voltage_max = 50;
                            current_max = 5;
                            Input_V_Max = 50;
                            power_max = 250;
                            UsetMax_bite = 5;
                            IsetMax_bite = 5;
                            Uset_limit = 5000;
                            Iset_limit = 5100;
                            break;
                        // Current is counted in 10 mA steps here. Iset_limit 1500 splits into 1,
                        // 5, 0, 0, which is 15.00 A, and IsetMax_bite 1 limits direct first-digit
                        // entry to 0.
                        case 5015:
                            ProductModelDis.setText("DPS5015");
                            Current_bite_flag = 1;
                            model_falg_ch = 2;
                            voltage_max = 50;
                            current_max = 15;
                            power_max = 750;
                            Input_V_Max = 60;
                            UsetMax_bite = 5;
                            IsetMax_bite = 1;
                            Uset_limit = 5000;
                            Iset_limit = 1500;
                            break;
                        case 5020:
                            Current_bite_flag = 1;
                            Toast.makeText(DPSActivity.this, "DPS5020", Toast.LENGTH_SHORT).show();
                            ProductModelDis.setText("DPS5020");
                            voltage_max = 50;
                            current_max = 20;
                            power_max = 1000;
                            Input_V_Max = 60;
                            UsetMax_bite = 5;
                            IsetMax_bite = 2;
                            Uset_limit = 5000;
                            Iset_limit = 2000;
                            break;
                        // current_max is fractional here. In 10 mA mode a gauge would divide by
                        // 5.1, but this model keeps mA mode, so 1234 / 51.0 gives about 24.2.
                        case 8005:
                            ProductModelDis.setText("DPS8005");
                            Current_bite_flag = 0;
                            voltage_max = 80;
                            current_max = 5.1;
                            power_max = 408;
                            Input_V_Max = 90;
                            UsetMax_bite = 8;
                            IsetMax_bite = 5;
                            Uset_limit = 8000;
                            Iset_limit = 5000;
                            break;
                        // Returning here skips every decode below and the chat-list append.
                        // timeCount was already incremented for this reply.
                        default:
                            Toast.makeText(DPSActivity.this, "硬件未识别", Toast.LENGTH_SHORT).show();
                            return;

                    }
                    // currentStopValue stays 0 until a reply longer than 111 bytes supplies it, so
                    // the seekbar may start at 0.
                    stopCurrentSeekbar.setProgress(currentStopValue);
                    stopValueView.setText(String.format("%.2f", (float) currentStopValue / 100f) + "A");
                    // Resets the current digits to the layout of the scaling mode. In mA mode the
                    // point is mCurrentPoint. In 10 mA mode the point moves to mCurrentView_2 and
                    // mCurrentPoint carries a digit.
                    if (Current_bite_flag == 0) {
                        mCurrentView_1.setText(String.valueOf("0"));
                        mCurrentPoint.setText(String.valueOf("."));
                        mCurrentView_2.setText(String.valueOf("0"));
                        mCurrentView_3.setText(String.valueOf("0"));
                        mCurrentView_4.setText(String.valueOf("0"));
                    } else if (Current_bite_flag == 1) {
                        mCurrentView_1.setText(String.valueOf("0"));
                        mCurrentPoint.setText(String.valueOf("0"));
                        mCurrentView_2.setText(String.valueOf("."));
                        mCurrentView_3.setText(String.valueOf("0"));
                        mCurrentView_4.setText(String.valueOf("0"));
                        // In 10 mA mode the second digit lives in mCurrentPoint, so a cursor
                        // resting on digit 2 moves its yellow highlight there.
                        if (I_setFlag == 2) {
                            mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentPoint.setBackgroundColor(Color.YELLOW);
                        }
                    }
                }
                // The set values are refreshed only when no edit is active, no set write is
                // pending and no backlight pick is pending. Otherwise a poll would overwrite
                // digits the user has just chosen.
                if (!UsetPerssmion && !IsetPerssmion && UV_Set != 1 && !mselectFlag) {
                    DataTemp1 = readData[3] & 0xff;
                    DataTemp2 = readData[4] & 0xff;
                    Udata_Set = DataTemp1 * 256 + DataTemp2;
                    Udata_temp_Set = Udata_Set;
                    knobValueV = Udata_temp_Set;
                    // Splits the register into four digit views, for example 1250 into 1, 2, 5, 0.
                    mVoltageView_1.setText(String.valueOf(Udata_temp_Set / 1000));
                    mVoltageView_2.setText(String.valueOf((Udata_temp_Set % 1000) / 100));
                    mVoltageView_3.setText(String.valueOf((Udata_temp_Set % 100) / 10));
                    mVoltageView_4.setText(String.valueOf(Udata_temp_Set % 10));
                    DataTemp1 = readData[5] & 0xff;
                    DataTemp2 = readData[6] & 0xff;
                    Idata_Set = DataTemp1 * 256 + DataTemp2;
                    Idata_temp_Set = Idata_Set;
                    knobValueI = Idata_temp_Set;
                    // For example 1234 gives mCurrentView_1 "1". In mA mode it then gives
                    // mCurrentView_2 "2" and the point ".", and in 10 mA mode mCurrentPoint gets
                    // "2" while mCurrentView_2 keeps its "." from the reset.
                    mCurrentView_1.setText(String.valueOf(Idata_temp_Set / 1000));
                    if (Current_bite_flag == 0) {
                        mCurrentView_2.setText(String.valueOf((Idata_temp_Set % 1000) / 100));
                        mCurrentPoint.setText(String.valueOf("."));
                    } else if (Current_bite_flag == 1) {
                        mCurrentPoint.setText(String.valueOf((Idata_temp_Set % 1000) / 100));
                    }

                    mCurrentView_3.setText(String.valueOf((Idata_temp_Set % 100) / 10));
                    mCurrentView_4.setText(String.valueOf(Idata_temp_Set % 10));
                    DataTemp1 = readData[23] & 0xff;
                    DataTemp2 = readData[24] & 0xff;
                    // mBackLight and BacklightView are found by the same id, so this write and the
                    // later backlight write land on one TextView.
                    BackLightRead = DataTemp1 * 256 + DataTemp2;

                    mBackLight.setText("" + BackLightRead);
                }

                DataTemp1 = readData[7] & 0xff;
                DataTemp2 = readData[8] & 0xff;
                Udata = DataTemp1 * 256 + DataTemp2;
                Udata_temp = Udata;
                // Pads to two integer digits. 512 formats as "5.12", which has length 4, so it
                // shows "05.12V", while 1250 shows "12.50V" unchanged.
                if (String.format("%.2f", (Udata / 100.0)).length() > 4) {
                    mVoltageView.setText(String.format("%.2f", (Udata / 100.0)) + "V");
                } else {
                    mVoltageView.setText("0" + String.format("%.2f", (Udata / 100.0)) + "V");
                }
                // Both operands are int, so the quotient is truncated. For example 1250 / 32 gives
                // 39.
                U_crp.setPercent(Udata / voltage_max);
                DataTemp1 = readData[9] & 0xff;
                DataTemp2 = readData[10] & 0xff;
                Idata = DataTemp1 * 256 + DataTemp2;
                Idata_temp = Idata;
                // In mA mode 1234 shows "1.234A" and the gauge gets 1234 / (5 × 10) = 24.68. In 10
                // mA mode it shows "12.34A" and the gauge gets 1234 / 15 ≈ 82.27.
                if (Current_bite_flag == 0) {
                    mCurrentView.setText(String.format("%.3f", ((float) Idata_temp / 1000.0)) + "A");
                    I_crp.setPercent((float) (Idata_temp / (current_max * 10)));
                } else if (Current_bite_flag == 1) {

                    if (String.format("%.2f", ((float) Idata_temp / 100.0)).length() > 4) {
                        mCurrentView.setText(String.format("%.2f", ((float) Idata_temp / 100.0)) + "A");
                    } else {
                        mCurrentView.setText("0" + String.format("%.2f", ((float) Idata_temp / 100.0)) + "A");
                    }
                    I_crp.setPercent((float) (Idata_temp / current_max));
                }
                DataTemp1 = readData[11] & 0xff;
                DataTemp2 = readData[12] & 0xff;
                // Power uses the same 0.01 scaling and padding as voltage, so 2500 shows "25.00W".
                Pdata = DataTemp1 * 256 + DataTemp2;
                Pdata_temp = Pdata;
                if (String.format("%.2f", (Pdata_temp / 100.0)).length() > 4) {
                    mPowerView.setText(String.format("%.2f", (Pdata_temp / 100.0)) + "W");
                } else {
                    mPowerView.setText("0" + String.format("%.2f", (Pdata_temp / 100.0)) + "W");
                }
                P_crp.setPercent(Pdata_temp / power_max);

                DataTemp1 = readData[13] & 0xff;
                DataTemp2 = readData[14] & 0xff;
                // Input voltage uses the same scaling and padding. Once it is non-zero, the tick
                // starts recording samples.
                Input_V = DataTemp1 * 256 + DataTemp2;
                if (String.format("%.2f", (Input_V / 100.0)).length() > 4) {
                    InputVolaget.setText(String.format("%.2f", (Input_V / 100.0)) + "V");
                } else {
                    InputVolaget.setText("0" + String.format("%.2f", (Input_V / 100.0)) + "V");

                }
                INput.setPercent(Input_V / Input_V_Max);
                DataTemp1 = readData[15] & 0xff;
                DataTemp2 = readData[16] & 0xff;
                // When register 6 reads 0, mode 5 is queued, and the next tick writes 1 to that
                // register. This replaces any command that was queued but not yet sent, such as a
                // pending set write.
                date_lock = DataTemp1 * 256 + DataTemp2;
                if (date_lock == 0) {
                    image_Lock.setImageResource(R.drawable.lock_off);
                    mlock_flag = true;
                    Commend_mode = 5;
                } else {
                    image_Lock.setImageResource(R.drawable.lock_on);
                }

                DataTemp1 = readData[17] & 0xff;
                DataTemp2 = readData[18] & 0xff;
                date_protect = DataTemp1 * 256 + DataTemp2;
                // Only the values 0 to 3 change the protection icon. Any other value leaves the
                // previous icon.
                switch (date_protect) {
                    case 0:
                        image_Ovp.setImageResource(R.drawable.normal);
                        break;
                    case 1:
                        image_Ovp.setImageResource(R.drawable.ovp);
                        break;
                    case 2:
                        image_Ovp.setImageResource(R.drawable.ocp_on);
                        break;
                    case 3:
                        image_Ovp.setImageResource(R.drawable.otp);
                        break;
                }
                // 0 = CV, 1 = CC
                DataTemp1 = readData[19] & 0xff;
                // Register 8 picks between the two regulation-mode icons.
                DataTemp2 = readData[20] & 0xff;
                date_cc_cv = DataTemp1 * 256 + DataTemp2;
                if (date_cc_cv == 0) {
                    image_Ocp.setImageResource(R.drawable.cv_on);
                } else {
                    image_Ocp.setImageResource(R.drawable.cc_on);
                }

                // Mode_dat is 1 between a key press and its write, so a poll in that gap cannot
                // flip the button back to the old state.
                if (Mode_dat == 0) {
                    DataTemp1 = readData[21] & 0xff;
                    DataTemp2 = readData[22] & 0xff;
                    value_key = DataTemp1 * 256 + DataTemp2;
                    if (value_key == 0) {
                        mKeyButton.setBackgroundResource(R.drawable.key_off);
                        mKeyButton_flag = false;
                    } else {
                        mKeyButton.setBackgroundResource(R.drawable.key_on);
                        mKeyButton_flag = true;
                    }
                }
                DataTemp1 = readData[23] & 0xff;
                DataTemp2 = readData[24] & 0xff;
                // Backlight is decoded a second time outside the edit gate, so this view updates
                // even while the set digits are frozen.
                BacklightValue = DataTemp1 * 256 + DataTemp2;
                // "%1d" sets only a minimum width of 1, so the value prints as a plain decimal
                // such as "3".
                BacklightView.setText(String.format("%1d", BacklightValue));

                DataTemp1 = readData[27] & 0xff;
                DataTemp2 = readData[28] & 0xff;
                // Register 12 is shown in tenths, so 25 shows "2.5". onDelayedPicker preselects 25
                // / 10 = 2.
                DelayedValue = DataTemp1 * 256 + DataTemp2;
                Delayedview.setText(String.format("%.1f", (DelayedValue / 10d)));

                DataTemp1 = readData[29] & 0xff;
                DataTemp2 = readData[30] & 0xff;
                // The group number shown here is also the preselected index of the group picker.
                groupData = DataTemp1 * 256 + DataTemp2;
                groupView.setText(String.format("%1d", groupData));

                // Only a reply longer than the 14 registers holds the stop current, at bytes 110–111.
                if (readData.length > 111) {
                    DataTemp1 = readData[110] & 0xff;
                    DataTemp2 = readData[111] & 0xff;
                    currentStopValue = DataTemp1 * 256 + DataTemp2;
                    currentStopValueView.setText(String.format("%.2f", ((float) currentStopValue / 100f)) + "A");
                }
            }
            try {
                // Every reply reaches this step, short ones included, and is stored as a received
                // message. The adapter gets the whole accumulated list each time.
                BaseMessage baseMessage = CommandHelper.unpackData(readData);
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

        // Only logs the name. The screen title comes from mFriendInfo instead.
        @Override
        public void setDeviceName(String deviceName) {
            LogUtils.i("setDeviceName:" + deviceName);
        }

        // Acts only while the activity is finishing, by hiding the progress dialog. Messages at
        // any other time are ignored.
        @Override
        public void showMessage(String msg, int state) {
            if (isFinishing()) {
                System.out.println("showMessage");
                LogUtils.i("showMessage:" + msg);
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                }
                return;
            }
        }
    };
    private Button mGroupButton;
    /**
     * Handles the toolbar items for reconnect and export.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int itemId = item.getItemId();
            // Reconnect works only while disconnected. Zeroing count and timeCount makes sampling
            // restart at slot 0, overwriting the history, and restarts the no-reply check.
            if (itemId == R.id.action_connect_adress) {
                if (!action_connect) {
                    count = 0;
                    timeCount = 0;
                    Toast.makeText(DPSActivity.this, getString(R.string.Reconnect), Toast.LENGTH_SHORT).show();
                    initData();
                }
            } else if (itemId == R.id.info) {
                // Export needs a live connection. Btn_createExcel writes whatever samples exist up
                // to count.
                if (action_connect) {
                    Btn_createExcel(null);
                } else {
                    Toast.makeText(DPSActivity.this, R.string.Disconnect, Toast.LENGTH_SHORT).show();
                }
            }
            // Returns true for every item, so the toolbar treats every click as handled.
            return true;
        }
    };
    /**
     * Created during activity construction, which runs on the main thread, so the runnable and its
     * view updates run on the main looper.
     */
    Handler handler = new Handler();
    // Runs once a second: sends the pending Modbus command (or a status read) and records a chart sample.
    Runnable runnable = new Runnable() {
        // Sends one command per tick and then records one sample. The chain stops only when the
        // disconnect branch removes it.
        @Override
        public void run() {
            // Rescheduling first keeps the one-second cadence for every branch below.
            handler.postDelayed(this, 1000);
            switch (Commend_mode) {
                // With slave "01" the request is the hex text "01030000000e": read, starting at
                // register 0, 14 registers. CRC16.getSendBuf turns it into bytes, and bytes2String
                // re-encodes them as spaced hex for sendMessage.
                case 0: {
                    String command = modbusWrite(Address_slave, "03", "00", "00", "00", "0e");
                    sendMessage(bytes2String(CRC16.getSendBuf(command)));
                    break;
                }
                case 1: {
                    // Register 0x0009 gets 0 or 1 from mKeyButton_flag, which the button has
                    // already toggled. Clearing Mode_dat lets polls report the key again.
                    String command;
                    if (!mKeyButton_flag) {
                        command = modbusWrite(Address_slave, "06", "00", "09", "00", "00");
                    } else {
                        command = modbusWrite(Address_slave, "06", "00", "09", "00", "01");
                    }
                    sendMessage(bytes2String(CRC16.getSendBuf(command)));
                    Mode_dat = 0;
                    Commend_mode = 0;
                    break;
                }
                case 2: {
                    // Splits the level into high and low hex bytes. For example 3 gives "0" and
                    // "3", which padding turns into "00" and "03".
                    String valueH = Integer.toHexString(BackLightWrite / 256 & 0xff);
                    String valueL = Integer.toHexString(BackLightWrite % 256 & 0xff);
                    if (valueH.length() == 1) {
                        valueH = "0" + valueH;
                    } else if (valueH.length() == 0) {
                        valueH = "00";
                    }
                    if (valueL.length() == 1) {
                        valueL = "0" + valueL;
                    } else if (valueL.length() == 0) {
                        valueL = "00";
                    }
                    showToast(getString(R.string.backlight) + ":" + valueL);
                    String command = modbusWrite(Address_slave, "06", "00", "0A", valueH, valueL);
                    sendMessage(bytes2String(CRC16.getSendBuf(command)));
                    // Clearing mselectFlag lets polls refresh the set digits again after this
                    // write.
                    mselectFlag = false;
                    Commend_mode = 0;
                    break;
                }
                case 3: {
                    // Register 0x0023 gets the chosen group. For example 7 is sent as "00" and
                    // "07".
                    String valueH = Integer.toHexString(ArrarSelect / 256 & 0xff);
                    String valueL = Integer.toHexString(ArrarSelect % 256 & 0xff);
                    if (valueH.length() == 1) {
                        valueH = "0" + valueH;
                    } else if (valueH.length() == 0) {
                        valueH = "00";
                    }
                    if (valueL.length() == 1) {
                        valueL = "0" + valueL;
                    } else if (valueL.length() == 0) {
                        valueL = "00";
                    }
                    String command = modbusWrite(Address_slave, "06", "00", "23", valueH, valueL);
                    sendMessage(bytes2String(CRC16.getSendBuf(command)));
                    Commend_mode = 0;
                    break;
                }
                case 4: {
                    // Set_flag picks the register: 0 writes knobValueV to 0x0000 and 1 writes
                    // knobValueI to 0x0001. For example, 1200 = 0x04B0 gives "04" and "b0". Any
                    // other Set_flag leaves both bytes "00" and sends nothing.
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    // The high byte starts unset because only the two valid Set_flag values assign
                    // it. The padding below then fills both bytes.
                    String valueH;
                    String valueL = "";
                    if (Set_flag == 0) {
                        valueH = Integer.toHexString(knobValueV / 256 & 0xff);
                        valueL = Integer.toHexString(knobValueV % 256 & 0xff);
                    } else if (Set_flag == 1) {
                        valueH = Integer.toHexString(knobValueI / 256 & 0xff);
                        valueL = Integer.toHexString(knobValueI % 256 & 0xff);
                    } else {
                        valueH = "";
                    }
                    if (valueH.length() == 1) {
                        valueH = "0" + valueH;
                    } else if (valueH.length() == 0) {
                        valueH = "00";
                    }
                    if (valueL.length() == 1) {
                        valueL = "0" + valueL;
                    } else if (valueL.length() == 0) {
                        valueL = "00";
                    }
                    if (Set_flag == 0) {
                        String command = modbusWrite(Address_slave, "06", "00", "00", valueH, valueL);
                        sendMessage(bytes2String(CRC16.getSendBuf(command)));
                    } else if (Set_flag == 1) {
                        String command = modbusWrite(Address_slave, "06", "00", "01", valueH, valueL);
                        sendMessage(bytes2String(CRC16.getSendBuf(command)));
                    }
                    // Ends the edit: set-digit refresh resumes, both highlights are cleared and
                    // the knob stops editing.
                    mButton_flag = false;
                    UV_Set = 0;
                    V_I_Setlisten_OFF();
                    I_Setlisten_OFF();
                    UsetPerssmion = false;
                    IsetPerssmion = false;
                    Commend_mode = 0;
                    break;
                }
                case 5: {
                    // Writes the value 1 to register 0x0006. readData queues this whenever it
                    // decodes 0 from that register.
                    String command = modbusWrite(Address_slave, "06", "00", "06", "00", "01");
                    sendMessage(bytes2String(CRC16.getSendBuf(command)));
                    Commend_mode = 0;
                    break;
                }
                default:
                    Commend_mode = 0;
                    break;
            }
            // Sampling needs a non-zero input voltage. Before the first full reply Input_V is 0,
            // so no samples are taken and the no-reply check below doesn't run.
            if (Input_V != 0) {
                Uarr[count] = Udata_temp;
                Iarr[count] = Idata_temp;
                Input_U[count] = Input_V;
                Usb1arr[count] = Usb1data;
                Usb2arr[count] = Usb2data;
                // Each sample stores local time and date strings at the same index as its
                // readings.
                String time = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis()));
                Timearr[count] = time;
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                Datearr[count] = date;
                ArrayList<Entry> voltageEntries = new ArrayList<>();
                ArrayList<Entry> currentEntries = new ArrayList<>();
                // Rebuilds both series from slot 0 to count on every tick, with the slot index as
                // x. For example 1250 plots as 12.5 V, and 1234 plots as 1.234 A in mA mode or
                // 12.34 A in 10 mA mode.
                for (int i = 0; i <= count; i++) {
                    voltageEntries.add(new Entry(i, Uarr[i] / 100f));
                    if (Current_bite_flag == 0) {
                        currentEntries.add(new Entry(i, Iarr[i] / 1000f));
                    } else if (Current_bite_flag == 1) {
                        currentEntries.add(new Entry(i, Iarr[i] / 100f));
                    }
                }
                LineDataSet voltageSet = new LineDataSet(voltageEntries, getString(R.string.chartU));
                voltageSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                voltageSet.setCubicIntensity(0.2f);
                voltageSet.setColor(Color.GREEN);
                voltageSet.setDrawCircleHole(false);
                voltageSet.setDrawCircles(false);
                voltageSet.setValueTextColor(Color.MAGENTA);
                LineDataSet currentSet = new LineDataSet(currentEntries, getString(R.string.chartI));
                currentSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                currentSet.setCubicIntensity(0.2f);
                currentSet.setColor(Color.RED);
                currentSet.setValueTextColor(Color.GREEN);
                // Current uses the right axis, which has its own scale and "A" labels.
                currentSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                currentSet.setDrawCircleHole(false);
                currentSet.setDrawCircles(false);
                LineData chartData = new LineData();
                chartData.addDataSet(voltageSet);
                chartData.addDataSet(currentSet);
                chartData.setDrawValues(false);
                // Keeps at least five x units on screen and scrolls to count − 2, so the newest
                // samples stay in view.
                mLineChart.setVisibleXRangeMinimum(5f);
                mLineChart.setScaleXEnabled(true);
                mLineChart.setData(chartData);
                mLineChart.moveViewToX(count - 2);
                mLineChart.invalidate();
                count++;
                // A 1.5× horizontal zoom applied when count reaches 15. After a reset or wrap it
                // happens again because count passes 15 again.
                if (count == 15) {
                    mLineChart.zoom(1.5f, 1f, 0f, 0f);
                }
                // After 86400 samples, count and timeCount both return to 0, so their difference
                // stays meaningful and new samples overwrite old slots.
                if (count >= Uarr.length) {
                    count = 0;
                    timeCount = 0;
                }
                System.out.println("count" + count + "timeCount" + timeCount);
                // No reply for more than 6 polls: treat the device as disconnected
                if (count - timeCount > 6) {
                    // For example, count 20 against timeCount 13 is 7 > 6. Setting timeCount to
                    // count means the warning repeats only after another 7 samples without
                    // replies, while the runnable keeps polling.
                    timeCount = count;
                    action_connect = false;
                    Toast.makeText(DPSActivity.this, getString(R.string.extra_disconnect), Toast.LENGTH_SHORT).show();
                    mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_offline) + ")");
                }
            }
        }
    };

    /**
     * Sets up the toolbar, the chart and the slave address. initData later opens the connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dps);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Asks for dark status-bar icons.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        // The chart is configured before any reply, so voltage_max is still 0 when linechartInt
        // uses it.
        linechartInt();
        SharedPreferences settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
        // The stored address is a decimal string. "01" is used when none is saved.
        slaveAddresstemp = settings.getString("DPSslaveAddress", null);
        if (slaveAddresstemp == null) {
            slaveAddresstemp = "01";
        }


        // Converts decimal text to hex and pads a single character: "1" becomes "01" and "17"
        // becomes "11". Values above 255 keep three or more characters, and non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        Address_slave = Integer.toHexString(Integer.parseInt(slaveAddresstemp));
        if (Address_slave.length() < 2) {
            Address_slave = new StringBuffer().append("0").append(Address_slave).toString();
        }
    }

    /**
     * Inflates the toolbar menu and keeps a reference to the reconnect item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        menuItem = menu.findItem(R.id.action_connect_adress);
        return true;
    }

    /**
     * Home asks for confirmation while connected. Otherwise it finishes once the delayed connect
     * has run, and shows a wait toast before that.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(DPSActivity.this);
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
        // Every item, home included, is also passed to the superclass.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Joins six two-character hex fields with no separators and no checksum. Callers must pad each
     * field to two characters, because the fields are simply concatenated.
     */
    public String modbusWrite(String addressSalve, String commod, String pramaterAdd1, String pramaterAdd2, String valuePramater1, String valuePramater2) {
        return addressSalve + commod + pramaterAdd1 + pramaterAdd2 + valuePramater1 + valuePramater2;
    }

    /**
     * Returns uppercase two-digit hex with a space after each byte. For example {0x01, 0x0E} gives
     * "01 0E ", and the trailing space adds no byte when HexCommandtoByte splits it.
     */
    public String bytes2String(byte[] bytes) {
        String st = "";

        for (int i = 0; i < bytes.length; i++) {
            st += String.format("%02X", bytes[i]);
            st += " ";
        }
        return st;
    }

    /**
     * Finds the views, applies the digit font and wires the buttons and seekbar. The knob wiring
     * is done by initknob.
     */
    @Override
    protected void initWidget() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Typeface typeface;
        // Typeface.createFromAsset throws if this font asset is absent.
        typeface = Typeface.createFromAsset(getAssets(), "UNIVERSANS570_PP-NORMAL.TTF");
        mTitleTv = (TextView) findViewById(R.id.title);
        mChatMsgLv = (ListView) findViewById(R.id.chat_msg_show_list);
        mMsgFaceIb = (ImageButton) findViewById(R.id.chat_msg_face);
        mMsgAddIb = (ImageButton) findViewById(R.id.chat_msg_add);
        mMsgSendIb = (ImageButton) findViewById(R.id.chat_msg_send);
        mEmojiconFl = (FrameLayout) findViewById(R.id.chat_emojicons);
        // initData calls methods on mProgressDialog, so it depends on this having run first.
        mProgressDialog = new ProgressDialog(mContext);
        mVoltageView = (TextView) findViewById(R.id.voltageView);
        mCurrentView = (TextView) findViewById(R.id.currentView);
        mPowerView = (TextView) findViewById(R.id.powerView);
        InputVolaget = (TextView) findViewById(R.id.InputVoltage);
        U_crp = (ColorfulRingProgressView) findViewById(R.id.U_crpv);
        I_crp = (ColorfulRingProgressView) findViewById(R.id.I_crpv2);
        P_crp = (ColorfulRingProgressView) findViewById(R.id.P_crpv2);
        INput = (ColorfulRingProgressView) findViewById(R.id.INput);
        mVoltageView_1 = (TextView) findViewById(R.id.textViewUdata_1);
        mVoltageView_1.setTypeface(typeface);
        mVoltageView_2 = (TextView) findViewById(R.id.textViewUdata_2);
        mVoltageView_2.setTypeface(typeface);
        mVoltageView_3 = (TextView) findViewById(R.id.textViewUdata_3);
        mVoltageView_3.setTypeface(typeface);
        mVoltageView_4 = (TextView) findViewById(R.id.textViewUdata_4);
        mVoltageView_4.setTypeface(typeface);
        mpoint = (TextView) findViewById(R.id.point);
        mpoint.setTypeface(typeface);
        mpoint2 = (TextView) findViewById(R.id.point2);
        mpoint2.setTypeface(typeface);
        voltage = (TextView) findViewById(R.id.voltage);
        voltage.setTypeface(typeface);
        U_set = (ImageButton) findViewById(R.id.U_set);
        U_set.setOnClickListener(new View.OnClickListener() {
            // Starts a voltage edit, but only while connected. The knob then edits voltage digits,
            // and polls stop refreshing the set digits.
            @Override
            public void onClick(View v) {
                if (action_connect) {
                    UsetPerssmion = true;
                    IsetPerssmion = false;
                    add_ch = "00";
                    U_set.setBackgroundResource(R.drawable.set_a_on);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    Set_flag = 0;
                    I_Setlisten_OFF();
                    // The edit starts on the last digit: U_setFlag and U_KnobFlag are 4, and that
                    // digit alone is highlighted yellow.
                    U_setFlag = 4;
                    mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mVoltageView_4.setBackgroundColor(Color.YELLOW);
                    U_KnobFlag = 4;
                }
            }
        });
        mCurrentView_1 = (TextView) findViewById(R.id.textViewIdata_1);
        mCurrentView_1.setTypeface(typeface);
        // point2 is also the id of mpoint2, so both fields refer to one TextView.
        mCurrentPoint = (TextView) findViewById(R.id.point2);
        mCurrentPoint.setTypeface(typeface);
        mCurrentPoint.setText(String.valueOf("."));
        mCurrentView_2 = (TextView) findViewById(R.id.textViewIdata_2);
        mCurrentView_2.setTypeface(typeface);
        mCurrentView_2.setText(String.valueOf("0"));
        mCurrentView_3 = (TextView) findViewById(R.id.textViewIdata_3);
        mCurrentView_3.setTypeface(typeface);
        mCurrentView_4 = (TextView) findViewById(R.id.textViewIdata_4);
        mCurrentView_4.setTypeface(typeface);
        Current = (TextView) findViewById(R.id.current);
        Current.setTypeface(typeface);
        I_set = (ImageButton) findViewById(R.id.I_set);
        I_set.setOnClickListener(new View.OnClickListener() {
            // Starts a current edit while connected and ends any voltage edit. The highlighted
            // second digit is mCurrentView_2 in mA mode and mCurrentPoint in 10 mA mode.
            @Override
            public void onClick(View v) {
                if (action_connect) {
                    IsetPerssmion = true;
                    UsetPerssmion = false;
                    add_ch = "01";
                    U_set.setBackgroundResource(R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_on);
                    Set_flag = 1;
                    V_I_Setlisten_OFF();
                    I_setFlag = 4;
                    mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    if (Current_bite_flag == 0) {
                        mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    } else if (Current_bite_flag == 1) {
                        mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    }
                    mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                    mCurrentView_4.setBackgroundColor(Color.YELLOW);
                    I_KnobFlag = 4;
                }
            }
        });
        initknob();
        mKeyButton = (ImageButton) findViewById(R.id.buttonKey);
        mKeyButton.setOnClickListener(new View.OnClickListener() {
            // Toggles the key locally and queues mode 1, so the next tick writes it. Mode_dat
            // keeps polls from reverting the button before then.
            @Override
            public void onClick(View v) {
                if (v != null) {
                    // Ends any digit edit first, so a key press never leaves a set edit half open.
                    V_I_SetOff();
                    Mode_dat = 1;
                    Commend_mode = 1;
                    mKeyButton_flag = !mKeyButton_flag;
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
        image_Lock.setImageResource(R.drawable.lock_on);
        image_Ovp = (ImageView) findViewById(R.id.image_ovp);
        image_Ovp.setImageResource(R.drawable.normal);
        image_Ocp = (ImageView) findViewById(R.id.image_ocp);
        image_Ocp.setImageResource(R.drawable.cv_off);
        groupView = (TextView) findViewById(R.id.groupView);
        mPreButton = (Button) findViewById(R.id.preButton);
        mPreButton.setOnClickListener(new View.OnClickListener() {
            // Sends the text "f3", which HexCommandtoByte turns into the single byte 0xF3 with no
            // address or CRC. The next, rotate and clear buttons send 0xF1, 0xF2 and 0xF4 the same
            // way.
            @Override
            public void onClick(View v) {
                sendMessage("f3");
            }
        });
        mNextButton = (Button) findViewById(R.id.nextButton);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("f1");
            }
        });
        mRotateButton = (Button) findViewById(R.id.roteButton);
        mRotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("f2");
            }
        });
        mClearButton = (Button) findViewById(R.id.clearButton);
        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("f4");
            }
        });
        mBackLight = (TextView) findViewById(R.id.backlightView);
        mSystemTemper = (TextView) findViewById(R.id.temper);
        ChargeModeDis = (TextView) findViewById(R.id.chargMode);
        currentStopValueView = (TextView) findViewById(R.id.currentStopValue);
        chargeViewFlag = (ImageView) findViewById(R.id.chargeView);
        stopCurrentSeekbar = (SeekBar) findViewById(R.id.stopCurrentSeekbar);
        stopValueView = (TextView) findViewById(R.id.stopValueView);
        stopCurrentSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Shows progress in 0.01 A steps, so 25 shows "0.25A". The value is kept for the send
            // when the drag ends.
            @Override
            public void onProgressChanged(SeekBar seekBar, int seekBarValue, boolean fromUser) {
                stopValueView.setText(String.format("%.2f", ((float) seekBarValue / 100f)) + "A");
                currentStopValueWrite = seekBarValue;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Values 0-15 are sent as "B<hex>", 16-30 as "C<hex of value-16>"
                if (currentStopValueWrite < 16) {
                    // For example 9 sends "B9", giving the byte 0xB9, and 20 becomes 4 and sends
                    // "C4", giving 0xC4. Above 30 the value is reset to 0 and "B0" is sent.
                    sendMessage("B" + Integer.toHexString(currentStopValueWrite));
                }
                if (currentStopValueWrite >= 16 && currentStopValueWrite <= 30) {
                    currentStopValueWrite -= 16;
                    sendMessage("C" + Integer.toHexString(currentStopValueWrite));
                }
                if (currentStopValueWrite > 30) {
                    currentStopValueWrite = 0;
                    sendMessage("B" + Integer.toHexString(currentStopValueWrite));
                }
            }
        });


        stopCurrentSet = findViewById(R.id.stopCurrent);


        // stopCurrentSetViewFlag starts true, so the panel is visible. setCurrentDisplay toggles
        // it later.
        if (!stopCurrentSetViewFlag) {
            stopCurrentSet.setVisibility(View.GONE);
        } else {
            stopCurrentSet.setVisibility(View.VISIBLE);
        }

        // backlightView was already bound to mBackLight, so BacklightView is the same TextView.
        BacklightView = (TextView) findViewById(R.id.backlightView);
        ProductModelDis = (TextView) findViewById(R.id.ProductModel);
        Delayedview = (TextView) findViewById(R.id.timeview);
    }

    /**
     * Wires the left, set and right buttons and the knob. The knob writes digits straight into the
     * digit views, and the set values are parsed back from that text.
     */
    public void initknob() {
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View leftButton, MotionEvent event) {
                // Each touch listener returns false, so the button's own press and click handling
                // still runs after the cursor moves.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (UsetPerssmion) {

                        // After the decrement, 1 or less wraps to 4, the last digit. 2 selects the
                        // second digit, and 3 or more is set to 3 and selects the third. For
                        // example 4 goes to 3, 3 goes to 2, and 2 goes to 1, which wraps to 4.
                        U_setFlag--;
                        if (U_setFlag <= 1) {
                            U_setFlag = 4;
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
                        } else if (U_setFlag >= 3) {
                            U_setFlag = 3;
                            mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_3.setBackgroundColor(Color.YELLOW);
                            mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            U_KnobFlag = 3;
                        }

                    }
                    // Same cursor steps for current. The second digit is mCurrentView_2 in mA mode
                    // and mCurrentPoint in 10 mA mode.
                    if (IsetPerssmion) {
                        I_setFlag--;
                        if (I_setFlag <= 1) {
                            I_setFlag = 4;
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            } else if (Current_bite_flag == 1) {
                                mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            }
                            mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentView_4.setBackgroundColor(Color.YELLOW);
                            I_KnobFlag = 4;
                        } else if (I_setFlag == 2) {
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(Color.YELLOW);
                            } else if (Current_bite_flag == 1) {
                                mCurrentPoint.setBackgroundColor(Color.YELLOW);
                            }
                            mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            I_KnobFlag = 2;
                        } else if (I_setFlag >= 3) {
                            I_setFlag = 3;
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            } else if (Current_bite_flag == 1) {
                                mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));

                            }
                            mCurrentView_3.setBackgroundColor(Color.YELLOW);
                            mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            I_KnobFlag = 3;
                        }

                    }

                }
                return false;
            }
        });
        setButton = (ImageButton) findViewById(R.id.setButton);
        setButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View setButton, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Queues mode 4. UV_Set stops polls from refreshing the digits until the write
                    // is sent.
                    UV_Set = 1;
                    Commend_mode = 4;
                    // Digit 5 matches no knob branch, and both edit modes are cleared. The knob
                    // therefore changes nothing until a set button starts a new edit.
                    U_KnobFlag = 5;
                    I_KnobFlag = 5;
                    mButton_flag = true;
                    IsetPerssmion = false;
                    UsetPerssmion = false;
                }
                return false;
            }
        });
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        rightButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View rightButton, MotionEvent event) {
                // After the increment, 4 or more wraps the counter to 1 but selects the last
                // digit. 2 selects the second digit and 3 the third. For example 1 goes to 2, 2 to
                // 3, and 3 to 4, which wraps to 1 with the last digit selected.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (UsetPerssmion) {
                        U_setFlag++;
                        if (U_setFlag >= 4) {
                            U_setFlag = 1;
                            mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_4.setBackgroundColor(Color.YELLOW);
                            U_KnobFlag = 4;
                        } else if (U_setFlag == 1) {
                            mVoltageView_1.setBackgroundColor(Color.YELLOW);
                            mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            U_KnobFlag = 1;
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
                    // Same cursor steps for current, using the second-digit view of the current
                    // scaling mode.
                    if (IsetPerssmion) {
                        I_setFlag++;
                        if (I_setFlag >= 4) {
                            I_setFlag = 1;
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            } else if (Current_bite_flag == 1) {
                                mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            }
                            mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentView_4.setBackgroundColor(Color.YELLOW);
                            I_KnobFlag = 4;
                        } else if (I_setFlag == 1) {
                            mCurrentView_1.setBackgroundColor(Color.YELLOW);
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            } else if (Current_bite_flag == 1) {
                                mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            }
                            mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            I_KnobFlag = 1;
                        } else if (I_setFlag == 2) {
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(Color.YELLOW);
                            } else if (Current_bite_flag == 1) {
                                mCurrentPoint.setBackgroundColor(Color.YELLOW);
                            }
                            mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            I_KnobFlag = 2;
                        } else if (I_setFlag == 3) {
                            mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            if (Current_bite_flag == 0) {
                                mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            } else if (Current_bite_flag == 1) {
                                mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));

                            }
                            mCurrentView_3.setBackgroundColor(Color.YELLOW);
                            mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
                            I_KnobFlag = 3;
                        }

                    }
                }
                return false;
            }
        });
        // Ten states, 0 to 9, so each knob position is the value of one decimal digit.
        mKnob1 = (Knob) findViewById(R.id.knob1);
        mKnob1.setBorderColor(Color.parseColor("#282b33"));
        mKnob1.setNumberOfStates(10);
        mKnob1.setOnStateChanged(new Knob.OnStateChanged() {
            // First works out the direction and any wrap from the last two distinct states. Then
            // it writes the state into the selected digit of the quantity being edited.
            @Override
            public void onState(int state) {

                // Detect rotation direction and wrap-around between 9 and 0
                if (state != state_temp) {
                    state_temp = state;
                    // For example 9 to 0 gives 9 − 0 = 9, so carry is 1 and knob is 1. 0 to 9
                    // gives −9, so carry is 2 and knob is 1. 3 to 4 gives −1, so knob is 2 and
                    // jinwei is cleared. 4 to 3 gives 1, so knob is 1. When the state is
                    // unchanged, knob and carry keep their earlier values.
                    if (state_temp2 - state_temp > 8) {
                        System.out.println("旋钮数据进位" + state_temp2);
                        carry = 1;
                    }
                    if (state_temp2 - state_temp < -8) {
                        System.out.println("旋钮数据退位" + (1) + state_temp2);
                        carry = 2;
                    }
                    if (state_temp2 - state_temp > 0 || state_temp2 - state_temp == -9) {
                        System.out.println("减小" + (state_temp2 - state_temp));
                        knob = 1;
                    }
                    if (state_temp2 - state_temp < 0 && (state_temp2 - state_temp != -9)) {
                        System.out.println("增加" + (state_temp2 - state_temp));
                        jinwei = 0;
                        knob = 2;

                    }
                    state_temp2 = state_temp;
                }
                // The voltage edit writes the state into the digit chosen by U_KnobFlag. It
                // applies carry or borrow into higher digits and keeps the first digit within
                // Uset_limit / 1000.
                if (UsetPerssmion) {
                    if (U_KnobFlag == 1) {
                        // For example, with UsetMax_bite 5 a state of 3 sets "3". A state of 7
                        // loads Uset_limit 5000 as 5, 0, 0, 0.
                        if (state < UsetMax_bite) {
                            mVoltageView_1.setText(String.valueOf(state));
                        } else {
                            mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                            mVoltageView_2.setText(String.valueOf((Uset_limit % 1000) / 100));
                            mVoltageView_3.setText(String.valueOf((Uset_limit % 100) / 10));
                            mVoltageView_4.setText(String.valueOf(Uset_limit % 10));
                        }
                        // A decrease that leaves the first digit at 0 clears all four digits, and
                        // jinwei then holds this digit at "0" until a plain increase.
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
                    } else if (U_KnobFlag == 2) {
                        // The second digit is editable only while the first is below the cap, for
                        // example below 5 for Uset_limit 5000. At the cap the lower digits are
                        // forced to 0, so the value stays at the limit.
                        if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                            mVoltageView_2.setText(String.valueOf(state_temp));
                            if (knob == 1) {
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1
                                        && Integer.parseInt(mVoltageView_2.getText().toString()) < 1) {
                                    jinwei = 1;
                                }
                            }
                            if (jinwei == 1) {
                                mVoltageView_2.setText("0");
                            }
                            // A 9→0 wrap on this digit adds 1 to the first digit and stops at the
                            // cap. For example 4 becomes 5, and 5 stays 5.
                            if (carry == 1) {
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                    mVoltageView_1.setText(String.valueOf(Integer.parseInt(mVoltageView_1.getText().toString()) + 1));
                                } else {
                                    mVoltageView_1.setText(String.valueOf(Uset_limit / 1000));
                                }
                                carry = 0;
                            }
                        } else {
                            mVoltageView_2.setText("0");
                            mVoltageView_3.setText("0");
                            mVoltageView_4.setText("0");
                        }
                        // A 0→9 wrap borrows from the first digit. If the first digit is already
                        // 0, all four digits become 0 instead.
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
                        // Third digit. A 9→0 wrap ripples into digits 2 and 1. For example 1, 9
                        // with the third digit going from 9 to 0 makes digit 2 "0" and digit 1
                        // "2".
                        if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                            mVoltageView_3.setText(String.valueOf(state));
                            if (knob == 1) {
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1
                                        && Integer.parseInt(mVoltageView_2.getText().toString()) < 1
                                        && Integer.parseInt(mVoltageView_3.getText().toString()) < 1) {
                                    jinwei = 1;
                                }
                            }
                            if (jinwei == 1) {
                                mVoltageView_3.setText("0");
                            }
                            if (carry == 1) {
                                if ((Integer.parseInt(mVoltageView_2.getText().toString()) + 1) > 9) {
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
                        } else {
                            mVoltageView_2.setText("0");
                            mVoltageView_3.setText("0");
                            mVoltageView_4.setText("0");
                        }
                        // Borrow for a 0→9 wrap on the third digit. For example 1, 0, 9 becomes 0,
                        // 9, 9. 2, 3, 9 becomes 2, 2, 9, and 0, 0, 9 clears all four digits.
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
                        // Last digit. A 9→0 wrap ripples through digits 3, 2 and 1. For example 1,
                        // 2, 9 with the last digit going from 9 to 0 becomes 1, 3, 0, 0, and digit
                        // 1 stops at the cap.
                        if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                            mVoltageView_4.setText(String.valueOf(state));
                            if (knob == 1) {
                                if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1
                                        && Integer.parseInt(mVoltageView_2.getText().toString()) < 1
                                        && Integer.parseInt(mVoltageView_3.getText().toString()) < 1
                                        && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
                                    jinwei = 1;
                                }
                            }
                            if (jinwei == 1) {
                                mVoltageView_4.setText("0");
                            }
                            if (carry == 1) {
                                if ((Integer.parseInt(mVoltageView_3.getText().toString()) + 1) > 9) {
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
                        } else {
                            mVoltageView_4.setText("0");
                            mVoltageView_2.setText("0");
                            mVoltageView_3.setText("0");
                        }
                        // Borrow for a 0→9 wrap on the last digit. For example 1, 3, 0, 9 becomes
                        // 1, 2, 9, 9, and 1, 0, 0, 9 becomes 0, 9, 9, 9. When the top three digits
                        // are 0, they stay 0.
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
                    // Concatenates the four digit texts and parses them. For example "1", "2",
                    // "5", "0" gives 1250, which mode 4 writes to register 0x0000.
                    knobValueV = Integer.parseInt(mVoltageView_1.getText().toString() + mVoltageView_2.getText() + mVoltageView_3.getText() + mVoltageView_4.getText());
                }

                // The mA-mode current edit uses mCurrentView_2 as the second digit. At the
                // first-digit cap it also allows the second digit to reach (Iset_limit % 1000) /
                // 100.
                if (Current_bite_flag == 0) {
                    if (IsetPerssmion) {
                        if (I_KnobFlag == 1) {
                            // The first current digit accepts only values below IsetMax_bite;
                            // otherwise it takes Iset_limit's first digit and the others 0.
                            if (state < IsetMax_bite) {
                                mCurrentView_1.setText(String.valueOf(state));
                            } else {
                                mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                mCurrentView_2.setText("0");
                                mCurrentView_3.setText("0");
                                mCurrentView_4.setText("0");
                            }
                            // A decrease that leaves the first digit at 0 clears all four current
                            // digits and sets jinwei.
                            if (knob == 1) {
                                if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1) {
                                    mCurrentView_1.setText("0");
                                    mCurrentView_2.setText("0");
                                    mCurrentView_3.setText("0");
                                    mCurrentView_4.setText("0");
                                    jinwei = 1;
                                }
                            }
                            if (jinwei == 1) {
                                mCurrentView_1.setText("0");
                            }
                        } else if (I_KnobFlag == 2) {
                            // Below the cap the second digit takes the state, with carry into the
                            // first digit.
                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                mCurrentView_2.setText(String.valueOf(state));
                                if (knob == 1) {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentView_2.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                }
                                if (jinwei == 1) {
                                    mCurrentView_2.setText("0");
                                }
                                if (carry == 1) {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                        mCurrentView_1.setText(String.valueOf(Integer.parseInt(mCurrentView_1.getText().toString()) + 1));
                                    } else {
                                        mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
                                    }
                                    carry = 0;
                                }
                            } else {
                                // At the cap only a plain increase moves the second digit, one
                                // step at a time up to Iset_limit's second digit. For example with
                                // 5100 it goes from 0 to 1, and once it reaches 1, digits 3 and 4
                                // are forced to 0. Clearing knob makes each turn count once.
                                if (knob == 2) {
                                    if (Integer.parseInt(mCurrentView_2.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                        mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                    } else {
                                        mCurrentView_2.setText(String.valueOf((Iset_limit % 1000) / 100));
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                    }
                                    knob = 0;
                                }
                            }
                            // A 0→9 wrap borrows one from the first digit, or clears all digits
                            // when the first digit is already 0.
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
                            // Below the cap the third digit takes the state, and a 9→0 wrap
                            // ripples into digits 2 and 1.
                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                mCurrentView_3.setText(String.valueOf(state));
                                if (knob == 1) {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentView_2.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                }
                                if (jinwei == 1) {
                                    mCurrentView_3.setText("0");
                                }
                                if (carry == 1) {
                                    if ((Integer.parseInt(mCurrentView_2.getText().toString()) + 1) > 9) {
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
                            } else {
                                // At the cap the third digit is editable only while the second
                                // digit is below Iset_limit's second digit. With 5000 that cap is
                                // 0, so the lower digits are always 0 and the maximum is 5, 0, 0,
                                // 0.
                                if (Integer.parseInt(mCurrentView_2.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                    mCurrentView_3.setText(String.valueOf(state));
                                    if (knob == 1) {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1
                                                && Integer.parseInt(mCurrentView_2.getText().toString()) < 1
                                                && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                    }
                                    if (jinwei == 1) {
                                        mCurrentView_3.setText("0");
                                    }
                                    if (carry == 1) {
                                        // At the cap a carry clears the second digit when it is
                                        // above its cap and otherwise adds 1. For example, with
                                        // cap 1 a digit of 0 becomes 1.
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) > ((Iset_limit % 1000) / 100)) {
                                            mCurrentView_2.setText("0");
                                        } else {
                                            mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                        }
                                        carry = 0;
                                    }
                                } else {
                                    mCurrentView_3.setText("0");
                                    mCurrentView_4.setText("0");
                                }
                            }
                            // A 0→9 wrap borrows through the second and first digits. For example
                            // 1, 0 becomes 0, 9, and 1, 3 becomes 1, 2 with the third digit set to
                            // 9.
                            if (carry == 2) {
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
                            // Below the cap the last digit takes the state, and a 9→0 wrap ripples
                            // through digits 3, 2 and 1.
                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                mCurrentView_4.setText(String.valueOf(state));
                                if (knob == 1) {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentView_2.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentView_3.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                }
                                if (jinwei == 1) {
                                    mCurrentView_4.setText("0");
                                }
                                if (carry == 1) {
                                    if ((Integer.parseInt(mCurrentView_3.getText().toString()) + 1) > 9) {
                                        mCurrentView_3.setText("0");
                                        mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) > 9) {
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
                                // At the cap the last digit is editable only while the second
                                // digit is below its cap. With 5100, a value of 5.0xx can still be
                                // adjusted, but once the second digit reaches 1 the lower digits
                                // are cleared.
                                if (Integer.parseInt(mCurrentView_2.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                    mCurrentView_4.setText(String.valueOf(state));
                                    if (knob == 1) {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1
                                                && Integer.parseInt(mCurrentView_2.getText().toString()) < 1
                                                && Integer.parseInt(mCurrentView_3.getText().toString()) < 1
                                                && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                    }
                                    if (jinwei == 1) {
                                        mCurrentView_4.setText("0");
                                    }
                                    if (carry == 1) {
                                        // At the cap a carry clears the third digit once the
                                        // second is past its cap. Otherwise it ripples normally,
                                        // with the first digit stopping at the cap.
                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) > ((Iset_limit % 1000) / 100)) {
                                            mCurrentView_3.setText("0");
                                        } else if ((Integer.parseInt(mCurrentView_3.getText().toString()) + 1) > 9) {
                                            mCurrentView_3.setText("0");
                                            mCurrentView_2.setText(String.valueOf(Integer.parseInt(mCurrentView_2.getText().toString()) + 1));
                                            if (Integer.parseInt(mCurrentView_2.getText().toString()) > 9) {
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
                                    mCurrentView_3.setText("0");
                                    mCurrentView_4.setText("0");
                                }
                            }
                            // Borrow for the last digit, rippling through digits 3, 2 and 1. For
                            // example 1, 0, 0 becomes 0, 9, 9.
                            if (carry == 2) {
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
                        // Parses the digit texts, so "1", "2", "3", "4" gives 1234, which mode 4
                        // writes to register 0x0001.
                        knobValueI = Integer.parseInt(mCurrentView_1.getText().toString() + mCurrentView_2.getText() + mCurrentView_3.getText() + mCurrentView_4.getText());
                    }
                } else if (Current_bite_flag == 1) {
                    // 10 mA mode works the same way, but mCurrentPoint holds the second digit. For
                    // example Iset_limit 1500 caps the first digit at 1 and the second at 5, which
                    // is 15.00.
                    if (IsetPerssmion) {
                        if (I_KnobFlag == 1) {
                            // With IsetMax_bite 1 only state 0 is taken directly. Any other state
                            // loads Iset_limit / 1000 followed by zeros, so 1500 gives 1, 0, 0, 0.
                            if (state < IsetMax_bite) {
                                mCurrentView_1.setText(String.valueOf(state));
                            } else {
                                mCurrentView_1.setText(String.valueOf(Iset_limit / 1000));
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
                        } else if (I_KnobFlag == 2) {
                            // Below the cap mCurrentPoint takes the state. A 9→0 wrap adds one to
                            // the first digit, up to the cap.
                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                mCurrentPoint.setText(String.valueOf(state));
                                if (knob == 1) {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentPoint.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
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
                            } else {
                                // At the cap a plain increase raises mCurrentPoint one step, up to
                                // Iset_limit's second digit. For example with 1500 it can go from
                                // 0 to 5, and at 5 the lower digits are cleared.
                                if (knob == 2) {
                                    if (Integer.parseInt(mCurrentPoint.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                        mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                    } else {
                                        mCurrentPoint.setText(String.valueOf((Iset_limit % 1000) / 100));
                                        mCurrentView_3.setText("0");
                                        mCurrentView_4.setText("0");
                                    }
                                    knob = 0;
                                }
                            }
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
                            // The third digit below the cap. A 9→0 wrap ripples into mCurrentPoint
                            // and then into the first digit.
                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                mCurrentView_3.setText(String.valueOf(state));
                                if (knob == 1) {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentPoint.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                }
                                if (jinwei == 1) {
                                    mCurrentView_3.setText("0");
                                }
                                if (carry == 1) {
                                    if ((Integer.parseInt(mCurrentPoint.getText().toString()) + 1) > 9) {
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
                            } else {
                                // At the cap the third digit is editable only while mCurrentPoint
                                // is below its cap. For example with 1500, 1, 4, x can still
                                // change the third digit, while 1, 5 forces it to 0.
                                if (Integer.parseInt(mCurrentPoint.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                    mCurrentView_3.setText(String.valueOf(state));
                                    if (knob == 1) {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1
                                                && Integer.parseInt(mCurrentPoint.getText().toString()) < 1
                                                && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                    }
                                    if (jinwei == 1) {
                                        mCurrentView_3.setText("0");
                                    }
                                    if (carry == 1) {
                                        if ((Integer.parseInt(mCurrentPoint.getText().toString()) + 1) > 9) {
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
                                } else {
                                    mCurrentView_3.setText("0");
                                    mCurrentView_4.setText("0");
                                }
                            }
                            // Borrow for the third digit through mCurrentPoint and the first
                            // digit. For example 1, 0 becomes 0, 9, and 1, 4 becomes 1, 3 with the
                            // third digit set to 9.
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
                            // Last digit below the cap. A 9→0 wrap ripples through digit 3,
                            // mCurrentPoint and the first digit.
                            if (Integer.parseInt(mCurrentView_1.getText().toString()) < (Iset_limit / 1000)) {
                                mCurrentView_4.setText(String.valueOf(state));
                                if (knob == 1) {
                                    if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentPoint.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentView_3.getText().toString()) < 1
                                            && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                        jinwei = 1;
                                    }
                                }
                                if (jinwei == 1) {
                                    mCurrentView_4.setText("0");
                                }
                                if (carry == 1) {
                                    if ((Integer.parseInt(mCurrentView_3.getText().toString()) + 1) > 9) {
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
                                // At the cap the last digit is editable only while mCurrentPoint
                                // is below its cap. Otherwise digits 3 and 4 are forced to 0.
                                if (Integer.parseInt(mCurrentPoint.getText().toString()) < ((Iset_limit % 1000) / 100)) {
                                    mCurrentView_4.setText(String.valueOf(state));
                                    if (knob == 1) {
                                        if (Integer.parseInt(mCurrentView_1.getText().toString()) < 1
                                                && Integer.parseInt(mCurrentPoint.getText().toString()) < 1
                                                && Integer.parseInt(mCurrentView_3.getText().toString()) < 1
                                                && Integer.parseInt(mCurrentView_4.getText().toString()) < 1) {
                                            jinwei = 1;
                                        }
                                    }
                                    if (jinwei == 1) {
                                        mCurrentView_4.setText("0");
                                    }
                                    if (carry == 1) {
                                        if ((Integer.parseInt(mCurrentView_3.getText().toString()) + 1) > 9) {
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
                                    mCurrentView_4.setText("0");
                                    mCurrentView_3.setText("0");
                                }
                            }
                            // Borrow for the last digit through digit 3, mCurrentPoint and the
                            // first digit. For example 1, 0, 0 becomes 0, 9, 9.
                            if (carry == 2) {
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
                    // In 10 mA mode knobValueI is rebuilt after every knob event, whether or not a
                    // current edit is active, from whatever the current digits show.
                    knobValueI = Integer.parseInt(mCurrentView_1.getText().toString() + mCurrentPoint.getText() + mCurrentView_3.getText() + mCurrentView_4.getText());
                }
            }
        });
    }


    /**
     * Lets the user pick group 0 to 9. Every pick stores the id and queues mode 3, which writes it
     * to register 0x0023 on the next tick.
     */
    public void onArrayPicker(View view) {
        List<GoodsCategory> data = new ArrayList<GoodsCategory>();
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
        SinglePicker<GoodsCategory> picker = new SinglePicker<GoodsCategory>(this, data);
        picker.setCanceledOnTouchOutside(false);
        // groupData is the group from the last full reply, or 0 before any reply.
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
                showToast("arrayselect:" + ArrarSelect);
                // The switch has only a default branch, so every pick queues the write.
                switch (ArrarSelect) {

                    default:
                        Commend_mode = 3;
                        break;
                }
            }
        });
        picker.show();
    }

    /**
     * Backlight levels 0–5. The picked index is written to register 0x000A on the next tick (mode
     * 2), and mselectFlag keeps polls from refreshing the set digits until that write is sent.
     */
    public void onBacklightPicker(View view) {
        List<GoodsCategory> data = new ArrayList<GoodsCategory>();
        data.add(new GoodsCategory(0, "0"));
        data.add(new GoodsCategory(1, "1"));
        data.add(new GoodsCategory(2, "2"));
        data.add(new GoodsCategory(3, "3"));
        data.add(new GoodsCategory(4, "4"));
        data.add(new GoodsCategory(5, "5"));
        SinglePicker<GoodsCategory> picker = new SinglePicker<GoodsCategory>(this, data);
        picker.setCanceledOnTouchOutside(false);
        // The current backlight level from the last reply is preselected.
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
                mselectFlag = true;
                Commend_mode = 2;
                // Item ids equal their positions in this list, so the index is the same as the
                // chosen level.
                BackLightWrite = index;
            }
        });
        picker.show();
    }

    /**
     * Lets the user pick 0 to 9 and sends the result at once as the single raw byte 0xE0 to 0xE9.
     * The send is neither queued nor Modbus-framed.
     */
    public void onDelayedPicker(View view) {
        List<GoodsCategory> data = new ArrayList<GoodsCategory>();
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
        SinglePicker<GoodsCategory> picker = new SinglePicker<GoodsCategory>(this, data);
        picker.setCanceledOnTouchOutside(false);
        // Register 12 is in tenths, so 25 preselects 2.
        picker.setSelectedIndex(DelayedValue / 10);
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
                // Each id sends "E" followed by its digit. An id outside 0 to 9 sends nothing but
                // still shows the toast.
                switch (ArrarSelect) {
                    case 0:
                        sendMessage("E0");
                        break;
                    case 1:
                        sendMessage("E1");
                        break;
                    case 2:
                        sendMessage("E2");
                        break;
                    case 3:
                        sendMessage("E3");
                        break;
                    case 4:
                        sendMessage("E4");
                        break;
                    case 5:
                        sendMessage("E5");
                        break;
                    case 6:
                        sendMessage("E6");
                        break;
                    case 7:
                        sendMessage("E7");
                        break;
                    case 8:
                        sendMessage("E8");
                        break;
                    case 9:
                        sendMessage("E9");
                        break;
                }
                showToast(getString(R.string.delayedtimer)+":" + ArrarSelect);
            }
        });
        picker.show();
    }

    /**
     * Connects to the device passed in the intent. It is also used by the reconnect item and the
     * send button, so it can run many times.
     */
    @Override
    protected void initData() {
        // Without a friendInfo extra the method returns before any helper exists, and sendMessage
        // needs that helper.
        mFriendInfo = getIntent().getParcelableExtra("friendInfo");
        if (mFriendInfo == null) {
            return;
        }
        if (mFriendInfo.isOnline()) {
            mTitleTv.setText(mFriendInfo.getFriendNickName()+"("+getString(R.string.device_online)+")");
        } else {
            mTitleTv.setText(mFriendInfo.getFriendNickName()+"("+getString(R.string.device_offline)+")");
        }
        // A new adapter is made on each call, but mChatInfoList is kept, so the next reply's
        // setListAll shows the whole history again.
        mChatAdapter = new ChatAdapter(mContext);
        mChatMsgLv.setAdapter(mChatAdapter);
        // Each call stops the previous helper and creates a new one; reconnect and the send button
        // both come through here.
        if (mBluetoothChatHelper != null) {
            mBluetoothChatHelper.stop();
        }
        mBluetoothChatHelper = new BluetoothChatHelper(chatCallback);
        mProgressDialog.setMessage(getString(R.string.connect_friend_loading));
        // The dialog is shown only when it isn't already visible and the activity isn't finishing.
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        // The connect call waits three seconds and uses the helper held at run time. Two calls
        // within that time therefore both connect the newest helper. commitQuit_Flag lets back and
        // home finish after this point.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothChatHelper.connect(mFriendInfo.getBluetoothDevice(), false);
                commitQuit_Flag = true;
            }
        }, 3000);
    }

    /**
     * Wires the chat-bar buttons: an emoji panel toggle, a file picker and the send button.
     */
    @Override
    protected void initEvent() {
        mMsgFaceIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Waits 100 ms so the emoji panel appears after the soft keyboard has been asked
                // to hide.
                if (mEmojiconFl.getVisibility() == View.GONE) {
                    hideSoftInput();
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
        mMsgAddIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts at internal storage with hidden folders off. A pick stores the path and a
                // File and sets mIsSendFile.
                FilePicker picker = new FilePicker(DPSActivity.this, FilePicker.FILE);
                picker.setShowHideDir(false);
                picker.setRootPath(StorageUtils.getInternalRootPath(DPSActivity.this));
                picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                    @Override
                    public void onFilePicked(String currentFilePath) {
                        mIsSendFile = true;
                        mFilePath = currentFilePath;
                        mSendFile = new File(mFilePath);
                    }
                });
                picker.show();
            }
        });
        mMsgSendIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button reruns initData, which stops the current helper and opens a new
                // connection.
                initData();
            }
        });
    }

    /**
     * Restarts the helper only when it exists and is in STATE_NONE.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mBluetoothChatHelper != null) {
            if (mBluetoothChatHelper.getState() == State.STATE_NONE) {
                mBluetoothChatHelper.start(false);
            }
        }
    }

    /**
     * Back asks for confirmation while connected. Otherwise it finishes once the delayed connect
     * has run. The method never calls super.onKeyDown and returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(DPSActivity.this);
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
        return false;
    }

    /**
     * Turns space-separated hex text into bytes and writes them. It needs mBluetoothChatHelper,
     * which exists only after initData has passed its null check.
     */
    private void sendMessage(String message) {
        ChatInfo chatInfo = new ChatInfo();
        FriendInfo friendInfo = new FriendInfo();
        // The FriendInfo here describes the phone's own adapter, not the connected device.
        friendInfo.setBluetoothDevice(mBluetoothChatHelper.getAdapter().getRemoteDevice(mBluetoothChatHelper.getAdapter().getAddress()));
        friendInfo.setOnline(true);
        friendInfo.setFriendNickName(mBluetoothChatHelper.getAdapter().getName());
        friendInfo.setIdentificationName(mBluetoothChatHelper.getAdapter().getName());
        friendInfo.setDeviceAddress(mBluetoothChatHelper.getAdapter().getAddress());
        chatInfo.setFriendInfo(friendInfo);
        chatInfo.setSend(true);
        chatInfo.setSendTime(DateTime.getStringByFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        byte[] dataS = message.getBytes();
        // Text is converted with getBytes, then parsed as hex tokens. "F3" becomes the byte 0xF3,
        // and "01 03 00 0E" becomes four bytes.
        mBluetoothChatHelper.write(HexCommandtoByte(dataS));
    }

    /**
     * Returns null for null input. Otherwise it gives one byte per space-separated token.
     */
    public byte[] HexCommandtoByte(byte[] HexCommand) {
        if (HexCommand == null)
            return null;
        int length = HexCommand.length;
        String command = new String(HexCommand, 0, length);
        // split(" ") drops trailing empty strings, so the trailing space from bytes2String adds no
        // byte. An empty message still yields one token and one zero byte.
        String[] HexStrArray = command.split(" ");
        length = HexStrArray.length;
        byte buffer[] = new byte[length];
        for (int i = 0; i < length; i++) {
            // Any token that isn't exactly two characters becomes 0x00, for example "1" or "ABC".
            if (HexStrArray[i].length() != 2)
                buffer[i] = 0x00;
            else {
                try {
                    // Parses base 16 and keeps the low eight bits, so "FF" becomes −1 as a byte. A
                    // token such as "ZZ" throws, and the catch stores 0x00.
                    buffer[i] = (byte) Integer.parseInt(HexStrArray[i], 16);
                } catch (Exception e) {
                    buffer[i] = 0x00;
                }
            }
        }
        return buffer;
    }

    /**
     * Dismisses the dialog and stops the helper, then clears both fields before the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mBluetoothChatHelper != null) {
            mBluetoothChatHelper.stop();
            mBluetoothChatHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever view has
     * focus.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Replaces whatever is in the emoji container with a new fragment each time the panel opens.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chat_emojicons, EmojiconsFragment.newInstance(useSystemDefault)).commit();
    }

    /**
     * Sets up the chart: horizontal zoom only, voltage labels on the left, current labels on the
     * right and sample indexes on x. It then loads placeholder data.
     */
    private void linechartInt() {
        mLineChart = (LineChart) findViewById(R.id.lineChart);
        mLineChart.animateX(1000);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setScaleXEnabled(true);
        mLineChart.setPinchZoom(true);
        // voltage_max is still 0 when this runs from onCreate, because only a reply sets it.
        mLineChart.setMaxVisibleValueCount(voltage_max);
        mLineChart.setDrawBorders(true);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.invalidate();

        mLineChart.setDescription(null);
        mLineChart.setBackgroundColor(Color.argb(20, 28, 34, 40));
        mLineChart.getLegend().setTextColor(Color.WHITE);

        // 得到X轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1);
        // Granularity 1 keeps x labels on whole sample indexes. The formatter prints them with no
        // decimals and a trailing space, so 12.0 becomes "12 ".
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.enableGridDashedLine(5f, 5f, 0f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0");
                String convertedString = decimalFormat.format(value) + " ";
                return convertedString;
            }
        });
        //Y轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        // Six evenly spaced voltage labels from 0, each with two decimals and "V", for example
        // "12.50V".
        leftAxis.setLabelCount(6);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setGranularity(0.2F);
        leftAxis.enableGridDashedLine(10f, 10f, 0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setLabelCount(6, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String convertedString = decimalFormat.format(value) + "V";
                return convertedString;
            }
        });
        //右侧标签
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setLabelCount(6, true);
        // setAxisMinValue is the library's deprecated alias for setAxisMinimum, so the later call
        // leaves the right-axis minimum at 0.
        rightAxis.setAxisMinimum(1f);
        rightAxis.setAxisMinValue(0f);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Current labels always use three decimals, for example "1.234A", in both scaling
                // modes.
                DecimalFormat decimalFormat = new DecimalFormat("0.000");
                String convertedString = decimalFormat.format(value) + "A";
                return convertedString;
            }
        });
        initchart();
    }

    /**
     * Draws six zero points at x 0 to 5 for each line, so the chart shows axes and a legend before
     * any sample. The first sampled tick replaces this data.
     */
    private void initchart() {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            entries.add(new Entry((float) (i), (float) (0)));
        }

        List<Entry> entries2 = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            entries2.add(new Entry((float) (i), (float) (0)));
        }

        LineDataSet mLineDataSet = new LineDataSet(entries, getString(R.string.chartU));
        mLineDataSet.setColor(Color.GREEN);
        mLineDataSet.setDrawCircleHole(false);
        mLineDataSet.setDrawCircles(false);
        LineDataSet mLineDataSet2 = new LineDataSet(entries2, getString(R.string.chartI));
        mLineDataSet2.setColor(Color.RED);
        mLineDataSet2.setDrawCircleHole(false);
        mLineDataSet2.setDrawCircles(false);
        LineData chardata = new LineData();
        chardata.addDataSet(mLineDataSet);
        chardata.addDataSet(mLineDataSet2);
        chardata.setDrawValues(false);
        mLineChart.setData(chardata);
    }

    /**
     * Toggles the stop-current panel. The flag holds its state between taps.
     */
    public void setCurrentDisplay(View view) {
        stopCurrentSetViewFlag = !stopCurrentSetViewFlag;
        if (!stopCurrentSetViewFlag) {
            stopCurrentSet.setVisibility(View.GONE);
        } else {
            stopCurrentSet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives all four voltage digits the plain set color, which removes the yellow cursor
     * highlight.
     */
    private void V_I_Setlisten_OFF() {
        mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
    }

    /**
     * Ends any voltage or current edit. Set_flag returns to 0, both buttons show their off images
     * and both highlights are cleared.
     */
    public void V_I_SetOff() {
        UsetPerssmion = IsetPerssmion = false;
        U_set.setBackgroundResource(R.drawable.set_v_off);
        I_set.setBackgroundResource(R.drawable.set_i_off);
        Set_flag = 0;
        V_I_Setlisten_OFF();
        I_Setlisten_OFF();
    }

    /**
     * Same as the no-argument version. This overload has the View parameter that a layout onClick
     * attribute needs.
     */
    public void V_I_SetOff(View view) {
        UsetPerssmion = IsetPerssmion = false;
        U_set.setBackgroundResource(R.drawable.set_v_off);
        I_set.setBackgroundResource(R.drawable.set_i_off);
        Set_flag = 0;
        V_I_Setlisten_OFF();
        I_Setlisten_OFF();
    }

    /**
     * Clears the current highlights. The second digit is mCurrentView_2 in mA mode and
     * mCurrentPoint in 10 mA mode.
     */
    private void I_Setlisten_OFF() {
        mCurrentView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        if (Current_bite_flag == 0) {
            mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        } else if (Current_bite_flag == 1) {
            mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        }
        mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
    }

    /**
     * Shows a short toast in this activity.
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The result of this request is returned to the activity tagged with request code 321.
     */
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    /**
     * Exports the sample history to a spreadsheet named after the model label, then offers to open
     * it.
     */
    public void Btn_createExcel(View view) {
        try {
            // The file name is the model text currently shown. Any exception while writing shows
            // a toast and opens nothing, not even a file present from earlier.
            DpsExcel excel = new DpsExcel("/mnt/sdcard/"+ProductModelDis.getText()+".xls");
            // DpsExcel receives all the sample arrays with Current_bite_flag and count, and writes
            // the file before it is closed.
            excel.open();
            excel.WriteData(Uarr,Iarr,Input_U,Timearr,Datearr,Current_bite_flag,count);
            excel.close();
        } catch (Exception ex) {
            Toast.makeText(DPSActivity.this, getString(R.string.storage_permissions), Toast.LENGTH_SHORT).show();
            return;
        }
        /*
         * 打开Excel文件
         */
        File file = new File("/mnt/sdcard/"+ProductModelDis.getText()+".xls");
        // The same path is built again. If the file isn't there, a storage toast is shown instead
        // of a chooser.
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
            intent.setDataAndType(uri,"application/vnd.ms-excel");
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The user picks a viewer from a chooser. When no activity can handle the intent,
                // the exception is only logged.
                startActivity(Intent.createChooser(intent, null));
            }catch (ActivityNotFoundException e){
                e.printStackTrace();
            }
        } else {
            // Shown only when the export reported no error but the file is still missing.
            Toast.makeText(getApplicationContext(), getString(R.string.Storage_error), Toast.LENGTH_SHORT).show();
        }
    }
}
