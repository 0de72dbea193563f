/*
 * Holds at most one floating clock window and forwards time, picture and colour changes to it.
 * Every call does nothing while no window is open.
 */
package com.pelneria.jhvqc.FloatWindow.view

import android.content.Context

/**
 * The floating clock window: the time over the picture layer.
 */
object FloatWindowController {
    private var window: FloatWindowView? = null

    fun open(context: Context, onClose: () -> Unit) {
        window = FloatWindowView(context, onClose).show()
    }

    fun close() {
        // Nulling the reference after removal keeps a second close from removing a view that is no
        // longer attached.
        window?.remove()
        window = null
    }

    fun setTime(time: String) {
        window?.textView?.text = time
    }

    fun setPicture(resId: Int, path: String) {
        window?.picture(resId, path)
    }

    /**
     * JvmStatic lets Java call these as static methods on FloatWindowController.
     */
    @JvmStatic
    fun updateColor(key: String, color: Int) {
        window?.color(key, color)
    }

    @JvmStatic
    fun setBgResource(resId: Int) {
        window?.picture(resId)
    }

    @JvmStatic
    fun setBgImagePath(path: String) {
        window?.picture(path)
    }
}
