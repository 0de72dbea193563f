/*
 * Empty marker event; receiving it clears the dialog-showing flag in the ad base classes.
 */
package com.pelneria.jhvqc.ads;

public class AdDialogCloseEvent {
}
