/*
 * LitePal entity with a title, content and time, each starting as an empty string, whose equality
 * and hash depend only on id.
 */
package com.pelneria.jhvqc.entity;

import org.litepal.crud.LitePalSupport;

public final class TaibenModel extends LitePalSupport {
    //id
    private long id;
    private String title = "";
    private String content = "";
    private String time = "";

    /**
     * Equality ignores the text fields: two instances with id 5 are equal whatever their titles,
     * and so are any two with id 0. This matches hashCode, which also uses only id.
     */
    public boolean equals(Object obj) {
        return (obj instanceof TaibenModel) && ((TaibenModel) obj).id == id;
    }

    public final String getContent() {
        return content;
    }

    public final long getId() {
        return id;
    }

    public final String getTime() {
        return time;
    }

    public final String getTitle() {
        return title;
    }

    public int hashCode() {
        // Example: id 5 hashes to 5.
        return Long.hashCode(id);
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
