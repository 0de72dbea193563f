/*
 * Fills TempActivity's six view fields from the given root view by id, casting each to its
 * declared type; findRequiredViewAsType fails when an id is absent. unbind does nothing, so the
 * fields keep their views after unbinding.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneria.jhvqc.view.Thermograph;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class TempActivity_ViewBinding implements Unbinder {
    public TempActivity_ViewBinding(TempActivity target, View source) {
        // These three lookups pass an empty description, while the other three name their field.
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_wd, "", TextView.class);
        target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_sd, "", TextView.class);
        target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_sfd, "", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.tempView = Utils.findRequiredViewAsType(source, R.id.temp_view, "field 'tempView'", Thermograph.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
