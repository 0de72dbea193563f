/*
 * Shows today's bill records in todayLv through a BillAdapter that is bound once to the records
 * list. onResume empties that same list and refills it from BillDao for the current year, month
 * and day, then notifies the adapter. Coming back from the record screen therefore shows new
 * entries. onClick routes the three buttons to the record screen, the calculator and MoreDialog.
 */
package com.pelneria.jhvqc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelneria.jhvqc.activity.bill.BillRecordActivity;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.view.bill.MoreDialog;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import app.bill.data.adapter.BillAdapter;
import bill.app.core.db.BillDao;
import bill.app.core.db.BillRecord;

import czrz.pelneria.jhvqc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bookkeeping home: today's bills, reread on every return; the buttons open the record screen, the
 * calculator and the more-dialog (history, month charts).
 */
public class BillActivity extends AdBaseActivity {
    ListView todayLv;
    QMUITopBarLayout topBar;
    /**
     * The adapter holds this exact list, so it is changed in place and never replaced.
     */
    private final List<BillRecord> records = new ArrayList<>();
    private BillAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void init() {
        topBar.setTitle("记账本");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        adapter = new BillAdapter(this, records);
        todayLv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar today = Calendar.getInstance();
        records.clear();
        // Calendar.MONTH counts from 0, hence the +1: on the fifth of March the query is (year, 3,
        // 5).
        records.addAll(BillDao.queryByDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        adapter.notifyDataSetChanged();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_btn_edit:
                startActivity(new Intent(this, BillRecordActivity.class));
                break;
            case R.id.main_btn_calculator:
                startActivity(new Intent(this, CalculatorActivity.class));
                break;
            case R.id.main_btn_more:
                MoreDialog dialog = new MoreDialog(this);
                dialog.show();
                // setDialogSize comes after show, the same order MonthChartActivity uses for its
                // CalendarDialog.
                dialog.setDialogSize();
                break;
        }
    }
}
