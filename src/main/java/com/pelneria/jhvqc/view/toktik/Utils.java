/*
 * Holds one static helper that detaches a view from a ViewGroup parent.
 */
package com.pelneria.jhvqc.view.toktik;

import android.view.View;
import android.view.ViewGroup;

public class Utils {
    /** Takes the view out of its parent, if it has one. */
    public static void removeViewFormParent(View view) {
        // Null views, and parents that are not ViewGroups, are left untouched.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
