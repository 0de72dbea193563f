/*
 * Event with no data; a receiver reacts to its type.
 */
package com.pelneria.jhvqc.entity.event;

public class UserEvent {
}
