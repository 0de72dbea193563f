/*
 * Binds the bannerView frame of the given layout into TypeListActivity's field; unbind clears
 * nothing.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import czrz.pelneria.jhvqc.R;

public class TypeListActivity_ViewBinding implements Unbinder {
  public TypeListActivity_ViewBinding(TypeListActivity target, View source) {
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
