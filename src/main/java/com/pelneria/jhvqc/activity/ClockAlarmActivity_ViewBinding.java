/*
 * Binds four ClockAlarmActivity fields to views under the given root, then makes the add button
 * forward its clicks to the activity's onClick. All wiring happens once, in the constructor.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneria.jhvqc.view.ClockListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class ClockAlarmActivity_ViewBinding implements Unbinder {
	public ClockAlarmActivity_ViewBinding(ClockAlarmActivity activity, View view) {
		activity.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
		activity.tvClock = Utils.findRequiredViewAsType(view, R.id.tv_clock, "field 'tvClock'", TextView.class);
		activity.clockList = Utils.findRequiredViewAsType(view, R.id.clock_list, "field 'clockList'", ClockListView.class);
		activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		// The add view is only needed to attach a listener, so it is held in a local variable
		// rather than stored on the activity.
		View addView = Utils.findRequiredView(view, R.id.add, "method 'onClick'");
		// A debouncing listener ignores further clicks delivered before the main thread has
		// finished handling the previous one, so a quick double tap calls onClick once.
		addView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
	}

	/**
	 * Nothing is released here: the listener and field references stay in place.
	 */
	public void unbind() {
	}
}
