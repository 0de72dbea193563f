/*
 * Gson fills these fields from JSON keys of the same names; absent numbers stay 0 and an absent
 * obj stays null.
 */
package com.pelneria.jhvqc.entity;

import java.util.Map;

/**
 * The answer of api/queryConfigByKey.
 */
public class AdConfigModel {
    private int code;
    private String msg;
    private int closeAd;
    private int vacation;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    @Override
    public String toString() {
        // msg has no getter and is only seen here.
        return "AdConfigModel{code=" + code + ", msg=" + msg + ", closeAd=" + closeAd + ", vacation=" + vacation + ", obj=" + obj + "}";
    }
}
