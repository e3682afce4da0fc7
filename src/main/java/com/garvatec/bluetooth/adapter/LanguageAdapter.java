/*
 * Shows a list of languages as rows of item_language, each with its label and a selection mark
 * that is visible only for entries whose selected flag is set.
 */
package com.garvatec.bluetooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.bean.LanguageBean;

import java.util.List;

/**
 * Shows each language's label, in list order, with a mark on the selected one.
 */
public class LanguageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so whoever changes the beans' selected flags must call
     * notifyDataSetChanged before the marks update.
     */
    private final List<LanguageBean> list;

    public LanguageAdapter(Context context, List<LanguageBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LanguageBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        }
        LanguageBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.language_label)).setText(bean.getLabel());
        // INVISIBLE rather than GONE keeps the mark's space, so labels stay aligned whether or not
        // a row is selected.
        convertView.findViewById(R.id.language_selected).setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
