package com.garvatec.bluetooth.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.connection.TcpServerConnection;
import com.garvatec.bluetooth.message.Message;
import com.garvatec.bluetooth.message.MessageAdapter;
import java.util.ArrayList;
import java.util.List;

public class RDSeriesActivity extends BaseChatActivity {

    private List<Message> msgList = new ArrayList<>();
    private MessageAdapter adapter;
    private AlertDialog.Builder builder;
    private LineChart mLineChart;
    private TcpServerConnection tcpServerConnection;
    private boolean action_connect = false;
    MenuItem menuItem = null;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The warning appears only while connected; otherwise the screen closes at once.
                if (action_connect) {
                    builder.setTitle(getString(R.string.Warning));
                    // 设置提示的icon
                    builder.setIcon(R.drawable.warning);
                    builder.setMessage(getString(R.string.quit_WiFimessage));
                    builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Runs only when action_connect is true, so tcpServerConnection must
                            // be set by then.
                            tcpServerConnection.disconnect();
                            finish();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    // 显示对话框
                    builder.create().show();
                } else {
                    finish();
                }
                break;
            default:
        }
        // The home case also falls through to here, so the superclass still sees every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是哪个键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {//返回键操作
                AlertDialog.Builder builder = new AlertDialog.Builder(RDSeriesActivity.this);
                // Same rule as the home button: confirm only while connected.
                if (action_connect) {
                    builder.setTitle(getString(R.string.Warning));
                    // 设置提示的icon
                    builder.setIcon(R.drawable.ic_warning_black_24dp);
                    builder.setMessage(getString(R.string.quit_WiFimessage));
                    builder.setPositiveButton(getString(R.string.esp_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    // 显示对话框
                    builder.create().show();
                } else {
                    finish();
                }

            }
            break;
        }
        // False is returned for every key, including back, so no key press is reported as
        // consumed.
        return false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 菜单来源于res/menu/menu_rdseries.xml
        getMenuInflater().inflate(R.menu.menu_rdseries, menu);

        // Stored so other code can change the connect item later; it stays null until the menu has
        // been created.
        menuItem = (MenuItem) menu.findItem(R.id.action_connect_adress);
        return true;
    }

    private void initchart() {
        ArrayList<Entry> entriesU = new ArrayList<Entry>();
        // Six flat points at x 0..5, y 0, give the chart a visible axis before any readings
        // arrive.
        for (int i = 0; i <= 5; i++) {
            entriesU.add(new Entry(i, 0));
        }
        LineDataSet datasetU = new LineDataSet(entriesU, getString(R.string.chartU));
        datasetU.setColor(Color.GREEN);
        datasetU.setDrawCircleHole(false);
        datasetU.setDrawCircles(false);
        ArrayList<Entry> entriesI = new ArrayList<Entry>();
        for (int i = 0; i <= 5; i++) {
            entriesI.add(new Entry(i, 0));
        }
        LineDataSet datasetI = new LineDataSet(entriesI, getString(R.string.chartI));
        datasetI.setColor(getResources().getColor(R.color.IOUT));
        datasetI.setDrawCircleHole(false);
        datasetI.setDrawCircles(false);
        LineData lineData = new LineData();
        lineData.addDataSet(datasetU);
        lineData.addDataSet(datasetI);
        // Circles and point labels are off for both series, leaving plain lines.
        lineData.setDrawValues(false);
        // mLineChart must already be assigned before this runs.
        mLineChart.setData(lineData);
    }
    private void addItem(Message item) {
        msgList.add(item);
        // The item is added first, so its index is size minus one: a list of 3 becomes 4, position
        // 3.
        adapter.notifyItemInserted(msgList.size() - 1);
    }

}
