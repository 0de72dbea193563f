/*
 * Shows category strings as item_category chips with at most one checked. setCheckedPosition
 * stores the index, and convert compares each holder's adapter position with it to pick the
 * colours.
 */
package com.pelneria.jhvqc.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import czrz.pelneria.jhvqc.R;

import java.util.List;

/**
 * The category chips; the checked one is drawn green.
 */
public class CategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at -1, so no chip is checked until setCheckedPosition is called.
     */
    private int checkedPosition = -1;

    public CategoryAdapter(List<String> categories) {
        super(R.layout.item_category, categories);
    }

    public void setCheckedPosition(int position) {
        int old = checkedPosition;
        checkedPosition = position;
        // Skipped while old is -1. Rebinding only the old and new chip avoids redrawing the whole
        // list.
        if (old >= 0) notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        boolean checked = holder.getAdapterPosition() == checkedPosition;
        holder.setText(R.id.tv_category, item);
        holder.setTextColor(R.id.tv_category, checked ? Color.WHITE : Color.parseColor("#666666"));
        holder.setBackgroundColor(R.id.tv_category, checked ? Color.parseColor("#27941F") : Color.parseColor("#EEEEEE"));
    }
}
