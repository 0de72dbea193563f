/*
 * Lists every stored Matter record in a two-column grid, ordered by MatterDateComparator. The list
 * is reloaded from LitePal at the end of init and again on each resume. Tapping the add button
 * first plays a video ad. The add screen is opened only from the ad-close callback and receives
 * the current list.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.adapter.MatterAdapter;
import com.pelneria.jhvqc.entity.Matter;
import com.pelneria.jhvqc.util.MatterDateComparator;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class CountdownDayActivity extends AdBaseActivity {
	@BindView(R.id.rv)
	RecyclerView rv;

	@BindView(R.id.qib_add)
	QMUIAlphaImageButton qibAdd;

	@BindView(R.id.topBar)
	QMUITopBarLayout topBar;
	private List<Matter> matters = new ArrayList<>();
	private MatterAdapter adapter;

	/**
	 * Re-reads every stored matter and sorts it by MatterDateComparator, so a matter added in
	 * MatterAddActivity shows when the list comes back.
	 */
	private void refreshList(MatterAdapter matterAdapter) {
		// findAll returns a fresh list, which is sorted in place and then handed to the adapter.
		this.matters = this.sortMatters(LitePal.findAll(Matter.class));
		matterAdapter.setNewInstance(this.matters);
	}

	private void openAddMatter() {
		MatterAddActivity.start(this.mActivity, this.matters);
	}

	private void onBackClick(View view) {
		this.finish();
	}

	private void onAddClick(View view) {
		// This does not open the add screen; adCloseCallBack does that once the ad is closed.
		this.showVideoAd();
	}

	private List<Matter> sortMatters(List<Matter> list) {
		Collections.sort(list, new MatterDateComparator());
		return list;
	}

	@Override
	protected void adCloseCallBack() {
		super.adCloseCallBack();
		// Posting to the top bar defers the screen change to the main thread's queue, after the
		// ad-close handling has returned.
		this.topBar.post(() -> {
			this.openAddMatter();
		});
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_countdown_day;
	}

	@Override
	protected void init() {
		this.topBar.setTitle("纪念日");
		this.topBar.addLeftBackImageButton().setOnClickListener((view) -> {
			this.onBackClick(view);
		});
		// Opens or creates the database before the first query.
		LitePal.getDatabase();
		this.matters = LitePal.findAll(Matter.class);
		this.rv.setLayoutManager(new GridLayoutManager(this.mContext, 2));
		List<Matter> list = this.matters;
		// subList(0, size) is a view over the whole unsorted list; refreshList replaces it at once
		// with a freshly read, sorted list.
		MatterAdapter matterAdapter = new MatterAdapter(list.subList(0, list.size()));
		this.adapter = matterAdapter;
		this.rv.setAdapter(matterAdapter);
		this.refreshList(this.adapter);
		this.qibAdd.setOnClickListener((view) -> {
			this.onAddClick(view);
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		this.refreshList(this.adapter);
	}
}
