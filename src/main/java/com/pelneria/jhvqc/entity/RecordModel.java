/*
 * Record that LitePal can persist and that is Serializable, so it can also travel in an Intent or
 * Bundle. It holds only text fields plus an id, and its getters and setters store values as given
 * with no checks. Dates and times are strings, so no format is enforced here.
 */
package com.pelneria.jhvqc.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class RecordModel extends LitePalSupport implements Serializable {
    /**
     * Each text field starts null until set, and the setters accept any value, including null.
     */
    private String title;
    private String time;
    private String content;
    private String man;
    private String place;
    private String timeToday;
    private String date;
    private String dateLunar;
    /**
     * LitePal maps a field named id to the table's id column.
     */
    private long id;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getDateLunar() {
        return dateLunar;
    }

    public long getId() {
        return id;
    }

    public String getMan() {
        return man;
    }

    public String getPlace() {
        return place;
    }

    public String getTime() {
        return time;
    }

    public String getTimeToday() {
        return timeToday;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateLunar(String dateLunar) {
        this.dateLunar = dateLunar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeToday(String timeToday) {
        this.timeToday = timeToday;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
