package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.c_2;

import czrz.pelneria.jhvqc.R;

public class SplashActivity_ViewBinding implements Unbinder {


    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        target.mSplashContainer = c_2.c(source, R.id.splash_container, "field 'mSplashContainer'",
                FrameLayout.class);
    }

}
