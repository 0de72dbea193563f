/*
 * Entry screen that asks for privacy consent before SplashActivity is opened.
 */
package com.pelneria.jhvqc.activity;

import com.pelneria.jhvqc.base.BaseActivity;
import com.pelneria.jhvqc.view.PrivacyDialog;

import czrz.pelneria.jhvqc.R;

import kotlin.Pair;

public final class StartActivity  extends BaseActivity{
    @Override
    protected int getContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        // If showPrivacy returns false, SplashActivity opens at once. If it returns true, the
        // dialog buttons decide: declining only closes this screen, while accepting opens
        // SplashActivity and then closes this one.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNoClick() {
                finish();
            }

            @Override
            public void onYesClick() {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(StartActivity.this, SplashActivity.class, new Pair[0]);
                finish();
            }
        })) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(StartActivity.this, SplashActivity.class, new Pair[0]);
            finish();
        }
    }
}
