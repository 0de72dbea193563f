// Stand-in for NCalendar's CheckModel (com.necer.ncalendar is not served).
package com.necer.enumeration;

public enum CheckModel {
    SINGLE_DEFAULT_CHECKED, SINGLE_DEFAULT_UNCHECKED, MULTIPLE
}
