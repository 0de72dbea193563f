package com.pelneria.jhvqc;

import czrz.pelneria.jhvqc.R;

/**
 * View ids the code reads through this class.
 */
public final class ViewIds {
    public static final int qib_add_time = R.id.qib_add_time;
    public static final int recycler_view = R.id.recycler_view;
    public static final int title_view = R.id.title_view;
    public static final int topBar = R.id.topBar;
    public static final int tv_month_overtime_hours = R.id.tv_month_overtime_hours;
    public static final int tv_month_rest_day = R.id.tv_month_rest_day;
    public static final int tv_month_rest_hours = R.id.tv_month_rest_hours;
}
