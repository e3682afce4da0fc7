package com.garvatec.bluetooth.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garvatec.bluetooth.utils.LanguageUtil;

/**
 * Base of the app's screens: applies the language saved by LanguageActivity, and runs the
 * subclass's initWidget, initData and initEvent, in that order, once its layout is set.
 */
public abstract class BaseChatActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, savedLanguage(newBase)));
    }

    /** The short code LanguageActivity saved, or null while none is picked. */
    static String savedLanguage(Context context) {
        return context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initWidget();
        initData();
        initEvent();
    }

    protected abstract void initWidget();

    protected abstract void initData();

    protected abstract void initEvent();
}
