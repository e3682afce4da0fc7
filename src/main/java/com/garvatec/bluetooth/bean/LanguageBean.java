package com.garvatec.bluetooth.bean;

/**
 * One entry of LanguageActivity's list: its label, the short code that is saved, and whether it
 * is the one picked.
 */
public class LanguageBean {
    private int id;
    private String label;
    private String shortName;
    private boolean selected;

    public LanguageBean(int id, String label, String shortName, boolean selected) {
        this.id = id;
        this.label = label;
        this.shortName = shortName;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
