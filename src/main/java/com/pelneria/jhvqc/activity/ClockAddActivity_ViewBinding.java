/*
 * Binds the topbar and bannerView fields of a ClockAddActivity to the views with the matching
 * resource ids inside the given root view. Lookup fails with an exception if either view is
 * missing or has another type.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class ClockAddActivity_ViewBinding implements Unbinder {
	public ClockAddActivity_ViewBinding(ClockAddActivity activity, View view) {
		activity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
		activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
	}

	/**
	 * Does nothing, so the activity's fields keep their views after unbinding.
	 */
	public void unbind() {
	}
}
