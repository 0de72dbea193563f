// Stand-in for NCalendar's DateChangeBehavior (com.necer.ncalendar is not served).
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, CLICK, PAGE, API
}
