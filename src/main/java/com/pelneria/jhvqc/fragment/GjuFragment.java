/*
 * Shows six icon buttons in a two-column grid below a feed ad container. A tap stores the button's
 * position in selectedIndex and requests a video ad. When the base class invokes adCloseCallBack,
 * openSelectedActivity maps the stored position to a target class and starts it. The only link
 * between the tap and the navigation is the shared selectedIndex field.
 */
package com.pelneria.jhvqc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelneria.jhvqc.activity.BillActivity;
import com.pelneria.jhvqc.activity.CalculatorActivity;
import com.pelneria.jhvqc.activity.HlActivity;
import com.pelneria.jhvqc.activity.TempActivity;
import com.pelneria.jhvqc.activity.TurnActivity;
import com.pelneria.jhvqc.ads.AdBaseFragment;
import com.pelneria.jhvqc.adapter.ButtonAdapter;
import com.pelneria.jhvqc.decoration.SpaceItemDecoration;

import czrz.pelneria.jhvqc.R;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.Arrays;

public class GjuFragment extends AdBaseFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv_btn)
    RecyclerView rvBtn;

    /**
     * The array order defines positions 0 to 5, which the switch in openSelectedActivity maps to
     * screens. Reorder the array and the switch together.
     */
    private Integer[] buttonIcons = {
            R.mipmap.dz2_1,
            R.mipmap.dz2_2,
            R.mipmap.dz2_3,
            R.mipmap.dz2_4,
            R.mipmap.dz2_5,
            R.mipmap.dz2_6
    };

    private ButtonAdapter buttonAdapter;
    /**
     * Stays -1 until the first tap, and openSelectedActivity does nothing while it is -1.
     */
    private int selectedIndex = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_gju;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);

        // The decoration below uses the same span count of 2. It applies equal 12dp spacing in
        // both directions, converted to pixels.
        rvBtn.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvBtn.addItemDecoration(new SpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 12),
                QMUIDisplayHelper.dp2px(mContext, 12)));
        buttonAdapter = new ButtonAdapter(Arrays.asList(buttonIcons));
        rvBtn.setAdapter(buttonAdapter);
        buttonAdapter.setOnItemClickListener(
                (adapter, view, position) -> onButtonClick(adapter, view, position)
        );

    }

    private void onButtonClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Records the position before showVideoAd, so the value is ready when adCloseCallBack
        // runs.
        selectedIndex = position;
        showVideoAd();
    }

    @Override
    protected void adCloseCallBack() {
        // Posting to flFeed's queue defers the navigation until the current callback has returned.
        flFeed.post(() -> openSelectedActivity());
    }



    private void openSelectedActivity() {
        if (selectedIndex != -1) {
            Intent intent;
            // Example: tapping the third icon stores position 2, which creates a
            // CalculatorActivity intent here.
            switch (selectedIndex) {
                case 0:
                    intent = new Intent(mContext, TurnActivity.class);
                    break;
                case 1:
                    intent = new Intent(mActivity, BarrageFragment.class);
                    break;
                case 2:
                    intent = new Intent(getContext(), CalculatorActivity.class);
                    break;
                case 3:
                    intent = new Intent(getContext(), HlActivity.class);
                    break;
                case 4:
                    intent = new Intent(getContext(), BillActivity.class);
                    break;
                case 5:
                    intent = new Intent(getContext(), TempActivity.class);
                    break;
                // Any position outside 0 to 5 returns without starting anything. That can only
                // happen if the icon list grows past six items.
                default:
                    return;
            }
            startActivity(intent);
        }
    }
}
