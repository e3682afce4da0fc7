package com.garvatec.bluetooth.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.mode.ChatInfo;
import com.garvatec.bluetooth.mode.FriendInfo;
import com.garvatec.bluetooth.select.GoodsCategory;
import com.vise.basebluetooth.BluetoothChatHelper;
import com.vise.common_utils.utils.character.DateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RKSeriesActivity extends BaseChatActivity {
    private BluetoothChatHelper mBluetoothChatHelper;
    private ImageView temperMode;


    private ProgressDialog mProgressDialog;                              //等待对话框
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog2;
    private View viewcall;

    private TextView arrSetVRead;
    private EditText arrSetVWrite;
    private TextView arrSetIRead;
    private EditText arrSetIWrite;
    private TextView arrOvpRead;
    private EditText arrOvpWrite;
    private TextView arrOcpRead;
    private EditText arrOcpWrite;
    private int arryVsetWriteValue;
    private int ovpSetWriteValue;
    private int arryIsetWriteValue;
    private int ocpSetWriteValue;

    private int BackLightRead;
    private int BackLightWrite;
    private int model_RD6012 = 1;
    private int Mode_RD6012_Precision = 0;
    private boolean value_P_series_Flag = true;
    private int Commend_mode = 0;
    private int ArrarSelect = 1;
    private boolean temperatureFlag = false;
    private int Current_bite_flag = 0;
    private boolean mselectFlag = false;
    private boolean mselectArrrayFlag = false;
    private boolean arrayWriteStatus = true;


    Handler mhandler;
    Runnable runnable;

    @Override
    public void onDestroy() {
        // Dismissing the progress dialog here keeps it from outliving the activity's window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        // Stopping the helper before super.onDestroy ends the Bluetooth session while the activity
        // still exists. Nulling it makes later null checks skip it.
        if (mBluetoothChatHelper != null) {
            mBluetoothChatHelper.stop();
            mBluetoothChatHelper = null;
        }


        // Pending runs of runnable are removed on both sides of super.onDestroy, so none runs
        // after the activity is torn down.
        mhandler.removeCallbacks(runnable);
        super.onDestroy();
        mhandler.removeCallbacks(runnable);
    }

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
        // The message must be hex text such as "01 03 00"; only the bytes it decodes to are
        // written to the link.
        byte[] send = message.getBytes();
        mBluetoothChatHelper.write(HexCommandtoByte(send));
    }

    /**
     * Turns space-separated hex text into raw bytes, one byte per token. For example, "AA 0F 1 zz"
     * gives {0xAA, 0x0F, 0x00, 0x00}. A token that is not exactly two characters, or not valid
     * hex, becomes 0 rather than failing. Null input returns null. An empty string still yields
     * one zero byte, because split returns a single empty token.
     */
    public byte[] HexCommandtoByte(byte[] command) {
        if (command == null) {
            return null;
        }
        int len = command.length;
        String str = new String(command, 0, len);
        // The split is on single spaces only, so two spaces in a row produce an empty token, which
        // becomes a 0 byte.
        String[] strByte = str.split(" ");
        int arr = strByte.length;
        byte[] datas = new byte[arr];

        for (int i = 0; i < arr; i++) {
            if (strByte[i].length() != 2) {
                datas[i] = 0;
            } else {
                try {
                    // The parse gives 0..255, and the cast wraps values above 127 to negatives,
                    // e.g. "FF" becomes -1, which is the same bit pattern.
                    datas[i] = (byte) Integer.parseInt(strByte[i], 16);
                } catch (Exception e) {
                    datas[i] = 0;
                }
            }
        }
        return datas;
    }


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
        // The six entries are labelled 0..5, so the list index equals the backlight level.
        // BackLightRead must stay within 0..5 to be a valid starting index.
        picker.setSelectedIndex(BackLightRead);
        // This later call wins over the one above, so touching outside does cancel the picker.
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
                // Picking sets mselectFlag, BackLightWrite and Commend_mode 2; cancelling leaves
                // all of them unchanged.
                mselectFlag = true;
                BackLightWrite = index;
                Commend_mode = 2;
            }
        });
        picker.show();
    }

    public void showSingleAlertDialog(View view) {
        String[] singleChoiceItems = {"0 ~ 6A", "0 ~ 12A"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        V_I_SetOff();         //关闭输入框

        // model_RD6012 only picks the preselected row: 0 is "0 ~ 6A", 1 is "0 ~ 12A". A tap sets
        // the flags straight away, before confirm is pressed.
        builder.setSingleChoiceItems(singleChoiceItems, model_RD6012, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Commend_mode = 10;
                Mode_RD6012_Precision = 1;

                // Row 0 pairs value_P_series_Flag false with Current_bite_flag 0; row 1 pairs true
                // with 1. Keep the two in step.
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
                alertDialog2.dismiss();
            }
        });
        alertDialog2 = builder.create();
        alertDialog2.show();
    }

    public void temperature(View view) {
        // The toggle is saved under "temperatureFlag" in the "setting" preferences. commit writes
        // synchronously, so the value is stored before the icon changes.
        temperatureFlag = !temperatureFlag;
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("temperatureFlag", temperatureFlag);
        editor.commit();
        // false shows the temperc icon and true shows temperf.
        if (temperatureFlag == false) {
            temperMode.setImageResource(R.drawable.temperc);
        } else {
            temperMode.setImageResource(R.drawable.temperf);
        }
        V_I_SetOff();         //关闭输入框
    }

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
        // The picker opens on index 1, the item labelled "2", regardless of the last selection.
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
                // Item ids run 1..9, so ArrarSelect is one-based and matches the "M" label, while
                // the picker index is zero-based.
                ArrarSelect = item.getId();
                showToast("arrayselect:" + ArrarSelect);
                mselectArrrayFlag = true;
                Commend_mode = 7;

                // The inflated layout is reused until a dismiss path clears viewcall. Clearing it
                // makes the next pick inflate a fresh view instead of reusing one already attached
                // to the previous dialog.
                if (viewcall == null) {
                    viewcall = getLayoutInflater().inflate(R.layout.set_arry_view, null);//获取自定义布局
                }
                arrSetVWrite = viewcall.findViewById(R.id.arr_VoltageWrite);
                arrSetVWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // While any array input has focus, arrayWriteStatus stays false; every way
                        // of leaving the dialog sets it back to true.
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
                mArrary_index.setText("M" + ArrarSelect);
                Log.e("RKSeries", "操作数组：" + ArrarSelect);

                final Button write_commend_button = viewcall.findViewById(R.id.Write_Commend_Button);        //write info button
                final Button callout_commend_button = viewcall.findViewById(R.id.CallOut_Commend_Button);    //读取组值 button
                final AlertDialog alertDialog = builder.create();
                alertDialog.setView(viewcall);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

                write_commend_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Voltage and OVP are sent in hundredths and current and OCP in
                        // thousandths, e.g. 12.34 V becomes 1234 and 1.5 A becomes 1500. The int
                        // cast truncates toward zero.
                        try {
                            float arryVsetWriteFloatValue = Float.parseFloat(arrSetVWrite.getText().toString());
                            arryVsetWriteValue = (int) (arryVsetWriteFloatValue * 100);

                            float ovpSetWriteFloatValue = Float.parseFloat(arrOvpWrite.getText().toString());
                            ovpSetWriteValue = (int) (ovpSetWriteFloatValue * 100);

                            float arryIsetWriteFloatValue = Float.parseFloat(arrSetIWrite.getText().toString());
                            arryIsetWriteValue = (int) (arryIsetWriteFloatValue * 1000);

                            float ocpSetWriteFloatValue = Float.parseFloat(arrOcpWrite.getText().toString());
                            ocpSetWriteValue = (int) (ocpSetWriteFloatValue * 1000);
                        } catch (NumberFormatException e) {
                            showToast(getString(R.string.massage_InputError));
                            return;
                        }

                        Log.e("RKSeries", "arryVsetWriteValue:" + arryVsetWriteValue + ":" + arryIsetWriteValue + ":" + ovpSetWriteValue + ":" + ocpSetWriteValue);
                        // Every scaled value is capped at 6200; 62.00 V and 6.2 A are the largest
                        // accepted.
                        if ((arryVsetWriteValue > 6200) || (arryIsetWriteValue > 6200) || ovpSetWriteValue > 6200 || ocpSetWriteValue > 6200) {
                            showToast(getString(R.string.massage_InputError));
                        } else {
                            Log.e("RKSeries", "arryVsetWriteValue:" + arryVsetWriteValue);
                            Commend_mode = 8;
                            arrSetVWrite.clearFocus();
                            arrayWriteStatus = true;
                        }
                    }
                });

                callout_commend_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing with Commend_mode 3 differs from the close button below,
                        // which sets 0.
                        viewcall = null;
                        alertDialog.dismiss();
                        arrayWriteStatus = true;
                        Commend_mode = 3;
                    }
                });

                mArraycancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewcall = null;
                        alertDialog.dismiss();
                        arrayWriteStatus = true;
                        Commend_mode = 0;

                    }
                });

                // The search key is swallowed. Any other key, including Back, resets the dialog
                // state and returns false, so default handling such as closing the dialog still
                // happens.
                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        } else {
                            viewcall = null;
                            Commend_mode = 0;
                            arrayWriteStatus = true;
                            return false;
                        }
                    }
                });
            }

        });
        picker.show();
        V_I_SetOff();         //关闭输入框
    }
}
