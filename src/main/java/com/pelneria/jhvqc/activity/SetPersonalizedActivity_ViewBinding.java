/*
 * ButterKnife view binding for SetPersonalizedActivity. The constructor finds both views in
 * source, assigns them to the activity's fields, and attaches a debounced click listener that
 * calls viewClick.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class SetPersonalizedActivity_ViewBinding implements Unbinder {


    public SetPersonalizedActivity_ViewBinding(SetPersonalizedActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar,
                "field 'topBar'", QMUITopBarLayout.class);
        // findRequiredView throws with the given description if source lacks the id, so a layout
        // without the toggle fails at binding time.
        View view = Utils.findRequiredView(source, R.id.qib_personalized_ad,
                "field 'qibPersonalizedAd' and method 'viewClick'");
        target.qibPersonalizedAd = Utils.castView(view, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls viewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    // Bound views are not released here.
    @Override
    public void unbind() {
    }
}
