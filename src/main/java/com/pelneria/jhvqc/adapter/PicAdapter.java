/*
 * Lists the four preset background drawables in a fixed order and binds each id to iv_pic in an
 * item_pic cell.
 */
package com.pelneria.jhvqc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import czrz.pelneria.jhvqc.R;

import java.util.Arrays;

/**
 * The preset background pictures, as drawable ids.
 */
public class PicAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public PicAdapter() {
        // Position 0 is pic_bg_1 and position 3 is pic_bg_4, so a tapped position maps back to its
        // drawable by this order.
        super(R.layout.item_pic, Arrays.asList(R.drawable.pic_bg_1, R.drawable.pic_bg_2, R.drawable.pic_bg_3,
                R.drawable.pic_bg_4));
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer resId) {
        holder.setImageResource(R.id.iv_pic, resId);
    }
}
