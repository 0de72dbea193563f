/*
 * Shows a live clock in three hour, minute and second fields plus a combined time label, and makes
 * four buttons wait for a video ad before opening another screen. Each button stores a code in
 * pendingAction and calls showVideoAd. When the ad closes, adCloseCallBack reads that code and
 * starts the matching activity. A Timer created in onResume rewrites the time fields every second,
 * and onPause cancels it. initData applies colors from SettingInfo and asks MainActivity to start
 * its timer.
 */
package com.pelneria.jhvqc.fragment

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.pelneria.jhvqc.ViewIds
import com.pelneria.jhvqc.FloatWindow.utils.SettingInfo
import com.pelneria.jhvqc.activity.ClockAlarmActivity
import com.pelneria.jhvqc.activity.MainActivity
import com.pelneria.jhvqc.activity.SuspensionActivity
import com.pelneria.jhvqc.activity.TextActivity
import com.pelneria.jhvqc.activity.ToolActivity
import com.pelneria.jhvqc.ads.AdBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import czrz.pelneria.jhvqc.R
import org.jetbrains.anko.internals.AnkoInternals
import java.util.Timer
import java.util.TimerTask

class ClockFragment : AdBaseFragment() {

    private var timer: Timer? = null // 用于定时更新时间

    /**
     * These defaults are overwritten in initData, and Color.parseColor throws
     * IllegalArgumentException on any string it cannot parse.
     */
    private var textColor = "#f44336"
    private var bgColor = "#ffffff"
    /**
     * Only refreshClock reads these three patterns; the fixed patterns in updateClockViews ignore
     * them.
     */
    private var hourFormat = "HH"
    private var minuteFormat = "mm"
    private var secondFormat = "ss"

    /**
     * -1 means no button was pressed yet; adCloseCallBack maps 1 to 4 onto the four activities and
     * opens nothing for other values.
     */
    private var pendingAction = -1

    /**
     * Runs on the UI thread once per timer tick. All three fields come from one timestamp, so at
     * 15:07:59.999 they cannot show parts of two different seconds.
     */
    private fun updateClockViews() {
        val currentTime = System.currentTimeMillis()

        // "HH" is the 24-hour form, so 15:07 shows "15", as hourFormat does in refreshClock,
        // which MainActivity's timer calls on the same views.
        requireView().findViewById<TextView>(ViewIds.tvHour).text =
            TimeUtils.millis2String(currentTime, "HH")

        // 设置分钟
        requireView().findViewById<TextView>(ViewIds.tvMinute).text =
            TimeUtils.millis2String(currentTime, "mm")

        // 设置秒
        requireView().findViewById<TextView>(ViewIds.tvSecond).text =
            TimeUtils.millis2String(currentTime, "ss")
    }


    override fun getContentLayoutId(): Int = R.layout.fragment_home_ui

    override fun initData() {

        (mActivity as MainActivity).startTimer()
        // Saved values replace the defaults before they are applied below.
        textColor = SettingInfo.getStringInfo("textColor")
        bgColor = SettingInfo.getStringInfo("bgColor")

        //显示时间
        requireView().findViewById<TextView>(ViewIds.tvClockTime).setTextColor(Color.parseColor(textColor))
        requireView().findViewById<TextView>(ViewIds.tvClockTime).setBackgroundColor(Color.parseColor(bgColor))


        // Navigation is deferred: the click only records which screen to open, and the launch
        // happens after the ad closes.
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.textButton).setOnClickListener {
            pendingAction = 1
            showVideoAd()
        }

        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.toolButton).setOnClickListener {
            pendingAction = 2
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.suspensionButton).setOnClickListener {
            pendingAction = 3
            showVideoAd()

        }
        requireView().findViewById<QMUIAlphaImageButton>(ViewIds.alarmButton).setOnClickListener {
            pendingAction = 4
            showVideoAd()
        }

        // The feed ad is placed into this container, separate from the video ad the buttons
        // trigger.
        val vgAdViewBanner = requireView().findViewById<FrameLayout>(ViewIds.adContainer)
        showFeedAd(vgAdViewBanner)
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting to the top bar's message queue defers the launch until after the close callback
        // has returned.
        requireView().findViewById<QMUITopBarLayout>(ViewIds.topBar).post {
            when (pendingAction) {
                1 -> {
                    // arrayOf() passes no intent extras.
                    AnkoInternals.internalStartActivity(requireActivity(), TextActivity::class.java, arrayOf())
                }

                2 -> {
                    AnkoInternals.internalStartActivity(requireActivity(), ToolActivity::class.java, arrayOf())
                }

                3 -> {
                    AnkoInternals.internalStartActivity(requireActivity(), SuspensionActivity::class.java, arrayOf())
                }

                4 -> {
                    AnkoInternals.internalStartActivity(requireActivity(), ClockAlarmActivity::class.java, arrayOf())

                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // A cancelled Timer cannot be rescheduled, which is why onResume builds a new one.
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        timer = Timer()
        // The delay is 0 and the period is 1000 ms, so the first update is immediate. TimerTask
        // runs on the timer's own thread, so the view work is handed to the UI thread, and a tick
        // is skipped when the fragment has no activity.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread { this@ClockFragment.updateClockViews() }
            }
        }, 0, 1000)
    }

    fun refreshClock() {
        if (requireView().findViewById<TextView>(ViewIds.tvClockTime) != null) {
            requireView().findViewById<TextView>(ViewIds.tvHour).text =
                TimeUtils.millis2String(System.currentTimeMillis(), hourFormat)
        }
        requireView().findViewById<TextView>(ViewIds.tvMinute).text =
            TimeUtils.millis2String(System.currentTimeMillis(), minuteFormat)

        requireView().findViewById<TextView>(ViewIds.tvSecond).text =
            TimeUtils.millis2String(System.currentTimeMillis(), secondFormat)
        // With the default patterns the combined pattern is "HH:mm:ss", so 15:07:09 is shown as
        // "15:07:09".
        requireView().findViewById<TextView>(ViewIds.tvClockTime).text =
            TimeUtils.millis2String(System.currentTimeMillis(), "$hourFormat:$minuteFormat:$secondFormat")


    }
}
