/*
 * Looks up fl_feed and rv_btn in the given root view and assigns them to the fragment's flFeed and
 * rvBtn. Each lookup names the field and the expected type, FrameLayout or RecyclerView.
 */
package com.pelneria.jhvqc.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import czrz.pelneria.jhvqc.R;

public class GjuFragment_ViewBinding implements Unbinder {
    public GjuFragment_ViewBinding(GjuFragment gjuFragment, View view) {

        gjuFragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        gjuFragment.rvBtn = Utils.findRequiredViewAsType(view, R.id.rv_btn, "field 'rvBtn'", RecyclerView.class);
    }

    /**
     * Does nothing, so the fragment's view fields stay assigned.
     */
    @Override
    public void unbind() {
    }
}
