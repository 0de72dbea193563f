// Stand-in for NCalendar's Lunar (com.necer.ncalendar is not served): the lunar month and day texts.
package com.necer.entity;

public class Lunar {
    public String lunarMonthStr;
    public String lunarDayStr;
}
