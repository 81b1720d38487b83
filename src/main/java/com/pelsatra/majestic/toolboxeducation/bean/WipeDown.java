package com.pelsatra.majestic.toolboxeducation.bean;

/**
 * One checklist row of a wipe-down area: value "1" is a tick, "0" not applicable.
 */
public class WipeDown {
    private String title, value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
