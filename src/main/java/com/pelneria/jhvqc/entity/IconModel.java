/*
 * Returns a new list of six Bizhi objects whose fields are all null, so the cells bind empty.
 */
package com.pelneria.jhvqc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Placeholder cells the wallpaper grid shows until its category has loaded.
 */
public class IconModel {
    public static List<Bizhi> placeholders() {
        List<Bizhi> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) list.add(new Bizhi());
        return list;
    }
}
