// Stand-in for NCalendar's InnerPainter (com.necer.ncalendar is not served): marked dates ("yyyy-MM-dd")
// and replacement lunar texts and colours, which BaseCalendar shows in its day cells.
package com.necer.painter;

import android.graphics.Color;

import com.necer.calendar.BaseCalendar;
import com.necer.utils.CalendarUtil;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InnerPainter implements CalendarPainter {
    private final BaseCalendar calendar;
    private List<String> points = new ArrayList<>();
    private Map<String, String> replaceStr = new HashMap<>();
    private Map<String, Integer> replaceColor = new HashMap<>();

    public InnerPainter(BaseCalendar calendar) {
        this.calendar = calendar;
    }

    public void setPointList(List<String> list) {
        points = new ArrayList<>(list);
        calendar.notifyCalendar();
    }

    public void setReplaceLunarStrMap(Map<String, String> map) {
        replaceStr = new HashMap<>(map);
        calendar.notifyCalendar();
    }

    public void setReplaceLunarColorMap(Map<String, Integer> map) {
        replaceColor = new HashMap<>(map);
        calendar.notifyCalendar();
    }

    public boolean hasPoint(LocalDate date) {
        return points.contains(date.toString());
    }

    /**
     * Only a replacement text or the lunar day is shown here. NCalendar's painter also fills this
     * line with festivals and solar terms before falling back to the lunar day.
     */
    public String lunarText(LocalDate date) {
        String text = replaceStr.get(date.toString());
        return text != null ? text : CalendarUtil.getCalendarDate(date).lunar.lunarDayStr;
    }

    public int lunarColor(LocalDate date) {
        Integer color = replaceColor.get(date.toString());
        return color != null ? color : Color.GRAY;
    }
}
