// Stand-in for MPAndroidChart's Description (no registry serves the library): the text a chart writes
// in its corner; the app only ever removes it (setDescription(null)).
package com.github.mikephil.charting.components;

public class Description {
    private final String text;

    public Description(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
