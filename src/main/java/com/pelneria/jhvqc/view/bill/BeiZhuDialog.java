/*
 * Collects a free-text note for a bill. After showing the dialog, the owner reads the typed note
 * with getNote when its ensure listener fires. Cancel closes the dialog, and so does ensure when
 * no listener is set.
 */
package com.pelneria.jhvqc.view.bill;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import czrz.pelneria.jhvqc.R;

/**
 * The note of a bill: ensure hands over to the listener, cancel closes.
 */
public class BeiZhuDialog extends Dialog implements View.OnClickListener {
    /**
     * Set in onCreate, which runs on the first show, so getNote works only after the dialog has
     * been shown.
     */
    private EditText editText;
    private OnEnsureListener onEnsureListener;

    public interface OnEnsureListener {
        void onEnsure();
    }

    public BeiZhuDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_dialog_beizhu);
        editText = findViewById(R.id.dialog_beizhu_et);
        findViewById(R.id.dialog_beizhu_btn_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_beizhu_btn_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a listener set, ensure leaves the dialog open, so the listener has to dismiss it.
        if (v.getId() == R.id.dialog_beizhu_btn_ensure && onEnsureListener != null) onEnsureListener.onEnsure();
        else cancel();
    }

    public void setOnEnsureListener(OnEnsureListener onEnsureListener) {
        this.onEnsureListener = onEnsureListener;
    }

    public String getNote() {
        // Leading and trailing spaces are dropped, so all-space input gives an empty string.
        return editText.getText().toString().trim();
    }

    /** Full display width, at the bottom edge. */
    public void setDialogSize() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the default display's width in pixels. The window background becomes
        // transparent, so only the layout draws.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }
}
