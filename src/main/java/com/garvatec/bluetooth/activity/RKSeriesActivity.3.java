package com.garvatec.bluetooth.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.message.Message;
import com.garvatec.bluetooth.message.MessageAdapter;
import java.util.ArrayList;
import java.util.List;

public class RKSeriesActivity extends BaseChatActivity {

    private List<Message> msgList = new ArrayList<>();

    private MessageAdapter adapter;

    private LineChart mLineChart;

    private boolean action_connect = false;
    private AlertDialog.Builder builder;

    MenuItem menuItem=null;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialog.Builder builder =new AlertDialog.Builder(RKSeriesActivity.this);
            if(action_connect==true) {
                builder.setTitle(getString(R.string.Warning));
                builder.setIcon(R.drawable.warning);
                builder.setMessage(getString(R.string.quit_message));

                builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        RKSeriesActivity.this.finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.create().show();
            }
            else {
                finish();
            }

        }
        // Runs after the home branch as well, so the superclass still sees the item even when a
        // dialog is shown or the activity is finishing.
        return super.onOptionsItemSelected(item);
    }



    /**
     * 监听返回键事件
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder =new AlertDialog.Builder(RKSeriesActivity.this);
            // Exit needs confirmation only while action_connect is true; the cancel button has no
            // listener and just closes the dialog.
            if(action_connect==true) {
                builder.setTitle(getString(R.string.Warning));
                builder.setIcon(R.drawable.ic_warning_black_24dp);
                builder.setMessage(getString(R.string.quit_message));

                builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        RKSeriesActivity.this.finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.create().show();
            }
            else {
                finish();
            }

        }
        // Every key, back included, is reported as unhandled, and super.onKeyDown is never called,
        // so only the exit logic above runs for back.
        return false;



    }




    @Override
    public boolean onCreateOptionsMenu(Menu Menu) {//添加ToolBar增加程序按钮
        getMenuInflater().inflate(R.menu.menu_rdseries, Menu);
        // Stays null until the menu has been inflated.
        menuItem = Menu.findItem(R.id.action_connect_adress);
        return true;
    }

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE}; // 权限数组


    //初始化表格
    private void initchart()
    {
        // Loops run from 0 to point inclusive, so each series gets 6 entries at x 0 to 5, all with
        // y 0.
        int point=5;

        ArrayList<Entry> U = new ArrayList<>();
        int u=0;
        for (u = 0; u <= point; u=u+1)
            U.add(new Entry(u, 0));
        LineDataSet u1 = new LineDataSet(U, getString(R.string.chartU));
        u1.setColor(Color.GREEN);
        u1.setDrawCircleHole(false);
        u1.setDrawCircles(false);

        ArrayList<Entry> I = new ArrayList<>();
        int i=0;
        for (i = 0; i <= point; i = i + 1) {

                I.add(new Entry(i, 0));
        }
        LineDataSet i1 = new LineDataSet(I, getString(R.string.chartI));
        i1.setColor(getResources().getColor(R.color.IOUT));
        i1.setDrawCircleHole(false);
        i1.setDrawCircles(false);

        LineData data = new LineData();
        data.addDataSet(u1);
        data.addDataSet(i1);
        // Value labels are hidden for both series; it must follow the addDataSet calls to cover
        // them.
        data.setDrawValues(false);
        mLineChart.setData(data);
    }

    private void addItem(Message message) {
        msgList.add(message);
        // The new message's position is size minus one, so this must come after the add.
        adapter.notifyItemInserted(msgList.size() - 1);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rkseries);



        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        final View decorView = getWindow().getDecorView();
        // This replaces any system UI flags already set on the decor view.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        /*版本6.0以上*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission checks apply only from API 23 on, and only the first array entry
            // is checked.
            if (ContextCompat.checkSelfPermission(RKSeriesActivity.this,                    //查看权限设置
                    permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                startRequestPermission();//请求权限
            }
        }
        linechartInt();
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClickListener;

}
