/*
 * Shows one month of bills as a bar chart placed in a list header, above a list of chart items.
 * Subclasses supply the bar data and the y-axis bounds through updateChartData and updateAxes.
 * onCreateView reads year and month from the fragment arguments and creates the records list and
 * its adapter. It then calls initViews, which inflates the header, configures the chart, runs
 * setupXAxis (which ends in updateAxes) and then updateChartData. refresh stores a new year and
 * month and repeats the axis and data setup. The chart only exists once initViews has run, so
 * every later call depends on that order.
 */
package com.pelneria.jhvqc.fragment.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import bill.app.core.adapter.ChartItemAdapter;
import bill.app.core.db.BillDao;
import bill.app.core.db.ChartItem;

import czrz.pelneria.jhvqc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单界面图表的抽象父类
 */

public abstract class BillChartFragment extends Fragment{

    /**
     * Found in the list header, not in the root layout, so it is null until initViews has inflated
     * the header.
     */
    BarChart chart;

    TextView totalText;
    ListView listView;

    /**
     * Backing list given to the adapter in onCreateView; loadRecords changes its contents but
     * never reassigns it, which is what lets notifyDataSetChanged show the new rows.
     */
    List<ChartItem> records;

    private ChartItemAdapter adapter;

    /**
     * Year and month being shown (month is 1 to 12), first read from the arguments and later
     * overwritten by refresh.
     */
    int year;
    int month;

    //初始化View
    protected void initViews(){
        // Inflated with a null parent because the ListView supplies a header's layout params when
        // it is added.
        View headView = getLayoutInflater().inflate(R.layout.bill_item_chartfrag_top, null);
        listView.addHeaderView(headView);
        chart = headView.findViewById(R.id.item_chartfrag_chart);
        totalText = headView.findViewById(R.id.item_chartfrag_top_tv);

        //去掉描述
        chart.getDescription().setEnabled(false);
        //设置上下左右偏移量
        chart.setExtraOffsets(20f, 20f, 20f, 20f);

        //x轴
        setupXAxis(year, month);

        //设置数据
        updateChartData(year, month);

    }

    //加载账单表格
    public void loadRecords(int year, int month, int type){
        // type is passed through unchanged; the subclasses pass 0 for expenses and 1 for income.
        List<ChartItem> data = BillDao.getChartItemList(year, month, type);
        // Clear and addAll rather than assigning data, because the adapter holds a reference to
        // this exact list object.
        records.clear();
        records.addAll(data);
        adapter.notifyDataSetChanged();
    }

    //设置x轴
    protected void setupXAxis(final int year, final int month){
        //x轴
        XAxis xAxis = chart.getXAxis();
        //执行x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置是否绘制网格线
        xAxis.setDrawGridLines(true);
        //设置最多能显示多少个柱状图
        xAxis.setLabelCount(31);
        //设置X轴上文字的大小
        xAxis.setTextSize(12f);
        //设置格式化X轴的数值文本
        xAxis.setValueFormatter(new IAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Bar x values are zero-based day indexes, so 0 is day 1 and 14 is day 15; every
                // other index returns an empty label, so only the first, middle and last days are
                // printed.
                int v = (int)value;
                if(v == 0){
                    return month + "-1";
                }else if(v == 14){
                    return month + "-15";
                }else{
                    // The last label goes on the month's final day: index 27 for February, 30 for
                    // 31-day months and 29 for 30-day months, so month 4 prints "4-30" at index
                    // 29.
                    if(month == 2){
                        //2月
                        if(v == 27) return month + "-28";
                    }else if(month == 1 || month == 3 || month == 5 || month == 7 || month == 8 ||
                            month == 10 || month == 12){
                        if(v == 30) return month + "-31";
                    }else if(month == 4 || month == 6 || month == 9 || month == 11){
                        if(v == 29) return month + "-30";
                    }
                }

                return "";
            }
        });
        //设置x坐标轴与外周之间的距离
        xAxis.setYOffset(10f);

        // The y-axis bounds depend on the subclass's data, so axis setup always finishes by
        // handing the same year and month to updateAxes.
        updateAxes(year, month);
    }

    protected abstract void updateChartData(int year, int month);

    /**
     * Subclasses override this, call it first, and then reload their list for the new month.
     */
    public void refresh(int year, int month){
        this.year = year;
        this.month = month;
        //先刷新Chart，然后再重新加载数据
        chart.notifyDataSetChanged();
        chart.invalidate();
        //重新设置x轴
        setupXAxis(year, month);
        // Runs after setupXAxis, so the new axis bounds are set before the new bar data is
        // applied.
        updateChartData(year, month);
    }

    protected abstract void updateAxes(int year, int month);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bill_incom_chart, container, false);
        listView = rootView.findViewById(R.id.frag_chart_lv);
        //初始化参数
        Bundle args = getArguments();
        // The fragment must be created with arguments that hold "year" and "month"; with no
        // arguments, args is null and this line throws.
        year = args.getInt("year");
        month = args.getInt("month");

        // The list and adapter are built before initViews, so later loadRecords calls from the
        // subclasses always have a target.
        records = new ArrayList<>();
        adapter = new ChartItemAdapter(getContext(), records);
        listView.setAdapter(adapter);
        initViews();
        return rootView;
    }
}
