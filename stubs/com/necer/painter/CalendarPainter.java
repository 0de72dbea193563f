// Stand-in for NCalendar's CalendarPainter (com.necer.ncalendar is not served): the painter type the calendar hands out.
package com.necer.painter;

public interface CalendarPainter {
}
