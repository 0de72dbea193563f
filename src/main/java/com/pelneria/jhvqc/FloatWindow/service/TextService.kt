/*
 * Keeps the floating text window open for as long as the service lives and feeds it the text and
 * picture events posted on EventBus. Creating the service registers it and opens the window;
 * destroying it unregisters and closes the window.
 */
package com.pelneria.jhvqc.FloatWindow.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.pelneria.jhvqc.FloatWindow.view.FloatWindowView
import com.pelneria.jhvqc.entity.ImageEvent2
import com.pelneria.jhvqc.entity.UpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the floating text while it runs; the window's close button stops it.
 */
class TextService : Service() {
    companion object {
        /**
         * True between onCreate and onDestroy, so other code can tell whether the window is up
         * without binding to the service.
         */
        var isRunning = false
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        EventBus.getDefault().register(this)
        FloatWindowView.open(this) { stopSelf() }
    }

    /**
     * MAIN delivery is needed because the window's views may only be touched on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEvent(event: UpdateEvent) {
        FloatWindowView.setText(event.title)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageEvent2(event: ImageEvent2) {
        FloatWindowView.setPicture(event.resId, event.path)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        FloatWindowView.close()
        isRunning = false
        super.onDestroy()
    }
}
