package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.pelneria.jhvqc.view.Thermograph;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class TempActivity_ViewBinding implements Unbinder {
    public TempActivity_ViewBinding(TempActivity target, View source) {
        target.tvWd = c_2.c(source, R.id.tv_wd, "", TextView.class);
        target.tv_sd = c_2.c(source, R.id.tv_sd, "", TextView.class);
        target.tv_fd = c_2.c(source, R.id.tv_sfd, "", TextView.class);
        target.topBar = c_2.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.tempView = c_2.c(source, R.id.temp_view, "field 'tempView'", Thermograph.class);
        target.tvLocation = c_2.c(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    }
}
