/*
 * Keeps the floating clock window open while the service lives and redraws its time every second
 * from a task that reposts itself on the main thread. A TimeEvent switches between 12-hour and
 * 24-hour display, and an ImageEvent changes the picture.
 */
package com.pelneria.jhvqc.FloatWindow.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.blankj.utilcode.util.TimeUtils
import com.pelneria.jhvqc.FloatWindow.view.FloatWindowController
import com.pelneria.jhvqc.entity.ImageEvent
import com.pelneria.jhvqc.entity.TimeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the floating clock while it runs; the window's close button stops it.
 */
class TimeService : Service() {
    companion object {
        var isRunning = false
    }

    private val handler = Handler(Looper.getMainLooper())
    private var format = "hh:mm:ss"
    /**
     * Each run draws the time and schedules itself one second later, so a single call starts a
     * chain that only removeCallbacks stops. At 13:05:09, "hh:mm:ss" shows 01:05:09 and "HH:mm:ss"
     * shows 13:05:09.
     */
    private val tick = object : Runnable {
        override fun run() {
            FloatWindowController.setTime(TimeUtils.millis2String(System.currentTimeMillis(), format))
            handler.postDelayed(this, 1000)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        EventBus.getDefault().register(this)
        FloatWindowController.open(this) { stopSelf() }
        tick.run()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: TimeEvent) {
        // Format 1 selects 24-hour time and any other value selects 12-hour time.
        format = if (event.format == 1) "HH:mm:ss" else "hh:mm:ss"
        // Removing the pending tick first keeps a single chain; without it, each event would add
        // another chain and the time would redraw several times a second.
        handler.removeCallbacks(tick)
        tick.run()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageEvent(event: ImageEvent) {
        FloatWindowController.setPicture(event.resId, event.path)
    }

    override fun onDestroy() {
        // Stopped before the window closes, so no tick is left queued on the main looper after the
        // service ends.
        handler.removeCallbacks(tick)
        EventBus.getDefault().unregister(this)
        FloatWindowController.close()
        isRunning = false
        super.onDestroy()
    }
}
