/*
 * Only getters exist, so values come from parsing the stored JSON. Keys missing from that JSON
 * keep the initial values set here.
 */
package com.pelneria.jhvqc.entity;

/**
 * The full-screen clock setting, stored as JSON under "full_screen". fontColorPos 0 means the
 * fontColor string; orientation 1 is portrait, anything else landscape.
 */
public class FullScreenClockModel {
    private int fontColorPos = 0;
    private String fontColor = "#FFFFFF";
    private int bgColorPos = 0;
    private int orientation = 0;

    public int getFontColorPos() {
        return fontColorPos;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getBgColorPos() {
        return bgColorPos;
    }

    public int getOrientation() {
        return orientation;
    }
}
