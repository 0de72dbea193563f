package com.pelneria.jhvqc.fragment.bill;

import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;

import bill.app.core.db.BillDao;
import bill.app.core.db.DailyTotal;

import g.h.b.a.c.o;
import g.h.b.a.i.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单支出图表
 */
public class OutcomeChartFragment extends BillChartFragment {

    //0代表支出
    int type = 0;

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
            List<g.h.b.a.c.c_2> entries = new ArrayList<>();
            for(int i = 0; i < 31; i++){
                entries.add(new g.h.b.a.c.c_2((float)i, 0f));
            }

            for(int i = 0; i < listData.size(); i++){
                DailyTotal record = listData.get(i);
                entries.get(record.getDay() - 1).i(record.getMoney());
            }
            g.h.b.a.c.f_2<g.h.b.a.c.c_2> barDataSet = new g.h.b.a.c.b(entries, "");
            barDataSet.R0(Color.BLACK);
            barDataSet.S0(8f);
            barDataSet.Q0(Color.RED);
            barDataSet.i0(new g.h.b.a.d.e_2() {
                @Override
                public String a(float value, o entry, int dataSetIndex, j_2 viewPortHandler) {
                    if(value == 0) return "";
                    return value + "";
                }
            });
            dataSets.add(barDataSet);
            //定MPAndroidChart图形的数据
            g.h.b.a.c.a data = new g.h.b.a.c.a(dataSets);
            //设置柱宽
            data.t(0.2f);
            chart.setData(data);
        }
    }

    @Override
    public void refresh(int year, int month) {
        super.refresh(year, month);
        loadRecords(year, month, type);
    }

    //每次数据发生变化后，重置Y轴
    @Override
    protected void updateAxes(int year, int month){
        float max = (float) Math.ceil(BillDao.getMaxDailyMoney(year, month, type));

        //右边的Y轴不显示
        YAxis right = chart.getAxisRight();
        right.D(max);
        right.E(0f);
        right.g(false);

        YAxis left = chart.getAxisLeft();
        left.D(max);
        left.E(0f);
        left.g(false);

        //关闭Legend
        chart.getLegend().g(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新加载账单列表
        loadRecords(year, month, type);
    }
}
