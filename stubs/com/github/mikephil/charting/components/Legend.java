// Stand-in for MPAndroidChart's Legend (no registry serves the library): the colour key under a chart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    private int textColor = Color.BLACK;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
