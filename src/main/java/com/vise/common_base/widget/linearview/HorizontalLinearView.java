/*
 * Places every view an adapter produces in a single horizontal row, sharing the width equally or
 * at their own sizes, and reports clicks on them to a listener with the item and its position. The
 * outer vertical layout holds one horizontal inner layout, and setAdapter and notifyDataSetChanged
 * clear that inner layout and rebuild it from the adapter. A mode set by setModel only takes
 * effect on the next rebuild.
 */
package com.vise.common_base.widget.linearview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class HorizontalLinearView extends LinearLayout {

    private BaseAdapter adapter;
    private Context mContext;
    private LinearLayout mLayout;
    /**
     * Equal widths by default; read only while bindView builds the views.
     */
    private Model defModel = Model.AVG;
    private OnItemClickListener onItemClickListener;
    private LinearLayout.LayoutParams layoutParams;

    public HorizontalLinearView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HorizontalLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER);
        addView(mLayout, layoutParams);
    }

    /**
     * 设置子项的布局模式
     *
     * @param defModel
     */
    public void setModel(Model defModel) {
        this.defModel = defModel;
    }

    public void setAdapter(BaseAdapter adapter) {
        // The row is cleared even when the new adapter is null, which leaves it empty.
        mLayout.removeAllViews();
        this.adapter = adapter;
        bindView();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void bindView() {
        if (adapter == null) return;

        for (int i = 0; i < adapter.getCount(); i++) {
            // With a null convertView the adapter is never offered an older view to reuse, so
            // every rebuild gets new views.
            View view = adapter.getView(i, null, HorizontalLinearView.this);
            {
                // Item and index are captured per view, so a click reports the values from the
                // last rebuild even if the adapter's data has changed since.
                final Object item = adapter.getItem(i);
                final int pos = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClicked(v, item, pos);
                        }
                    }
                });
            }
            switch (defModel) {
                case AVG:
                    // Zero width with weight 1 splits the row's width equally, so four views each
                    // get a quarter.
                    view.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    break;
                case WRAP:
                    view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                default:
                    view.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    break;
            }
            view.setFocusable(false);
            mLayout.addView(view);
        }
    }

    /**
     * Returns without an adapter; otherwise rebuilds every view, so call it after the adapter's
     * data changes.
     */
    public void notifyDataSetChanged() {
        if (this.adapter == null) return;
        mLayout.removeAllViews();
        bindView();
    }

    /**
     * The view keeps this listener as a raw type, so T is unchecked and obj is whatever
     * adapter.getItem returned.
     */
    public interface OnItemClickListener<T> {
        public void onItemClicked(View view, T obj, int pos);
    }

    public enum Model {
        AVG, WRAP
    }
}
