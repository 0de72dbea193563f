/*
 * Event with no fields; a receiver can act only on its arrival.
 */
package com.pelneria.jhvqc.entity;

public class RefreshRestRecordEvent {
}
