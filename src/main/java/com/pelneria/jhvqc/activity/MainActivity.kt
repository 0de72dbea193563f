/*
 * Runs the app's main screen, where a four-tab bottom segment drives a non-swipeable pager of four
 * fragments. On first runs it also seeds the local database with default wheel prizes, categories
 * and two holiday matters, and it shows ads. Once startTimer is called, a one-second timer
 * refreshes the clock fragment on the UI thread. When the user returns from the launched activity
 * with overlay permission granted, TimeService is started and then sent the format and image
 * settings through EventBus; onDestroy cancels the timer and unregisters the launcher.
 */
package com.pelneria.jhvqc.activity

import android.content.Intent
import android.graphics.Color
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.pelneria.jhvqc.FloatWindow.service.TimeService
import com.pelneria.jhvqc.ViewIds
import com.pelneria.jhvqc.adapter.MainPagerAdapter
import com.pelneria.jhvqc.ads.AdBaseActivity
import com.pelneria.jhvqc.ads.AdConfig
import com.pelneria.jhvqc.ads.AdManager
import com.pelneria.jhvqc.base.BaseFragment
import com.pelneria.jhvqc.entity.ImageEvent
import com.pelneria.jhvqc.entity.Matter
import com.pelneria.jhvqc.entity.TimeEvent
import com.pelneria.jhvqc.entity.TypeBean
import com.pelneria.jhvqc.entity.ZhutiContent
import com.pelneria.jhvqc.fragment.DtImage3Fragment
import com.pelneria.jhvqc.fragment.GjuFragment
import com.pelneria.jhvqc.fragment.ClockFragment as HomeFragment
import com.pelneria.jhvqc.fragment.SetFragment
import com.pelneria.jhvqc.util.PermissionUtils
import com.pelneria.jhvqc.util.PrefHelper
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import czrz.pelneria.jhvqc.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class MainActivity : AdBaseActivity() {
    /**
     * Pages in tab order. Index 0 must stay the clock fragment, because timerTask casts
     * fragments[0] to it.
     */
    private val fragments = ArrayList<BaseFragment>()
    
    /**
     * Sent to the service in TimeEvent and ImageEvent by startTimeServiceAndNotify, together with
     * imageResId and imagePath below.
     */
    private var timeFormat = 0
    private var imageResId = -1
    private var imagePath = ""

    private val timer = Timer()
    private val timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            // Runs on the timer thread, so it checks that all four pages exist and that the first
            // is attached before hopping to the UI thread to refresh it.
            if (fragments.size == 4 && fragments[0].isAdded) {
                runOnUiThread {
                    val instance = fragments[0] as HomeFragment
                    instance.refreshClock()
                }
            }
        }
    }

    /**
     * Assigned in init. onDestroy unregisters it, so init must have run before the activity is
     * destroyed.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun getContentViewId() = R.layout.activity_main

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        initTabs()
        initPager()

        // Seeds the prizes only while the table is empty, so later launches don't insert
        // duplicates.
        if (LitePal.count(ZhutiContent::class.java) <= 0) {
            initWheelPrizes()
        }

        // Called after the launched activity returns. The service starts only if overlay
        // permission is granted by then; otherwise nothing happens.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionUtils.hasOverlayPermission(mActivity)) {
                startTimeServiceAndNotify()
            }
        }
        
        initAd()
        initDaysMatters()
    }

    private fun initDaysMatters() {
        val prefHelper = PrefHelper(this, "qx")
        // Flag kept in the "qx" preferences so the holiday matters are inserted once. It is set
        // only after both saves.
        val isInit = prefHelper.getBoolean("isInitDaysMatter", false)
        if (!isInit) {
            initTypeBeans()

            // Needs a type named 节日, which initTypeBeans inserts when the type table is empty;
            // jieri[0] throws if none exists.
            val jieri = LitePal.where("name=?", "节日").find(TypeBean::class.java)
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            var matter = Matter()
            matter.matterContent = "情人节"
            try {
                // Uses the current year, so year Y gives "Y-02-14". If parsing fails, the stack
                // trace is printed and the matter is still saved without a target date.
                matter.targetDate = SimpleDateFormat("yyyy-MM-dd").parse("${year}-02-14")
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            matter.createDate = calendar.time
            matter.typeId = jieri[0].id
            matter.save()

            matter = Matter()
            matter.matterContent = "国庆节"
            try {
                matter.targetDate = SimpleDateFormat("yyyy-MM-dd").parse("${year}-10-01")
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            matter.createDate = calendar.time
            matter.typeId = jieri[0].id
            matter.save()

            prefHelper.putBoolean("isInitDaysMatter", true)
        }
    }

    private fun initPager() {
        fragments.add(HomeFragment())
        fragments.add(GjuFragment())
        fragments.add(DtImage3Fragment())
        fragments.add(SetFragment())

        findViewById<QMUIViewPager>(ViewIds.pager).adapter = MainPagerAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count keeps all four pages alive, so the clock fragment stays
        // added for the timer's refresh.
        findViewById<ViewPager>(ViewIds.pager).offscreenPageLimit = fragments.size
        // Passing false keeps the custom tabs built in initTabs instead of titles from the
        // adapter.
        findViewById<QMUITabSegment>(ViewIds.tabSegment).setupWithViewPager(findViewById<QMUIViewPager>(ViewIds.pager), false)
    }

    private fun initTabs() {
        // Pages change only by tapping tabs.
        findViewById<QMUIViewPager>(ViewIds.pager).setSwipeable(false)

        // One builder is reused for every tab. The styling set here applies to all four, and
        // createTab overwrites the icons and text for each tab.
        val builder = findViewById<QMUITabSegment>(ViewIds.tabSegment).tabBuilder()
        builder.setSelectedIconScale(1.0f)
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 10), QMUIDisplayHelper.sp2px(this, 10))
        builder.setColor(Color.parseColor("#27941F"), Color.parseColor("#666666"))
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(createTab(builder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, "首页"))
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(createTab(builder, R.mipmap.tab2_nor, R.mipmap.tab2_sel, "小组件"))
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(createTab(builder, R.mipmap.tab3_nor, R.mipmap.tab3_sel, "动态壁纸"))
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(createTab(builder, R.mipmap.tab4_nor, R.mipmap.tab4_sel, "我的"))
        findViewById<QMUITabSegment>(ViewIds.tabSegment).notifyDataChanged()
    }

    private fun createTab(builder: QMUITabBuilder, normalRes: Int, selectedRes: Int, title: String): QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalRes))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedRes))
        builder.setText(title)
        return builder.build(this)
    }

    private fun initWheelPrizes() {
        arrayOf("奖励一", "奖励二", "奖励三", "安慰奖", "惩罚").forEach {
            val zhutiContent = ZhutiContent()
            zhutiContent.content = it
            zhutiContent.title = "幸运转盘"
            zhutiContent.save()
        }
    }

    private fun initTypeBeans() {
        val typeBeans = LitePal.findAll(TypeBean::class.java)
        // Inserts the four default categories only into an empty table.
        if (typeBeans.size == 0) {
            TypeBean("生活", "book_icon/ico_0@3x.png").save()
            TypeBean("学习", "book_icon/ico_32@3x.png").save()
            TypeBean("纪念日", "book_icon/ico_6@3x.png").save()
            TypeBean("节日", "book_icon/ico_1@3x.png").save()
        }
    }

    private fun startTimeServiceAndNotify() {
        startService(Intent(this, TimeService::class.java))
        // The events are posted 500 ms after startService, giving the service time to start before
        // it is sent the current format and image.
        findViewById<QMUIViewPager>(ViewIds.pager).postDelayed({
            EventBus.getDefault().post(TimeEvent(timeFormat))
            EventBus.getDefault().post(ImageEvent(imageResId, imagePath))
        }, 500)
    }

    private fun initAd() {
        // Returning here skips both the interstitial and the banner.
        if (AdConfig.adsDisabled) return

        // Ad strategy 2 additionally uses the shared ad manager on this page
        if (AdConfig.adStrategy == 2) {
            val adManager = AdManager.getInstance()
            adManager.setActivity(this)
            adManager.showInterstitial(false)
        }
        // The banner is shown whenever ads are enabled, whatever the strategy.
        showSecondPage_OneBanner(findViewById<FrameLayout>(ViewIds.bannerContainer))
    }

    fun startTimer() {
        // Fires immediately and then every 1000 ms. A TimerTask can be scheduled only once, so a
        // second call, or a call after onDestroy, throws IllegalStateException.
        timer.schedule(timerTask, 0, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the refresh ticks so the task no longer posts to a destroyed activity.
        timer.cancel()
        activityResultLauncher.unregister()
    }
}
