/*
 * Fills AlarmClockActivity's list, top bar and start-button fields from its layout. No click
 * listeners are set here, and a missing id fails construction.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class AlarmClockActivity_ViewBinding implements Unbinder {
  public AlarmClockActivity_ViewBinding(AlarmClockActivity target, View source) {
    target.clockItmesList = Utils.findRequiredViewAsType(source, R.id.clockItmesList, "field 'clockItmesList'", ListView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.ibStart = Utils.findRequiredViewAsType(source, R.id.ib_start, "field 'ibStart'", QMUIAlphaTextView.class);
  }

  /**
   * unbind clears none of the three fields.
   */
  public void unbind() {
  }
}
