// Stand-in for MPAndroidChart's AxisBase (no registry serves the library): what the X and Y axes share:
// labels and their formatter, grid lines, label spacing and the axis' lower bound.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase {
    private int textColor = Color.BLACK;
    private IAxisValueFormatter formatter;
    private DashPathEffect gridDash;
    private boolean drawGridLines = true;
    private float axisLineWidth = 1f;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private Float axisMinimum;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (formatter != null) return formatter.getFormattedValue(value, this);
        return new DecimalFormat("0.##").format(value);
    }

    /** Grid lines drawn as dashes of lineLength, gaps of spaceLength, starting at phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDash;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    /** The smallest step between two labels; setGranularity turns it on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** force: exactly count labels spread evenly from the lowest to the highest value shown. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The older name of setAxisMinimum. */
    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /** Label values between min and max: labelCount of them, or fewer on granularity steps. */
    public float[] labelValues(float min, float max) {
        if (forceLabels || max <= min) {
            float[] values = new float[labelCount];
            for (int i = 0; i < labelCount; i++) values[i] = min + (max - min) * i / (labelCount - 1);
            return values;
        }
        double step = (max - min) / (labelCount - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double[] nice = {1, 2, 2.5, 5, 10};
        for (double n : nice) {
            if (n * magnitude >= step) {
                step = n * magnitude;
                break;
            }
        }
        if (granularityEnabled && step < granularity) step = granularity;
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) values[i] = (float) (first + i * step);
        return values;
    }
}
