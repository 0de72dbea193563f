/*
 * Event pairing a TransmissionType with a list position.
 */
package com.pelneria.jhvqc.entity.event;

public class SendFileEvent {

    private final TransmissionType type;
    /**
     * -1 stands for no position when only the type is given.
     */
    private int position = -1;

    /**
     * The type defaults to SENDING.
     */
    public SendFileEvent(int position) {
        type = TransmissionType.SENDING;
        this.position = position;
    }

    public SendFileEvent(TransmissionType type) {
        this.type = type;
    }

    public SendFileEvent(int position, TransmissionType type) {
        this.type = type;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public TransmissionType getType() {
        return type;
    }
}
