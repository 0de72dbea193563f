/*
 * Shows one month of rest records as a list, newest first, with three totals for that month. Left
 * and right arrows on a month title pick the month. The title text, in "yyyy-MM" form, is where
 * refreshData reads the month from, and it uses that text as the yearMonth key for each LitePal
 * query; the year and month fields only drive the arrow arithmetic. Tapping a row opens
 * RecordRest1Activity with that record's id. The add button and the empty view show a video ad
 * instead, and adCloseCallBack opens RecordRest1Activity with id 0.
 */
package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelneria.jhvqc.ViewIds;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.RefreshRestRecordEvent;
import com.pelneria.jhvqc.entity.RestModel;
import com.pelneria.jhvqc.util.EmptyViewUtil;
import com.pelneria.jhvqc.view.MonthTitleView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * desc   : 排休记录
 */
public final class RecordRestActivity extends AdBaseActivity {

    /**
     * Shared by the title setup and both arrows; each arrow moves it and then copies the result
     * back into year and month.
     */
    private final Calendar calendar = Calendar.getInstance();

    /**
     * year is paired with a zero-based month as Calendar.MONTH returns it (0 is January); both are
     * read back from calendar after every move, so they always hold normalised values.
     */
    private int year;
    private int month;

    /**
     * Created on first use; maps a view id to the view found for it.
     */
    private HashMap viewCache;

    private BaseQuickAdapter<RestModel, BaseViewHolder> listAdapter;


    /**
     * Checks the cache first and calls findViewById only on a miss, then stores the result; a null
     * result is stored too, but null reads as a miss, so that lookup is repeated next time.
     */
    public View getView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }


    
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record_rest;
    }


    @Override
    protected void init() {
        ((QMUITopBarLayout)this.getView(ViewIds.topBar)).setTitle("排班");
        ((QMUITopBarLayout)this.getView(ViewIds.topBar)).addLeftBackImageButton()
                .setOnClickListener((new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        RecordRestActivity.this.finish();
                    }
                }));

        // Order matters: refreshData needs listAdapter from initRecyclerView and a month in the
        // title from initTitleView. The arrows read year and month only when clicked, after
        // initTitleView has set them.
        initMonthArrows();
        this.initRecyclerView();
        this.initTitleView();
        this.refreshData();


    }


    private final void initRecyclerView() {
        this.listAdapter = new RestAdapter(R.layout.item_record_rest);
        this.listAdapter.setOnItemClickListener((new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the list that the last refreshData handed to the adapter.
                RestModel item = listAdapter.getItem(position);
                RecordRest1Activity.Companion.start(mContext, item.getId());
            }
        }));
        ((RecyclerView)this.getView(ViewIds.recycler_view)).setLayoutManager(new LinearLayoutManager(mActivity));
        ((RecyclerView)this.getView(ViewIds.recycler_view)).setHasFixedSize(true);


        RecyclerView recyclerView = (RecyclerView)this.getView(ViewIds.recycler_view);


        recyclerView.setAdapter(listAdapter);

        // Shown when the month has no records; tapping it shows the same video ad as the add
        // button.
        listAdapter.setEmptyView(EmptyViewUtil.getEmptyView((RecyclerView)this.getView(ViewIds.recycler_view), R.layout.layout_not_empty_2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoAd();
            }
        }));
    }


    private void initMonthArrows() {
        this.getView(ViewIds.qib_add_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoAd();
            }
        });

        MonthTitleView smallTitleView = (MonthTitleView) this.getView(ViewIds.title_view);
        smallTitleView.getIvArrowLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The day is forced to 1 so that stepping from a 31st into a shorter month cannot
                // roll over into the month after. A month of -1 is accepted by the lenient
                // Calendar, so January (0) becomes December (11) of the previous year.
                calendar.set(year, month - 1, 1);

                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                ((MonthTitleView) getView(ViewIds.title_view)).setTime(TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy-MM"));
                // Must come after the title update, because refreshData takes its query key from
                // the title text.
                refreshData();
            }
        });
        smallTitleView.getIvArrowRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the same way, month 12 after December rolls into January (0) of the next
                // year, and the fields pick up the carried year.
                calendar.set(year, month + 1, 1);

                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                ((MonthTitleView) getView(ViewIds.title_view)).setTime(TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy-MM"));
                refreshData();
            }
        });
    }




    private void initTitleView() {
        MonthTitleView titleView = (MonthTitleView)this.getView(ViewIds.title_view);

        // The Calendar was created at construction, so the title text and both fields start from
        // that same current month.
        titleView.setTime(TimeUtils.millis2String(this.calendar.getTimeInMillis(), "yyyy-MM"));
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH);
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posting to the list view delays the start until its message queue runs, after the
        // ad-close handling has returned. Id 0 is passed where a row tap would pass the record's
        // id.
        this.getView(ViewIds.recycler_view).post(new Runnable() {
            @Override
            public void run() {
                RecordRest1Activity.Companion.start(mContext, 0L);
            }
        });
    }



    /**
     * Reloads everything for the title's month: the loaded list replaces the adapter data, the two
     * hour totals come from database sums, and the day count comes from the same loaded list.
     */
    private final void refreshData() {


        MonthTitleView titleView = (MonthTitleView)this.getView(ViewIds.title_view);
        String time = titleView.getTime();

        List<RestModel> records = this.queryRestRecords(time);
        this.listAdapter.setNewInstance(records);

        TextView hoursView = (TextView)this.getView(ViewIds.tv_month_overtime_hours);
        hoursView.setText(this.sumOvertimeHours(time));
        hoursView = (TextView)this.getView(ViewIds.tv_month_rest_hours);
        hoursView.setText(this.sumRestHours(time));
        TextView restDayView = (TextView)this.getView(ViewIds.tv_month_rest_day);
        restDayView.setText(this.countRestDays(records));
    }

    /**
     * Sums overtimeHours over the month's rows and asks LitePal for the result as a String. Any
     * exception, including a failed cast, leaves the "0" default.
     */
    private final String sumOvertimeHours(String month) {
        String result = "0";

        try {
             Object sum = LitePal.where("yearMonth = ?", month)
            .sum(RestModel.class, "overtimeHours", String.class);
            result = (String) sum;
        } catch (Exception e) {
        }

        return result;
     }

     /**
      * Same as sumOvertimeHours but over restHours, with the same "0" fallback.
      */
     private final String sumRestHours(String month) {
        String hours = "0";

        try {
            Object sum = LitePal.where("yearMonth = ?", month)
                    .sum(RestModel.class, "restHours", String.class);
            hours = (String) sum;
        } catch (Exception e) {
        }

        return hours;
    }

    /**
     * Counts distinct getDate() values by exact equality, so records with dates A, A, B give "2".
     * Two records merge only when their stored values are equal, and an empty list gives "0".
     */
    private final String countRestDays(List recordList) {
        String result = "0";
        try {

            ArrayList datesList = new ArrayList();

            for (Object e: (List)recordList) {
                if (!datesList.contains(((RestModel)e).getDate())) {
                    datesList.add(((RestModel)e).getDate());
                }
            }

            result = String.valueOf(datesList.size());

        } catch (Exception e) {
        }
       return  result;
    }

    /**
     * Sorted newest first by id; the list shows rows in this order, and row positions map to it.
     */
    private final List queryRestRecords(String month) {
        return LitePal.where("yearMonth = ?", month).order("id desc")
                .find(RestModel.class);
    }



    /**
     * Runs on the main thread because refreshData touches views; each posted
     * RefreshRestRecordEvent reloads the month currently shown.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void refreshRestRecord(RefreshRestRecordEvent event) {
        this.refreshData();
    }

}
