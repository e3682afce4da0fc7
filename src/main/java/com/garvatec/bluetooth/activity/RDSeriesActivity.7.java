package com.garvatec.bluetooth.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.SinglePicker;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.common.RDSeriesExcel;
import com.garvatec.bluetooth.connection.TcpServerConnection;
import com.garvatec.bluetooth.select.GoodsCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for the RD series supply. Sample history lives in parallel arrays of 86400 slots (the
 * number of seconds in a day), filled from index 0 up to countDataRecord.
 */
public class RDSeriesActivity extends BaseChatActivity {

    Handler mhandler;
    Runnable runnable;

    private TcpServerConnection tcpServerConnection;

    @Override
    public void onDestroy() {
        // super runs first, then the connection is closed. Both tcpServerConnection and mhandler
        // must be set by now or this throws.
        super.onDestroy();
        tcpServerConnection.disconnect();
        // Drops any pending post of runnable so it cannot run after the activity is gone.
        mhandler.removeCallbacks(runnable);
    }

    private int BackLightRead;
    private int BackLightWrite;
    //向显示函数提供值，确保命令不重叠
    private int Commend_mode;

    private View viewcall; // 不让每次都去创建View

    //DialogBox基础模块

    private AlertDialog.Builder builder; // 不让每次都去创建一个对象
    private TextView mCurrentView_1, mCurrentView_2, mCurrentView_3, mCurrentView_4, mCurrentView_5, mCurrentPoint;
    private TextView mVoltageView_1, mVoltageView_2, mVoltageView_3, mVoltageView_4, mVoltageView_5;
    private ImageButton U_set, I_set;
    private ImageView temperMode;

    //时间更新信息
    private int year;
    private int month;
    private int date;
    private int hour;
    private int minute;
    private int second;

    private int model_RD6012 = 1;   //初始默认选择电流比较大的模式
    private int Mode_RD6012_Precision = 0;
    //通过此开关进行模式切换
    private boolean value_P_series_Flag = true;

    private int countDataRecord = 0;

    //精度选择标志位
    private boolean PrecisionSelectFlag = false;

    //选中的存储组编号
    private int ArrarSelect = 1;
    private TextView ProductModelDis;


    //定义温度变换标志位
    private boolean temperatureFlag = false;

    //设置接收位，判断是锁六位还是五位
    private int Current_bite_flag = 0;

    //判断是那种模式，切换到那一个标志位
    private int Set_flag;
    //设置标志位，判断需要对电压或电流进行设置
    private boolean UsetPerssmion = false, IsetPerssmion = false;

    //记录采样点的数值
    private int[] Uarr = new int[86400], Iarr = new int[86400], Input_U = new int[86400];


    //记录采样点的时间和日期
    private String[] Timearr = new String[86400], Datearr = new String[86400];


    //alertViewDiscan页面元素
    private AlertDialog alertDialog2; //电流量程选择对话框
    private EditText arrSetVWrite, arrSetIWrite, arrOvpWrite, arrOcpWrite;
    private int arryVsetWriteValue, arryIsetWriteValue, ovpSetWriteValue, ocpSetWriteValue;

    private TextView arrSetVRead, arrSetIRead, arrOvpRead, arrOcpRead;

    //alertViewDiscan页面元素

    //是否有对电流数字点的操作
    private boolean mselectFlag = false;

    //是否有对Array的设置栏启动
    private boolean mselectArrrayFlag = false;

    //判断编辑状态
    private boolean arrayWriteStatus = true;

    //对背光进行拨轮控制
    public void onSinglePicker(View view) {
        List<GoodsCategory> data = new ArrayList<>();
        data.add(new GoodsCategory(1, "0"));
        data.add(new GoodsCategory(2, "1"));
        data.add(new GoodsCategory(3, "2"));
        data.add(new GoodsCategory(4, "3"));
        data.add(new GoodsCategory(5, "4"));
        data.add(new GoodsCategory(6, "5"));

        SinglePicker<GoodsCategory> picker = new SinglePicker<>(this, data); // 单选选择器

        picker.setCanceledOnTouchOutside(false);
        // Item names "0".."5" sit at indices 0..5, so the picker opens on the last backlight level
        // read and the picked index is the level itself.
        picker.setSelectedIndex(BackLightRead);
        // The later call wins, so a touch outside the picker does cancel it.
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
                mselectFlag = true;
                BackLightWrite = index;
                // Mode 2 carries BackLightWrite, a value from 0 to 5.
                Commend_mode = 2;
                V_I_SetOff();
            }
        });

        picker.show();
    }

    public void showSingleAlertDialog(View view) {
        final String[] items = {"0 ~ 6A", "0 ~ 12A"};//声明一个数组
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        V_I_SetOff();
        // model_RD6012 starts at 1, so the "0 ~ 12A" row is preselected.
        alertDialog.setSingleChoiceItems(items, model_RD6012, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The range applies as soon as a row is tapped; the confirm button only closes the
                // dialog. Row 0 (6A) sets Current_bite_flag 0, row 1 (12A) sets 1, and every scale
                // factor below follows this flag.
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
        alertDialog.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the field because the listener needs the dialog created below; it is
                // assigned before the dialog can be clicked.
                alertDialog2.dismiss();
            }
        });
        alertDialog2 = alertDialog.create();
        alertDialog2.show();

    }


    public void temperature(View view) {

        //修改温度格式标志位
        //将数据存储到自己设定的表
        temperatureFlag = !temperatureFlag;
        SharedPreferences.Editor editor = getSharedPreferences("setting", MODE_PRIVATE).edit();
        editor.putBoolean("temperatureFlag", temperatureFlag);
        // commit writes synchronously. false shows the Celsius icon and true the Fahrenheit one,
        // under key "temperatureFlag" in "setting".
        editor.commit();
        if (!temperatureFlag) {
            temperMode.setImageResource(R.drawable.temperc);
        } else {
            temperMode.setImageResource(R.drawable.temperf);
        }
        V_I_SetOff();
    }


    //对array过程电压、电流序列的设置模块
    public void onArrayPicker(View view) {
        List<GoodsCategory> data = new ArrayList<>();
        data.add(new GoodsCategory(1, "1"));
        data.add(new GoodsCategory(2, "2"));
        data.add(new GoodsCategory(3, "3"));
        data.add(new GoodsCategory(4, "4"));
        data.add(new GoodsCategory(5, "5"));
        data.add(new GoodsCategory(6, "6"));
        data.add(new GoodsCategory(7, "7"));
        data.add(new GoodsCategory(8, "8"));
        data.add(new GoodsCategory(9, "9"));
        // 单选选择器
        SinglePicker<GoodsCategory> picker = new SinglePicker<>(this, data);
        picker.setCanceledOnTouchOutside(false);
        // Always opens on "2" (index 1), not on the group chosen last time.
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
                showToast("index=" + index + ", id=" + item.getId() + ", name=" + item.getName());
                // Uses the item id 1..9, not the 0-based index, so the title reads "M1".."M9".
                ArrarSelect = item.getId();
                showToast("arrayselect:" + ArrarSelect);

                mselectArrrayFlag = true;
                Commend_mode = 7;

                // The view is reused while set to viewcall. Every close path below sets it to
                // null, so the next pick inflates a new one, because the old view still sits
                // inside the previous dialog.
                if (viewcall == null) {
                    viewcall = getLayoutInflater().inflate(R.layout.set_arry_view, null);//加载设置页面的view
                }

                arrSetVWrite = (EditText) viewcall.findViewById(R.id.arr_VoltageWrite);
                // arrayWriteStatus is false while any of the four write fields has focus and true
                // otherwise. The same listener is repeated for each field.
                arrSetVWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            arrayWriteStatus = false;
                        } else {
                            arrayWriteStatus = true;
                        }
                    }
                });
                arrSetIWrite = (EditText) viewcall.findViewById(R.id.arr_CurrentWrite);
                arrSetIWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            arrayWriteStatus = false;
                        } else {
                            arrayWriteStatus = true;
                        }
                    }
                });
                arrOvpWrite = (EditText) viewcall.findViewById(R.id.arr_OvpWrite);
                arrOvpWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            arrayWriteStatus = false;
                        } else {
                            arrayWriteStatus = true;
                        }
                    }
                });
                arrOcpWrite = (EditText) viewcall.findViewById(R.id.arr_OcpWrite);
                arrOcpWrite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            arrayWriteStatus = false;
                        } else {
                            arrayWriteStatus = true;
                        }

                    }

                });

                //获取读出值的显示控件
                arrSetVRead = (TextView) viewcall.findViewById(R.id.arr_VoltageRead);
                arrSetIRead = (TextView) viewcall.findViewById(R.id.arr_CurrentRead);
                arrOvpRead = (TextView) viewcall.findViewById(R.id.arr_OvpRead);
                arrOcpRead = (TextView) viewcall.findViewById(R.id.arr_OcpRead);


                Log.e("RDSeries", "arrayWriteStatus" + arrayWriteStatus);


                ImageButton exitButton = (ImageButton) viewcall.findViewById(R.id.alertExit);

                TextView array_index = (TextView) viewcall.findViewById(R.id.array_index);
                array_index.setText("M" + ArrarSelect);
                Button write = (Button) viewcall.findViewById(R.id.Write_Commend_Button);
                Button callout = (Button) viewcall.findViewById(R.id.CallOut_Commend_Button);

                // builder is a field and must be created before a group is picked.
                final AlertDialog alertDialog = builder.create();
                alertDialog.setView(viewcall);

                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

                write.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //根据收到的标志位进行判断
                        if (PrecisionSelectFlag) {

                            // Fine mode: volts ×100, so 12.34 → 1234. The int cast truncates
                            // toward zero. An empty or non-numeric field throws
                            // NumberFormatException, which this listener does not catch.
                            arryVsetWriteValue = (int) (Float.parseFloat(arrSetVWrite.getText().toString()) * 100);
                            ovpSetWriteValue = (int) (Float.parseFloat(arrOvpWrite.getText().toString()) * 100);
                            // Amps ×1000 in the 6A range (1.234 → 1234), ×100 in the 12A range
                            // (12.34 → 1234). With any other flag value the current fields keep
                            // their previous values.
                            if (Current_bite_flag == 0) {
                                arryIsetWriteValue = (int) (Float.parseFloat(arrSetIWrite.getText().toString()) * 1000);
                                ocpSetWriteValue = (int) (Float.parseFloat(arrOcpWrite.getText().toString()) * 1000);
                            } else if (Current_bite_flag == 1) {
                                arryIsetWriteValue = (int) (Float.parseFloat(arrSetIWrite.getText().toString()) * 100);
                                ocpSetWriteValue = (int) (Float.parseFloat(arrOcpWrite.getText().toString()) * 100);
                            }

                            Log.e("RDSeries", "arryVsetWriteValue:" + arryVsetWriteValue + ":" + arryIsetWriteValue + ":" + ovpSetWriteValue + ":" + ocpSetWriteValue);
                                // Only upper bounds are checked, so negative input passes. Mode 8
                                // is set only when all four values fit; otherwise the mode stays
                                // as it was.
                                if((arryVsetWriteValue<=6000)&&(arryIsetWriteValue<=6000)&&(ovpSetWriteValue<=6200)&&(ocpSetWriteValue<=6200)) {
                                    Log.e("RDSeries", "arryVsetWriteValue:" + arryVsetWriteValue);
                                    Commend_mode = 8;
                                    // Dropping focus fires the listener above, which also sets
                                    // arrayWriteStatus back to true.
                                    arrSetVWrite.clearFocus();
                                    arrayWriteStatus = true;
                                }
                                else {
                                    showToast(getString(R.string.massage_InputError));
                                }
                        } else {
                            // Coarse mode uses ten times the fine factors: 12.345 V → 12345, and
                            // 5.5 A in the 6A range → 55000. The limits rise to 60000 and 62000 to
                            // match.
                            arryVsetWriteValue = (int) (Float.parseFloat(arrSetVWrite.getText().toString()) * 1000);
                            ovpSetWriteValue = (int) (Float.parseFloat(arrOvpWrite.getText().toString()) * 1000);
                            if (Current_bite_flag == 0) {
                                arryIsetWriteValue = (int) (Float.parseFloat(arrSetIWrite.getText().toString()) * 10000);
                                ocpSetWriteValue = (int) (Float.parseFloat(arrOcpWrite.getText().toString()) * 10000);
                            } else if (Current_bite_flag == 1) {
                                arryIsetWriteValue = (int) (Float.parseFloat(arrSetIWrite.getText().toString()) * 1000);
                                ocpSetWriteValue = (int) (Float.parseFloat(arrOcpWrite.getText().toString()) * 1000);
                            }

                            Log.e("RDSeries", "arryVsetWriteValue:" + arryVsetWriteValue + ":" + arryIsetWriteValue + ":" + ovpSetWriteValue + ":" + ocpSetWriteValue);
                                if ((arryVsetWriteValue <= 60000) && (arryIsetWriteValue <= 60000) && (ovpSetWriteValue <= 62000) && (ocpSetWriteValue <= 62000)) {
                                    Log.e("RDSeries", "arryVsetWriteValue:" + arryVsetWriteValue);
                                    Commend_mode = 8;
                                    arrSetVWrite.clearFocus();
                                    arrayWriteStatus = true;
                                } else {
                                    showToast(getString(R.string.massage_InputError));
                                }
                        }
                    }
                });


                callout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewcall = null;//由于继承属于同一个对象，必须对其清空方便对后续调用
                        alertDialog.dismiss();
                        arrayWriteStatus = true;
                        // Calling out the stored group queues mode 3, while exit and any key close
                        // (below) reset to mode 0.
                        Commend_mode = 3;
                    }
                });

                exitButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewcall = null;//由于继承属于同一个对象，必须对其清空方便对后续调用
                        alertDialog.dismiss();
                        arrayWriteStatus = true;
                        Commend_mode = 0;
                    }
                });

                //屏蔽搜索键
                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {


                    @Override

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The search key is consumed and nothing else happens. Every other key
                        // event, including each down and up of back or volume, resets viewcall and
                        // the mode but returns false, so default handling such as back-to-dismiss
                        // still runs.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) { //如果是搜索键
                            return true;
                        } else {
                            viewcall = null;//由于继承属于同一个对象，必须对其清空方便对后续调用
                            Commend_mode = 0;
                            arrayWriteStatus = true;
                            return false; //默认返回 false
                        }
                    }
                });
            }
        });
        picker.show();
        // Runs when the picker opens, before any item is picked.
        V_I_SetOff();
    }

    //时间重新更新模块
    public void onSynchronisedTime(View view) {
        Calendar time = Calendar.getInstance();
        year = time.get(Calendar.YEAR);
        month = time.get(Calendar.MONTH) + 1;       //月份从0开始，需加1
        date = time.get(Calendar.DAY_OF_MONTH);
        hour = time.get(Calendar.HOUR_OF_DAY);
        minute = time.get(Calendar.MINUTE);
        second = time.get(Calendar.SECOND);

        System.out.println(year + "年" + month + "月" + date + "日" + hour + "时" + minute + "分" + second + "秒");

        // Mode 6 is set last, after all six time fields hold the current clock.
        Commend_mode = 6;
    }

    private static byte charToByte(char c) {
        // Only lowercase hex digits map to 0..15; any other character, including 'A'..'F', gives
        // -1.
        return (byte) "0123456789abcdef".indexOf(c);
    }


    public String modbusWrite(String slaveAddress, String function, String regisAddress_H, String regisAddress_L, String data_H, String data_L) {

        // Plain concatenation with no separators and no checksum; callers supply already formatted
        // hex pieces.
        return slaveAddress + function + regisAddress_H + regisAddress_L + data_H + data_L;

    }

    /**
     * Two uppercase hex digits and a space per byte, for example {0x01, (byte)0xFF} → "01 FF "
     * with a trailing space; an empty array gives "". Negative bytes print unsigned because
     * Formatter treats byte arguments as 8-bit.
     */
    public String bytes2String(byte[] b) {
        String string = "";
        for (int i = 0; i < b.length; i++) {
            string += String.format("%02X", b[i]);
            string += " ";
        }
        return string;
    }

    public void Btn_createExcel(View view) {
        try {
            // The file name is the model text currently shown, so each model gets its own file and
            // a new export overwrites it. Any failure only shows the storage-permission toast.
            RDSeriesExcel excel = new RDSeriesExcel("/mnt/sdcard/" + ProductModelDis.getText() + ".xls");
            excel.open();
            excel.WriteData(Uarr, Iarr, Input_U, Timearr, Datearr, Current_bite_flag, PrecisionSelectFlag, countDataRecord);
            excel.close();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.storage_permissions), Toast.LENGTH_SHORT).show();
        }

        // This check also runs after a failed export, so a file left from an earlier export would
        // still be opened.
        File file = new File("/mnt/sdcard/" + ProductModelDis.getText() + ".xls");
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
            intent.setDataAndType(uri, "application/vnd.ms-excel");
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick a spreadsheet viewer. With no viewer installed
                // the exception is only logged.
                startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.Storage_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void V_I_Setlisten_OFF() {
        mVoltageView_1.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mVoltageView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
    }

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
     * Same as V_I_SetOff(), with a View parameter so it can be bound as a layout onClick handler;
     * keep both in step.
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
        // Which cell is reset depends on the range: view 2 for flag 0, the point cell for flag 1,
        // and neither for any other value.
        if (Current_bite_flag == 0) {
            mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        } else if (Current_bite_flag == 1) {
            mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        }

        mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
    }
}
