/*
 * Shows a horizontal category strip and a three-column image grid below a feed ad container.
 * Picking a category stores it in currentCategory and loads that category's list through
 * loadImagesAsync. A grid tap does not open anything right away: it stores the tapped position as
 * a pending index and requests a video ad. When the base class invokes adCloseCallBack,
 * openPendingTikTok starts TikTok2Activity for the stored index and clears the pending state.
 */
package com.pelneria.jhvqc.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelneria.jhvqc.ads.AdBaseFragment;
import com.pelneria.jhvqc.adapter.CategoryAdapter;
import com.pelneria.jhvqc.adapter.IconAdapter;
import com.pelneria.jhvqc.entity.IconModel;
import com.pelneria.jhvqc.decoration.SpaceItemDecoration;
import com.pelneria.jhvqc.data.BizhiRepository;
import com.pelneria.jhvqc.view.toktik.TikTok2Activity;

import czrz.pelneria.jhvqc.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DtImage3Fragment extends AdBaseFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.checkList)
    RecyclerView checkList;

    List<Integer> beautyData = new ArrayList<>();
    private CategoryAdapter categoryAdapter;

    private IconAdapter iconAdapter;

    /**
     * -1 means no tap is waiting. onIconClick sets it and openPendingTikTok reads it, then resets
     * it.
     */
    private int pendingIconIndex = -1;
    /**
     * Uses the same -1 sentinel. openPendingTikTok checks it only when no icon index is pending,
     * and then opens with subtype 1 and a fixed title.
     */
    private int pendingBeautyIndex = -1;
    /**
     * Passed through to TikTok2Activity. Each icon click sets it to 0, and openPendingTikTok does
     * not reset it.
     */
    private int pendingSubtype = -1;

    /**
     * Labels for the strip, in display order. Arrays.asList keeps this order, so a strip position
     * maps directly to an index here.
     */
    private String[] categories = {"热门","明星","游戏","科幻"};
    /**
     * fetchImages compares against this value on the UI thread to drop results for a category that
     * is no longer selected.
     */
    private String currentCategory = "动漫";


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_dtimage;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
        checkList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        categoryAdapter = new CategoryAdapter(Arrays.asList(categories));
        checkList.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> onCategoryClick(adapter, view, position)
        );

        // The decoration's first argument, 3, matches the grid's span count. Both spacings go
        // through dp2px, so the gaps scale with screen density.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.addItemDecoration(new SpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 12), QMUIDisplayHelper.dp2px(mContext, 9)));
        // The placeholder items stay visible until the first finished load replaces them in
        // showImages.
        iconAdapter = new IconAdapter(IconModel.placeholders());
        rv.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(
                (adapter, view, position) -> onIconClick(adapter, view, position)
        );

        loadImagesAsync(currentCategory);

    }

    private void loadImagesAsync(String category) {
        // Loading runs off the main thread, and the result comes back through runOnUiThread before
        // the adapter is touched. Quick category switches start one thread each, and only the
        // load of the category still selected fills the grid.
        new Thread(() -> fetchImages(category)).start();
    }

    private void fetchImages(String category) {
        // Runs on the worker thread that loadImagesAsync started, so this call can block without
        // freezing the UI.
        List images = BizhiRepository.getListByTitle(category);
        mActivity.runOnUiThread(() -> {
            // Example: the user taps category A and then B. If A's thread finishes last,
            // "A".equals("B") is false, so A's list is discarded and B's list stays.
            if (category.equals(currentCategory)) showImages(images);
        });
    }

    private void showImages(List images) {
        // setNewInstance swaps the adapter's whole data list for the given one instead of
        // appending to it.
        iconAdapter.setNewInstance(images);
    }


    @Override
    protected void adCloseCallBack() {
        // Queues the navigation on flFeed's UI message queue instead of running it inside the
        // callback itself.
        flFeed.post(() -> openPendingTikTok());
    }

    private void openPendingTikTok() {
        // A pending icon index takes priority over a pending beauty index.
        if (pendingIconIndex != -1) {
            TikTok2Activity.start(mContext, pendingIconIndex, pendingSubtype, currentCategory);
        } else if (pendingBeautyIndex != -1) {
            TikTok2Activity.start(mContext, pendingBeautyIndex, 1, "美女");
        }
        // Both indices are cleared whichever branch ran, so a later ad close without a new tap
        // opens nothing.
        pendingIconIndex = -1;
        pendingBeautyIndex = -1;
    }

    private void onCategoryClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The checked state moves first. The category name is then read back from the adapter
        // rather than from the array.
        categoryAdapter.setCheckedPosition(position);
        currentCategory = categoryAdapter.getItem(position);
        loadImagesAsync(currentCategory);
    }

    private void onIconClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only records the choice. TikTok2Activity is started later from adCloseCallBack, after
        // showVideoAd.
        pendingSubtype = 0;
        pendingIconIndex = position;
        showVideoAd();
    }
}
