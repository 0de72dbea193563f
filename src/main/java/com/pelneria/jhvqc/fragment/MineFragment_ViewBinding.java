/*
 * Binds topBar, flFeed and tvProvider into the fragment. It attaches a DebouncingOnClickListener
 * to tv_provider, qib_advice, qib_private and qib_user. Each listener forwards the clicked view to
 * viewClick, and viewClick picks the action by view id.
 */
package com.pelneria.jhvqc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class MineFragment_ViewBinding implements Unbinder {
    public MineFragment_ViewBinding(MineFragment mineFragment, View view) {
        // One local is reused for every lookup. Each listener is attached before the next lookup
        // overwrites view2.
        View view2;

        // findRequiredViewAsType looks up the view and checks its type in one step, for views that
        // are fields only.
        mineFragment.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        mineFragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // tv_provider is both a bound field and a click target. It is looked up once with findRequiredView,
        // then cast to TextView with castView, and the same view gets the listener.
        view2 = Utils.findRequiredView(view, R.id.tv_provider, "field 'tvProvider' and method 'viewClick'");
        mineFragment.tvProvider = Utils.castView(view2, R.id.tv_provider, "field 'tvProvider'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Forwarding the view rather than a fixed action lets one viewClick method serve
                // all four targets.
                mineFragment.viewClick(view);
            }
        });
        // The click-only targets are never stored on the fragment. They only receive a listener.
        view2 = Utils.findRequiredView(view, R.id.qib_advice, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.qib_private, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.qib_user, "method 'viewClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
