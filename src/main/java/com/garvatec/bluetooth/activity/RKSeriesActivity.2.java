package com.garvatec.bluetooth.activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.adapter.ChatAdapter;
import com.garvatec.bluetooth.common.CRC16;
import com.garvatec.bluetooth.mode.ChatInfo;
import com.garvatec.bluetooth.mode.FriendInfo;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.vise.basebluetooth.CommandHelper;
import com.vise.basebluetooth.callback.IChatCallback;
import com.vise.basebluetooth.common.State;
import com.vise.basebluetooth.mode.BaseMessage;
import com.vise.common_base.utils.ToastUtil;
import com.vise.common_utils.log.LogUtils;
import com.vise.common_utils.utils.character.DateTime;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Screen for an RK series supply reached over Bluetooth: it polls the device every 500 ms and
 * shows readings, set points, protection state and a live chart. Requests are Modbus frames built
 * as hex text by modbusWrite, CRC-framed by CRC16.getSendBuf, then sent. Replies are parsed by
 * function code (data[1]) and byte count (data[2]).
 */
public class RKSeriesActivity extends BaseChatActivity {
    private ProgressDialog mProgressDialog;
    private FriendInfo mFriendInfo;
    private TextView mTitleTv;

    private ChatAdapter mChatAdapter;
    private List<ChatInfo> mChatInfoList = new ArrayList<ChatInfo>();
    /**
     * All counters and decoded register values start at 0 and are overwritten as frames arrive;
     * DataTemp1/DataTemp2 are scratch bytes reused by every register decode.
     */
    private int count = 0,countDataRecord = 0,timeCount = 0,timeCountTemp = 0,timeCountErrTemp = 0, DataTemp1, DataTemp2,Set_flag;
    private int Idata_temp,Udata_temp, Udata, Idata, PrductMode,ProductFirmwareData,CtemperPNSystem,CtemperDisSystem,FtemperPNSystem,FtemperDisSystem,PowerTemp;
    private int Uset_limit,Iset_limit,knob_flag_V,Knob_flag_I,model_number,Udata_temp_Set,Idata_temp_Set,Udata_Set,Idata_Set,arryVset,arryIset,ovpSet,ocpSet,BackLightRead,value_key,date_protect,date_lock,date_cc_cv;
    private String Address_slave = "01";
    private ImageButton U_set,I_set;
    private EditText arrSetVWrite,arrSetIWrite,arrOvpWrite,arrOcpWrite;
    private ImageView image_Lock,image_Ovp,image_Ocp;
    private TextView mInVotView,mVoltageView,mCurrentView,mPowerView,arrSetVRead,arrSetIRead,arrOvpRead,arrOcpRead,mCurrentView_1,mVoltageView_1,mCurrentView_2,mVoltageView_2,mCurrentPoint,mCurrentView_3,
            mVoltageView_3,mCurrentView_4,mVoltageView_4,mCurrentView_5,mBackLight,mSystemTemper,ProductSNDis,ProductFirmwareDis,ProductModelDis;
    private int Commend_mode = 0,BackLightWrite,Input,Input_Temp;
    private int arryVsetWriteValue,arryIsetWriteValue,ovpSetWriteValue,ocpSetWriteValue;
    /***电压 电流**/

    private boolean voltageViewflag = true,currentViewflag = true,PrecisionSelectFlag = false,mKeyButton_flag = true;
    private ImageButton mKeyButton;
    private int Mode_dat = 0;

    /***电压 电流**/
    private LineChart mLineChart;
    ColorfulRingProgressView U_crp,I_crp,P_crp,IU_crp;
    /**
     * Sample buffers for the chart and for export, indexed by countDataRecord; all six arrays must
     * keep the same length because one index writes all of them.
     */
    private int[] Uarr = new int[86400];
    private int[] Iarr = new int[86400];
    private int[] Parr = new int[86400];
    private int[] Input_U = new int[86400];//外部输入电压
    private String[] Timearr = new String[86400];
    private String[] Datearr = new String[86400];
    /**
     * 0 draws both chart lines as cubic Bezier, any other value as horizontal Bezier.
     */
    private int FIT = 1;

    private int hardware_count = 0;

    MenuItem menuItem = null;
    private final String TAG = "RKSeries";

    /**
     * The connect item toggles polling: connecting restarts the runnable from a zeroed count,
     * disconnecting stops it and clears action_connect.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
                case R.id.info:
                    // Export only runs while a device is identified; otherwise a toast is shown.
                    if (action_connect){
                        Btn_createExcel(null);
                    }else {
                        Toast.makeText(RKSeriesActivity.this,R.string.connected,Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.action_connect_adress:
                    if (!action_connect){
                        count = 0;
                        timeCount = 0;
                        mhandler.postDelayed(runnable,500);
                        Toast.makeText(RKSeriesActivity.this,getString(R.string.Reconnect),Toast.LENGTH_SHORT).show();
                        initData();

                    }else{
                        // Syncing timeCount to count before stopping avoids a stale gap being read
                        // as lost frames on the next start.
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

    /**
     * Bluetooth events; readData decodes every reply frame on the assumption that registers are
     * big-endian 16-bit pairs starting at data[3].
     */
    private IChatCallback<byte[]> chatCallback = new IChatCallback<byte[]>() {
        @Override
        public void setDeviceName(String deviceName) {
            LogUtils.i("setDeviceName:" + deviceName);
        }

        @Override
        public void connectStateChange(State state) {
            LogUtils.i("connectStateChange:" + state.getCode());
            // Polling starts only once the link is up; the first tick sends the 48-register read
            // whose reply identifies the model.
            if (state == State.STATE_CONNECTED) {
                mhandler.postDelayed(runnable,500);
                if (mProgressDialog != null) {
                    mProgressDialog.hide();
                }
                //连接成功，将好友昵称加载到标题中
                if (mFriendInfo != null) {
                    mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_online) + ")");
                    // Aligning timeCount with count resets the no-reply detection in the runnable.
                    timeCount = count;
                }
                ToastUtil.showToast(mContext, getString(R.string.connect_friend_success));
                timeCount = count;
            } else {
                mhandler.removeCallbacks(runnable);
                mTitleTv.setText(mFriendInfo.getFriendNickName() + "(" + getString(R.string.device_offline) + ")");
            }
        }

        @Override
        public void writeData(byte[] data, int status) {
            // Only a null write is logged; a failed or partial write is not reported here.
            if (data == null) {
                LogUtils.e("writeData is Null or Empty!");
            }
        }

        @Override
        public void readData(byte[] data, final int status) {
            if (data != null) {
                // Every non-null frame counts as a sign of life for the watchdog in the runnable,
                // whatever its content.
                timeCount++;
                // Until a model is recognised, every frame is read as the 48-register status
                // reply, whose first register (data[3], data[4]) holds the model number.
                if (!action_connect) {
                    DataTemp1 = data[3] & 0xff;
                    DataTemp2 = data[4] & 0xff;
                    // Big-endian 16-bit register: bytes 0xEA, 0xA2 give 234 * 256 + 162 = 60066.
                    model_number = DataTemp1 * 256 + DataTemp2;
                    System.out.println("设备型号：" + model_number);
                    if (model_number == 60066) {
                        PrductMode = 6006;
                        ProductModelDis.setText("RK6006");
                        mCurrentView_1.setText("0");
                        mCurrentPoint.setText(".");
                        mCurrentView_2.setText("0");
                        mCurrentView_3.setText("0");
                        mCurrentView_4.setText("0");
                        mCurrentView_5.setText("0");
                        // This model shows current with three decimals (milliamps) and caps
                        // voltage and current set points at 6100.
                        Current_bite_flag = 0;
                        Uset_limit = 6100;
                        Iset_limit = 6100;
                        PrecisionSelectFlag = true;


                    }




                    // Edit permissions and set buttons are reset on every identification attempt,
                    // whatever the model.
                    UsetPerssmion = false;//设置U权限
                    IsetPerssmion = false;//设置I权限
                    U_set.setBackgroundResource(R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    Set_flag = 0;
                    V_I_Setlisten_OFF();
                    I_Setlisten_OFF();
                    System.out.println("转化好的数据" + model_number);
                    // Only model 60066 completes the connection; for any other value
                    // action_connect stays false and the next frame is again read as an
                    // identification frame.
                    if (model_number == 60066) {
                        Toast.makeText(RKSeriesActivity.this, getString(R.string.connectsucceed), Toast.LENGTH_SHORT).show();
                        // Read 0x30 = 48 holding registers from address 0 (function 03) straight
                        // away, so the first status frame does not wait for the next tick.
                        String beginString = modbusWrite(Address_slave, "03", "00", "00", "00", "30");
                        CRC16 crc16 = new CRC16();
                        byte[] data2 = CRC16.getSendBuf(beginString);
                        sendMessage(bytes2String(data2));
                        action_connect = true;
                        menuItem.setTitle(getString(R.string.connected));

                    }
                } else {
                    System.out.println("数据组data[2]：" + (int) data[2]);
                    // The full status reply is 3 header bytes + 96 data bytes + 2 CRC = 101 bytes.
                    // Short replies, such as the 7-byte backlight read or the 13-byte
                    // four-register read, fail this test and are handled by the function-code
                    // branch below.
                    if (data.length > 40) {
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
                            // Pads to two integer digits: 5.00 has length 4 and becomes "05.00",
                            // while 12.34 is left as is.
                            if(String.format("%.2f",arryVset/100.0 ).length() > 4){
                                arrSetVRead.setText(String.format("%.2f",arryVset/100.0 )+ "V");
                            }else{
                                arrSetVRead.setText("0"+String.format("%.2f",arryVset/100.0 )+ "V");
                            }
                            DataTemp1 = data[5] & 0xff;
                            DataTemp2 = data[6] & 0xff;
                            arryIset = DataTemp1 * 256 + DataTemp2;
                            // Current_bite_flag 0 means the register is in thousandths (1234 shows
                            // 1.234A); 1 means hundredths (1234 shows 12.34A).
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
                            // Edit fields are refilled from the device only while arrayWriteStatus
                            // is set, so text the user is typing is not overwritten.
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
                            // Chart recording in the runnable begins only after the first full
                            // status frame.
                            action_runnableStart = true;
                            System.out.println("数据组data[1]：" + (int)(data[2] & 0xff));
                            // Set point digits are refreshed only while no edit is in progress
                            // (both permissions off, UV_Set not 1, no backlight change pending),
                            // so polling does not overwrite digits being entered.
                            if (!UsetPerssmion && !IsetPerssmion && UV_Set != 1 && !mselectFlag) {
                                DataTemp1 = data[19] & 0xff;
                                DataTemp2 = data[20] & 0xff;
                                // Register 8 (data[19..20]) is the voltage set point, the same
                                // register the knob write in case 4 sends with Set_flag 0.
                                Udata_Set = DataTemp1 * 256 + DataTemp2;
                                Udata_temp_Set = Udata_Set;
                                knob_flag_V = Udata_temp_Set;
                                // Four digits of the set point in hundredths of a volt: 1234 gives
                                // 1, 2, 3, 4, read as 12.34 V.
                                mVoltageView_1.setText(String.valueOf(Udata_temp_Set / 1000));
                                mVoltageView_2.setText(String.valueOf(((Udata_temp_Set % 1000) / 100)));
                                mVoltageView_3.setText(String.valueOf(((Udata_temp_Set % 100) / 10)));
                                mVoltageView_4.setText(String.valueOf(Udata_temp_Set % 10));
                                DataTemp1 = data[21] & 0xff;
                                DataTemp2 = data[22] & 0xff;
                                // Register 9 (data[21..22]) is the current set point, the register
                                // written in case 4 with Set_flag 1.
                                Idata_Set = DataTemp1 * 256 + DataTemp2;
                                Idata_temp_Set = Idata_Set;
                                Knob_flag_I = Idata_temp_Set;
                                mCurrentView_1.setText(String.valueOf(Idata_temp_Set / 1000));

                                if (Current_bite_flag == 0) {
                                    mCurrentView_2.setText(String.valueOf(((Idata_temp_Set % 1000) / 100)));
                                    mCurrentPoint.setText(".");
                                } else if (Current_bite_flag == 1) {
                                    // With two-decimal current the hundreds digit goes into the
                                    // point view, and mCurrentView_2 is left unchanged.
                                    mCurrentPoint.setText(String.valueOf(((Idata_temp_Set % 1000) / 100)));
                                }
                                mCurrentView_3.setText(String.valueOf(((Idata_temp_Set % 100) / 10)));
                                mCurrentView_4.setText(String.valueOf(Idata_temp_Set % 10));
                            }

                            DataTemp1 = data[23] & 0xff;
                            DataTemp2 = data[24] & 0xff;
                            // Register 10: output voltage in hundredths of a volt.
                            Udata = DataTemp1 * 256 + DataTemp2;
                            if (Udata < 70000) {
                                Udata_temp = Udata;
                            }

                            if (String.format("%.2f", Udata_temp / 100.0).length() > 4) {
                                mVoltageView.setText(String.format("%.2f", Udata_temp / 100.0) + "V");
                            } else {
                                mVoltageView.setText("0" + String.format("%.2f", Udata_temp / 100.0) + "V");
                            }



                            // Gauge percent = volts × 1.6; 60.00 V gives 96.
                            U_crp.setPercent((float) ((Udata_temp / 100.0) * 1.6));

                            DataTemp1 = data[25] & 0xff;
                            DataTemp2 = data[26] & 0xff;
                            Idata = DataTemp1 * 256 + DataTemp2;


                            // A reading at or above Iset_limit is ignored and the previous value
                            // stays on screen; Iset_limit is 0 until model 60066 sets it.
                            if (Idata < Iset_limit) {
                                Idata_temp = Idata;
                            }



                            if (Current_bite_flag == 0){
                                mCurrentView.setText(String.format("%.3f", (float) Idata_temp / 1000.0) + "A");
                                I_crp.setPercent((float)((Idata_temp / 100.0) * 1.6));
                            }else if(Current_bite_flag == 1){
                                if (String.format("%.2f", (float) Idata_temp / 100.0).length() > 4) {
                                    mCurrentView.setText(String.format("%.2f", (float) Idata_temp / 100.0) + "A");
                                } else {
                                    mCurrentView.setText("0" + String.format("%.2f", (float) Idata_temp / 100.0) + "A");
                                }
                                I_crp.setPercent((float)((Idata_temp / 100.0) * 8.3));
                            }



                            // Centivolts × milliamps / 100000 = watts: 1200 (12.00 V) × 1500
                            // (1.500 A) = 1,800,000, shown as 18.00W. Udata_temp ≤ 65535 and
                            // Idata_temp < 6100 keep the product inside int.
                            PowerTemp = (Udata_temp * Idata_temp);

                            if (String.format("%.2f", PowerTemp / 100000.0).length() > 4) {
                                mPowerView.setText(String.format("%.2f", PowerTemp / 100000.0) + "W");
                            } else {
                                mPowerView.setText("0" + String.format("%.2f", PowerTemp / 100000.0) + "W");
                            }

                            P_crp.setPercent((float) ((PowerTemp / 100000.0) * 0.277));

                            DataTemp1 = data[31] & 0xff;
                            DataTemp2 = data[32] & 0xff;
                            // Register 14: input voltage in hundredths of a volt.
                            Input = DataTemp1 * 256 + DataTemp2;
                            Input_Temp = Input;
                            // The voltage set point limit is kept 100 (1.00 V) below the input:
                            // 2400 (24.00 V) gives 2300. An input of 0 gives -100.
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



                            // Gauge percent = input volts × 1.444; 60.00 V gives 86.64.
                            IU_crp.setPercent((float) ((Input_Temp / 100.0) * 1.444));

                            DataTemp1 = data[33] & 0xff;
                            DataTemp2 = data[34] & 0xff;
                            // Register 15: any non-zero value shows the lock icon as on.
                            date_lock = DataTemp1 * 256 + DataTemp2;
                            if (date_lock == 0) {
                                image_Lock.setImageResource(R.drawable.lock_off);
                            } else {
                                image_Lock.setImageResource(R.drawable.lock_on);
                            }

                            DataTemp1 = data[35] & 0xff;
                            DataTemp2 = data[36] & 0xff;
                            date_protect = DataTemp1 * 256 + DataTemp2;


                            // Register 16: values other than 0 to 3 leave the previous protection
                            // icon in place.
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
                            // Register 17: 0 shows CV, any other value CC.
                            date_cc_cv = DataTemp1 * 256 + DataTemp2;
                            if (date_cc_cv == 0) {
                                image_Ocp.setImageResource(R.drawable.cv_on);
                            } else {
                                image_Ocp.setImageResource(R.drawable.cc_on);
                            }

                            // Mode_dat is set to 1 by the key write in case 1. The next status
                            // frame then skips the key register once, so the button keeps its
                            // local state for one frame before register 18 (data[39..40]) is
                            // trusted again.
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
                            // Registers 1 and 2 together form a 32-bit serial number: bytes 00 01
                            // E2 40 give 123456, shown as "00123456". The parts are long, so the
                            // << 24 shift cannot go negative.
                            ProductSNData1 = data[5] & 0xff;
                            ProductSNData2 = data[6] & 0xff;
                            ProductSNData3 = data[7] & 0xff;
                            ProductSNData4 = data[8] & 0xff;
                            ProductSNData = ProductSNData1 << 24 | ProductSNData2 << 16 | ProductSNData3 << 8 | ProductSNData4;
                            ProductSNDis.setText(String.format("%08d", ProductSNData));

                            DataTemp1 = data[9] & 0xff;
                            DataTemp2 = data[10] & 0xff;
                            // Register 3: firmware in hundredths; 123 is shown as V1.23.
                            ProductFirmwareData = DataTemp1 * 256 + DataTemp2;
                            ProductFirmwareDis.setText(String.format("V%.2f", ProductFirmwareData / 100.0));

                            // The update request runs once per activity instance, after the
                            // firmware version is first known.
                            if (checkUpdate) {
                                requestGet();
                                checkUpdate = false;
                            }

                            DataTemp1 = data[11] & 0xff;
                            DataTemp2 = data[12] & 0xff;
                            // Registers 4 to 7: Celsius sign flag and magnitude, then Fahrenheit
                            // sign flag and magnitude; a non-zero flag prefixes '-'.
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
                            // Temperature text is updated only when the Celsius magnitude is below
                            // 80; otherwise the last value stays, even in Fahrenheit mode.
                            if (CtemperDisSystem < 80) {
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
                    }else if((data[1] & 0xff) == 3){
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
                    // Every frame, whatever was decoded above, is also appended to the chat list;
                    // the list grows by one entry per frame. A decode failure is only logged.
                    try {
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
            if (!isFinishing()) {
                return;
            }
            LogUtils.i("showMessage:" + message);
            if (mProgressDialog != null) {
                mProgressDialog.hide();
            }
        }
    };

    /**
     * Created during field initialisation, so it posts to the thread that constructs the activity;
     * the runnable touches views and relies on that.
     */
    Handler mhandler = new Handler();
    private int ArrarSelect = 1;


    private boolean temperatureFlag = false;//温度单位切换   false为摄氏度，true 为华氏度
    private int Current_bite_flag = 0;//选择小数点

    private boolean checkUpdate = true;

    private int UV_Set = 0;//0 默认  1为 设置U
    private boolean UsetPerssmion = false;//U是否获取权限
    private boolean IsetPerssmion = false;

    private View viewcall;
    private boolean mButton_flag = false;
    private boolean mselectFlag = false;

    private long ProductSNData = 0,ProductSNData1 = 0 ,ProductSNData2 = 0,ProductSNData3 = 0,ProductSNData4 = 0; //产品序列号数据

    /**
     * While true, each array read refills the edit fields with device values.
     */
    private boolean arrayWriteStatus = true;
    private boolean action_connect = false;
    private boolean action_runnableStart = false;

    /**
     * Polling state machine driven by Commend_mode, run every 500 ms. In the normal cycle 0
     * (status read) alternates with 9 (backlight read), so each is sent once per second. Other
     * modes send a single write or read and then return to 0, 7 or 9.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            switch (Commend_mode){
                case 0:
                    // Modbus function 03, start 0x0000, quantity 0x0030 = 48 registers; the reply
                    // is decoded in readData under byte count 0x60.
                    String beginString = modbusWrite(Address_slave,"03","00","00","00","30");
                    CRC16 crc16 = new CRC16();
                    byte [] data = CRC16.getSendBuf(beginString);
                    sendMessage(bytes2String(data));
                    // count rises in both case 0 and case 9, so it grows about twice per status
                    // sample; the zoom and reset checks below use count, not countDataRecord.
                    count++;
                    Commend_mode = 9;
                    // Samples are taken from the last decoded frame, so each stored point lags the
                    // request just sent by one cycle.
                    if (action_runnableStart){
                        Uarr[countDataRecord] = Udata_temp;
                        Iarr[countDataRecord] = Idata_temp;
                        Parr[countDataRecord] = PowerTemp;
                        Input_U[countDataRecord] = Input_Temp;
                        //chart数据
                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                        String str = dateFormat.format(new Date(System.currentTimeMillis()));
                        Timearr[countDataRecord] = str;

                        SimpleDateFormat dateFormat_1 = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = dateFormat_1.format(new Date(System.currentTimeMillis()));
                        Datearr[countDataRecord] = strDate;

                        ArrayList<Entry> yVals1 = new ArrayList<>();
                        ArrayList<Entry> yVals2 = new ArrayList<>();
                        // The whole data set is rebuilt from index 0 on every sample, so the work
                        // per tick grows with countDataRecord.
                        for(int i=0;i<=countDataRecord; i++){
                            if (voltageViewflag){
                                yVals1.add(new Entry(i,Uarr[i]/100.0f));
                            }else{
                                yVals1.add(new Entry(i,Parr[i]/100000.0f));
                            }

                            // Current points use the same scale as the text: thousandths when
                            // Current_bite_flag is 0, hundredths when it is 1. Input voltage is
                            // always in hundredths.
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
                        lineDataSet2.setAxisDependency(YAxis.AxisDependency.RIGHT);
                        lineDataSet2.setDrawCircleHole(false);
                        lineDataSet2.setDrawCircles(false);


                        LineData lineData = new LineData();
                        lineData.addDataSet(lineDataSet1);
                        lineData.addDataSet(lineDataSet2);
                        lineData.setDrawValues(false);
                        mLineChart.setVisibleXRangeMinimum(8);
                        mLineChart.setScaleXEnabled(true);
                        mLineChart.setData(lineData);//将数据添加进去
                        // Runs before the increment below, so the view scrolls to the sample
                        // before the one just added.
                        mLineChart.moveViewToX(countDataRecord-1);
                        mLineChart.invalidate();
                        hardware_count++;
                        countDataRecord++;
                        // count passes 15 only once per run, so this zoom is applied a single
                        // time.
                        if (count == 15) {
                            mLineChart.zoom(1.5f,1f,0,0);
                        }
                        // Bounded by count, not by countDataRecord. Because count rises twice per
                        // sample, the index is reset at about half the buffer length.
                        if (count >= Uarr.length){
                            count = 0;
                            timeCount = 0;
                            countDataRecord = 0;
                        }

                    }
                    break;
                case 1:
                    // Function 06 writes register 0x12 with 1 or 0 to match the local key state.
                    if (mKeyButton_flag == true){
                        String strkey = modbusWrite(Address_slave,"06","00","12","00","01");
                        CRC16 crckey = new CRC16();
                        byte [] datakey = CRC16.getSendBuf(strkey);
                        sendMessage(bytes2String(datakey));
                    }else{
                        String strkey = modbusWrite(Address_slave,"06","00","12","00","00");
                        CRC16 crckey = new CRC16();
                        byte [] datakey = CRC16.getSendBuf(strkey);
                        sendMessage(bytes2String(datakey));
                    }
                    Mode_dat = 1;
                    Commend_mode = 0;
                    break;
                case 9:
                    // Function 03 reads one register at 0x48 (backlight); the 7-byte reply lands
                    // in the data[1] == 3, data[2] == 2 branch.
                    String flagString = modbusWrite(Address_slave,"03","00","48","00","01");
                    CRC16 crc16_flag = new CRC16();
                    byte [] data_count = CRC16.getSendBuf(flagString);
                    sendMessage(bytes2String(data_count));
                    Commend_mode = 0;
                    count++;
                    break;
                case 2:
                    // %02x always gives two hex digits per byte: 300 gives "01", "2c".
                    String backlightString = modbusWrite(Address_slave,"06","00","48",String.format("%02x",(BackLightWrite / 256) & 0xFF),String.format("%02x",(BackLightWrite % 256) & 0xFF));

                    CRC16 crc16_backlight = new CRC16();
                    byte [] data_backlight = CRC16.getSendBuf(backlightString);
                    sendMessage(bytes2String(data_backlight));
                    // Clearing mselectFlag lets the next status frame refresh the set point digits
                    // again.
                    mselectFlag = false;
                    Commend_mode = 9;
                    break;
                case 3:
                    // Writes ArrarSelect to register 0x13 as two bytes: 1 gives "00", "01".
                    String select_index = modbusWrite(Address_slave,"06","00","13",String.format("%02x",(ArrarSelect / 256) & 0xFF),String.format("%02x",(ArrarSelect % 256) & 0xFF));
                    CRC16 crc16select_index = new CRC16();
                    byte [] data_select_index = CRC16.getSendBuf(select_index);
                    sendMessage(bytes2String(data_select_index));
                    Commend_mode = 0;
                    break;
                case 4:
                    U_set.setBackgroundResource(R.drawable.set_v_off);
                    I_set.setBackgroundResource(R.drawable.set_i_off);
                    // The set point write is sent on a worker thread. Set_flag and the knob values
                    // are read when that thread runs, not when this case executes, and the resets
                    // below do not wait for the send.
                    Executors.newCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            String knob_parameter_V1 = "";
                            String knob_parameter_V2 = "";
                            String knob_parameter_I1 = "";
                            String knob_parameter_I2 = "";
                            if (Set_flag == 0){
                                // 1234 = 0x04D2 gives "4" and "d2"; the padding below turns "4"
                                // into "04". Integer.toHexString never returns an empty string, so
                                // the "00" branches only fill the fields left blank for the
                                // register not being written.
                                knob_parameter_V1 =  Integer.toHexString(((knob_flag_V/256) & 0xFF));
                                knob_parameter_V2 = Integer.toHexString((knob_flag_V % 256) & 0xFF);
                                knob_parameter_I1 = "";
                                knob_parameter_I2 = "";
                            }else if (Set_flag == 1){
                                knob_parameter_V1 =  "";
                                knob_parameter_V2 = "";
                                knob_parameter_I1 = Integer.toHexString(((Knob_flag_I/256) & 0xFF));
                                knob_parameter_I2 = Integer.toHexString((Knob_flag_I % 256) & 0xFF);
                            }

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

                            if (Set_flag == 0){
                                // Function 06 to register 0x08 (voltage) or 0x09 (current),
                                // matching the set point registers decoded from the status frame.
                                String setvI = modbusWrite(Address_slave,"06","00","08",knob_parameter_V1,knob_parameter_V2);
                                CRC16 crc_vI = new CRC16();
                                byte [] data_setvI = CRC16.getSendBuf(setvI);
                                sendMessage(bytes2String(data_setvI));
                            }else if (Set_flag == 1){
                                String setvI = modbusWrite(Address_slave,"06","00","09",knob_parameter_I1,knob_parameter_I2);
                                CRC16 crc_vI = new CRC16();
                                byte [] data_setvI = CRC16.getSendBuf(setvI);
                                sendMessage(bytes2String(data_setvI));
                            }
                        }
                    });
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
                    // Register = 80 + ArrarSelect × 4, masked to a byte: 1 gives 84 = "54". For
                    // ArrarSelect 0 to 43 the result is 80 to 252, which is always two hex digits.
                    String select_array = Integer.toHexString(80 + ArrarSelect * 4 & 0xFF);
                    String beginStringAll = modbusWrite(Address_slave,"03","00",select_array,"00","04");
                    CRC16 crc16All = new CRC16();
                    byte [] dataAll = CRC16.getSendBuf(beginStringAll);
                    sendMessage(bytes2String(dataAll));
                    // Commend_mode stays at 7, so this four-register read is repeated every tick
                    // until another mode is set.
                    break;
                case 8:
                    // Each value is split into high and low byte and padded to two hex digits: 500
                    // gives "01", "f4".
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

                    // Function 0x10 frame: address, 10, start 00 + select_temp, quantity 0004,
                    // byte count 08, then 8 data bytes (V, I, OVP, OCP). Switching to case 7
                    // afterwards reads the same four registers back.
                    String writeArryARG = Address_slave + "1000" + select_temp + "000408" + arryVsetWriteValue_1 + arryVsetWriteValue_2 + arryIsetWriteValue_1
                            + arryIsetWriteValue_2 + ovpSetWriteValue_1 + ovpSetWriteValue_2 + ocpSetWriteValue_1 + ocpSetWriteValue_2;
                    CRC16 crc16Write = new CRC16();
                    byte [] dataWrite = CRC16.getSendBuf(writeArryARG);
                    sendMessage(bytes2String(dataWrite));
                    Commend_mode = 7;
                    break;
                default:
                    Commend_mode = 0;
                    break;
            }
            Log.e(TAG,"收到timeCount:" + timeCount + "count:" + count);
            // Watchdog: timeCount only moves when readData receives a frame, so an unchanged value
            // means nothing arrived since the last tick.
            if (timeCountTemp == timeCount){
                timeCountErrTemp++;
            }else{
                timeCountTemp = timeCount;
                timeCountErrTemp = 0;
            }

            // More than 6 silent ticks (7 × 500 ms ≈ 3.5 s) clears the connected and recording
            // states and realigns the counters.
            if (timeCountErrTemp > 6){//6后停止
                Log.e(TAG,"停止");
                action_connect = false;
                action_runnableStart = false;
                timeCount = count;
                countDataRecord = count;
                menuItem.setTitle(getString(R.string.connect));
                mhandler.removeCallbacks(runnable);


            }
            // Reposted on every path, including after the watchdog trips above.
            mhandler.postDelayed(this,500);
        }

    };
}
