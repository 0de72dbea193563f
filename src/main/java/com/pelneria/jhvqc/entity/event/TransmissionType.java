/*
 * Four states a transfer can report: sending, progress, success and fail.
 */
package com.pelneria.jhvqc.entity.event;

public enum TransmissionType {
    SENDING, PROGRESS, SUCCESS, FAIL
}
