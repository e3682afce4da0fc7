package com.garvatec.bluetooth.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.connection.ConnectionReceivedListener;
import com.garvatec.bluetooth.connection.TcpServerConnection;
import com.garvatec.bluetooth.internet.NetworkManager;
import com.garvatec.bluetooth.message.Message;
import com.garvatec.bluetooth.message.MessageAdapter;

import it.beppi.knoblibrary.Knob;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the RD series. It shows the voltage and current set values as separate one-digit
 * views and edits them one digit at a time with a single ten-position knob. It also runs a TCP
 * server whose received strings are passed to receivedHandler.
 */
public class RDSeriesActivity extends BaseChatActivity {


    /**
     * True when the network was connected during onCreate, matching whether mInterStatus was
     * hidden there. Nothing in onCreate updates it afterwards.
     */
    private boolean InterState=false;


    private TextView mBatteryTemper;
    private TextView mSystemTemper;

    /**
     * Voltage digits, with _1 the leftmost. Precision mode uses _1 to _4, the other mode _1 to _5.
     * The knob logic parses each view with Integer.parseInt, so each must hold only digits.
     */
    private TextView mVoltageView_1;
    private TextView mVoltageView_2;
    private TextView mVoltageView_3;
    private TextView mVoltageView_4;
    private TextView mVoltageView_5;

    /**
     * Current digits laid out the same way as the voltage digits. When Current_bite_flag is 1,
     * mCurrentPoint takes the place of _2 in both the editing and the assembled value.
     */
    private TextView mCurrentView_1;
    private TextView mCurrentView_2;
    private TextView mCurrentView_3;
    private TextView mCurrentView_4;
    private TextView mCurrentView_5;

    private TextView mCurrentPoint;
    private TextView mInterStatus;
    private Knob mKnob1;
    /**
     * state_temp is the last knob state seen and state_temp2 the one before it. knob is 1 for a
     * downward step, 2 for an upward one, and 0 once a stepping branch has used it. jinwei set to
     * 1 holds the edited digit at 0 after the value reaches zero while turning down. Iset_limit
     * and Uset_limit are the largest settable values as plain integers whose decimal digits line
     * up with the digit views, e.g. 3215 against four views or 32150 against five.
     */
    private int state_temp=0,state_temp2=0,knob=0,jinwei=0,Iset_limit,Uset_limit;
    /**
     * The integers assembled from the voltage and current digit views after each knob callback.
     */
    private int knob_flag_V,Knob_flag_I;
    /**
     * Set only on a wrap between 0 and 9 and reset to 0 by the branch that applies it. A branch
     * that does not look at it leaves it set for the next callback.
     */
    private int carry;  //1 向高位进一，2 向高位借一
    /**
     * True selects four-digit editing for both voltage and current; false selects five digits.
     */
    private boolean PrecisionSelectFlag =false;

    private boolean temperatureFlag = false;
    /**
     * Also decides whether the second current position is mCurrentView_2 or mCurrentPoint. Any
     * value other than 0 or 1 skips current editing entirely.
     */
    private int Current_bite_flag = 0;  //0代表没有0000，//1代表有00.00
    private boolean checkUpdate = true;

    /**
     * Voltage and current digits are changed only while the matching flag is true.
     */
    private boolean UsetPerssmion = false;
    private boolean IsetPerssmion = false;
    /**
     * Which digit the knob edits, 1 being the leftmost. The starting value 5 is the last digit in
     * five-digit mode and matches no branch in four-digit mode, so the knob then changes nothing
     * until a digit is picked.
     */
    private int U_KnobFlag = 5,I_KnobFlag = 5;

    private MessageAdapter adapter;
    private DrawerLayout drawerLayout;
    private String slaveAddresstemp;
    private TcpServerConnection tcpServerConnection;
    private List<Message> msgList = new ArrayList<>();
    private int connectionType = 0;
    /**
     * Two-character hex form of the stored slave address; "01" until onCreate reads the setting.
     */
    private String Address_slave = "01";
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener;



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



        new LinearLayoutManager(this);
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
                        // also counts as downward. The 9 to 0 wrap gives 9, which is positive, so
                        // it sets knob to 1 here as well as carry to 1.
                        if ((state_temp2- state_temp)>0||(state_temp2-state_temp)==-9) { //表示旋钮正在减
                            knob = 1;
                        }
                        // Knob 2 means an upward step, e.g. 4 to 5 gives -1. This is the only
                        // place jinwei is cleared, so the zero hold set further down lasts until
                        // the knob is turned up by one step.
                        if((state_temp2-state_temp)<0 && (state_temp2-state_temp)!=-9) { //表示旋钮正在增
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
                            // leaves the voltage digits unchanged, though knob_flag_V is still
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
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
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
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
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
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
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
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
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
                            knob_flag_V = Integer.parseInt(mVoltageView_1.getText().toString() + mVoltageView_2.getText() + mVoltageView_3.getText() + mVoltageView_4.getText());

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
                                                if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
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
                                            mCurrentView_3.setText("0");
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
                                Knob_flag_I = Integer.parseInt(mCurrentView_1.getText().toString() + mCurrentView_2.getText() + mCurrentView_3.getText() + mCurrentView_4.getText());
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
                                            mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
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
                            // false, so in decimal mode Knob_flag_I is rebuilt from whatever the
                            // views show on every callback. mCurrentPoint must hold only a digit,
                            // or parseInt throws inside the listener.
                            Knob_flag_I = Integer.parseInt(mCurrentView_1.getText().toString() + mCurrentPoint.getText() + mCurrentView_3.getText() + mCurrentView_4.getText());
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
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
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
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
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
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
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
                                        mVoltageView_4.setText(String.valueOf((Uset_limit % 10)));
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
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1 && Integer.parseInt(mVoltageView_5.getText().toString()) < 1) {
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
                                    if (knob == 1 && Integer.parseInt(mVoltageView_1.getText().toString()) < 1 && Integer.parseInt(mVoltageView_2.getText().toString()) < 1 && Integer.parseInt(mCurrentView_3.getText().toString()) < 1 && Integer.parseInt(mVoltageView_4.getText().toString()) < 1) {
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
                            knob_flag_V = Integer.parseInt(mVoltageView_1.getText().toString() + mVoltageView_2.getText() + mVoltageView_3.getText() + mVoltageView_4.getText() + mVoltageView_5.getText());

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
                                            mCurrentView_3.setText("0");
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
                                            mCurrentView_4.setText("0");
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
                                            mCurrentView_3.setText("0");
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
                                Knob_flag_I = Integer.parseInt(mCurrentView_1.getText().toString() + mCurrentView_2.getText() + mCurrentView_3.getText() + mCurrentView_4.getText() + mCurrentView_5.getText());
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
                                                if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                    mCurrentView_3.setText("0");
                                                    mCurrentPoint.setText(String.valueOf(Integer.parseInt(mCurrentPoint.getText().toString()) + 1));
                                                    if (Integer.parseInt(mCurrentPoint.getText().toString()) + 1 > 9) {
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
                                Knob_flag_I = Integer.parseInt(mCurrentView_1.getText().toString() + mCurrentPoint.getText() + mCurrentView_3.getText() + mCurrentView_4.getText() + mCurrentView_5.getText());
                            }

                        }



                }

            }
        });



    }

}
