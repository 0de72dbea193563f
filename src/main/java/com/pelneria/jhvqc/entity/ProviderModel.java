/*
 * The list value in data is itself a JSON array held in a string, so reading the records takes a
 * second parse.
 */
package com.pelneria.jhvqc.entity;

import java.util.Map;

/**
 * Answer of the ICP lookup: {code, data: {list: "[records]"}}; code 200 means found.
 */
public class ProviderModel {
    private int code;
    private Map<String, String> data;

    public int getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}
