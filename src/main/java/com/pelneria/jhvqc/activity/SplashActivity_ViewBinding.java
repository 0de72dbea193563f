/*
 * Binds SplashActivity's ad container: the constructor finds R.id.splash_container in the given
 * view and assigns it, failing if it is missing. unbind clears nothing.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import czrz.pelneria.jhvqc.R;

public class SplashActivity_ViewBinding implements Unbinder {


    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
    }

}
