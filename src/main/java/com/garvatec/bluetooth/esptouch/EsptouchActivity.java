/*
 * Reads a network name and password and, on confirm, runs provisioning on a background thread so
 * the UI thread never blocks on it. The result is handed back through runOnUiThread. Success
 * replaces this screen with RDSeriesActivity, and failure shows a toast and leaves the form for
 * another try.
 */
package com.garvatec.bluetooth.esptouch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.activity.BaseChatActivity;
import com.garvatec.bluetooth.activity.RDSeriesActivity;

import java.io.IOException;

import esptouch.EspTouch;

/**
 * Hands the Wi-Fi network name and password to the RD supply's Wi-Fi module (ESP-Touch), then
 * opens RDSeriesActivity, which waits for the module on port 8080.
 */
public class EsptouchActivity extends BaseChatActivity {
    private EditText ssidText;
    private EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esptouch);
    }

    @Override
    protected void initWidget() {
        ssidText = (EditText) findViewById(R.id.esp_ssid);
        passwordText = (EditText) findViewById(R.id.esp_password);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.esp_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the thread starts and re-enabled only once the result is back on
                // the UI thread, so repeated taps cannot start overlapping runs.
                v.setEnabled(false);
                provision(v, ssidText.getText().toString(), passwordText.getText().toString());
            }
        });
    }

    private void provision(final View button, final String ssid, final String password) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    // Blocks this worker thread until provisioning ends; an IOException is treated
                    // the same as a false result.
                    done = EspTouch.provision(ssid, password);
                } catch (IOException e) {
                    done = false;
                }
                // The anonymous Runnable below can only capture a final variable, and done is
                // assigned in two branches, so its value is copied here.
                final boolean provisioned = done;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        button.setEnabled(true);
                        if (provisioned) {
                            startActivity(new Intent(EsptouchActivity.this, RDSeriesActivity.class));
                            // Finishing after startActivity takes this screen off the back stack,
                            // so Back from RDSeriesActivity does not return to the form.
                            finish();
                        } else {
                            Toast.makeText(EsptouchActivity.this, R.string.esp_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
