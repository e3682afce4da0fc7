package com.garvatec.bluetooth.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.message.Message;
import com.garvatec.bluetooth.message.MessageAdapter;

import it.beppi.knoblibrary.Knob;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen where one ten-state rotary knob edits a voltage and a current set-point one decimal digit
 * at a time. Each set-point is kept within a four-digit limit (Uset_limit, Iset_limit) split into
 * thousands, hundreds, tens and units digits.
 */
public class RKSeriesActivity extends BaseChatActivity {

    private MessageAdapter adapter;
    private List<Message> msgList = new ArrayList<>();
    private DrawerLayout drawerLayout;
    /**
     * Two-character lowercase hex form of the stored slave address. The default "01" is kept when
     * nothing is stored.
     */
    private String Address_slave = "01";

    private String slaveAddresstemp;

    private Knob mKnob1;
    /**
     * Direction of the last knob change: 1 is down (including a 0 to 9 wrap), 2 is up, and 0 means
     * the step has been used.
     */
    private int knob = 0;
    /**
     * Floor latch: set when turning down with every higher digit at 0, cleared only by an upward
     * turn.
     */
    private int jinwei = 0;
    /**
     * Last state seen by onState.
     */
    private int state_temp;
    /**
     * State before the last change, used to work out direction and wrap.
     */
    private int state_temp2;
    /**
     * 1 is a 9 to 0 wrap (carry into the higher digit), 2 is a 0 to 9 wrap (borrow), and 0 means
     * none or already applied.
     */
    private int carry;

    private TextView mVoltageView_1;
    private TextView mVoltageView_2;
    private TextView mVoltageView_3;
    private TextView mVoltageView_4;
    /**
     * 0 means the current's second digit is mCurrentView_2; 1 means it is mCurrentPoint.
     */
    private int Current_bite_flag = 0 ;
    /**
     * Read as four decimal digits. For example, 3050 splits into 3, 0, 5, 0 via /1000, %1000/100,
     * %100/10 and %10.
     */
    private int Uset_limit;
    private int Iset_limit;
    /**
     * The voltage digits read back as a single integer after each knob change.
     */
    private int knob_flag_V;

    private TextView mCurrentView_1;
    private TextView mCurrentView_2;
    private TextView mCurrentPoint;
    private TextView mCurrentView_3;
    private TextView mCurrentView_4;
    private TextView mCurrentView_5;
    /**
     * The current digits read back as a single integer after each knob change.
     */
    private int Knob_flag_I;

    private boolean checkUpdate = true;
    /**
     * Voltage digits only react to the knob while this is true. IsetPerssmion does the same for
     * current.
     */
    private boolean UsetPerssmion = false;
    private boolean IsetPerssmion = false;
    /**
     * Selects which digit (1–4) the knob edits. The initial 5 matches no branch, so nothing is
     * edited until it is set.
     */
    private int U_KnobFlag = 5;
    private int I_KnobFlag = 5;

    /**
     * Reads settings, normalises the slave address and wires the knob to the digit-editing logic.
     */
    @Override
    protected void initWidget() {
        initView();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Both values come from the private "setting" preferences; checkUpdate defaults to true
        // when absent.
        checkUpdate = this.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("checkUpdate", true);

        slaveAddresstemp= this.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("RKslaveAddress", null);


        if (slaveAddresstemp == null)
            slaveAddresstemp = "01";
        // The stored address is decimal text and is shown as hex. For example, "10" becomes "a",
        // then "0a". Non-decimal text makes Integer.parseInt throw NumberFormatException.
        Address_slave = Integer.toHexString(Integer.parseInt(slaveAddresstemp));
        // Only values below 16 need the leading zero. 16 and above already give two or more hex
        // characters.
        if (Address_slave.length() < 2) {
            Address_slave = new StringBuffer().append("0").append(Address_slave).toString();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new MessageAdapter(msgList);
        mKnob1 = (Knob) findViewById(R.id.knob1);
        mKnob1.setBorderColor(Color.parseColor("#282b33"));
        // Ten states map one detent to one decimal digit 0–9. The wrap checks in onState depend on
        // exactly this count.
        mKnob1.setNumberOfStates(10);
        mKnob1.setOnStateChanged(new Knob.OnStateChanged() {

            // Called on every knob reading. The first block turns a change of state into a
            // direction (knob) and a wrap flag (carry). The blocks after it apply that to the
            // digit selected by U_KnobFlag or I_KnobFlag. Every digit view must hold a decimal
            // integer, or Integer.parseInt throws NumberFormatException.
            @Override
            public void onState(int state) {
                // Direction and wrap are only recomputed when the state actually changes. A
                // callback with the same state leaves knob and carry as the last branch left them.
                if (state != state_temp) {
                    state_temp = state;
                    // a jump across the 0/9 boundary means the knob wrapped around
                    if (state_temp2 - state_temp > 8) {
                        // With states 0–9 the difference can only be 9 here, so carry 1 means the
                        // knob went from 9 to 0. The digit blocks treat this as a carry into the
                        // next higher digit, like an odometer.
                        carry = 1;
                    }
                    if (state_temp2 - state_temp < -8) {
                        // Only a 0 to 9 move gives -9, so carry 2 means a borrow from the next
                        // higher digit.
                        carry = 2;
                    }
                    if ((state_temp2 - state_temp > 0) || (state_temp2 - state_temp == -9)) {
                        // knob 1 means a downward turn, for example 5 to 4 (difference 1). The 0
                        // to 9 wrap (difference -9) also counts as downward. A 9 to 0 wrap
                        // (difference 9) lands here too, so that move sets both knob 1 and carry
                        // 1.
                        knob = 1;
                    }
                    if ((state_temp2 - state_temp < 0) && (state_temp2 - state_temp != -9)) {
                        // An upward turn (for example 4 to 5, difference -1) is the only place
                        // jinwei is cleared. Once a digit has been pinned at its floor, only
                        // turning the knob up releases it.
                        jinwei = 0;
                        knob = 2;
                    }
                    // Kept as the previous state for the next comparison. Both state fields start
                    // at 0, so the first reading is compared against 0.
                    state_temp2 = state_temp;
                }

                if (UsetPerssmion) {
                    if (U_KnobFlag == 1) {
                        // The leading digit follows the knob directly and is capped at 6. At 6 or
                        // above, the lower digits are cleared, so the highest value entered this
                        // way reads as 6000 in knob_flag_V.
                        if (state < 6) {
                            mVoltageView_1.setText(String.valueOf(state));
                        } else {
                            mVoltageView_1.setText("6");
                            mVoltageView_2.setText("0");
                            mVoltageView_3.setText("0");
                            mVoltageView_4.setText("0");
                        }
                        if (knob == 1) {
                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < 1) {
                                mVoltageView_1.setText("0");
                                mVoltageView_2.setText("0");
                                mVoltageView_3.setText("0");
                                mVoltageView_4.setText("0");
                                // jinwei latches once the knob turns down with all higher digits
                                // already at 0. While it is set, the edited digit is forced to 0.
                                jinwei = 1;
                            }
                        }
                        if (jinwei == 1) {
                            // Because a 0 to 9 wrap counts as downward and does not clear the
                            // latch, the digit stays 0 even though the knob now reads 9.
                            mVoltageView_1.setText("0");
                        }
                    } else {
                        if (U_KnobFlag == 2) {
                            // Band rule: while the leading digit is below Uset_limit's thousands
                            // digit, digit 2 simply takes the knob's state. For example, with
                            // Uset_limit 3050 the thousands digit is 3, so leading digits 0–2 let
                            // digit 2 be any of 0–9.
                            if (Integer.parseInt(mVoltageView_1.getText().toString()) < Uset_limit / 1000) {
                                // state_temp equals state at this point, because the block above
                                // has just synced it.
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
                                // Carry from a 9 to 0 wrap raises the leading digit. It is never
                                // allowed above Uset_limit / 1000.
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

                                // Once the leading digit reaches the limit's thousands digit, the
                                // knob no longer sets digit 2 directly. Each change steps it by
                                // one, upward no further than (Uset_limit % 1000) / 100. For
                                // example, with 3050 that bound is 0.
                                if (knob == 2) {
                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) < (Uset_limit % 1000) / 100) {

                                        mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) + 1));
                                    } else {
                                        // When the bound is hit, digits 3 and 4 are pinned to the
                                        // limit's own digits, so the composed value equals
                                        // Uset_limit. For example, 3050 gives 3, 0, 5, 0.
                                        mVoltageView_2.setText(String.valueOf((Uset_limit % 1000) / 100));
                                        mVoltageView_3.setText(String.valueOf((Uset_limit % 100) / 10));
                                        mVoltageView_4.setText(String.valueOf(Uset_limit % 10));
                                    }
                                    // Clearing knob makes each state change step the digit only
                                    // once.
                                    knob = 0;
                                } else {
                                    if (knob == 1) {
                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) > 0) {

                                            mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) - 1));
                                        } else {
                                            mVoltageView_2.setText("0");

                                            // Turning down past 0 with a zero leading digit also
                                            // clears the lower digits.
                                            if (Integer.parseInt(mVoltageView_1.getText().toString()) <= 0) {
                                                mVoltageView_3.setText("0");
                                                mVoltageView_4.setText("0");
                                            }
                                        }
                                        knob = 0;
                                    }
                                }
                            }
                            // Borrow from a 0 to 9 wrap. It lowers the leading digit, or clears
                            // all four when the leading digit is already 0.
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
                            if (U_KnobFlag == 3) {
                                // Digit 3 has two direct-entry bands. In the first, the leading
                                // digit is below Uset_limit / 1000. In the second, the leading
                                // digit is at that value but digit 2 is below (Uset_limit % 1000)
                                // / 100. Only above both bands does it switch to one-step mode.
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
                                    // The carry ripples into digit 2. When digit 2 would pass 9,
                                    // it goes to 0 and the leading digit rises, capped at
                                    // Uset_limit / 1000.
                                    if (carry == 1)
                                    {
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
                                                    if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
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
                                            // If digit 2 is already above the limit's hundreds
                                            // digit, the carry resets it to 0 instead of raising
                                            // it.
                                            if (Integer.parseInt(mVoltageView_2.getText().toString()) > (Uset_limit % 1000) / 100) {
                                                mVoltageView_2.setText("0");
                                            } else {
                                                mVoltageView_2.setText(String.valueOf(Integer.parseInt(mVoltageView_2.getText().toString()) + 1));
                                            }

                                            carry = 0;
                                        }
                                    } else {

                                        // Step mode for digit 3 is bounded by (Uset_limit % 100) /
                                        // 10. Reaching the bound also pins digit 4 to Uset_limit %
                                        // 10.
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

                                // The borrow walks up through digit 2 and then the leading digit.
                                // For example, top digits 1, 0 become 0, 9. When every higher
                                // digit is 0, all four are cleared.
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
                                // Digit 4 has three direct-entry bands, checked in order: leading
                                // digit below the limit's thousands digit, digit 2 below its
                                // hundreds digit, and digit 3 below its tens digit. Only when all
                                // three are at the limit does it step one at a time, bounded by
                                // Uset_limit % 10.
                                if (U_KnobFlag == 4) {
                                    if (Integer.parseInt(mVoltageView_1.getText().toString()) < (Uset_limit / 1000)) {
                                        System.out.println("旋钮数据进位" + carry);
                                        Log.e("RKSeries", "电压位数设置" + String.valueOf(state));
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
                                        if (carry == 1)
                                        {
                                            if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                                mVoltageView_3.setText("0");
                                                mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) + 1));

                                                if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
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
                                                        if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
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
                                                // In this band, digit 3 is reset to 0 when digit 2
                                                // already exceeds the limit's hundreds digit.
                                                if (Integer.parseInt(mVoltageView_2.getText().toString()) > (Uset_limit % 1000) / 100) {
                                                    mVoltageView_3.setText("0");
                                                } else if (Integer.parseInt(mVoltageView_3.getText().toString()) + 1 > 9) {
                                                    mVoltageView_3.setText("0");
                                                    mVoltageView_2.setText(String.valueOf((Integer.parseInt(mVoltageView_2.getText().toString())) + 1));

                                                    if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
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
                                                            if (Integer.parseInt(mCurrentView_3.getText().toString()) < 1) {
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

                                                        if (Integer.parseInt(mVoltageView_2.getText().toString()) + 1 > 9) {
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

                                                // Final step mode: digit 4 moves by one per change,
                                                // never above Uset_limit % 10.
                                                if (knob == 2) {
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

                                                            // Turning down at 0 leaves digit 4 at 0. Nothing
                                                            // borrows from the higher digits here.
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

                                    // Borrow chain for digit 4: digit 3, then digit 2, then the
                                    // leading digit. Digit 4 itself keeps the 9 the knob reported.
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

                    // The four voltage views are joined and read as one number. For example, "0",
                    // "3", "5", "0" gives "0350", which is 350. This runs on every callback while
                    // UsetPerssmion is set, even when U_KnobFlag matches no digit.
                    String knob_flag = new StringBuffer().append(mVoltageView_1.getText().toString()).append(mVoltageView_2.getText()).append(mVoltageView_3.getText()).append(mVoltageView_4.getText()).toString();
                    knob_flag_V = Integer.parseInt(knob_flag);
                }

                // Current_bite_flag picks which view holds the current's second digit: 0 uses
                // mCurrentView_2 and 1 uses mCurrentPoint. Apart from that swap, the two branches
                // follow the voltage logic against Iset_limit.
                if (Current_bite_flag == 0) {
                    if (IsetPerssmion) {
                        if (I_KnobFlag == 1) {
                            // As with voltage, the leading current digit is capped at 6. Clearing
                            // here also covers mCurrentView_5.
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
                                // Same band rule as voltage: below Iset_limit / 1000, digit 2
                                // takes the knob's state directly.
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
                                            // leading digit 2 gives 2, 3, 0, 0, so Knob_flag_I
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

                                            // Once the top two digits sit at the limit's thousands
                                            // and hundreds digits, digits 3 and 4 are held at 0
                                            // rather than following the knob.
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

                                                    if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
                                                        mCurrentView_2.setText("0");
                                                        // In this carry the leading digit is capped at 6,
                                                        // the same ceiling as direct entry, rather than at
                                                        // Iset_limit / 1000.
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
                                                    mCurrentView_3.setText("0");
                                                }
                                                if (carry == 1)
                                                {
                                                    if (Integer.parseInt(mCurrentView_2.getText().toString()) > (Iset_limit % 1000) / 100) {
                                                        mCurrentView_3.setText("0");
                                                    } else if (Integer.parseInt(mCurrentView_3.getText().toString()) + 1 > 9) {
                                                        mCurrentView_3.setText("0");
                                                        mCurrentView_2.setText(String.valueOf((Integer.parseInt(mCurrentView_2.getText().toString())) + 1));

                                                        if (Integer.parseInt(mCurrentView_2.getText().toString()) + 1 > 9) {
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

                                                // Outside the first two bands, digits 3 and 4 are
                                                // held at 0.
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
                        // The four current digits are read back as one integer. mCurrentView_5 is
                        // not part of it. In this layout, the value is only recomputed while
                        // IsetPerssmion is set.
                        String Current_Knob = new StringBuffer().append(mCurrentView_1.getText().toString()).append(mCurrentView_2.getText()).append(mCurrentView_3.getText()).append(mCurrentView_4.getText()).toString();
                        Knob_flag_I = Integer.parseInt(Current_Knob);
                    }
                } else if (Current_bite_flag == 1) {
                    if (IsetPerssmion) {
                        if (I_KnobFlag == 1) {
                            if (state < 6) {
                                mCurrentView_1.setText(String.valueOf(state));
                            } else {
                                mCurrentView_1.setText("6");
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
                                                    // Here the leading digit may rise while it stays
                                                    // below 7. At 7 or more it is set to Iset_limit /
                                                    // 1000.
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

                                            // Past the first two bands, digit 3 follows the knob
                                            // only while it is below (Iset_limit % 100) / 10.
                                            // Otherwise it is pinned to that digit and digit 4 is
                                            // cleared.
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
                                            } else {

                                                // Third band for digit 4: it follows the knob while
                                                // digit 3 is below the limit's tens digit. Otherwise
                                                // digit 3 is pinned to that tens digit and digit 4
                                                // is cleared.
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
                                                        mCurrentView_3.setText(String.valueOf(Integer.parseInt(mCurrentView_3.getText().toString()) + 1));
                                                        mCurrentView_4.setText("0");
                                                    }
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
                    // Read back as one integer, for example "1", "2", "5", "0" gives 1250. In this
                    // layout it runs on every callback, even when IsetPerssmion is false.
                    String Current_Knob = new StringBuffer().append(mCurrentView_1.getText().toString()).append(mCurrentPoint.getText()).append(mCurrentView_3.getText()).append(mCurrentView_4.getText()).toString();
                    Knob_flag_I = Integer.parseInt(Current_Knob);
                }
            }
        });


    }
}
