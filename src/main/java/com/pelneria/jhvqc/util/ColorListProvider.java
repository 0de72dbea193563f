/*
 * Hands out fresh ArrayList copies of two fixed arrays, so callers may edit their list without
 * touching the arrays.
 */
package com.pelneria.jhvqc.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Colour choices for the clock and barrage screens. Font entry 0 is the custom-colour slot and
 * stays "".
 */
public final class ColorListProvider {
    /**
     * Index 0 lines up with FullScreenClockModel's fontColorPos 0, which uses the fontColor
     * string.
     */
    private static final String[] FONT_COLORS = {"", "#FFFFFF", "#000000", "#F44336", "#FF9800",
            "#FFEB3B", "#4CAF50", "#00BCD4", "#2196F3", "#3F51B5", "#9C27B0", "#E91E63", "#795548",
            "#9E9E9E", "#607D8B", "#FFC0CB"};
    /**
     * Boxed Integer rather than int, so Arrays.asList gives a List<Integer> and not a one-element
     * list holding an int array.
     */
    private static final Integer[] FULL_SCREEN_BGS = {0xFF000000, 0xFFFFFFFF, 0xFF1A237E,
            0xFF004D40, 0xFF3E2723, 0xFF263238, 0xFF880E4F, 0xFFF5F5DC};

    private ColorListProvider() {
    }

    public static List<String> getFontColorList() {
        return new ArrayList<>(Arrays.asList(FONT_COLORS));
    }

    public static List<Integer> getFullScreenBgList() {
        return new ArrayList<>(Arrays.asList(FULL_SCREEN_BGS));
    }
}
