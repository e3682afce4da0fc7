/*
 * Stacks the controls in a vertical LinearLayout that becomes the ScrollView's only child. The
 * test reads them in this order through the package-private fields. Only the horizontal and grid
 * views get click listeners, which format the item and its position, or its row and column, into a
 * toast.
 */
package com.vise.common_base.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.vise.common_base.widget.common.FullGridView;
import com.vise.common_base.widget.common.FullListView;
import com.vise.common_base.widget.linearview.HorizontalLinearView;
import com.vise.common_base.widget.linearview.LinearGridView;
import com.vise.common_base.widget.titlebar.CustomLogoView;

/**
 * README example: the five com.vise.common_base controls on one scrolling screen, each fed by
 * the same small adapter (the logo by its Builder). Item clicks show a toast.
 */
public class WidgetsExample extends Activity {
    /**
     * Seven entries, so a three-column grid gives rows of three, three and one.
     */
    static final String[] ITEMS = {"RD6006", "RK6006", "DPS5005", "UM25C", "UM34C", "TC66", "DL24"};

    CustomLogoView logo;
    HorizontalLinearView row;
    LinearGridView grid;
    FullListView list;
    FullGridView fullGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        // Only the height, the background colour, a left image and the text are set on the
        // builder.
        logo = new CustomLogoView.Builder(this)
                .setLogoHeight(120)
                .setLogoBackgroundColor(Color.DKGRAY)
                .setLeftLogoSrc(android.R.drawable.ic_menu_info_details)
                .setText("Meters")
                .build();
        content.addView(logo);

        row = new HorizontalLinearView(this);
        row.setAdapter(adapter());
        row.setOnItemClickListener(new HorizontalLinearView.OnItemClickListener<String>() {
            @Override
            public void onItemClicked(View view, String obj, int pos) {
                toast(obj + " at " + pos);
            }
        });
        content.addView(row);

        grid = new LinearGridView(this);
        // With three columns, the seven items fill rows of 3, 3 and 1.
        grid.setNumColumns(3);
        grid.setIsHashBorder(true);
        grid.setShowHorizontalDivider(true);
        grid.setShowVerticalDivider(true);
        grid.setDividerColor(Color.GRAY);
        grid.setDividerHeight(2);
        grid.setAdapter(adapter());
        grid.setOnItemClickListener(new LinearGridView.OnItemClickListener<String>() {
            @Override
            public void onItemClicked(View v, String obj, int currentIndex, int row, int column) {
                // Row and column count from zero: UM34C, index 4, is row 1, column 1.
                toast(obj + " at " + currentIndex + ", row " + row + ", column " + column);
            }
        });
        content.addView(grid);

        // Inside a ScrollView a plain ListView or GridView shows one row; these show all of them.
        list = new FullListView(this);
        list.setAdapter(adapter());
        content.addView(list);

        fullGrid = new FullGridView(this);
        fullGrid.setNumColumns(3);
        fullGrid.setAdapter(adapter());
        content.addView(fullGrid);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    /**
     * Each call makes a new adapter, so every control has its own adapter over the shared ITEMS
     * array.
     */
    private ArrayAdapter<String> adapter() {
        return new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ITEMS);
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
