/*
 * Binds UiModel rows to item_ui_model. The icon, title and miaoshu are shown as given, and et_jine
 * gets converted(item): the row's amount times the rate parsed from its miaoshu.
 */
package com.pelneria.jhvqc.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelneria.jhvqc.entity.UiModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

import czrz.pelneria.jhvqc.R;

/** Currency rows: icon, name, rate text and the row's amount (jine, in CNY) converted at its rate. */
public class UiModelAdapter extends BaseQuickAdapter<UiModel, BaseViewHolder> {
    private static final String RATE = "汇率 =";

    public UiModelAdapter() {
        super(R.layout.item_ui_model);
    }

    @Override
    protected void convert(BaseViewHolder holder, UiModel item) {
        holder.setImageResource(R.id.img, item.getImg())
                .setText(R.id.title, item.getTitle())
                .setText(R.id.miaoshu, item.getMiaoshu())
                .setText(R.id.et_jine, converted(item));
    }

    /** jine times the number after "汇率 =" in miaoshu, to 2 places; text that is no number shows as it is. */
    private static String converted(UiModel item) {
        String miaoshu = item.getMiaoshu();
        // Takes everything after the first 汇率 = and trims it, so a miaoshu of "汇率 = 0.1380" gives
        // a rate of 0.1380.
        BigDecimal rate = new BigDecimal(miaoshu.substring(miaoshu.indexOf(RATE) + RATE.length()).trim());
        try {
            // BigDecimal keeps the product exact before rounding: a jine of "100" times 0.1380 is
            // 13.8000, shown as 13.80.
            return new BigDecimal(item.getJine()).multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return item.getJine();
        }
    }
}
