// Stand-in for NCalendar's CalendarUtil (com.necer.ncalendar is not served): the lunar date of a day,
// computed with android.icu's ChineseCalendar, in the library's texts ("冬月" "初十" "二十" "廿一").
package com.necer.utils;

import android.icu.util.ChineseCalendar;

import com.necer.entity.CalendarDate;
import com.necer.entity.Lunar;

import org.joda.time.LocalDate;

public class CalendarUtil {
    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static CalendarDate getCalendarDate(LocalDate localDate) {
        ChineseCalendar chinese = new ChineseCalendar(localDate.toDate());
        int day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        Lunar lunar = new Lunar();
        lunar.lunarMonthStr = (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[chinese.get(ChineseCalendar.MONTH)];
        lunar.lunarDayStr = day == 20 ? "二十" : day == 30 ? "三十" : (day <= 10 ? "初" : day < 20 ? "十" : "廿") + DIGITS[day % 10];
        CalendarDate date = new CalendarDate();
        date.localDate = localDate;
        date.lunar = lunar;
        return date;
    }
}
