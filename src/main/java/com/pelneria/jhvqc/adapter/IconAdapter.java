/*
 * Binds each Bizhi to an item_icon cell, with its title in tv_title and its thumb loaded by Glide
 * into iv_thumb.
 */
package com.pelneria.jhvqc.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelneria.jhvqc.entity.Bizhi;

import czrz.pelneria.jhvqc.R;

import java.util.List;

/**
 * A grid cell per wallpaper: its thumbnail and title.
 */
public class IconAdapter extends BaseQuickAdapter<Bizhi, BaseViewHolder> {

    public IconAdapter(List<Bizhi> list) {
        super(R.layout.item_icon, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Bizhi item) {
        holder.setText(R.id.tv_title, item.title);
        ImageView thumb = holder.getView(R.id.iv_thumb);
        // Glide.with(thumb) ties the load to the view, so a recycled cell's earlier request is
        // replaced. The gray placeholder shows until the image arrives, and stays for IconModel's
        // cells, which have no thumb.
        Glide.with(thumb).load(item.thumb).placeholder(android.R.color.darker_gray).into(thumb);
    }
}
