package com.garvatec.bluetooth.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.garvatec.bluetooth.utils.LanguageUtil;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Base of the app's screens: applies the language saved by LanguageActivity, and runs the
 * subclass's initWidget, initData and initEvent, in that order, once its layout is set. The
 * emoji panel (EmojiconsFragment) that a screen shows types into the focused text field.
 */
public abstract class BaseChatActivity extends AppCompatActivity implements
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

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

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (getCurrentFocus() instanceof EditText) {
            EmojiconsFragment.input((EditText) getCurrentFocus(), emojicon);
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        if (getCurrentFocus() instanceof EditText) {
            EmojiconsFragment.backspace((EditText) getCurrentFocus());
        }
    }
}
