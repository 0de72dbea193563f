/*
 * Binds AdviceActivity's top bar and both text inputs from the layout, then routes submit-button
 * taps to onViewClick through a debouncing listener. Each required lookup fails at construction if
 * its id is missing.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.editDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'editDes'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    View view;
    // The button itself is not kept in a field, and only its listener refers to the activity.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Empty, so the activity's fields and the submit listener stay attached after unbind.
   */
  public void unbind() {
  }
}
