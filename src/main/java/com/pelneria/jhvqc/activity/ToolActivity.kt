/*
 * Runs three clocks on one screen: a stopwatch on a Chronometer, a countdown on CountDownTimer,
 * and a focus timer counted in minutes on TimeDownCount. It also offers pickers for the text
 * color, the background color and a background picture. The tool radio group sets mode, cancels
 * whatever is running and rebuilds the picker that a tap on the clock text opens. The start/pause
 * and stop buttons only store action and call showVideoAd; adCloseCallBack then carries out the
 * stored action for the current mode. Each mode keeps its own idle flag, and leftMillis and
 * elapsedMillis carry a paused countdown or stopwatch over to the next start.
 */
package com.pelneria.jhvqc.activity

import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.pelneria.jhvqc.ads.AdBaseActivity
import com.pelneria.jhvqc.adapter.ColorAdapter
import com.pelneria.jhvqc.adapter.PicAdapter
import com.pelneria.jhvqc.FloatWindow.utils.SettingInfo as settingInfo
import com.pelneria.jhvqc.util.TimeDownCount
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter

import czrz.pelneria.jhvqc.R

import com.github.gzuliyujiang.wheelpicker.TimePicker
import com.github.gzuliyujiang.wheelpicker.NumberPicker
import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode

import com.qmuiteam.qmui.widget.QMUITopBarLayout

import org.jetbrains.anko.textAppearance

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class ToolActivity : AdBaseActivity() {
    private var mode = 0//0表秒表 1表倒计时 2专注计时
    private var pickMediaLauncher: ActivityResultLauncher<PickerMediaParameter>? =
        null

    private lateinit var picker: TimePicker
    private var countDownTimer: CountDownTimer? = null
    private var timeDownCount: TimeDownCount? = null
    /**
     * The last picked countdown length, which defaults to 00:10:00. These values survive mode
     * switches because setupTimePicker rebuilds the display and totalMillis from them.
     */
    private var hours = 0
    private var minutes = 10
    private var seconds = 0
    /**
     * The full countdown length in milliseconds. An Int is enough, since the largest pick,
     * 23:59:59, gives 86,399,000.
     */
    private var totalMillis = 0
    private var timer: Timer? = null
    /**
     * The stopwatch reading at the last pause. It is used to shift the chronometer base when the
     * user chooses to go on.
     */
    private var elapsedMillis = 0L
    /**
     * This is -1 until a button is pressed, then 0 for start/pause and 1 for stop. The button
     * listeners write it and adCloseCallBack reads it.
     */
    private var action = -1
    private var textColor = "#f44336"
    private var bgColor = "#ffffff"
    /**
     * True means that mode is not running. The next start/pause press then starts it instead of
     * pausing or asking, and a tap on the clock text may open that mode's picker.
     */
    private var countdownIdle = true
    private var focusIdle = true
    private var stopwatchIdle = true
    private var focusMinutes = 30
    /**
     * The countdown time left at the last tick. When it is above zero, the next countdown start
     * uses it instead of totalMillis; zero means start from the full length.
     */
    private var leftMillis = 0L

    /**
     * Each getter calls findViewById on every access, so no view is cached and every read looks
     * the view up again.
     */
    private val topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
    private val tv_clock_time: TextView get() = findViewById(R.id.tv_clock_time)
    private val chronometer: Chronometer get() = findViewById(R.id.chronometer)
    private val imageBg: ImageView get() = findViewById(R.id.imageBg)
    private val recycler_view_font_color: RecyclerView get() = findViewById(R.id.recycler_view_font_color)
    private val rv_color: RecyclerView get() = findViewById(R.id.rv_color)
    private val rv_pic: RecyclerView get() = findViewById(R.id.rv_pic)
    private val add_pic: View get() = findViewById(R.id.add_pic)
    private val radioGroupBtn: RadioGroup get() = findViewById(R.id.radioGroupBtn)
    private val radioGroupTool: RadioGroup get() = findViewById(R.id.radioGroupTool)
    private val rb_tool1: RadioButton get() = findViewById(R.id.rb_tool1)
    private val rb_tool2: RadioButton get() = findViewById(R.id.rb_tool2)
    private val rb_tool3: RadioButton get() = findViewById(R.id.rb_tool3)
    private val btnStartPause: ImageView get() = findViewById(R.id.btnStartPause)
    private val btnStop: View get() = findViewById(R.id.btnStop)

    override fun getContentViewId(): Int {
        return R.layout.activity_tool
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { finish() }


        // Colors saved in earlier sessions replace the defaults above. Color.parseColor throws
        // IllegalArgumentException for a string that is not in #RRGGBB or #AARRGGBB form, so
        // stored values must keep that form.
        textColor = settingInfo.getStringInfo("textColor")
        bgColor = settingInfo.getStringInfo("bgColor")
        tv_clock_time.setTextColor(Color.parseColor(textColor))
        chronometer.setTextColor(Color.parseColor(textColor))
        tv_clock_time.setBackgroundColor(Color.parseColor(bgColor))
        chronometer.setBackgroundColor(Color.parseColor(bgColor))

        val fontColorAdapter = ColorAdapter(buildColorList())
        // A tap changes and saves the text color only when select returns true. Both clock views
        // get the color, so the stopwatch and the text clock look the same.
        fontColorAdapter.setOnItemClickListener { _, _, position ->//每个颜色添加监听
            if (fontColorAdapter.select(position)) {
                Log.d("ToolActivity", "text color: "+fontColorAdapter.getItem(position))
                textColor = fontColorAdapter.getItem(position)
                settingInfo.setStringInfo("textColor", textColor)
                tv_clock_time.setTextColor(Color.parseColor(textColor))
                chronometer.setTextColor(Color.parseColor(textColor))
            }
        }
        //设置颜色选择器
        recycler_view_font_color.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        (recycler_view_font_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_view_font_color.adapter =fontColorAdapter

        // The background adapter gets its own freshly built list, so the two adapters do not share
        // one ArrayList.
        val bgColorAdapter = ColorAdapter(buildColorList())
        bgColorAdapter.setOnItemClickListener { _, _, position ->//每个颜色添加监听
            if (bgColorAdapter.select(position)) {
                bgColor = bgColorAdapter.getItem(position)
                settingInfo.setStringInfo("bgColor", bgColor)
                tv_clock_time.setBackgroundColor(Color.parseColor(bgColor))
                chronometer.setBackgroundColor(Color.parseColor(bgColor))
            }
        }
        // Both color lists scroll sideways. The cast relies on RecyclerView's default animator
        // being a SimpleItemAnimator, and turning off change animations lets a changed item redraw
        // in place without a cross-fade.
        rv_color.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        (rv_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv_color.adapter = bgColorAdapter

        // rb_btn1 shows the picture tools and rb_btn2 shows the color list. Any other id leaves
        // visibility as it is.
        radioGroupBtn.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_btn1 -> {
                    rv_pic.visibility = View.VISIBLE
                    add_pic.visibility = View.VISIBLE

                    rv_color.visibility = View.GONE
                }
                R.id.rb_btn2 -> {
                    rv_pic.visibility = View.GONE
                    add_pic.visibility = View.GONE

                    rv_color.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }

        // Each branch cancels the countdown and any focus Timer and marks the other modes idle.
        // Switching tools therefore always leaves nothing running.
        radioGroupTool.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_tool1 -> {
                    // stopwatchIdle is not touched here, because both other branches set it true
                    // and reset the chronometer whenever mode 0 is left.
                    countdownIdle = true
                    focusIdle = true
                    btnStartPause.setImageResource(R.mipmap.time_icon_start)
                    tv_clock_time.visibility = View.GONE
                    chronometer.visibility = View.VISIBLE
                    mode = 0
                    countDownTimer?.cancel()
                    // A non-null timer means a focus session still holds a live Timer.
                    if (timer != null) stopTimers()
                    rb_tool1.textAppearance = R.style.toolRadioBtnSel
                    rb_tool2.textAppearance = R.style.toolRadioBtnNor
                    rb_tool3.textAppearance = R.style.toolRadioBtnNor
                }
                R.id.rb_tool2 -> {
                    stopwatchIdle = true
                    focusIdle = true
                    // Cleared together with the chronometer reset below, so the stopwatch holds no
                    // paused time from before.
                    elapsedMillis = 0L
                    tv_clock_time.visibility = View.VISIBLE
                    chronometer.visibility = View.GONE
                    btnStartPause.setImageResource(R.mipmap.time_icon_start)
                    mode = 1
                    countDownTimer?.cancel()
                    if (timer != null) stopTimers()
                    if (chronometer != null) {
                        chronometer.stop()
                        chronometer.base = SystemClock.elapsedRealtime()
                    }
                    // setupTimePicker rebuilds the picker, shows hh:mm:ss from the kept hours,
                    // minutes and seconds, and clears leftMillis. A countdown paused before a mode
                    // switch therefore starts over at its full length.
                    setupTimePicker()
                    rb_tool1.textAppearance = R.style.toolRadioBtnNor
                    rb_tool2.textAppearance = R.style.toolRadioBtnSel
                    rb_tool3.textAppearance = R.style.toolRadioBtnNor
                }
                R.id.rb_tool3 -> {
                    countdownIdle = true
                    stopwatchIdle = true
                    elapsedMillis = 0L
                    tv_clock_time.visibility = View.VISIBLE
                    chronometer.visibility = View.GONE
                    btnStartPause.setImageResource(R.mipmap.time_icon_start)
                    countDownTimer?.cancel()
                    if (timer != null) stopTimers()
                    if (chronometer != null) {
                        chronometer.stop()
                        chronometer.base = SystemClock.elapsedRealtime()
                    }
                    mode = 2
                    // Shows focusMinutes as mm:00 and replaces the clock-text click listener with
                    // one that opens the minute wheel.
                    setupMinutePicker()
                    rb_tool1.textAppearance = R.style.toolRadioBtnNor
                    rb_tool2.textAppearance = R.style.toolRadioBtnNor
                    rb_tool3.textAppearance = R.style.toolRadioBtnSel

                }

                else -> {
                }
            }
        }

        //设置图片adapter
        val picAdapter = PicAdapter()//每个背景添加监听
        // Preset pictures become the background resource of both clock views, while a picture
        // picked from the album goes into imageBg instead.
        picAdapter.setOnItemClickListener { _, _, position ->
            val picRes = picAdapter.getItem(position)
            tv_clock_time.setBackgroundResource(picRes)
            chronometer.setBackgroundResource(picRes)
        }
        rv_pic.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rv_pic.adapter = picAdapter

        //添加背景点击弹出相册图片添加
        pickMediaLauncher = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicked) {
                // With max(1) at most one item comes back, so the first entry is the picked
                // picture. The clock views' color is set to 0, which is transparent, so the loaded
                // image is not covered by a solid color.
                val mediaItem = result.data[0]
                val path = mediaItem.path
                tv_clock_time.setBackgroundColor(0)
                chronometer.setBackgroundColor(0)
                Glide.with(mContext).load(path).into(imageBg)
            }
        }
        add_pic.setOnClickListener {
            pickMediaLauncher?.launch(PickerMediaParameter().apply {
                picture()
                max(1)
            })
        }
        // Both buttons only record the requested action and show the ad; the timer work happens in
        // adCloseCallBack.
        btnStartPause.setOnClickListener {
            action = 0
            showVideoAd()
        }

        btnStop.setOnClickListener {
            action = 1
            showVideoAd()
        }
    }

    /**
     * Holds 21 entries, some with alpha and some without. The loop over 0..20 copies all 21 in
     * order, and Color.parseColor accepts both forms.
     */
    private fun buildColorList() = kotlin.collections.ArrayList<String>().apply {
        val colors = arrayOf(  "#FFFFFFFF",
            "#FF000000", "#4caf50",
            "#8bc34a", "#cddc39",
            "#ffeb3b", "#ffc107",
            "#ff9800", "#ff5722",
            "#795548", "#9e9e9e",
            "#f44336", "#e91e63",
            "#9c27b0", "#673ab7",
            "#3f51b5", "#2196f3",
            "#03a9f4", "#00bcd4",
            "#009688", "#607d8b")
        for (i in 0..20) {
            add(colors[i])
        }
    }

    private fun setupTimePicker() {

        // A new TimePicker is made each time the countdown tool is chosen, and the lateinit field
        // holds the latest one. The clock-text listener below opens it.
        picker = TimePicker(mActivity) //手动初始化 picker
        picker.getWheelLayout().setTimeMode(TimeMode.HOUR_24_HAS_SECOND)

//使用 String.format() 方法将时分秒格式化为特定的时间格式字符串
        val timeString = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)

//将格式化后的时间字符串显示在 tv_clock_time 中
        tv_clock_time.text = timeString

//总毫秒数与显示的时间一致
        totalMillis = (hours * 3600 + minutes * 60 + seconds) * 1000
        // Zeroed so the next start runs the full totalMillis.
        leftMillis = 0L

        //设置时间选择监听器，当用户选择时间后触发
        picker.setOnTimePickedListener { selectedHours, selectedMinutes, selectedSeconds ->
            val timeString = String.format(Locale.CHINA, "%02d:%02d:%02d", selectedHours, selectedMinutes, selectedSeconds)
            hours = selectedHours
            minutes = selectedMinutes
            seconds = selectedSeconds
            tv_clock_time.text = timeString
            // Picking 01:30:15 gives (3600 + 1800 + 15) * 1000 = 5,415,000 ms. seconds has just
            // been set to selectedSeconds, so both give the same result.
            totalMillis =  (selectedHours * 3600 + selectedMinutes * 60 + seconds) * 1000
            leftMillis = 0L
        }

        //设置时间文本的点击事件监听器
        tv_clock_time.setOnClickListener {
            // While a countdown runs, a tap only shows a toast, so the length cannot change
            // mid-run.
            if (countdownIdle) {
                picker.show()
            } else showToast("正在倒计时")
        }
    }

    /**
     * run executes on the Timer's background thread and posts a message with what = 1 to the
     * handler. The Handler delivers it on the thread whose Looper it was built with.
     */
    private class TimerTaskSender(private val handler: TimerHandler) : TimerTask() {
        override fun run() {
            val msg = Message()
            msg.what = 1
            handler.sendMessage(msg)
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it; that is the main
     * thread here, because startTimers runs inside topBar.post. handleMessage only passes the
     * message to the base class.
     */
    private class TimerHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    private fun setupMinutePicker() {


        // With the default of 30 this shows "30:00".
        val timeString = String.format(Locale.CHINA, "%02d:%02d", focusMinutes, 0)
        tv_clock_time.text = timeString
        val minutePicker = NumberPicker(mActivity)
        minutePicker.getWheelLayout()
            .setOnNumberSelectedListener { position, selectedValue ->
                focusMinutes = selectedValue.toInt()
                val timeString = String.format(Locale.CHINA, "%02d:%02d", focusMinutes, 0)
                tv_clock_time.text = timeString
                // The title shows the formatted item, for example "45 分钟" for 45.
                minutePicker.getTitleView().text = minutePicker.getWheelView().formatItem(position)
            }
        minutePicker.setFormatter { item -> "$item 分钟" }
        minutePicker.setRange( 0, 99, 1)
        // The wheel opens at 30 each time it is rebuilt, whatever focusMinutes holds.
        minutePicker.setDefaultValue( 30)
        minutePicker.setTitle( "分钟")
        tv_clock_time.setOnClickListener {
            // The picker only opens while no focus session is running.
            if (focusIdle) {
                minutePicker.show()
            } else showToast("正在番茄钟")
        }
    }

    /**
     * A new Timer is made on each start, because a cancelled java.util.Timer cannot schedule
     * again. Thirty focus minutes give 30 * 60 * 1000 = 1,800,000 ms, counted in 1000 ms steps.
     */
    private fun startTimers() {
        timer = Timer()
        timeDownCount = object : TimeDownCount(
            ( focusMinutes * 60 * 1000)
                .toLong(), 1000
        ) {
            override fun onFinish() {

                // The dialog cannot be cancelled, so the session ends only through the confirm
                // action, which stops the timers and makes the next press start a new session.
                QMUIDialog.MessageDialogBuilder(mActivity).apply {
                    setMessage("提示")
                    setTitle("恭喜您，专注成功")
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    addAction("确认") { dialog, _ ->
                        dialog.dismiss()
                        stopTimers()
                        // The session is over: the next press starts a new one.
                        btnStartPause.setImageResource(R.mipmap.time_icon_start)
                        focusIdle = true
                    }

                }.show()
            }
        }
        val handler = TimerHandler()
        val timerTask = TimerTaskSender(handler)
        timeDownCount!!.setTextView(tv_clock_time)
        timeDownCount!!.start()
        // The task first runs after 2000 ms and then every 1000 ms until stopTimers cancels the
        // Timer.
        timer!!.schedule(timerTask, 2000, 1000)
    }
    /**
     * Can be called with nothing running, since both steps skip a null. Setting timer back to null
     * is what the timer != null checks elsewhere depend on.
     */
    private fun stopTimers() {
        timeDownCount?.cancel()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * Acts on the stored action for the current mode. Posting through topBar runs the block on the
     * main thread, which the views need, whichever thread calls this method.
     */
    override fun adCloseCallBack() {
        topBar.post {
            when (action) {
                -1 -> {}
                0 -> {
                    when (mode) {
                        -1 -> {}
                        0 -> {
                            if (stopwatchIdle) {
                                btnStartPause.setImageResource(R.mipmap.time_icon_pause)
                                // Starting from idle resets the base to now, so the stopwatch
                                // counts from zero.
                                chronometer.base = SystemClock.elapsedRealtime()
                                chronometer.start()
                                stopwatchIdle = false
                            } else {
                                // For example, base 1,000 and a press at 61,000 give elapsedMillis
                                // 60,000. The chronometer then stays stopped while the dialog is
                                // open.
                                elapsedMillis = SystemClock.elapsedRealtime() - chronometer.base
                                chronometer.stop()

                                QMUIDialog.MessageDialogBuilder(mActivity).apply {
                                    setMessage("提示")
                                    setTitle("结束计时吗?")
                                    // Ending leaves the chronometer stopped on its final time and
                                    // only marks the stopwatch idle.
                                    addAction("结束"
                                    ) { dialog, _ ->
                                        btnStartPause.setImageResource(R.mipmap.time_icon_start)
                                        stopwatchIdle = true
                                        dialog.dismiss()
                                    }
                                    addAction("继续计时"
                                    ) { dialog, _ ->
                                        chronometer.base = SystemClock.elapsedRealtime() - elapsedMillis
                                        chronometer.start()
                                        dialog.dismiss()
                                    }
                                }.show()
                            }
                        }
                        1 -> {
                            if (countdownIdle) {
                                btnStartPause.setImageResource(R.mipmap.time_icon_pause)
                                // A countdown paused earlier resumes from leftMillis. If a pick of
                                // 00:00:00 left both leftMillis and totalMillis at 0, Android's
                                // CountDownTimer calls onFinish at once on start.
                                countDownTimer = object :
                                    CountDownTimer(if (leftMillis > 0) leftMillis else totalMillis.toLong(), 1000) {

                                    override fun onTick(millisUntilFinished: Long) {
                                        // For example, 3,725,400 ms gives seconds 3725, minutes 62
                                        // and hours 1, which shows "01:02:05". Integer division
                                        // drops the partial second.
                                        val seconds = millisUntilFinished / 1000
                                        val minutes = seconds / 60
                                        val hours = minutes / 60
                                        val displayTime =
                                            String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                                        tv_clock_time.text = displayTime
                                        // Kept so that a start after a pause goes on from here.
                                        leftMillis = millisUntilFinished
                                    }

                                    // Resets everything so the next press starts a new countdown
                                    // from the full totalMillis.
                                    override fun onFinish() {
                                        tv_clock_time.text = "00:00:00"
                                        btnStartPause.setImageResource(R.mipmap.time_icon_start)
                                        countdownIdle = true
                                        leftMillis = 0L
                                    }

                                }.start()
                                countdownIdle = false
                            } else {
                                // A pause only cancels the timer. leftMillis keeps the last tick's
                                // value, so a later start resumes from the time last shown.
                                btnStartPause.setImageResource(R.mipmap.time_icon_start)
                                countDownTimer?.cancel()
                                countdownIdle = true
                            }
                        }
                        2 -> {
                            if (focusIdle) {
                                startTimers()
                                btnStartPause.setImageResource(R.mipmap.time_icon_pause)
                                focusIdle = false
                            } else {

                                // The focus countdown keeps running while this dialog is open, and
                                // "继续关注" only closes the dialog.
                                QMUIDialog.MessageDialogBuilder(mActivity).apply {
                                    setMessage("提示")
                                    setTitle("结束关注吗?")
                                    addAction("结束") { dialog, _ ->
                                        stopTimers()
                                        btnStartPause.setImageResource(R.mipmap.time_icon_start)
                                        focusIdle = true
                                        dialog.dismiss()
                                    }
                                    addAction("继续关注") { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                }.show()
                            }
                        }
                    }
                }

                // Stop resets all three modes whatever mode is current, and sets the text to
                // 00:00:00 in every mode.
                1 -> {
                    if (countDownTimer!=null) countDownTimer!!.cancel()
                    if (timer!=null) stopTimers()
                    if (chronometer != null) {
                        chronometer.stop()
                        chronometer.base = SystemClock.elapsedRealtime()
                    }
                    elapsedMillis = 0L
                    tv_clock_time.text = "00:00:00"
                    btnStartPause.setImageResource(R.mipmap.time_icon_start)
                    countdownIdle = true
                    focusIdle = true
                    stopwatchIdle = true
                    // With leftMillis at 0, the next countdown start uses the full totalMillis
                    // again.
                    leftMillis = 0L

                }
            }
        }

    }

    /**
     * Cancels both countdowns so no tick or finish dialog runs after the activity is gone. The
     * java.util.Timer thread is not a daemon thread and would otherwise keep running.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        stopTimers()
    }
}
