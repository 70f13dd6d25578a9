package com.evdenor.main.bean;

import java.io.Serializable;

/**
 * One side menu row: drawable id of its icon, string id of its text, and an optional extra line
 * (the version name for the update row), null when there is none.
 */
public class Menuitem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int icon = 0;
    private int text = 0;
    private String other = null;

    /**
     * This leaves other null, which marks a row without an extra line.
     */
    public Menuitem(int icon, int text) {
        this.icon = icon;
        this.text = text;
    }

    public Menuitem(int icon, int text, String other) {
        this.icon = icon;
        this.text = text;
        this.other = other;
    }

    public int getIcon() {
        return icon;
    }

    public int getText() {
        return text;
    }

    public String getOther() {
        return other;
    }
}
