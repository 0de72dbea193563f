// Stand-in for NCalendar's BaseCalendar (com.necer.ncalendar is not served): a plain month grid with
// arrows to page by month; tapping a day selects it and fires OnCalendarChangedListener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

public class BaseCalendar extends LinearLayout {
    private final InnerPainter painter = new InnerPainter(this);
    private final TextView title;
    private final LinearLayout grid;
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private OnCalendarChangedListener listener;
    private LocalDate shown = new LocalDate().withDayOfMonth(1);
    private LocalDate selected = new LocalDate();

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(arrow("‹", -1));
        title = cell("");
        header.addView(title);
        header.addView(arrow("›", 1));
        addView(header);
        LinearLayout week = new LinearLayout(context);
        for (char c : "日一二三四五六".toCharArray()) week.addView(cell(String.valueOf(c)));
        addView(week);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        notifyCalendar();
    }

    /**
     * CheckModel.MULTIPLE gets no handling of its own in this stub: it starts with today selected,
     * and a tap or page replaces that one date. NCalendar's multiple mode keeps several dates
     * checked at once.
     */
    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
        selected = checkModel == CheckModel.SINGLE_DEFAULT_UNCHECKED ? null : new LocalDate();
        notifyCalendar();
    }

    public CalendarPainter getCalendarPainter() {
        return painter;
    }

    /** As in the library, the listener is first called once for the initial selection. */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
        post(() -> fire(DateChangeBehavior.INITIALIZE));
    }

    public void notifyCalendar() {
        title.setText(shown.toString("yyyy年MM月"));
        grid.removeAllViews();
        LocalDate day = shown.minusDays(shown.getDayOfWeek() % 7);
        while (day.isBefore(shown.plusMonths(1))) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                row.addView(day.getMonthOfYear() == shown.getMonthOfYear() ? dayCell(day) : cell(""));
            }
            grid.addView(row);
        }
    }

    private TextView dayCell(LocalDate date) {
        String head = date.getDayOfMonth() + (painter.hasPoint(date) ? "•" : "");
        SpannableString text = new SpannableString(head + "\n" + painter.lunarText(date));
        text.setSpan(new ForegroundColorSpan(painter.lunarColor(date)), head.length(), text.length(), 0);
        TextView view = cell("");
        view.setText(text);
        view.setTag(date);
        if (date.equals(selected)) view.setBackgroundColor(0xFFBBDEFB);
        view.setOnClickListener(v -> select(date, DateChangeBehavior.CLICK));
        return view;
    }

    private TextView arrow(String text, int months) {
        TextView view = cell(text);
        view.setOnClickListener(v -> {
            LocalDate first = shown.plusMonths(months);
            if (checkModel == CheckModel.SINGLE_DEFAULT_UNCHECKED) {
                shown = first;
                notifyCalendar();
                fire(DateChangeBehavior.PAGE);
            } else {
                select(first, DateChangeBehavior.PAGE);
            }
        });
        return view;
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        selected = date;
        shown = date.withDayOfMonth(1);
        notifyCalendar();
        fire(behavior);
    }

    private void fire(DateChangeBehavior behavior) {
        if (listener != null) {
            listener.onCalendarChange(this, shown.getYear(), shown.getMonthOfYear(), selected, behavior);
        }
    }
}
