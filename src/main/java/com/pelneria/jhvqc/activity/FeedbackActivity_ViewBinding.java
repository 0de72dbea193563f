/*
 * Binds the feedback screen's views into the activity's fields by id. It routes clicks on the
 * image chooser and the submit button to the same onViewClick method, which tells them apart by
 * the view it receives. Butter Knife's debouncing listener lets one tap through and drops further
 * taps until the next frame. Any missing id, or a view of the wrong type, throws an exception that
 * names the field or method.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    target.editDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'editDes'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    // qivChoice is both stored and clickable, so it is looked up once and then cast. The
    // description string only appears in the error message if the lookup fails.
    View view = Utils.findRequiredView(source, R.id.qiv_choice, "field 'qivChoice' and method 'onViewClick'");
    target.qivChoice = Utils.castView(view, R.id.qiv_choice, "field 'qivChoice'", QMUIRadiusImageView2.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.bgContent = Utils.findRequiredViewAsType(source, R.id.bg_content, "field 'bgContent'", ImageView.class);
    // The submit button has no field; only its click is bound, and the view variable is reused for
    // it.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is not retained, so there is nothing to clear.
  }
}
