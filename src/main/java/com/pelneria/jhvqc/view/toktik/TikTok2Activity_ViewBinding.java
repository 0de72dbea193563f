/*
 * Binds the activity's layoutRight, nodata and title views into its fields and routes clicks on
 * the back, setting and download views to onViewClick. It also keeps the clicked views so unbind
 * can detach their listeners and clear every field.
 */
package com.pelneria.jhvqc.view.toktik;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import czrz.pelneria.jhvqc.R;

public class TikTok2Activity_ViewBinding implements Unbinder {
  private TikTok2Activity target;

  private View backView;
  private View settingView;
  private View downloadView;

  public TikTok2Activity_ViewBinding(TikTok2Activity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public TikTok2Activity_ViewBinding(final TikTok2Activity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the field in that error.
    target.layoutRight = Utils.findRequiredView(source, R.id.layoutRight, "field 'layoutRight'");
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.ivDownload, "method 'onViewClick'");
    downloadView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClick(v);
          }
        });
  }

  @Override
  public void unbind() {
    TikTok2Activity target = this.target;
    if (target == null) {
      // A second unbind fails here, because the target was nulled on the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layoutRight = null;
    target.nodata = null;
    target.tvTitle = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners that capture it.
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
