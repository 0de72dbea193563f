/*
 * Assigns the rv, qibAdd and topBar fields of a CountdownDayActivity from the given root view by
 * resource id. These are the fields the activity's @BindView annotations declare.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class CountdownDayActivity_ViewBinding implements Unbinder {
	public CountdownDayActivity_ViewBinding(CountdownDayActivity activity, View view) {
		activity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
		activity.qibAdd = Utils.findRequiredViewAsType(view, R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
		activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
	}

	/**
	 * Empty, so the three field references are not cleared on unbind.
	 */
	@Override
	public void unbind() {
	}
}
