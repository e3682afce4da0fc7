/*
 * Each test starts the example activity, set up and made visible so its views are measured and
 * laid out. It then inspects one control's children and sizes, or clicks an item and reads the
 * latest toast. texts collects the labels of a group's TextView children and skips other views
 * such as spacers. assertAllRowsShown checks that a full-height list or grid created a view for
 * every item and is as tall as all its rows together.
 */
package com.vise.common_base.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.vise.common_base.widget.titlebar.CustomLogoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The README example, shown as Android would show it; one test per control. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsExampleTest {
    private WidgetsExample example;

    @Before
    public void showExample() {
        // visible() attaches the window, so layout runs and the size checks below see measured
        // values.
        example = Robolectric.buildActivity(WidgetsExample.class).setup().visible().get();
    }

    @Test
    public void logoViewShowsWhatTheBuilderSet() {
        ImageView left = (ImageView) example.logo.getChildAt(0);
        TextView text = (TextView) example.logo.getChildAt(1);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(android.R.drawable.ic_menu_info_details, shadowOf(left.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Meters", text.getText().toString());
        // The builder sets nothing for the third child, so it is gone.
        assertEquals(View.GONE, example.logo.getChildAt(2).getVisibility());
        assertEquals(Color.DKGRAY, ((ColorDrawable) example.logo.getBackground()).getColor());
        assertEquals(120, example.logo.getHeight());
        // A second logo checks padding on its own: the left padding of 12 comes straight through.
        assertEquals(12, new CustomLogoView.Builder(example).setLogoPadding(12, 0, 12, 0).build().getPaddingLeft());
    }

    @Test
    public void horizontalLinearViewShowsItemsInOrderOfEqualWidthAndReportsClicks() {
        ViewGroup items = (ViewGroup) example.row.getChildAt(0);
        assertEquals(Arrays.asList(WidgetsExample.ITEMS), texts(items));
        // Seven equal items share the row width, and the delta of 1 absorbs integer rounding; a
        // width of 700 gives 100 each.
        assertEquals(items.getWidth() / 7, items.getChildAt(0).getWidth(), 1);
        items.getChildAt(2).performClick();
        assertEquals("DPS5005 at 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linearGridViewMakesRowsOfThreeColumnsAndReportsClicks() {
        // The grid's layout mixes its rows with other views, and only LinearLayout children are
        // counted as rows.
        ViewGroup layout = (ViewGroup) example.grid.getChildAt(0);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof LinearLayout) rows.add(texts((ViewGroup) layout.getChildAt(i)));
        }
        assertEquals(Arrays.asList(Arrays.asList("RD6006", "RK6006", "DPS5005"),
                Arrays.asList("UM25C", "UM34C", "TC66"), Arrays.asList("DL24")), rows);
        // the short last row is padded so its cell keeps the column width
        ViewGroup last = (ViewGroup) layout.getChildAt(layout.getChildCount() - 2);
        assertEquals(Space.class, last.getChildAt(3).getClass());
        assertEquals(((ViewGroup) layout.getChildAt(1)).getChildAt(1).getWidth(), last.getChildAt(1).getWidth());

        ((ViewGroup) layout.getChildAt(3)).getChildAt(3).performClick();
        assertEquals("UM34C at 4, row 1, column 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullListViewMeasuresAllRowsInsideTheScrollView() {
        // A list of seven rows has six dividers between them.
        assertAllRowsShown(example.list, 7, example.list.getDividerHeight());
    }

    @Test
    public void fullGridViewMeasuresAllRowsInsideTheScrollView() {
        // Three columns put the seven items in three rows, and the grid's height counts no
        // divider.
        assertAllRowsShown(example.fullGrid, 3, 0);
    }

    private static void assertAllRowsShown(AbsListView view, int rows, int divider) {
        // Seven children means every item got a view and none was cut off by a short measure.
        assertEquals(7, view.getChildCount());
        int rowHeight = view.getChildAt(0).getHeight();
        // For example, three rows of 48 with no divider give 144.
        assertEquals(rows * rowHeight + (rows - 1) * divider, view.getHeight());
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
