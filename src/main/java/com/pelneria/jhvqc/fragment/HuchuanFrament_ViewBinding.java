/*
 * Assigns flFeed and attaches one DebouncingOnClickListener each to qib1 and qib2. Both listeners
 * forward to the fragment's onClick, which tells the buttons apart by view id.
 */
package com.pelneria.jhvqc.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import czrz.pelneria.jhvqc.R;

public class HuchuanFrament_ViewBinding implements Unbinder {
    public HuchuanFrament_ViewBinding(HuchuanFrament huchuanFrament, View view) {

        huchuanFrament.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // findRequiredView fails at bind time if qib1 is missing from the layout, instead of
        // leaving a null view.
        View view2 = Utils.findRequiredView(view, R.id.qib1, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Passes the clicked view itself, so onClick can switch on its id.
                huchuanFrament.onClick(view);
            }
        });
        // The same local view2 is reused for the second lookup. The first listener is already
        // attached by this point.
        view2 = Utils.findRequiredView(view, R.id.qib2, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                huchuanFrament.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
