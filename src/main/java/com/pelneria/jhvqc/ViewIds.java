/*
 * Re-exports view ids from the R class of package czrz.pelneria.jhvqc under the same names, so
 * code in com.pelneria.jhvqc can refer to them through this one class. Each constant equals the
 * R.id field of the same name, so renaming or removing a layout id makes this class fail to
 * compile until it is changed here as well.
 */
package com.pelneria.jhvqc;

import czrz.pelneria.jhvqc.R;

/**
 * View ids the code reads through this class.
 */
public final class ViewIds {
    /**
     * Each field only names an id; nothing here checks that a given screen's layout contains it,
     * and findViewById with an id missing from the current layout returns null.
     */
    public static final int adContainer = R.id.adContainer;
    public static final int add_pic = R.id.add_pic;
    public static final int alarmButton = R.id.alarmButton;
    public static final int bannerContainer = R.id.bannerContainer;
    /**
     * bannerView, bannerView2, banner_view1 and banner_view2 are four separate ids, and one cannot
     * stand in for another.
     */
    public static final int bannerView = R.id.bannerView;
    public static final int bannerView2 = R.id.bannerView2;
    public static final int banner_view1 = R.id.banner_view1;
    public static final int banner_view2 = R.id.banner_view2;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int btn_reset = R.id.btn_reset;
    public static final int btn_start = R.id.btn_start;
    public static final int camera_focus_view = R.id.camera_focus_view;
    public static final int chronometer = R.id.chronometer;
    public static final int clock_view_horizontal = R.id.clock_view_horizontal;
    public static final int clock_view_vertical = R.id.clock_view_vertical;
    public static final int empty_view = R.id.empty_view;
    public static final int et_barrage = R.id.et_barrage;
    public static final int et_input = R.id.et_input;
    public static final int fl_ad_bottom = R.id.fl_ad_bottom;
    public static final int fl_ad_top = R.id.fl_ad_top;
    public static final int ib_close = R.id.ib_close;
    public static final int ib_full_screen = R.id.ib_full_screen;
    public static final int iv_bg = R.id.iv_bg;
    public static final int iv_qr_code = R.id.iv_qr_code;
    public static final int ll_waiting_connection = R.id.ll_waiting_connection;
    public static final int pager = R.id.pager;
    public static final int preview_view = R.id.preview_view;
    public static final int qib_add_time = R.id.qib_add_time;
    public static final int qib_album = R.id.qib_album;
    public static final int qib_capture = R.id.qib_capture;
    public static final int qib_flash = R.id.qib_flash;
    public static final int qib_switch = R.id.qib_switch;
    public static final int recycler_view = R.id.recycler_view;
    public static final int recycler_view_bg_color = R.id.recycler_view_bg_color;
    public static final int recycler_view_font_color = R.id.recycler_view_font_color;
    public static final int rg_main = R.id.rg_main;
    public static final int rg_style = R.id.rg_style;
    public static final int root_layout = R.id.root_layout;
    public static final int rv_color = R.id.rv_color;
    public static final int rv_pic = R.id.rv_pic;
    public static final int seek_bar_font_size = R.id.seek_bar_font_size;
    public static final int sl_waiting_connection = R.id.sl_waiting_connection;
    public static final int suspensionButton = R.id.suspensionButton;
    public static final int tabSegment = R.id.tabSegment;
    public static final int textButton = R.id.textButton;
    public static final int texture_view = R.id.texture_view;
    public static final int title_view = R.id.title_view;
    public static final int toolButton = R.id.toolButton;
    /**
     * topBar, top_bar and topbar are three distinct ids; using the wrong spelling finds no view in
     * a layout that declares another.
     */
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    public static final int topbar = R.id.topbar;
    /**
     * tvClockTime and tv_clock_time are two separate ids, as are the tv_speed ids below, each
     * matching only the layout entry with that exact name.
     */
    public static final int tvClockTime = R.id.tvClockTime;
    public static final int tvHour = R.id.tvHour;
    public static final int tvMinute = R.id.tvMinute;
    public static final int tvSecond = R.id.tvSecond;
    public static final int tv_barrage = R.id.tv_barrage;
    public static final int tv_clock_time = R.id.tv_clock_time;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_month_overtime_hours = R.id.tv_month_overtime_hours;
    public static final int tv_month_rest_day = R.id.tv_month_rest_day;
    public static final int tv_month_rest_hours = R.id.tv_month_rest_hours;
    public static final int tv_permission = R.id.tv_permission;
    public static final int tv_speed_fast = R.id.tv_speed_fast;
    public static final int tv_speed_normal = R.id.tv_speed_normal;
    public static final int tv_speed_slow = R.id.tv_speed_slow;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_waiting_connection = R.id.tv_waiting_connection;
}
