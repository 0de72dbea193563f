/*
 * Snapshot of one transfer: a list position, a TransmissionType and a progress value, none of
 * which can change after construction.
 */
package com.pelneria.jhvqc.entity;

import com.pelneria.jhvqc.entity.event.TransmissionType;

public class TransmissionStatusModel {

    private final TransmissionType type;
    private int progress;
    private final int position;

    /**
     * Leaves progress at 0.
     */
    public TransmissionStatusModel(int position, TransmissionType type) {
        this.position = position;
        this.type = type;
    }

    public TransmissionStatusModel(int position, TransmissionType type, int progress) {
        this.position = position;
        this.type = type;
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public TransmissionType getType() {
        return type;
    }
}
