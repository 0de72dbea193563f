/*
 * Picks a month from a row of the last five years and a twelve-month grid. The constructor fixes
 * the years and the highlighted year and month. onCreate builds the year row and the grid, and
 * showYear switches the viewed year and refreshes the grid highlight. Choosing a month reports it
 * and closes the dialog.
 */
package com.pelneria.jhvqc.view.bill;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import czrz.pelneria.jhvqc.R;

import java.util.Calendar;

/**
 * A choice of year (the last five) and month. The listener gets the chosen year's position in the
 * row, which the caller hands back as selectedYearPos next time, then the year and the month (1-12).
 * -1 selects the current year and month.
 */
public class CalendarDialog extends Dialog {
    /**
     * Ordered oldest first, so index 4 is the current year.
     */
    private final int[] years = new int[5];
    private final int selectedYearPos;
    private final int selectedMonth;
    /**
     * The year being viewed, which can differ from selectedYearPos until a month is picked.
     */
    private int yearPos;
    private LinearLayout yearLayout;
    private ArrayAdapter<String> monthAdapter;
    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh(int yearPos, int year, int month);
    }

    public CalendarDialog(Context context, int selectedYearPos, int selectedMonth) {
        super(context);
        Calendar now = Calendar.getInstance();
        // If the current year is Y, i runs 0..4 and gives Y-4, Y-3, Y-2, Y-1, Y.
        for (int i = 0; i < years.length; i++) years[i] = now.get(Calendar.YEAR) - years.length + 1 + i;
        // -1 selects position 4, the current year; any other value is used as given and must lie
        // in 0..4.
        this.selectedYearPos = selectedYearPos == -1 ? years.length - 1 : selectedYearPos;
        // Calendar.MONTH counts from 0, so the +1 keeps months in 1..12.
        this.selectedMonth = selectedMonth == -1 ? now.get(Calendar.MONTH) + 1 : selectedMonth;
        yearPos = this.selectedYearPos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_dialog_calendar);
        findViewById(R.id.dialog_calendar_iv).setOnClickListener(v -> cancel());
        yearLayout = findViewById(R.id.dialog_calendar_layout);
        for (int i = 0; i < years.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(years[i] + "年");
            tv.setGravity(Gravity.CENTER);
            int padding = QMUIDisplayHelper.dp2px(getContext(), 16);
            tv.setPadding(0, padding, 0, padding);
            final int pos = i;
            tv.setOnClickListener(v -> showYear(pos));
            // Width 0 with weight 1 splits the row equally among the five years.
            yearLayout.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) months[i] = (i + 1) + "月";
        monthAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, months) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // A month is marked only while its selected year is the one being viewed, so
                // switching to another year shows no mark.
                boolean chosen = yearPos == selectedYearPos && position + 1 == selectedMonth;
                view.setBackgroundColor(chosen ? Color.LTGRAY : Color.TRANSPARENT);
                return view;
            }
        };
        GridView monthGrid = findViewById(R.id.dialog_calendar_gv);
        monthGrid.setAdapter(monthAdapter);
        monthGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Reports the viewed year, which need not be the one selected before, and the month as
            // position + 1.
            if (onRefreshListener != null) onRefreshListener.onRefresh(yearPos, years[yearPos], position + 1);
            cancel();
        });
        // Must come after monthAdapter is created, because showYear refreshes it.
        showYear(yearPos);
    }

    private void showYear(int pos) {
        yearPos = pos;
        // Children are found by index, so the year row must hold only these five texts, in this
        // order.
        for (int i = 0; i < years.length; i++) {
            ((TextView) yearLayout.getChildAt(i)).setTextColor(i == pos ? Color.RED : Color.GRAY);
        }
        monthAdapter.notifyDataSetChanged();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** Full display width, at the bottom edge. */
    public void setDialogSize() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }
}
