package com.garvatec.bluetooth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.update.UpdateChecker;
import com.garvatec.bluetooth.utils.LanguageUtil;

/**
 * The landing screen after the splash: its toolbar leads to the other screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, BaseChatActivity.savedLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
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
        }
        return super.onOptionsItemSelected(item);
    }
}
