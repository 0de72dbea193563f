/*
 * Feedback form screen. The layout from getContentViewId is bound to three view fields, and init
 * sets the top bar. The submit button checks the description and contact fields before it confirms
 * with a toast and closes the screen.
 */
package com.pelneria.jhvqc.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class AdviceActivity extends AdBaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void init() {
        topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
        topBar.addLeftImageButton(R.mipmap.icon_black_back, R.id.top_bar_left_image).setOnClickListener(this::onBackClick);
    }


    private void onBackClick(View view) {
        finish();
    }

    /**
     * The id check repeats the annotation's single id, so this body runs only for btnSubmit.
     */
    @OnClick(R.id.btnSubmit)
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            String first = editDes.getText().toString();
            String second = editPhone.getText().toString();
            // Input is rejected only when both fields are blank after trimming. For example,
            // description "   " and phone "" give the warning and the screen stays open, while
            // description "" and phone "123" count as submitted.
            if (first.trim().isEmpty() && second.trim().isEmpty()) {
                Toast.makeText(mActivity, "未输入反馈建议及联系方式", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, "反馈已提交", Toast.LENGTH_SHORT).show();
                // Finishing right after the toast still lets it appear, because Android toasts
                // outlive the activity that shows them.
                finish();
            }
        }
    }
}
