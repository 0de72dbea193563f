/*
 * Assigns the ICP page's top bar and web view from the root view by id. It throws an exception
 * naming the field when a view is absent or of the wrong type. unbind clears nothing.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneria.jhvqc.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class IcpActivity_ViewBinding implements Unbinder {
  public IcpActivity_ViewBinding(IcpActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    // The target is not retained, so there is nothing to clear.
  }
}
