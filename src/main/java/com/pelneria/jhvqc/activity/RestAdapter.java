/*
 * Binds one rest record to a list row. The stored date in milliseconds is shown as a weekday name
 * and an "MM/dd" date, both formatted with the China locale, and the two hour values get an "h"
 * suffix.
 */
package com.pelneria.jhvqc.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelneria.jhvqc.entity.RestModel;

import czrz.pelneria.jhvqc.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class RestAdapter extends BaseQuickAdapter<RestModel, BaseViewHolder> {
    /**
     * Starts with no data; RecordRestActivity supplies the list later through setNewInstance.
     */
    RestAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    @Override
    protected void convert( BaseViewHolder holder, RestModel item) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(item.getDate());


        // "E" formats the short weekday name for the given locale, in the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("E", Locale.CHINA);
        String week = format.format(calendar.getTimeInMillis());
        SimpleDateFormat date = new SimpleDateFormat("MM/dd", Locale.CHINA);

        String dateString = date.format(calendar.getTimeInMillis());

        holder.setText(R.id.tv_day, dateString);
        holder.setText(R.id.tv_week, week);

        holder.setText(R.id.tv_overtime_hours, item.getOvertimeHours() + "h");
        holder.setText(R.id.tv_rest_hours, "可排班 " + item.getRestHours() + "h");
    }
}
