/*
 * Immutable event carrying one text value fixed at construction.
 */
package com.pelneria.jhvqc.entity.event;

public class ReceiveFileEvent {

    private final String info;

    public ReceiveFileEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
