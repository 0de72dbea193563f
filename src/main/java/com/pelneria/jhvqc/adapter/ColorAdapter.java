/*
 * Shows colour strings as item_color swatches with at most one check mark. select checks the
 * position, stores it in selected and rebinds the old and new swatch; convert then shows iv_check
 * only where the item's list position equals selected.
 */
package com.pelneria.jhvqc.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import czrz.pelneria.jhvqc.R;

import java.util.List;

/**
 * A row of colour swatches ("#rrggbb" strings); the chosen one carries a check mark.
 */
public class ColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selected = -1;

    public ColorAdapter(List<String> colors) {
        super(R.layout.item_color, colors);
    }

    @Override
    protected void convert(BaseViewHolder holder, String color) {
        // Each entry must be a string Color.parseColor accepts, or binding throws
        // IllegalArgumentException.
        holder.setBackgroundColor(R.id.v_color, Color.parseColor(color));
        holder.setVisible(R.id.iv_check, getItemPosition(color) == selected);
    }

    /** Marks the swatch at position as chosen; false, and no change, outside the list. */
    public boolean select(int position) {
        if (position < 0 || position >= getData().size()) return false;
        int old = selected;
        selected = position;
        if (old >= 0) notifyItemChanged(old);
        notifyItemChanged(position);
        return true;
    }
}
