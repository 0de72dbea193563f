/*
 * Hosts an outcome chart and an income chart in a ViewPager with tabs, and keeps both on the same
 * year and month. The month reaches each fragment through its arguments Bundle, which is set
 * before the pager creates the pages. A pick in CalendarDialog rewrites those arguments and calls
 * refresh only on fragments whose view exists. The dialog also receives the last picked year
 * position and month.
 */
package com.pelneria.jhvqc.activity.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelneria.jhvqc.fragment.bill.BillChartFragment;
import com.pelneria.jhvqc.fragment.bill.IncomeChartFragment;
import com.pelneria.jhvqc.fragment.bill.OutcomeChartFragment;
import com.pelneria.jhvqc.view.bill.CalendarDialog;

import app.bill.data.adapter.RecordPagerAdapter;

import czrz.pelneria.jhvqc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * One month's expense and income charts, first the current month; the calendar picks another.
 */
public class MonthChartActivity extends AppCompatActivity {
    TextView dateText;
    List<BillChartFragment> charts;
    /**
     * Both stay -1 until the first pick, and those -1 values are what CalendarDialog receives on
     * its first open.
     */
    int selectedYearPos = -1;
    int selectedMonth = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_chart);
        dateText = findViewById(R.id.chart_tv_date);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; the +1 gives the 1–12 month that the title and the fragments
        // use.
        int month = now.get(Calendar.MONTH) + 1;
        dateText.setText(year + "年" + month + "月");
        // This order is the pager and tab order: outcome first, income second.
        charts = Arrays.asList(new OutcomeChartFragment(), new IncomeChartFragment());
        for (BillChartFragment chart : charts) {
            // Each fragment gets its own Bundle before setMonth, which writes into getArguments
            // and would throw on a null one.
            chart.setArguments(new Bundle());
            setMonth(chart, year, month);
        }
        ViewPager viewPager = findViewById(R.id.chart_vp);
        // charts is a List of BillChartFragment, so it is copied into a List of Fragment for the
        // adapter; the copy holds the same fragment objects.
        viewPager.setAdapter(new RecordPagerAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(charts)));
        ((TabLayout) findViewById(R.id.chart_tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Writes into the existing arguments Bundle, so a page that is built later reads the latest
     * year and month.
     */
    private static void setMonth(BillChartFragment chart, int year, int month) {
        chart.getArguments().putInt("year", year);
        chart.getArguments().putInt("month", month);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chart_iv_back:
                finish();
                break;
            case R.id.chart_iv_rili:
                CalendarDialog dialog = new CalendarDialog(this, selectedYearPos, selectedMonth);
                dialog.show();
                dialog.setDialogSize();
                dialog.setOnRefreshListener((yearPos, year, month) -> {
                    selectedYearPos = yearPos;
                    // The year itself is not kept; yearPos and month are what CalendarDialog takes
                    // back on its next open.
                    selectedMonth = month;
                    dateText.setText(year + "年" + month + "月");
                    // The arguments of both charts are updated even when one is off screen, so the
                    // two stay on the same month.
                    for (BillChartFragment chart : charts) {
                        setMonth(chart, year, month);
                        // refresh needs the chart view; a page not yet built reads the arguments.
                        if (chart.getView() != null) chart.refresh(year, month);
                    }
                });
                break;
        }
    }
}
