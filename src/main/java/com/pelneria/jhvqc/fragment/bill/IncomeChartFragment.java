/*
 * Charts a month's income as one green bar per day and keeps the chart item list below it in step,
 * using type 1 in every database query. updateChartData either hides the chart and shows the
 * header text when the month has no daily totals, or fills a 31-slot bar series. updateAxes pins
 * both y axes from zero to the rounded-up largest daily amount, then hides them and the legend.
 * refresh and onResume both reload the list for the current year and month.
 */
package com.pelneria.jhvqc.fragment.bill;

import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;

import bill.app.core.db.BillDao;
import bill.app.core.db.DailyTotal;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单收入图表
 */
public class IncomeChartFragment extends BillChartFragment {

    //1代表收入
    int type = 1;

    @Override
    protected void updateChartData(int year, int month) {
        List dataSets = new ArrayList<>();

        //准备数据
        List<DailyTotal> listData = BillDao.getDailyTotalList(year, month, type);

        if(listData.size() == 0){
            //没有数据
            chart.setVisibility(View.GONE);
            totalText.setVisibility(View.VISIBLE);
        }else{
            chart.setVisibility(View.VISIBLE);
            totalText.setVisibility(View.GONE);
            List<BarEntry> entries = new ArrayList<>();
            // Always 31 slots, one per possible day, each starting at zero height, so days with no
            // income still take a place on the x axis.
            for(int i = 0; i < 31; i++){
                entries.add(new BarEntry((float) i, 0f));
            }

            for(int i = 0; i < listData.size(); i++){
                DailyTotal record = listData.get(i);
                // Days are 1-based, so a total for day 5 lands at index 4; a day outside 1 to 31
                // would throw IndexOutOfBoundsException.
                entries.get(record.getDay() - 1).setY(record.getMoney());
            }
            BaseDataSet<BarEntry> barDataSet = new BarDataSet(entries, "");
            barDataSet.setValueTextColor(Color.BLACK);
            barDataSet.setValueTextSize(8f);
            barDataSet.setColor(Color.parseColor("#006400"));
            //添加条状上方的文本
            barDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Zero-height bars get no label, so numbers appear only on days that have
                    // income.
                    if(value == 0) return "";
                    return value + "";
                }
            });
            dataSets.add(barDataSet);
            //定MPAndroidChart图形的数据
            BarData data = new BarData(dataSets);
            //设置柱宽
            data.setBarWidth(0.2f);
            chart.setData(data);
        }
    }

    @Override
    public void refresh(int year, int month) {
        super.refresh(year, month);
        // Runs after the chart is rebuilt, so the list below it also moves to the new month.
        loadRecords(year, month, type);
    }

    //每次数据发生变化后，重置Y轴
    @Override
    protected void updateAxes(int year, int month){
        // Ceiling of the largest daily total, so 123.4 gives 124 and the tallest bar fits under
        // the axis maximum.
        float max = (float) Math.ceil(BillDao.getMaxDailyMoney(year, month, type));

        //右边的Y轴不显示
        YAxis right = chart.getAxisRight();
        right.setAxisMaximum(max);
        right.setAxisMinimum(0f);
        right.setEnabled(false);

        YAxis left = chart.getAxisLeft();
        left.setAxisMaximum(max);
        left.setAxisMinimum(0f);
        left.setEnabled(false);

        //关闭Legend
        chart.getLegend().setEnabled(false);
    }

    @Override
    public void onResume() {
        // Reloads the list each time the fragment resumes, using the year and month last stored by
        // onCreateView or refresh.
        super.onResume();
        //重新加载账单列表
        loadRecords(year, month, type);
    }
}
