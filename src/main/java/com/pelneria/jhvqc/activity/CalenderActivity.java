/*
 * Shows a month calendar with a list of LitePal memo records for the selected day, and marks days
 * that have memos by replacing their lunar text. Adding or opening a memo first shows a video ad.
 * The request is held in pendingAction or selectedRecord and carried out when the ad closes. The
 * list and the marks reload in onResume, so edits made in the memo editor show on return.
 */
package com.pelneria.jhvqc.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelneria.jhvqc.adapter.MemoListAdapter;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.RecordModel;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import com.necer.entity.Lunar;
import com.necer.painter.InnerPainter;
import com.necer.utils.CalendarUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

import org.litepal.LitePal;

public class CalenderActivity extends AdBaseActivity {
    @BindView(R.id.miui10Calendar)
    Miui10Calendar miui10Calendar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.qib_add)
    QMUIAlphaImageButton qibAdd;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    /**
     * ACTION_ADD marks a pending add. -1 means no add is pending, and openMemoEditor then edits
     * selectedRecord if one is set.
     */
    private static final int ACTION_ADD = 1;
    private int pendingAction = -1;
    private String selectedDate, lunarDate;
    private MemoListAdapter adapter;
    private RecordModel selectedRecord;

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // rv.post opens the editor later on the main thread, after this callback has returned.
        rv.post(this::openMemoEditor);
    }

    // 广告关闭后打开新建或编辑页面
    private void openMemoEditor() {
        // An add passes the last selected date and its lunar text. Both request fields are reset
        // afterwards, so a later ad close without a new request opens nothing.
        if (pendingAction == ACTION_ADD) {
            MemoEditActivity.startForAdd(mContext, selectedDate, lunarDate);
        } else {
            if (selectedRecord != null) {
                MemoEditActivity.startForEdit(mContext, selectedRecord);
            }
        }
        selectedRecord = null;
        pendingAction = -1;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_calender;
    }

    @Override
    protected void init() {
        topBar.setTitle("工作日历");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // These fixed date strings are drawn as dots whether or not any memo exists for them.
        List<String> list = Arrays.asList("2018-10-01", "2018-11-19", "2018-11-20", "2018-05-23", "2019-01-01", "2018-12-23");
        miui10Calendar.setCheckMode(com.necer.enumeration.CheckModel.SINGLE_DEFAULT_CHECKED);
        ((com.necer.painter.InnerPainter) miui10Calendar.getCalendarPainter()).setPointList(list);

        // Defaults to today, so an add works before any date is tapped.
        Lunar lunar = com.necer.utils.CalendarUtil.getCalendarDate(new LocalDate()).lunar;
        lunarDate = lunar.lunarMonthStr + lunar.lunarDayStr;
        selectedDate = new LocalDate().toString("yyyy-MM-dd");
        miui10Calendar.setOnCalendarChangedListener(new com.necer.listener.OnCalendarChangedListener() {

            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate,
                          com.necer.enumeration.DateChangeBehavior dateChangeBehavior) {
                // A null date clears the label but keeps the previous selectedDate.
                if (localDate != null) {
                    Lunar lunar = CalendarUtil.getCalendarDate(localDate).lunar;
                    lunarDate = lunar.lunarMonthStr + lunar.lunarDayStr;
                    tvDate.setText(localDate.toString("yyyy年MM月dd日"));
                    selectedDate = localDate.toString("yyyy-MM-dd");
                    // The list follows the selected day.
                    loadRecords();
                } else {
                    tvDate.setText("");
                }
            }
        });
        qibAdd.setOnClickListener(this::onAddClick);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MemoListAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        // Shown whenever the selected day has no memo.
        adapter.setEmptyView(R.layout.empty_view);
        loadRecords();
    }

    // 在有记录的日期上显示“笔记”标记
    private void loadMarkedDates() {
        // Called from onResume with the list, so the marks follow the memos. Several records on
        // one date share one entry in each map.
        List<RecordModel> list = LitePal.findAll(RecordModel.class);
        if (list.size() > 0) {
            Map<String, String> lunarTexts = new HashMap<>();
            Map<String, Integer> lunarColors = new HashMap<>();
            for (RecordModel model : list) {
                InnerPainter painter = (InnerPainter) miui10Calendar.getCalendarPainter();
                lunarTexts.put(model.getDate(), "笔记");
                painter.setReplaceLunarStrMap(lunarTexts);
                lunarColors.put(model.getDate(), Color.RED);
                painter.setReplaceLunarColorMap(lunarColors);
            }
        }
    }

    private void loadRecords() {
        // Newest first by id. selectedDate uses the yyyy-MM-dd form and is compared to the date
        // column as text.
        List<RecordModel> result = LitePal.order("id desc").where("date=?", selectedDate).find(RecordModel.class);
        adapter.setNewInstance(result);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stores the tapped record; unless an add is pending, the ad close opens it for editing.
        selectedRecord = this.adapter.getItem(position);
        showVideoAd();
    }

    private void onAddClick(View view) {
        pendingAction = ACTION_ADD;
        showVideoAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list and the marks when the screen returns, so changes made in the editor
        // show up.
        loadRecords();
        loadMarkedDates();
    }
}
