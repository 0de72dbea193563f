/*
 * List item with an image resource, a jine text, a title, a miaoshu text and an int type;
 * currencies builds a fixed list of four entries.
 */
package com.pelneria.jhvqc.entity;

import czrz.pelneria.jhvqc.R;

import java.util.ArrayList;
import java.util.List;

public class UiModel {
    /**
     * The fields are public, so they can be changed directly as well as through the setters; img
     * is a boxed Integer and may be null.
     */
    public Integer  img;

    public String jine;

    public String title;

    public int  type;
    public String miaoshu;


    public UiModel(int type, Integer img, String jine, String title, String miaoshu) {
        this.type = type;
        this.img = img;
        this.jine = jine;
        this.title = title;
        this.miaoshu = miaoshu;
    }
    /**
     * Each call returns a new list of four entries, each of type 2 with jine "0.0". The rate in
     * each miaoshu is fixed text inside the string, and nothing here recomputes it.
     */
    public static List<UiModel> currencies() {
        List<UiModel> list = new ArrayList<>();
        list.add(new UiModel(2,R.mipmap.icon_us,"0.0","美元","1CNY = 0.1568 USD 汇率 = 0.1568"));
        list.add(new UiModel(2,R.mipmap.icon_euro,"0.0","欧元","1CNY = 0.1385 EUR 汇率 = 0.1385"));
        list.add(new UiModel(2,R.mipmap.icon_hk,"0.0","港币","1CNY = 1.2211 HKD 汇率 = 1.2211"));
        list.add(new UiModel(2,R.mipmap.icon_aomen,"0.0","澳门币","1CNY = 1.257 MOP 汇率 = 1.257"));
        return list;
    }


    public Integer getImg() {
        return img;
    }

    /**
     * Returns the same field as getType.
     */
    public int getItemType() {
        return type;
    }

    public String getJine() {
        return jine;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setImg(Integer img) {
        this.img = img;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
