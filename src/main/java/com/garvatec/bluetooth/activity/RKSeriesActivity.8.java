package com.garvatec.bluetooth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.common.RDSeriesExcel;
import com.xwdz.http.QuietOkHttp;
import com.xwdz.http.callback.StringCallBack;

import java.io.File;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class RKSeriesActivity extends BaseChatActivity {
    private int countDataRecord = 0; //记录数据的条数
    // 精度标志
    private boolean PrecisionSelectFlag = false;
    // 电流档位标志
    private int Current_bite_flag = 0;
    /******产品信息*******/
    // 产品固件版本信息
    private int ProductFirmwareData;
    private TextView ProductModelDis;
    // 设置电压标志
    private boolean UsetPerssmion = false;
    // 设置电流标志
    private boolean IsetPerssmion = false;
    private ImageButton U_set,I_set;
    private TextView mCurrentView_1;
    private TextView mCurrentView_2;
    private TextView mCurrentView_3, mCurrentView_4, mCurrentView_5,mCurrentPoint;
    private TextView mVoltageView_1;
    private TextView mVoltageView_2;
    private TextView mVoltageView_3;
    private TextView  mVoltageView_4,  mVoltageView_5;
    // excel 导出用的数据
    private int[] Uarr = new int[86400];
    private int[] Iarr = new int[86400];
    private int[] Input_U = new int[86400];
    private String[] Timearr = new String[86400];
    private String[] Datearr = new String[86400];
    private int year,month,date,hour,minute,second;

    /**
     * This only stores the current local time in fields and prints it; nothing is sent.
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
    //设置标志
    private int Set_flag;

    private static byte charToByte(char c) {
        // Only lowercase hex digits map to a value: 'a' gives 10, while 'A' or any other character
        // gives -1.
        return (byte) "0123456789abcdef".indexOf(c);
    }

    public String bytes2String(byte[] b) {
        String log = "";
        for (int i = 0; i < b.length; i++) {
            // Each byte becomes two uppercase hex digits followed by a space, so {0x01, (byte)
            // 0xFF} gives "01 FF " with a trailing space.
            log += String.format("%02X", b[i]);
            log += " ";
        }
        return log;
    }

    /**
     * The parts are joined in the order given, with the CRC low part before the high part. Nothing
     * is checked or padded.
     */
    public String modbusWrite(String Address, String Function_code, String RegDataHi, String RegDataLo, String CRCCheckLo, String CRCCheckHi) {
        return Address + Function_code + RegDataHi + RegDataLo + CRCCheckLo + CRCCheckHi;
    }


    public void Btn_createExcel(View view) {
        //定义存放路径
        String filepath = "/mnt/sdcard/" + ProductModelDis.getText() +".xls";
        try {
            RDSeriesExcel excel = new RDSeriesExcel(filepath);
            //打开文件
            excel.open();
            excel.WriteData(Uarr, Iarr, Input_U, Timearr, Datearr, Current_bite_flag, PrecisionSelectFlag, countDataRecord);
            //关闭文件
            excel.close();
        } catch (Exception e) {
            // Any failure in open, write or close ends up here. If write throws, close is skipped.
            // The exists() check below still runs, so a file left from an earlier export can still
            // be opened.
            Toast.makeText(this, getString(R.string.storage_permissions), Toast.LENGTH_SHORT).show();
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
                // A chooser is always shown, even when only one viewer can open the file.
                startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.Storage_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the voltage digit views are reset here; the current views are reset in I_Setlisten_OFF.
     */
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
     * Same body as V_I_SetOff(), but with a View parameter so it can be bound as an XML onClick
     * handler. Keep the two in step.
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
        // Only one of mCurrentView_2 and mCurrentPoint is reset, chosen by Current_bite_flag. Any
        // value other than 0 or 1 resets neither.
        if (Current_bite_flag == 0) mCurrentView_2.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        else if (Current_bite_flag == 1) mCurrentPoint.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_3.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_4.setBackgroundColor(getResources().getColor(R.color.Setcolor));
        mCurrentView_5.setBackgroundColor(getResources().getColor(R.color.Setcolor));
    }

    //固件更新提示
    public void requestGet() {
        // The update check runs only when PrecisionSelectFlag is set. Current_bite_flag 0 or 1
        // picks which JSON is fetched; any other value fetches nothing.
        if (PrecisionSelectFlag) {
            if (Current_bite_flag == 0) {
                QuietOkHttp.get("http://update.example/firmware/RD60062/RD60062.json")
                        .execute(new StringCallBack() {
                            @Override
                            protected void onSuccess(Call call, String s) {
                                JSONObject jsonObject = JSONObject.parseObject(s);
                                // The version string is scaled by 100 before the integer cast, so
                                // "1.23" becomes 123. ProductFirmwareData must use the same scale,
                                // or the comparison on the next line is meaningless.
                                int Online_ver = (int) (Double.valueOf(jsonObject.getString("Version").toString()) * 100);
                                if (Online_ver > ProductFirmwareData) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RKSeriesActivity.this);
                                    builder.setTitle(R.string.FirmwareUpdate);
                                    builder.setMessage(jsonObject.getString("UpdateContent"));
                                    builder.setNeutralButton(R.string.NotRemind, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Writes checkUpdate=false to the "setting"
                                            // preferences. commit() writes synchronously on the UI
                                            // thread.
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
            } else if (Current_bite_flag == 1) {
                QuietOkHttp.get("http://update.example/firmware/RD60062/RD60121.json")
                        .execute(new StringCallBack() {
                            @Override
                            protected void onSuccess(Call call, String s) {
                                JSONObject jsonObject = JSONObject.parseObject(s);
                                int Online_ver = (int) (Double.valueOf(jsonObject.getString("Version").toString()) * 100);//同步网络版本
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

    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void startRequestPermission() {
        // The result arrives in onRequestPermissionsResult with request code 321.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    /**
     * Static, so the flag is shared by every instance. The Timer thread clears it after 2000 ms.
     */
    private static Boolean isExit = false;

    //退出应用程序
    private void exitBy() {
        Timer tExit;
        // A first back press arms the flag. A second press within 2 seconds finishes the activity
        // and ends the whole process.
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

    private AlertDialog.Builder builder;
}
