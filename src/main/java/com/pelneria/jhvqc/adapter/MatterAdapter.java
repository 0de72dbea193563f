/*
 * Binds a Matter to an item_matter row: its content, its target date as yyyy-MM-dd, and a day
 * count taken against today's date at bind time.
 */
package com.pelneria.jhvqc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelneria.jhvqc.entity.Matter;

import czrz.pelneria.jhvqc.R;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.List;

/** A countdown day: its text, target date and the days left or gone by. */
public class MatterAdapter extends BaseQuickAdapter<Matter, BaseViewHolder> {
    public MatterAdapter(List<Matter> data) {
        super(R.layout.item_matter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Matter item) {
        LocalDate target = new LocalDate(item.getTargetDate());
        // Counts whole calendar days and ignores the time of day. With today the 10th, a target on
        // the 13th gives 3 (还有3天) and one on the 8th gives -2 (已过2天).
        int days = Days.daysBetween(new LocalDate(), target).getDays();
        holder.setText(R.id.tv_content, item.getMatterContent());
        holder.setText(R.id.tv_date, target.toString("yyyy-MM-dd"));
        holder.setText(R.id.tv_days, days == 0 ? "就是今天" : days > 0 ? "还有" + days + "天" : "已过" + -days + "天");
    }
}
