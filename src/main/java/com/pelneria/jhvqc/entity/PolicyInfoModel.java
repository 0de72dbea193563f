/*
 * Gson fills code and the nested obj from the answer. obj is null when its key is absent, and
 * toString guards against that before reading pageUrl.
 */
package com.pelneria.jhvqc.entity;

/**
 * Answer of api/getPolicyInfo: {code, obj: {pageUrl}}; code 200 means the page exists.
 */
public class PolicyInfoModel {
    private int code;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }

    @Override
    public String toString() {
        return "PolicyInfoModel{code=" + code + ", pageUrl=" + (obj == null ? null : obj.pageUrl) + "}";
    }
}
