/*
 * Assigns the currency screen's list, top bar and amount field from the given root view by id.
 * Each lookup throws an exception naming the field if the view is missing or of another type. No
 * clicks are bound here, and unbind leaves the fields set.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class HlActivity_ViewBinding implements Unbinder {
  public HlActivity_ViewBinding(HlActivity target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.et_put = Utils.findRequiredViewAsType(source, R.id.et_put, "field 'et_put'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is not retained, so there is nothing to clear.
  }
}
