/*
 * Binds the list view and top bar of BillActivity into its fields and routes clicks on the edit,
 * calculator and more buttons to the same onClick method, which must tell them apart by view. Each
 * lookup throws if its id is missing from the layout, naming the quoted field or method in the
 * message.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class BillActivity_ViewBinding implements Unbinder {
    public BillActivity_ViewBinding(final BillActivity target, View source) {
        target.todayLv = Utils.findRequiredViewAsType(source, R.id.main_lv, "field 'todayLv'", ListView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // The debouncing wrapper drops a repeat click that comes in too quickly after one is
        // handled.
        Utils.findRequiredView(source, R.id.main_btn_edit, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p_view) {
                target.onClick(p_view);
            }
        });
        Utils.findRequiredView(source, R.id.main_btn_calculator, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p_view) {
                target.onClick(p_view);
            }
        });
        Utils.findRequiredView(source, R.id.main_btn_more, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p_view) {
                target.onClick(p_view);
            }
        });
    }

    public void unbind() {
    }
}
