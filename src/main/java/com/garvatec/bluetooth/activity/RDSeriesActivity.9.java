package com.garvatec.bluetooth.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garvatec.bluetooth.R;
import com.xwdz.http.QuietOkHttp;
import com.xwdz.http.callback.StringCallBack;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class RDSeriesActivity extends BaseChatActivity {

    private boolean PrecisionSelectFlag = false;
    private int Current_bite_flag = 0;
    private int ProductFirmwareData;//固件版本数字

    private AlertDialog.Builder builder = null;

    /**
     * Static, so the armed state is shared by every instance of this activity.
     */
    private static Boolean isExit = false;

    public void requestGet() {
        // Nothing is checked unless PrecisionSelectFlag is set; Current_bite_flag picks the
        // manifest, 0 or 1, and any other value requests nothing.
        if (PrecisionSelectFlag) {
            if (Current_bite_flag == 0) {
                QuietOkHttp.get("http://www.updates-host.example/rdupdate/firmware/RD60062/RD60062.json")
                        .execute(new StringCallBack() {
                            @Override
                            protected void onSuccess(Call call, String s) {
                                JSONObject json = JSONObject.parseObject(s);//将json字符转换成JSONObject类
                                // The version string is read as a number and scaled by 100, then
                                // truncated, so "1.5" becomes 150 and is compared against
                                // ProductFirmwareData on that same scale.
                                int i = (int) (Double.valueOf(json.getString("Version").toString()) * 100);
                                // Only a strictly higher server version prompts; an equal version
                                // shows nothing.
                                if (i > ProductFirmwareData) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RDSeriesActivity.this);
                                    builder.setTitle(R.string.FirmwareUpdate);
                                    builder.setMessage(json.getString("UpdateContent"));

                                    builder.setNeutralButton(R.string.NotRemind, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choosing not to be reminded stores checkUpdate as
                                            // false in the "setting" preferences; commit writes it
                                            // before returning.
                                            getSharedPreferences("setting", MODE_PRIVATE).edit().putBoolean("checkUpdate", false).commit();
                                        }
                                    });
                                    // The later-reminder button stores nothing, so the prompt can
                                    // show again on the next check.
                                    builder.setNegativeButton(R.string.NextReminder, null);
                                    builder.show();
                                }
                            }

                            // Failures are ignored, so a failed request shows no dialog.
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }
                        });
            } else if (Current_bite_flag == 1) {
                QuietOkHttp.get("http://www.updates-host.example/rdupdate/firmware/RD60062/RD60121.json")
                        .execute(new StringCallBack() {
                            @Override
                            protected void onSuccess(Call call, String s) {
                                JSONObject json = JSONObject.parseObject(s);//将json字符转换成JSONObject类
                                int i = (int) (Double.valueOf(json.getString("Version").toString()) * 100);
                                if (i > ProductFirmwareData) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RDSeriesActivity.this);
                                    builder.setTitle(R.string.FirmwareUpdate);
                                    builder.setMessage(json.getString("UpdateContent"));

                                    builder.setNeutralButton(R.string.NotRemind, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getSharedPreferences("setting", MODE_PRIVATE).edit().putBoolean("checkUpdate", false).commit();
                                        }
                                    });
                                    builder.setNegativeButton(R.string.NextReminder, null);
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

    /**
     * 显示Toast
     *
     * @param text 需要显示的文本
     */
    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * 双击返回退出
     */
    private void exitBy() {
        // The first press only arms the flag and shows a hint; a second press within 2000 ms
        // finishes and ends the process.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, getString(R.string.Press_again_to_exit), Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标志

        } else {
            finish();
            // Ends the whole process, not just this activity.
            System.exit(0);
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void initEvent() {
    }
}
