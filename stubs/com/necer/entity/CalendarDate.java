// Stand-in for NCalendar's CalendarDate (com.necer.ncalendar is not served): a date and its lunar date.
package com.necer.entity;

import org.joda.time.LocalDate;

public class CalendarDate {
    public LocalDate localDate;
    public Lunar lunar;
}
