/*
 * Runs a settings screen for a floating clock, where the user picks a text colour, a background
 * colour or image, and a 12- or 24-hour format, and sees each choice on a preview clock that ticks
 * once a second. Colour choices are saved through SettingInfo. Each choice is pushed straight to
 * FloatWindowController, but only while TimeService.isRunning is true. Format changes and start-up
 * values go out as EventBus events. Tapping the action view shows a video ad, and when the ad
 * closes, showFloatWindow either asks for overlay permission or starts TimeService.
 */
package com.pelneria.jhvqc.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.pelneria.jhvqc.FloatWindow.service.TimeService
import com.pelneria.jhvqc.FloatWindow.utils.SettingInfo
import com.pelneria.jhvqc.FloatWindow.view.FloatWindowController
import com.pelneria.jhvqc.adapter.ColorAdapter
import com.pelneria.jhvqc.adapter.PicAdapter
import com.pelneria.jhvqc.ads.AdBaseActivity
import com.pelneria.jhvqc.entity.ImageEvent
import com.pelneria.jhvqc.entity.TimeEvent
import com.pelneria.jhvqc.util.PermissionUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaResult
import czrz.pelneria.jhvqc.R
import android.widget.ImageView
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

class SuspensionActivity : AdBaseActivity() {
    /**
     * A single timer drives the preview clock and is cancelled in onDestroy. The task runs on the
     * timer's thread, so the view update is posted to the UI thread.
     */
    private val timer = Timer()
    /**
     * A TimerTask can be scheduled only once, so startClock must not be called a second time on
     * the same instance.
     */
    private val clockTask: TimerTask = object : TimerTask() {
        override fun run() {
            runOnUiThread { updateClock() }
        }
    }

    /**
     * These defaults hold only until init replaces them with the values stored in SettingInfo.
     */
    private var textColor = "#f44336"
    private var bgColor = "#ffffff"

    /**
     * A value of -1 with an empty path means no drawable or image is chosen. Picking a drawable
     * clears the path, and picking an image resets the id, so at most one of them is set.
     */
    private var bgResId = -1
    private var bgImagePath = ""
    /**
     * The pattern is used for the preview. The index is what goes into TimeEvent and is passed as
     * displayMode.
     */
    private var timeFormat = "hh:mm:ss"
    private var timeFormatIndex = 0
    /**
     * Set by showFloatWindow and read later by the delayed post in startFloatService.
     */
    private var displayMode = 0

    /**
     * Each of these getters calls findViewById on every access rather than caching the view.
     */
    private val topbar: QMUITopBarLayout get() = findViewById(R.id.topbar)
    private val tv_clock_time: TextView get() = findViewById(R.id.tv_clock_time)
    private val icon_cpu: TextView get() = findViewById(R.id.icon_cpu)
    private val text_power: TextView get() = findViewById(R.id.text_power)
    private val label_screen: TextView get() = findViewById(R.id.label_screen)
    private val recycler_view_font_color: RecyclerView get() = findViewById(R.id.recycler_view_font_color)
    private val rv_color: RecyclerView get() = findViewById(R.id.rv_color)
    private val rv_pic: RecyclerView get() = findViewById(R.id.rv_pic)
    private val rg_bg: RadioGroup get() = findViewById(R.id.rg_bg)
    private val rg_times: RadioGroup get() = findViewById(R.id.rg_times)
    private val add_pic: View get() = findViewById(R.id.add_pic)
    private val iv_bg: ImageView get() = findViewById(R.id.iv_bg)
    private val text_action: View get() = findViewById(R.id.text_action)

    override fun getContentViewId(): Int {
        return R.layout.activity_suspension
    }

    override fun init() {
        topbar.setTitle("悬浮设置")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        startClock()
        // The stored strings go through Color.parseColor, which throws IllegalArgumentException
        // for text it cannot parse.
        textColor = SettingInfo.getStringInfo("textColor")
        bgColor = SettingInfo.getStringInfo("bgColor")
        tv_clock_time.setTextColor(Color.parseColor(textColor))
        icon_cpu.setTextColor(Color.parseColor(textColor))
        text_power.setTextColor(Color.parseColor(textColor))
        label_screen.setTextColor(Color.parseColor(textColor))
        tv_clock_time.setBackgroundColor(Color.parseColor(bgColor))
        val fontColorsAdapter = ColorAdapter(colorList)
        // Changes are applied only when select(position) returns true.
        fontColorsAdapter.setOnItemClickListener { _, _, position: Int ->
            if (fontColorsAdapter.select(position)) {
                Log.d(
                    "SuspensionActivity",
                    "text color: " + fontColorsAdapter.getItem(position)
                )
                textColor = fontColorsAdapter.getItem(position)
                SettingInfo.setStringInfo("textColor", textColor)
                tv_clock_time.setTextColor(Color.parseColor(textColor))
                icon_cpu.setTextColor(Color.parseColor(textColor))
                text_power.setTextColor(Color.parseColor(textColor))
                label_screen.setTextColor(Color.parseColor(textColor))
                // When the service is not running, the saved setting is the only lasting effect of
                // the choice.
                if (TimeService.isRunning) {
                    FloatWindowController.updateColor("textColor", Color.parseColor(textColor))
                }
            }
        }
        recycler_view_font_color.setLayoutManager(LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false))
        (recycler_view_font_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_view_font_color.setAdapter(fontColorsAdapter)


        // The colorList getter builds a new list on each access, so this adapter does not share a
        // list with the font adapter.
        val colorAdapter = ColorAdapter(colorList)
        colorAdapter.setOnItemClickListener { _, _, position: Int ->
            if (colorAdapter.select(position)) {

                bgColor = colorAdapter.getItem(position)
                SettingInfo.setStringInfo("bgColor", bgColor)
                tv_clock_time.setBackgroundColor(Color.parseColor(bgColor))
                if (TimeService.isRunning) {
                    FloatWindowController.updateColor("bgColor", Color.parseColor(bgColor))
                    FloatWindowController.setBgResource(R.drawable.bg_tans)
                }
            }
        }

        rv_color.setLayoutManager(LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false))
        (rv_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv_color.setAdapter(colorAdapter)


        // The image option shows the picture grid and the add button. The colour option clears any
        // chosen drawable or image, but it does not change the preview or the floating window.
        rg_bg.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.rb_btn1 -> {
                    rv_pic.visibility = View.VISIBLE
                    add_pic.visibility = View.VISIBLE
                    rv_color.visibility = View.GONE
                }

                R.id.rb_btn2 -> {
                    bgResId = -1
                    bgImagePath = ""
                    rv_pic.visibility = View.GONE
                    add_pic.visibility = View.GONE
                    rv_color.visibility = View.VISIBLE
                }
            }
        }

        // For example, at 15:05:09 the pattern "hh:mm:ss" shows 03:05:09 and "HH:mm:ss" shows
        // 15:05:09. The preview picks up the new pattern on its next tick.
        rg_times.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_time1 -> {
                    timeFormat = "hh:mm:ss"
                    timeFormatIndex = 0
                    EventBus.getDefault().post(TimeEvent(timeFormatIndex))
                }

                R.id.rb_time2 -> {
                    timeFormat = "HH:mm:ss"
                    timeFormatIndex = 1
                    EventBus.getDefault().post(TimeEvent(timeFormatIndex))
                }
            }
        }

        val picsAdapter = PicAdapter()

        rv_pic.setLayoutManager(GridLayoutManager(mActivity, 2))
        rv_pic.setAdapter(picsAdapter)

        // Items are drawable resource ids. A background colour of 0 (fully transparent) is sent so
        // the resource is not covered by a colour.
        picsAdapter.setOnItemClickListener { _, _, position: Int ->
            bgImagePath = ""
            bgResId = picsAdapter.getItem(position)
            tv_clock_time.setBackgroundResource(picsAdapter.getItem(position))
            if (TimeService.isRunning) {
                FloatWindowController.updateColor("bgColor", 0)
                FloatWindowController.setBgResource(bgResId)
            }

        }

        // Only the first picked item is read, which matches the max(1) limit set when the picker
        // is launched.
        pickMediaLauncher = registerForActivityResult(
            PickerMediaContract()
        ) { result: PickerMediaResult ->
            if (result.isPicked) {
                bgResId = -1
                bgImagePath = result.resultData[0].path

                // The preview's colour is cleared to 0, and the picked file is loaded into iv_bg.
                tv_clock_time.setBackgroundColor(0)
                Glide.with(mContext)
                    .load(bgImagePath)
                    .into(iv_bg)
                if (TimeService.isRunning) {
                    FloatWindowController.updateColor("bgColor", 0)
                    FloatWindowController.setBgImagePath(bgImagePath)
                }
            }
        }
        add_pic.setOnClickListener { v: View? ->
            pickMediaLauncher?.launch(
                PickerMediaParameter().apply {
                    onlyImage()
                    max(1)
                }
            )
        }
        // On return from the system settings screen, permission is checked again, and the service
        // starts only if it was granted.
        overlayPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            if (PermissionUtils.hasOverlayPermission(mActivity)) {
                startFloatService()
            }
        }

        // The floating window is not shown here. That happens in adCloseCallBack once the ad
        // closes.
        text_action.setOnClickListener { v: View? -> showVideoAd() }
    }

    /**
     * The start request is sent first. The display mode and background events are posted 500 ms
     * later on the topbar's queue.
     */
    private fun startFloatService() {
        startService(Intent(this, TimeService::class.java))
        topbar.postDelayed({
            EventBus.getDefault().post(TimeEvent(displayMode))
            EventBus.getDefault().post(ImageEvent(bgResId, bgImagePath))
        }, 500)
    }

    /**
     * The float window is opened only if the service is not already running, using the current
     * format index and background choice.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        topbar.post(Runnable {
            if (!TimeService.isRunning) showFloatWindow(timeFormatIndex, bgResId, bgImagePath)
        })
    }

    /**
     * Builds a new list of all 21 colours each time it is read. The loop bound 0..20 must match
     * the array size, or entries are dropped or an index error is thrown.
     */
    private val colorList: ArrayList<String>
        get() {
            val list: ArrayList<String> = arrayListOf()
            val colorStrings = arrayOf(
                "#FFFFFFFF",
                "#FF000000",
                "#009688",
                "#4caf50",
                "#8bc34a",
                "#cddc39",
                "#ffeb3b",
                "#ffc107",
                "#ff9800",
                "#ff5722",
                "#795548",
                "#9e9e9e",
                "#f44336",
                "#e91e63",
                "#9c27b0",
                "#673ab7",
                "#3f51b5",
                "#2196f3",
                "#03a9f4",
                "#00bcd4",
                "#607d8b"
            )
            for (i in 0..20) {
                list.add(colorStrings[i])
            }
            return list
        }

    /**
     * The first tick runs at once, and later ticks follow every 1000 ms.
     */
    fun startClock() {
        timer.schedule(clockTask, 0, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks, so the task no longer touches the finished activity.
        timer.cancel()
    }

    fun updateClock() {
        if (tv_clock_time != null) {
            // Formats the current time with whichever pattern the radio group last set.
            tv_clock_time.text = TimeUtils.millis2String(
                System.currentTimeMillis(), timeFormat
            )
        }
    }


    /**
     * Both launchers are assigned in init. The overlay launcher is lateinit, so using it before
     * init throws UninitializedPropertyAccessException.
     */
    private var pickMediaLauncher: ActivityResultLauncher<PickerMediaParameter>? = null
    private lateinit var overlayPermissionLauncher: ActivityResultLauncher<Intent>

    /**
     * On API 23 and above, without overlay permission, a dialog is shown; otherwise the service
     * starts. The fields are assigned after that branch, but they are read only later, after the
     * 500 ms delay or the settings callback, so the new values are the ones used.
     */
    fun showFloatWindow(displayMode: Int, bgResId: Int, imagePath: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mActivity)) {
            val builder = QMUIDialog.MessageDialogBuilder(mActivity)
            builder.setTitle("温馨提示").setMessage("您暂未开启悬浮窗权限，开启后才可以悬浮展示")
                .addAction("取消", DismissListener).addAction("去开启", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                        //打开悬浮窗权限设置界面
                        val overlaySettingIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        // The "package:" URI opens the overlay settings entry for this app.
                        overlaySettingIntent.setData(Uri.parse("package:" + getPackageName()))
                        overlayPermissionLauncher.launch(overlaySettingIntent)
                    }
                }).create(R.style.CustomDialog).show()
        } else {

            startFloatService()
        }


        this.displayMode = displayMode
        this.bgResId = bgResId
        bgImagePath = imagePath
    }

    /**
     * A single shared listener whose only action is to close the dialog.
     */
    private object DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }

    }
}
