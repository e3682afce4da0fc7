/*
 * Shows a list of twenty languages. When one is tapped, it saves that entry's short name under the
 * key language in the private language preferences, then restarts the app at MainActivity in a
 * fresh task. onCreate calls initView, initData1 and setEvent in that order because the adapter
 * needs the ListView to exist, and the click handler needs both the list and the adapter.
 */
package com.garvatec.bluetooth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.adapter.LanguageAdapter;
import com.garvatec.bluetooth.bean.LanguageBean;
import com.garvatec.bluetooth.utils.LanguageConstants;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseChatActivity {
    private ImageView iv_russian,iv_english,iv_simplified_chinese,iv_traditional_chinese;//语言选择的图片
    private RelativeLayout rl_russian,rl_english,rl_simplified_chinese,rl_traditional_chinese;//语言选择的选项
    private int savedLanguageType;//所选语言的类型
    private ListView mLanguageList;
    private LanguageAdapter adapter;
    /**
     * The adapter receives this same list instance, so a click position indexes straight into it,
     * and a setSelected change shows once notifyDataSetChanged runs.
     */
    private List<LanguageBean>languageList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_language);
        TextView mTvTitle = findViewById(R.id.title);
        mTvTitle.setText(getString(R.string.nav_language));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        initData1();
        setEvent();
    }
    private void initView() {
        mLanguageList=findViewById(R.id.language_list);
    }
    private void initData1() {
        // Each entry holds a number from 1 to 20 in list order, a display name written in its own
        // language, a LanguageConstants short name and a selected flag that starts false.
        languageList = new ArrayList<>();
        languageList.add(new LanguageBean(1, "简体中文", LanguageConstants.SIMPLIFIED_CHINESE, false));
        languageList.add(new LanguageBean(2, "繁體中文", LanguageConstants.TRADITIONAL_CHINESE, false));
        languageList.add(new LanguageBean(3, "русский", LanguageConstants.RUSSION, false));
        languageList.add(new LanguageBean(4, "English", LanguageConstants.ENGLISH, false));
        languageList.add(new LanguageBean(5, "日本語", LanguageConstants.JAPAN, false));
        languageList.add(new LanguageBean(6, "Deutsch", LanguageConstants.GERMAN, false));
        languageList.add(new LanguageBean(7, "Français", LanguageConstants.FRANCE, false));
        languageList.add(new LanguageBean(8, "Polska", LanguageConstants.POLAND, false));
        languageList.add(new LanguageBean(9, "Україна", LanguageConstants.UKRAINE, false));
        languageList.add(new LanguageBean(10, "Nederland", LanguageConstants.NETHERLANDS, false));
        languageList.add(new LanguageBean(11, "한국어", LanguageConstants.KOREAN, false));
        languageList.add(new LanguageBean(12, "España", LanguageConstants.SPAIN, false));
        languageList.add(new LanguageBean(13, "हिन्दी", LanguageConstants.HINDI, false));
        languageList.add(new LanguageBean(14, "magyar", LanguageConstants.HUNGARY, false));
        languageList.add(new LanguageBean(15, "Italia", LanguageConstants.ITALIAN, false));
        languageList.add(new LanguageBean(16, "Latvietis", LanguageConstants.Latvian, false));
        languageList.add(new LanguageBean(17, "Türkiye", LanguageConstants.Turkey, false));
        languageList.add(new LanguageBean(18, "Ελληνικά", LanguageConstants.Greek, false));
        languageList.add(new LanguageBean(19, "dansk", LanguageConstants.Danish, false));
        languageList.add(new LanguageBean(20, "ไทย", LanguageConstants.Thai, false));
        // The adapter is built only after all twenty entries are added, and mLanguageList must
        // already have been found by initView, or setAdapter would be called on null.
        adapter = new LanguageAdapter(LanguageActivity.this, languageList);
        mLanguageList.setAdapter(adapter);
    }

    private void setEvent() {
        mLanguageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped entry selected; notifyDataSetChanged makes the adapter redraw
                // from the changed list.
                languageList.get(position).setSelected(true);
                adapter.notifyDataSetChanged();//重新刷新adapter里面的内容
                // The same name, language, is used for both the preferences file and the key.
                // apply updates the in-memory value at once and writes to disk asynchronously.
                SharedPreferences.Editor editor = getSharedPreferences("language", Context.MODE_PRIVATE).edit();
                editor.putString("language", languageList.get(position).getShortName());//保存所选语言的语言
                editor.apply();
                // The result is set before finish, because a result set after finish is not
                // delivered to the caller.
                setResult(RESULT_OK);//返回结果给调用程序
                finish();//回到主页面，
                // NEW_TASK together with CLEAR_TASK clears every activity of the current task, so
                // MainActivity starts as the root of a new task with nothing behind it.
                Intent intent = new Intent(LanguageActivity.this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }


    //触发菜单项事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 点击返回按钮（返回上一个Activity）
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button closes the screen. Any menu item, home or not, is reported
            // as handled because the method always returns true.
            finish();
        }
        return true;
    }


    /**
     * Empty override; the list setup happens in initData1, which onCreate calls.
     */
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
