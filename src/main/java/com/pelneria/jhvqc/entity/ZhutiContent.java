/*
 * LitePal entity holding a ztSysId, a title, content and an int islocat, with getters and setters
 * that store values as given.
 */
package com.pelneria.jhvqc.entity;

import org.litepal.crud.LitePalSupport;

public final class ZhutiContent extends LitePalSupport {

    private long ztSysId;
    private String content;
    private String title;
    private int islocat;

    /**
     * Delegates to the full constructor with 0L, two empty strings and 0, so a default instance
     * has no null fields.
     */
    public ZhutiContent() {
        this(0L, "", "", 0);
    }

    public ZhutiContent(long ztSysId, String content, String title, int islocat) {
        this.ztSysId = ztSysId;
        this.content = content;
        this.title = title;
        this.islocat = islocat;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getIslocat() {
        return this.islocat;
    }

    public final String getTitle() {
        return this.title;
    }

    public final long getZtSysId() {
        return this.ztSysId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setIslocat(int islocat) {
        this.islocat = islocat;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setZtSysId(long ztSysId) {
        this.ztSysId = ztSysId;
    }
}
