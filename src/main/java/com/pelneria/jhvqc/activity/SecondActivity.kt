/*
 * Runs a timer screen with three behaviours chosen by mode: a stopwatch on a Chronometer, a plain
 * countdown, and a fixed-length focus countdown that ends with a dialog. Both buttons only record
 * which one was pressed in pendingAction and call showVideoAd. The timing work happens later in
 * adCloseCallBack, which posts to the UI thread and then branches on pendingAction and mode. Three
 * boolean flags, one per mode, decide whether the next start press begins timing or pauses/ends
 * it. The reset branch cancels every timer and sets all three flags back to true.
 */
package com.pelneria.jhvqc.activity

import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import com.pelneria.jhvqc.FloatWindow.utils.SettingInfo
import com.pelneria.jhvqc.ViewIds
import com.pelneria.jhvqc.ads.AdBaseActivity
import com.pelneria.jhvqc.util.TimeDownCount
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import czrz.pelneria.jhvqc.R
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class SecondActivity : AdBaseActivity() {
    /**
     * Focus-mode countdown, built fresh by startCountdown and cancelled, but not cleared, by
     * cancelTimers.
     */
    private var timeDownCount: TimeDownCount? = null
    /**
     * Plain countdown for mode 1; a start press after a pause builds a new one from the full
     * countdownMillis, not from the remaining time.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * A new Timer is made for each focus run because a cancelled java.util.Timer cannot schedule
     * again; null means no focus timer is live, which the reset branch checks.
     */
    private var timer: Timer? = null
    private var countdownMillis = 0
    /**
     * Elapsed stopwatch milliseconds captured at pause, used to rebuild the Chronometer base on
     * resume.
     */
    private var baseTime = 0L
    // 0: start/pause button pressed, 1: reset button pressed, -1: none
    private var pendingAction = -1
    /**
     * Selects the branch in adCloseCallBack: 0 stopwatch, 1 plain countdown, 2 focus countdown.
     */
    private var mode = 0
    /**
     * These defaults are replaced in init by stored settings, and each must be a string
     * Color.parseColor accepts, or init throws.
     */
    private var textColor = "#f44336"
    private var bgColor = "#FE8E8C"
    /**
     * Each flag belongs to one mode (canStart to 1, canStartFocus to 2, canStartChronometer to 0);
     * true means the next start press begins timing.
     */
    private var canStart = true
    private var canStartFocus = true
    private var canStartChronometer = true
    /**
     * Focus length; 30 gives 30 * 60 * 1000 = 1,800,000 ms in startCountdown.
     */
    private var minutes = 30
    override fun getContentViewId(): Int {
        return R.layout.activity_second
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("秒表")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton()
            .setOnClickListener { finish() }
        textColor = SettingInfo.getStringInfo("textColor")
        bgColor = SettingInfo.getStringInfo("bgColor")
        findViewById<TextView>(ViewIds.tv_clock_time).setTextColor(Color.parseColor(textColor))
        findViewById<Chronometer>(ViewIds.chronometer).setTextColor(Color.parseColor(textColor))
        findViewById<TextView>(ViewIds.tv_clock_time).setBackgroundColor(Color.parseColor(bgColor))
        findViewById<Chronometer>(ViewIds.chronometer).setBackgroundColor(Color.parseColor(bgColor))

        findViewById<QMUIAlphaImageButton>(ViewIds.btn_start).setOnClickListener {
            // pendingAction must be set before the ad is shown, because adCloseCallBack reads it to
            // decide which button was pressed.
            pendingAction = 0
            showVideoAd()
        }
        // Reset takes the same route: the ad is shown first, and the reset work runs in
        // adCloseCallBack under pendingAction 1.
        findViewById<QMUIAlphaImageButton>(ViewIds.btn_reset).setOnClickListener {
            pendingAction = 1
            showVideoAd()
        }

    }


    /**
     * Runs on the Timer's background thread and hands a what = 1 message to the handler, whose
     * looper delivers it on the thread that created the handler.
     */
    private class TickTask(var handler: TickHandler) : TimerTask() {
        override fun run() {
            val msg = Message()
            msg.what = 1
            handler.sendMessage(msg)
        }
    }

    /**
     * Closes the dialog without touching the timers, so the focus countdown keeps running.
     */
    private object DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * It is created inside the posted block, so the no-argument Handler binds to the main looper;
     * it only passes messages on to the base class.
     */
    private class TickHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * Called only on a focus start press. The TimeDownCount gets tv_clock_time before it starts,
     * and the tick task first fires after 2000 ms, then every 1000 ms. The finish dialog cannot be
     * cancelled, so the user must press confirm, which also stops the Timer.
     */
    private fun startCountdown() {
        timer = Timer()
        timeDownCount =
            object : TimeDownCount((minutes * 60 * 1000).toLong(), 1000) {
                override fun onFinish() {
                    val builder: QMUIDialog.MessageDialogBuilder = QMUIDialog.MessageDialogBuilder(mActivity)
                    builder.setMessage("提示")
                        .setTitle("恭喜您，专注成功")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addAction("确认") { dialog, _ ->
                            dialog.dismiss()
                            cancelTimers()
                        }
                    builder.show()
                }
            }
        val handler = TickHandler()
        val updateTimeTask = TickTask(handler)
        timeDownCount!!.setTextView(findViewById<TextView>(ViewIds.tv_clock_time))
        timeDownCount!!.start()
        timer!!.schedule(updateTimeTask, 2000, 1000)
    }

    /**
     * Both fields are null-checked. timer is nulled so the reset branch can tell that no focus run
     * is active, while timeDownCount keeps its cancelled instance.
     */
    private fun cancelTimers() {
        timeDownCount?.cancel()
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * -1 matches no branch, so nothing happens before a button press; pendingAction is not cleared
     * afterwards, so a later callback repeats the last action.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // View.post queues the block on the UI thread, so the view and dialog calls below run on
        // the main thread.
        findViewById<QMUITopBarLayout>(ViewIds.topbar).post {
            when (pendingAction) {
                0 -> {
                    when (mode) {
                        0 -> {
                            if (canStartChronometer) {
                                findViewById<QMUIAlphaImageButton>(ViewIds.btn_start).setImageResource(R.mipmap.time_icon_pause)
                                findViewById<Chronometer>(ViewIds.chronometer).base = SystemClock.elapsedRealtime()
                                findViewById<Chronometer>(ViewIds.chronometer).start()
                                canStartChronometer = false
                            } else {
                                // Example: starting at 10,000 ms and pausing at 25,000 ms gives
                                // baseTime 15,000.
                                baseTime = SystemClock.elapsedRealtime() - findViewById<Chronometer>(ViewIds.chronometer).base
                                findViewById<Chronometer>(ViewIds.chronometer).stop()
                                QMUIDialog.MessageDialogBuilder(mActivity)
                                    .setMessage("提示")
                                    .setTitle("结束计时吗?")
                                    .addAction("结束") { dialog, _ ->
                                        findViewById<QMUIAlphaImageButton>(ViewIds.btn_start).setImageResource(R.mipmap.time_icon_start)
                                        // The Chronometer stays stopped at the paused value; the
                                        // next start press sets a fresh base, so timing restarts
                                        // from zero.
                                        canStartChronometer = true
                                        dialog.dismiss()
                                    }
                                    .addAction("继续计时") { dialog, _ ->
                                        findViewById<Chronometer>(ViewIds.chronometer).base =
                                            SystemClock.elapsedRealtime() - baseTime
                                        // With baseTime 15,000, resuming at 40,000 ms sets the
                                        // base to 25,000, so the display continues from 15
                                        // seconds.
                                        findViewById<Chronometer>(ViewIds.chronometer).start()
                                        dialog.dismiss()
                                    }
                                    .show()
                            }
                        }
                        1 -> {
                            if (canStart) {
                                findViewById<QMUIAlphaImageButton>(ViewIds.btn_start).setImageResource(R.mipmap.time_icon_pause)
                                object : CountDownTimer(
                                    countdownMillis.toLong(),
                                    1000
                                ) {
                                    override fun onTick(millisUntilFinished: Long) {
                                        // Example: 3,725,000 ms left gives 3725 s, so h = 1, m =
                                        // 62 % 60 = 2 and s = 5, shown as 01:02:05.
                                        val seconds = millisUntilFinished / 1000
                                        val h = seconds / 60 / 60
                                        val m = seconds / 60 % 60
                                        val s = seconds % 60
                                        val format = String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                                        findViewById<TextView>(ViewIds.tv_clock_time).text = format
                                    }

                                    override fun onFinish() {}
                                }.start().also { countDownTimer = it }
                                canStart = false
                            } else {
                                findViewById<QMUIAlphaImageButton>(ViewIds.btn_start).setImageResource(R.mipmap.time_icon_start)
                                // Cancelling stops further ticks and leaves the last shown time in
                                // the text view.
                                countDownTimer?.cancel()
                                canStart = true
                            }
                        }
                        2 -> {
                            if (canStartFocus) {
                                startCountdown()
                                findViewById<QMUIAlphaImageButton>(ViewIds.btn_start).setImageResource(R.mipmap.time_icon_pause)
                                canStartFocus = false
                            } else {
                                // While a focus run is active, a press only asks whether to end
                                // it: ending cancels the timers, and continuing leaves them
                                // running.
                                QMUIDialog.MessageDialogBuilder(mActivity)
                                    .setMessage("提示")
                                    .setTitle("结束关注吗?")
                                    .addAction("结束") { dialog, _ ->
                                        cancelTimers()
                                        findViewById<QMUIAlphaImageButton>(ViewIds.btn_start).setImageResource(R.mipmap.time_icon_start)
                                        canStartFocus = true
                                        dialog.dismiss()
                                    }
                                    .addAction("继续关注", DismissListener)
                                    .show()
                            }
                        }
                    }
                }
                1 -> {
                    // Reset cancels the plain countdown and the focus timers, then zeroes the
                    // stopwatch by stopping it and setting its base to now.
                    if (countDownTimer!= null) countDownTimer!!.cancel()
                    if (timer!= null) cancelTimers()
                    if (findViewById<Chronometer>(ViewIds.chronometer)!= null) {
                        findViewById<Chronometer>(ViewIds.chronometer).stop()
                        findViewById<Chronometer>(ViewIds.chronometer).base = SystemClock.elapsedRealtime()
                    }
                    baseTime = 0
                    // The clock text is set by hand because neither cancelled countdown rewrites
                    // it.
                    findViewById<TextView>(ViewIds.tv_clock_time).text = "00:00:00"
                    findViewById<QMUIAlphaImageButton>(ViewIds.btn_start).setImageResource(R.mipmap.time_icon_start)
                    // All three flags return to true, so the next start press in any mode begins
                    // fresh.
                    canStart = true
                    canStartFocus = true
                    canStartChronometer = true
                }
            }
        }
    }
}
