/*
 * Looks up the top bar and the banner container in AddclockActivity's layout and stores them in
 * its fields. Each id must be present, or construction fails.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class AddclockActivity_ViewBinding implements Unbinder {
  public AddclockActivity_ViewBinding(AddclockActivity target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  /**
   * unbind leaves both fields set.
   */
  public void unbind() {
  }
}
