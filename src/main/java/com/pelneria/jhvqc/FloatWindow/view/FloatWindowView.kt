/*
 * Builds an overlay window: a FrameLayout with a picture beneath a text view and a close button on
 * top, added to the WindowManager by show and taken off by remove. Colours come from SettingInfo
 * when the view is built and change later only through color. The picture is set from a drawable
 * id or loaded by Glide from a path. The companion keeps its own single window, apart from
 * FloatWindowController's, so the text window and the clock window can be open at the same time.
 */
package com.pelneria.jhvqc.FloatWindow.view

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelneria.jhvqc.FloatWindow.utils.SettingInfo

/**
 * An overlay window: a text over a picture layer, in the stored colours, with a close button.
 * The companion drives the floating text window; [FloatWindowController] the floating clock.
 */
class FloatWindowView(context: Context, onClose: () -> Unit) : FrameLayout(context) {
    private val picture = ImageView(context)
    val textView = TextView(context)

    init {
        picture.scaleType = ImageView.ScaleType.CENTER_CROP
        // Added first, so the text and the close button, added later, draw over it.
        addView(picture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        textView.textSize = 28f
        textView.setPadding(32, 16, 56, 16)
        // The stored strings are parsed only here, so later colour changes must go through color.
        textView.setTextColor(Color.parseColor(SettingInfo.getStringInfo("textColor")))
        textView.setBackgroundColor(Color.parseColor(SettingInfo.getStringInfo("bgColor")))
        addView(textView)
        val close = TextView(context)
        close.text = "×"
        close.setOnClickListener { onClose() }
        addView(close, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    /** "textColor" colours the text, "bgColor" its background (0 lets the picture show). */
    fun color(key: String, color: Int) {
        // Any key other than "textColor" sets the background.
        if (key == "textColor") textView.setTextColor(color) else textView.setBackgroundColor(color)
    }

    fun picture(resId: Int) {
        // Cancels any Glide load still running from picture(path), which would otherwise replace
        // this resource when it finishes.
        Glide.with(picture).clear(picture)
        picture.setImageResource(resId)
    }

    fun picture(path: String) {
        Glide.with(picture).load(path).into(picture)
    }

    /** The picture of an ImageEvent: a drawable id, else a non-empty path, over a clear text. */
    fun picture(resId: Int, path: String) {
        // A resId of -1 means no drawable. With no drawable and an empty path, the call changes
        // nothing, not even the colour.
        if (resId == -1 && path.isEmpty()) return
        // A later color call with "bgColor" covers the picture behind the text again.
        color("bgColor", 0)
        if (resId != -1) picture(resId) else picture(path)
    }

    fun show(): FloatWindowView {
        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on, and TYPE_PHONE before
        // it. Both need the user's permission to draw over other apps, and without it addView
        // fails.
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        // WRAP_CONTENT sizes the window to its content. FLAG_NOT_FOCUSABLE leaves key input to the
        // app underneath, and TRANSLUCENT lets a clear background show through.
        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.TOP or Gravity.START
        windowManager().addView(this, params)
        return this
    }

    fun remove() {
        // Throws if the view is not attached, so each window must be removed only once; both
        // holders null their reference right after.
        windowManager().removeView(this)
    }

    /**
     * Uses the context given to the constructor, which for both services is the service itself.
     */
    private fun windowManager() = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    companion object {
        private var window: FloatWindowView? = null

        fun open(context: Context, onClose: () -> Unit) {
            window = FloatWindowView(context, onClose).show()
        }

        fun close() {
            window?.remove()
            window = null
        }

        fun setPicture(resId: Int, path: String) {
            window?.picture(resId, path)
        }

        @JvmStatic
        fun setText(text: String) {
            window?.textView?.text = text
        }

        @JvmStatic
        fun setColorValue(key: String, color: Int) {
            window?.color(key, color)
        }

        @JvmStatic
        fun setBgResource(resId: Int) {
            window?.picture(resId)
        }

        @JvmStatic
        fun setBgImage(path: String) {
            window?.picture(path)
        }

        /** 0 aligns the text to the start, 1 centres it. */
        @JvmStatic
        fun setGravity(gravity: Int) {
            window?.textView?.gravity = if (gravity == 0) Gravity.START else Gravity.CENTER_HORIZONTAL
        }
    }
}
