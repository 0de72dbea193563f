/*
 * Assigns topBar and attaches a DebouncingOnClickListener to five targets: qib_feedback,
 * qib_about, qib_share, qib_ad_set and qib_private. Each listener forwards the clicked view to
 * viewClick. These are the same ids that viewClick switches on, so adding a target needs a lookup
 * here and a case there.
 */
package com.pelneria.jhvqc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class SetFragment_ViewBinding implements Unbinder {
    public SetFragment_ViewBinding(SetFragment setFragment, View view) {
        // One local is reused for all five lookups. Each listener is attached before the next
        // lookup overwrites view2.
        View view2;

        // topBar is the only field assigned here. The other targets only receive click listeners.
        setFragment.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // findRequiredView fails at bind time if an id is missing from the layout, instead of
        // leaving a click target unwired.
        view2 = Utils.findRequiredView(view, R.id.qib_feedback, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed as-is, and viewClick picks the action with its getId
                // switch.
                setFragment.viewClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.qib_about, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                setFragment.viewClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.qib_share, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                setFragment.viewClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.qib_ad_set, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                setFragment.viewClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.qib_private, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                setFragment.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
