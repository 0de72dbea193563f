/*
 * Empty marker event; on receiving it the ad base classes treat the requested video as ended.
 */
package com.pelneria.jhvqc.ads;

public class AdCloseEvent {
}
