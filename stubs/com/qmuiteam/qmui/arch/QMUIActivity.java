// Stand-in for QMUI arch's QMUIActivity (com.qmuiteam:arch is not served): only the members the app calls, and the
// skin its base (InnerBaseActivity) registers: QMUISkinManager.defaultInstance from onStart to onStop.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class QMUIActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        QMUISkinManager.defaultInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QMUISkinManager.defaultInstance(this).unRegister(this);
    }

    @Override
    public final void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
