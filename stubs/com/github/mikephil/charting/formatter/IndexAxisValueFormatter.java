// Stand-in for MPAndroidChart's IndexAxisValueFormatter (no registry serves the library): labels an
// axis value with the entry of its label list at that index, or nothing.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public class IndexAxisValueFormatter implements IAxisValueFormatter {
    private final String[] labels;

    public IndexAxisValueFormatter() {
        this(new String[0]);
    }

    public IndexAxisValueFormatter(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
