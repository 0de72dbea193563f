/*
 * Pairs a name with an image resource stored as text, plus an int id; LitePal can persist it and
 * it is Serializable.
 */
package com.pelneria.jhvqc.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class TypeBean extends LitePalSupport implements Serializable {
    private String name;
    private String imageRes;
    private int id;

    /**
     * Sets only name and imageRes; id stays 0 until setId is called.
     */
    public TypeBean(String name, String imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    public int getId() {
        return id;
    }

    public String getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageRes(String imageRes) {
        this.imageRes = imageRes;
    }

    public void setName(String name) {
        this.name = name;
    }
}
