package com.pelneria.jhvqc.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import czrz.pelneria.jhvqc.R;

/**
 * Assigns the three bound views by id. Each Utils.findRequiredViewAsType call gets the field name
 * and the expected class.
 */
public class DtImage3Fragment_ViewBinding implements Unbinder {
    public DtImage3Fragment_ViewBinding(DtImage3Fragment dtImage3Fragment, View view) {

        dtImage3Fragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        dtImage3Fragment.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        dtImage3Fragment.checkList = Utils.findRequiredViewAsType(view, R.id.checkList, "field 'checkList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
