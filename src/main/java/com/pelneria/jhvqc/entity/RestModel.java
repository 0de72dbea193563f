/*
 * Record that LitePal can persist, holding a month's overtime and rest hours with a note. The
 * hours are strings, so this class does no arithmetic or range check on them.
 */
package com.pelneria.jhvqc.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 加班和调休用的Model
 */
public final class RestModel extends LitePalSupport {
    /**
     * The text fields start as empty strings, so a new instance returns "" rather than null before
     * any setter is called.
     */
    private String yearMonth = "";
    private String overtimeHours = "";
    private String restHours = "";
    /**
     * Kept as a raw long with no conversion in this class.
     */
    private long date;
    /**
     * id starts at 1, not 0, so an unsaved instance already carries that value.
     */
    private long id = 1;
    private String note = "";

    public final long getDate() {
        return date;
    }

    public final long getId() {
        return id;
    }

    public final String getNote() {
        return note;
    }

    public final String getOvertimeHours() {
        return overtimeHours;
    }

    public final String getRestHours() {
        return restHours;
    }

    public final String getYearMonth() {
        return yearMonth;
    }

    public final void setDate(final long date) {
        this.date = date;
    }

    public final void setId(final long id) {
        this.id = id;
    }

    public final void setNote(final String note) {
        this.note = note;
    }

    public final void setOvertimeHours(final String overtimeHours) {
        this.overtimeHours = overtimeHours;
    }

    public final void setRestHours(final String restHours) {
        this.restHours = restHours;
    }

    public final void setYearMonth(final String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
