/*
 * Builds one pager page per Bizhi item. Each page shows the item's thumb, loaded with Glide, and
 * queues a preload of its bigpicture in PreloadManager. Page roots that destroyItem detaches go
 * into a pool, and instantiateItem takes from that pool before inflating anything new, so only a
 * handful of views are ever inflated.
 */
package com.pelneria.jhvqc.view.toktik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pelneria.jhvqc.entity.Bizhi;

import czrz.pelneria.jhvqc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page per video: its thumbnail in a TikTokView over an empty player container. Each page root
 * carries its ViewHolder as tag; removed pages are kept for reuse.
 */
public class Tiktok2Adapter extends PagerAdapter {
    /**
     * Holds detached page roots waiting for reuse. destroyItem adds to it and instantiateItem
     * takes its first entry.
     */
    private final List<View> mViewPool = new ArrayList<>();
    /**
     * The list is kept by reference, so getCount and both position lookups read whatever the
     * caller's list holds at that moment.
     */
    private final List<Bizhi> mVideoBeans;

    public Tiktok2Adapter(List<Bizhi> videoBeans) {
        mVideoBeans = videoBeans;
    }

    @Override
    public int getCount() {
        return mVideoBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container further down, once it
        // has been filled.
        View view = mViewPool.isEmpty()
                ? LayoutInflater.from(container.getContext()).inflate(R.layout.item_tik_tok, container, false)
                : mViewPool.remove(0);
        // A pooled view already carries its holder as tag, so the findViewById lookups run only
        // once per inflated view.
        ViewHolder viewHolder = view.getTag() == null ? new ViewHolder(view) : (ViewHolder) view.getTag();
        Bizhi item = mVideoBeans.get(position);
        // The preload is keyed by bigpicture; destroyItem removes it by the same key when the page
        // goes away.
        PreloadManager.getInstance(container.getContext()).addPreloadTask(item.bigpicture, position);
        Glide.with(container).load(item.thumb).placeholder(android.R.color.black).into(viewHolder.mThumb);
        viewHolder.mPosition = position;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // Looks the item up again by position, so this assumes the list has not shifted since the
        // page was created.
        PreloadManager.getInstance(container.getContext()).removePreloadTask(mVideoBeans.get(position).bigpicture);
        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page root itself as the key object, so identity is the whole
        // test.
        return view == object;
    }

    public static class ViewHolder {
        public int mPosition;
        public TikTokView mTikTokView;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = itemView.findViewById(R.id.container);
            itemView.setTag(this);
        }
    }
}
