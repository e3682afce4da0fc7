/*
 * Builds a fixed, non-recycling grid from an adapter out of nested LinearLayouts: a vertical inner
 * layout holds one horizontal row per group of numColumns items. Cells share each row's width
 * equally, the last row's missing cells are filled with Space, and optional divider strips go
 * between rows, between cells and, in hash-border mode, around the outside. Settings come from XML
 * attributes in init or from setters, but only apply on the next bindView, which setAdapter and
 * notifyDataSetChanged call. Clicks report the item, its index and its row and column.
 */
package com.vise.common_base.widget.linearview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.vise.common_base.R;

/**
 * @Description: hash border grid by LinearLayout
 */
public class LinearGridView extends LinearLayout {
    /**
     * Columns per row; must be non-zero because bindView divides by it.
     */
    private int mRequestedNumColumns = 3;
    private LinearLayout mLayout;
    private BaseAdapter adapter;
    /**
     * Replaced in init, where an absent dividerColor attribute gives 0 rather than gray.
     */
    private int dividerColor = Color.GRAY;
    private boolean showHorizontalDivider = false;
    private boolean showVerticalDivider = false;
    /**
     * Thickness in pixels of every divider; init replaces it with 0 when the XML attribute is
     * absent, so dividers take no space unless it is set.
     */
    private int dividerHeight = 1;
    /**
     * rowCount and currentIndex keep their values from the last bindView and feed the corner
     * queries below.
     */
    private int rowCount;
    private int currentIndex;
    private OnItemClickListener onItemClickListener;
    private boolean isHashBorder = false;

    public LinearGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LinearGridView(Context context) {
        super(context);
        init(context, null);
    }

    public LinearGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    public void init(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so every value falls back to the
        // defaults given here.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.linear_grid_layout);
        dividerColor = arr.getColor(R.styleable.linear_grid_layout_dividerColor, 0);
        isHashBorder = arr.getBoolean(R.styleable.linear_grid_layout_isHashBorder, false);
        showHorizontalDivider = arr.getBoolean(R.styleable.linear_grid_layout_showHorizontalDivider, false);
        showVerticalDivider = arr.getBoolean(R.styleable.linear_grid_layout_showVerticalDivider, false);
        dividerHeight = arr.getDimensionPixelSize(R.styleable.linear_grid_layout_dividerHeight, 0);
        mRequestedNumColumns = arr.getInt(R.styleable.linear_grid_layout_numColumns, 3);

        arr.recycle();

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        addView(mLayout, params);
    }

    /**
     * 设置显示几列
     *
     * @param numColumns
     */
    public void setNumColumns(int numColumns) {
        // Does not rebuild; call setAdapter or bindView afterwards for the new count to show.
        if (numColumns != mRequestedNumColumns)
            mRequestedNumColumns = numColumns;
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        bindView();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 绑定视图
     */
    public void bindView() {
        // Clearing comes before the null check, so setAdapter(null) empties the grid and then
        // throws.
        mLayout.removeAllViews();
        if (adapter == null)
            throw new RuntimeException("adapter is null!");

        int total_item_count = adapter.getCount();
        // Rows round up: 7 items in 3 columns give quotient 2 and remainder 1, so 3 rows.
        int remainder = total_item_count % mRequestedNumColumns;
        int quotient = total_item_count / mRequestedNumColumns;
        rowCount = quotient;
        if (remainder != 0) {
            rowCount += 1;
        }

        LinearLayout.LayoutParams params = null;

        // Hash border puts one line above the first row and, at the end, one below the last.
        if (isHashBorder()) horizontalLine();

        for (int m = 0; m < rowCount; m++) {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(HORIZONTAL);
            ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setGravity(Gravity.CENTER);

            // Row dividers go only between rows, never above the first.
            if (m != 0 && isShowHorizontalDivider()) {
                horizontalLine();
            }

            for (int n = 0; n < mRequestedNumColumns; n++) {
                // Flat index of this cell, e.g. row 1, column 2 with 3 columns gives 5.
                currentIndex = m * mRequestedNumColumns + n;
                // Every built row starts with an item, because rows are rounded up from the item
                // count, so each row gets a left border in hash-border mode.
                if (currentIndex < total_item_count && n == 0 && isHashBorder()) {
                    verticalLine(ll);
                }

                if (currentIndex < total_item_count) {
                    final View view = adapter.getView(currentIndex, null, this);
                    // Zero width with weight 1 gives each cell an equal share; the Space cells
                    // below use the same weight so a short last row still lines up with the
                    // columns above.
                    view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

                    {
                        // Copies of the loop values, fixed at bind time for the click listener.
                        final int index = currentIndex;
                        final Object item = adapter.getItem(index);
                        final int row = m;
                        final int column = n;
                        ll.addView(view);
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClicked(v, item, index, row, column);
                                }
                            }
                        });
                    }
                } else {
                    Space space = new Space(getContext());
                    space.setLayoutParams(new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    ll.addView(space);
                }

                // A column divider follows each filled cell except in the last column; Space cells
                // get none.
                if (currentIndex < total_item_count && n < mRequestedNumColumns - 1 && isShowVerticalDivider()) {
                    verticalLine(ll);
                }

                // The right border is added at the last column whether or not that cell holds an
                // item.
                if (n == mRequestedNumColumns - 1 && isHashBorder()) {
                    verticalLine(ll);
                }
            }
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayout.addView(ll, params);

        }

        if (isHashBorder()) horizontalLine();
    }

    private void verticalLine(LinearLayout ll) {
        ImageView splitterView = new ImageView(getContext());
        splitterView.setBackgroundColor(getDividerColor());
        // Width comes from dividerHeight, so vertical and horizontal lines share one thickness.
        splitterView.setLayoutParams(new LayoutParams(getDividerHeight(), LayoutParams.MATCH_PARENT));
        ll.addView(splitterView);
    }

    private void horizontalLine() {
        ImageView splitterView = new ImageView(getContext());
        splitterView.setBackgroundColor(getDividerColor());
        splitterView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDividerHeight()));
        mLayout.addView(splitterView);
    }

    /**
     * After a bindView that built rows, currentIndex holds the last cell index, rowCount *
     * numColumns - 1, so with 3 rows of 3 only isRightBottom is then true.
     */
    public boolean isLeftTop() {
        return currentIndex == 0;
    }

    public boolean isRightTop() {
        return currentIndex == mRequestedNumColumns - 1;
    }

    public boolean isLeftBottom() {
        // First cell of the last row: 3 rows of 3 columns give 9 - 3 = 6.
        int pos = rowCount * mRequestedNumColumns - mRequestedNumColumns;
        return currentIndex == pos;
    }

    public boolean isRightBottom() {
        // Last cell slot of the grid, counting Space fillers: 3 rows of 3 give 8 even with only 7
        // items.
        return currentIndex == mRequestedNumColumns * rowCount - 1;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public boolean isShowVerticalDivider() {
        return showVerticalDivider;
    }

    public void setShowVerticalDivider(boolean showVerticalDivider) {
        this.showVerticalDivider = showVerticalDivider;
    }

    public boolean isShowHorizontalDivider() {
        return showHorizontalDivider;
    }

    public void setShowHorizontalDivider(boolean showHorizontalDivider) {
        this.showHorizontalDivider = showHorizontalDivider;
    }

    public boolean isHashBorder() {
        return isHashBorder;
    }

    public void setIsHashBorder(boolean isHashBorder) {
        this.isHashBorder = isHashBorder;
    }

    /**
     * Unlike bindView, returns quietly when no adapter is set.
     */
    public void notifyDataSetChanged() {
        if (this.adapter == null) return;
        mLayout.removeAllViews();
        bindView();
    }


    public interface OnItemClickListener<T> {
        /**
         * row and column are zero-based, and currentIndex equals row * numColumns + column.
         */
        public void onItemClicked(View v, T obj, int currentIndex, int row, int column);
    }
}
