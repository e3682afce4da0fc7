/*
 * Stand-in for cn.qqtheme.framework.picker.SinglePicker (AndroidPicker's one-column picker; the
 * library is not served): a dialog listing the items by their toString(), one of them chosen;
 * tapping an item chooses it and the submit button reports the choice to the listener.
 * Only the members the app calls.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class SinglePicker<T> {

    /** Told the chosen item and its index when the choice is submitted. */
    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private boolean canceledOnTouchOutside = true;
    private int shadowColor = Color.LTGRAY, backgroundColor = Color.WHITE, pressedTextColor = Color.BLACK;
    private int topBackgroundColor = Color.LTGRAY, cancelTextColor = Color.BLACK, submitTextColor = Color.BLACK;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    /** A list has no wheel to wrap round, so this changes nothing here. */
    public void setCycleDisable(boolean disable) {
    }

    /** Background of the chosen row. */
    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** Text colour of the chosen row. */
    public void setPressedTextColor(int color) {
        pressedTextColor = color;
    }

    /** Background of the bar holding the cancel and submit buttons. */
    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void show() {
        final ArrayAdapter<T> adapter = new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                boolean chosen = position == selectedIndex;
                row.setBackgroundColor(chosen ? shadowColor : backgroundColor);
                row.setTextColor(chosen ? pressedTextColor : Color.GRAY);
                return row;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(adapter, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        adapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onItemPickListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
                            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        dialog.getListView().setBackgroundColor(backgroundColor);
        Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        submit.setTextColor(submitTextColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        ((View) submit.getParent()).setBackgroundColor(topBackgroundColor);
    }
}
