/*
 * Builds an empty-state view for a RecyclerView. Inflating against parent with attachToRoot false
 * gives the view the parent's layout params but leaves adding it to the caller.
 */
package com.pelneria.jhvqc.util;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewUtil {
    /** Inflates layoutRes against parent without attaching it; a tap anywhere on it runs click. */
    public static View getEmptyView(RecyclerView parent, int layoutRes, View.OnClickListener click) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        view.setOnClickListener(click);
        return view;
    }
}
