/*
 * Binds each Integer of the list as a drawable id to the iv_button image of one item_button cell,
 * in list order; no other per-tile state is kept.
 */
package com.pelneria.jhvqc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import czrz.pelneria.jhvqc.R;

import java.util.List;

/**
 * The tool tiles: one icon each.
 */
public class ButtonAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ButtonAdapter(List<Integer> icons) {
        super(R.layout.item_button, icons);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer icon) {
        holder.setImageResource(R.id.iv_button, icon);
    }
}
