/*
 * Sets up the BLE manager and the meter list, then scans at once. If the location permission is
 * missing it is requested, and the scan is retried from onRequestPermissionsResult when granted.
 * Each new device is appended to meters and meterNames in the same order, so a list position picks
 * the matching BleDevice to connect. On success the discovered services choose the screen: a
 * device offering SERVICE_FFE5 opens OperationActivity and any other opens OperationActivityBt24,
 * each given the device as a Parcelable extra. Disconnects are passed on to ObserverManager.
 */
package com.garvatec.bluetooth.activity;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridebex.fastble.BleManager;
import com.bridebex.fastble.callback.BleGattCallback;
import com.bridebex.fastble.callback.BleScanCallback;
import com.bridebex.fastble.data.BleDevice;
import com.bridebex.fastble.exception.BleException;
import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.comm.ObserverManager;
import com.garvatec.bluetooth.operation.OperationActivity;
import com.garvatec.bluetooth.operation.OperationActivityBt24;
import com.garvatec.bluetooth.update.UpdateChecker;
import com.garvatec.bluetooth.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The landing screen after the splash: its toolbar leads to the other screens, and its list shows
 * the BLE meters a scan finds; tapping one connects it and opens its screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches before retrying the scan.
     */
    private static final int REQUEST_LOCATION = 1;
    /** Only meters read through OperationActivity offer this service (for their writes). */
    private static final UUID SERVICE_FFE5 = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");

    /**
     * Parallel to meterNames: both are cleared together when a scan starts and appended together
     * in onScanning.
     */
    private final List<BleDevice> meters = new ArrayList<>();
    private ArrayAdapter<String> meterNames;
    private Button scanButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the same saved language as BaseChatActivity, which this screen does not extend.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, BaseChatActivity.savedLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initMeterList looks up its views.
        setContentView(R.layout.activity_main);
        initMeterList();
        TextView mTvTitle = findViewById(R.id.title);
        mTvTitle.setText(getString(R.string.app_name));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        UpdateChecker.checkForDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_language:
                startActivity(new Intent(this, LanguageActivity.class));
                return true;
            case R.id.action_device:
                startActivity(new Intent(this, DeviceActivity.class));
                return true;
            case R.id.action_device_choose:
                startActivity(new Intent(this, DeviceChooseActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initMeterList() {
        // Runs before the first scan or connect, because connect needs the Application as its
        // context.
        BleManager.getInstance().init(getApplication());
        meterNames = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.meter_list);
        list.setAdapter(meterNames);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connect(meters.get(position));
            }
        });
        scanButton = findViewById(R.id.scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        // Scans once on launch; the button can restart a scan only after the previous one ends,
        // because it stays disabled in between.
        scan();
    }

    /** BLE scans need the location permission. */
    private void scan() {
        // Without the permission no scan starts; if the user grants it, onRequestPermissionsResult
        // calls scan again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Only a scan that actually started clears the old list; a refused scan leaves it
                // as it was.
                if (success) {
                    meters.clear();
                    meterNames.clear();
                    scanButton.setEnabled(false);
                    scanButton.setText(R.string.ble_scanning);
                } else {
                    Toast.makeText(MainActivity.this, R.string.ble_bluetooth_off, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScanning(BleDevice result) {
                meters.add(result);
                // A named device shows its name, a line break, then its address; a device with a
                // null name shows only the address.
                meterNames.add((result.getName() == null ? "" : result.getName() + "\n") + result.getMac());
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Found devices were already shown one by one, so only the button is reset here.
                scanButton.setEnabled(true);
                scanButton.setText(R.string.ble_scan);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted first result for this request code retries the scan; a denial leaves the
        // button idle.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scan();
        }
    }

    /** Opens the meter's screen once connected; a later disconnect goes to the screens observing it. */
    private void connect(BleDevice meter) {
        BleManager.getInstance().connect(meter, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Toast.makeText(MainActivity.this, R.string.ble_connecting, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Toast.makeText(MainActivity.this, R.string.ble_connect_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Intent intent;
                // Services have been discovered by the time onConnectSuccess runs, so getService
                // can tell the two kinds of meter apart.
                if (gatt.getService(SERVICE_FFE5) != null) {
                    intent = new Intent(MainActivity.this, OperationActivity.class);
                    intent.putExtra(OperationActivity.KEY_DATA, bleDevice);
                } else {
                    intent = new Intent(MainActivity.this, OperationActivityBt24.class);
                    intent.putExtra(OperationActivityBt24.KEY_DATA, bleDevice);
                }
                startActivity(intent);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Toast.makeText(MainActivity.this, R.string.ble_disconnected, Toast.LENGTH_SHORT).show();
                ObserverManager.getInstance().notifyObserver(bleDevice);
            }
        });
    }
}
