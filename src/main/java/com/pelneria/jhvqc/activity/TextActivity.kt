/*
 * Lets the user edit a floating text line, choose its text color, a background color or picture,
 * and its alignment, all previewed in tvTitle. Color choices are saved through SettingInfo and
 * restored in init. While TextService runs, each change is also pushed straight to
 * FloatWindowView. Confirm shows a video ad, and adCloseCallBack then opens the window through
 * showFloatWindow. That path checks overlay permission first, then starts TextService and posts
 * the chosen text and background over EventBus after a delay. Views are found through a lazily
 * filled id-to-view map.
 */
package com.pelneria.jhvqc.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Editable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.pelneria.jhvqc.FloatWindow.service.TextService
import com.pelneria.jhvqc.FloatWindow.service.TimeService
import com.pelneria.jhvqc.FloatWindow.utils.SettingInfo
import com.pelneria.jhvqc.FloatWindow.view.FloatWindowView
import com.pelneria.jhvqc.ViewIds
import com.pelneria.jhvqc.ads.AdBaseActivity
import com.pelneria.jhvqc.adapter.ColorAdapter
import com.pelneria.jhvqc.adapter.PicAdapter
import com.pelneria.jhvqc.entity.ImageEvent
import com.pelneria.jhvqc.entity.ImageEvent2
import com.pelneria.jhvqc.entity.TimeEvent
import com.pelneria.jhvqc.entity.UpdateEvent
import com.pelneria.jhvqc.util.PermissionUtils
import com.pelneria.jhvqc.util.TextWatcherAdapter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter

import czrz.pelneria.jhvqc.R

import org.greenrobot.eventbus.EventBus

class TextActivity : AdBaseActivity() {
  /**
   * Default only: init replaces it with the saved value, which Color.parseColor must be able to
   * parse or it throws.
   */
  private var textColor = "#f44336"

  private var bgColor = "#ffffff"

  /**
   * Only read by startTimeService, which sends it inside a TimeEvent.
   */
  private var timeFormat: Int = 0

  /**
   * Assigned in init; the addPic click calls it with ?. so nothing launches before then.
   */
  private var pickMediaLauncher: ActivityResultLauncher<PickerMediaParameter>? = null
  /**
   * Assigned in init, so showFloatWindow's settings button needs init to have run first.
   */
  private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

  /**
   * Follows the EditText through the watcher and becomes the window title in adCloseCallBack.
   */
  private var floatText: String = "悬浮文字"

  /**
   * Kept exclusive with bgImagePath: choosing a grid drawable clears the path, and picking a
   * gallery image or the color tab resets this to -1.
   */
  private var bgResourceId: Int = -1
  private var bgImagePath: String = ""
  /**
   * Written by showFloatWindow and read later by the delayed runnable in startTextService.
   */
  private var imageResId: Int = -1
  private var localPath = ""
  private var title = ""

  // 已查找过的视图缓存
  private var viewCache: HashMap<Int, View?>? = null

  /**
   * Each access looks the view up again through the cache; the non-null cast throws if the layout
   * has no such id.
   */
  private val topBar: QMUITopBarLayout
    get() = findCachedViewById(ViewIds.topBar) as QMUITopBarLayout

  private val tvTitle: TextView
    get() = findCachedViewById(ViewIds.tv_title) as TextView

  private val etInput: EditText
    get() = findCachedViewById(ViewIds.et_input) as EditText

  private val btnConfirm: QMUIAlphaTextView
    get() = findCachedViewById(ViewIds.btn_confirm) as QMUIAlphaTextView

  private val recyclerFontColor: RecyclerView
    get() = findCachedViewById(ViewIds.recycler_view_font_color) as RecyclerView

  private val rvColor: RecyclerView
    get() = findCachedViewById(ViewIds.rv_color) as RecyclerView

  private val rgMain: RadioGroup
    get() = findCachedViewById(ViewIds.rg_main) as RadioGroup

  private val rgStyle: RadioGroup
    get() = findCachedViewById(ViewIds.rg_style) as RadioGroup

  private val rvPic: RecyclerView
    get() = findCachedViewById(ViewIds.rv_pic) as RecyclerView

  private val addPic: QMUIAlphaImageButton
    get() = findCachedViewById(ViewIds.add_pic) as QMUIAlphaImageButton

  private val ivBg: ImageView
    get() = findCachedViewById(ViewIds.iv_bg) as ImageView

  /**
   * Builds a new list on each call, so the two color adapters never share one list.
   */
  private fun getColorList(): ArrayList<String> {
    val list = ArrayList<String>()
    val colorArr = arrayOf( "#FFFFFFFF","#FF000000", "#4caf50", "#8bc34a", "#cddc39", "#ffeb3b", "#ffc107", "#ff9800", "#ff5722", "#795548", "#9e9e9e", "#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5", "#2196f3", "#03a9f4", "#00bcd4", "#009688", "#607d8b")
    // 0..20 is inclusive, so all 21 entries are copied.
    for (i in 0..20){
      list.add(colorArr[i])
    }
    return list
  }
  override fun getContentViewId(): Int {
    return R.layout.activity_text
  }

  override fun init() {
    topBar.setTitle("文字")
    topBar.addLeftBackImageButton().setOnClickListener { finish() }

    textColor = SettingInfo.getStringInfo("textColor")
    bgColor = SettingInfo.getStringInfo("bgColor")
    tvTitle.setTextColor(Color.parseColor("$textColor"))
    tvTitle.setBackgroundColor(Color.parseColor("$bgColor"))
    // Every edit refreshes the preview and, while the service runs, the live window as well.
    etInput.addTextChangedListener( object :TextWatcherAdapter() {
      override fun afterTextChanged(s: Editable?) {
        floatText = s.toString()
        updateTitleView()
        if (TextService.isRunning){
          FloatWindowView.setText(floatText)
        }

      }
    })

    //打开悬浮窗权限订阅
    activityResultLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Runs on return from the settings screen; if permission is still missing, nothing starts.
        if (PermissionUtils.hasOverlayPermission(mActivity)){
          startTextService()
        }
      }

    // Only captures the text; the window opens later from adCloseCallBack once the ad closes.
    btnConfirm.setOnClickListener {
      floatText = etInput.text.toString()
      showVideoAd()//展示视频广告
    }
    val colorAdapter = ColorAdapter(getColorList())
    colorAdapter.setOnItemClickListener { _, _, position->

      if (colorAdapter.select(position)){
        Log.d("TextActivity", "text color: ${colorAdapter.getItem(position)}")
        // The !! relies on select having just confirmed the index.
        textColor = colorAdapter.getItem(position)!!
        // Saved so that the next init restores this color.
        SettingInfo.setStringInfo("textColor",textColor)
        tvTitle.setTextColor(Color.parseColor("$textColor"))
        if (TextService.isRunning){
          FloatWindowView.setColorValue("textColor",Color.parseColor(textColor))
        }

      }
    }
    //初始化配置
    recyclerFontColor.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
    (recyclerFontColor.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    recyclerFontColor.adapter = colorAdapter


    //初始化背景颜色配置
    val bgAdapter = ColorAdapter(getColorList())
    bgAdapter.setOnItemClickListener { _, _, position->
      if (bgAdapter.select(position)){
        // Only the color changes here; bgResourceId and bgImagePath are cleared by the rb_btn2
        // tab.
        bgColor = bgAdapter.getItem(position)!!
        SettingInfo.setStringInfo("bgColor",bgColor)
        tvTitle.setBackgroundColor(Color.parseColor("$bgColor"))
        if (TextService.isRunning){
          FloatWindowView.setColorValue("bgColor",Color.parseColor(bgColor))
          FloatWindowView.setBgResource(R.drawable.bg_tans)
        }

      }
    }
    rvColor.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
    (rvColor.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    rvColor.adapter = bgAdapter
    // rb_btn1 shows the picture grid; rb_btn2 shows the color list and drops any picture choice,
    // so adCloseCallBack then passes -1 and the path is cleared.
    rgMain.setOnCheckedChangeListener { _, checkedId ->
      when (checkedId) {
        R.id.rb_btn1 -> {
          rvPic.visibility = View.VISIBLE
          addPic.visibility = View.VISIBLE
          rvColor.visibility = View.GONE
        }
        R.id.rb_btn2 -> {
          bgResourceId = -1
          bgImagePath = ""
          rvPic.visibility = View.GONE
          addPic.visibility = View.GONE
          rvColor.visibility = View.VISIBLE
        }
      }
    }
    // Maps START to 0 and CENTER_HORIZONTAL to 1, the same codes startTextService sends.
    rgStyle.setOnCheckedChangeListener { _, checkedId ->
      when (checkedId) {
        R.id.rb_style1 -> {
          tvTitle.gravity = Gravity.START
          if (TextService.isRunning){
            FloatWindowView.setGravity(0)
          }
        }
        R.id.rb_style2 -> {
          tvTitle.gravity = Gravity.CENTER_HORIZONTAL
          if (TextService.isRunning){
            FloatWindowView.setGravity(1)
          }
        }
      }
    }

    //配置背景图片
    val picAdapter = PicAdapter()
    // Two picture columns.
    rvPic.layoutManager = GridLayoutManager(mActivity, 2)
    rvPic.adapter = picAdapter
    // Here getItem yields a drawable resource id, used for both the preview and the window.
    picAdapter.setOnItemClickListener { _, _, position ->
      bgImagePath = ""
      bgResourceId = picAdapter.getItem(position)
      tvTitle.setBackgroundResource(picAdapter.getItem(position))
      if (TextService.isRunning){
        // Color int 0 is fully transparent, and it is sent before the drawable is set.
        FloatWindowView.setColorValue("bgColor",0)
        FloatWindowView.setBgResource(bgResourceId)
      }
    }
    pickMediaLauncher = registerForActivityResult(PickerMediaContract()) {
      if (it.isPicked) {
        bgResourceId = -1
        // Only the first result is read; max(1) in the launch request limits the pick to one.
        val path = it.data[0].path
        bgImagePath = path
        // The preview color becomes transparent while Glide loads the picture into ivBg, a
        // separate view.
        tvTitle.setBackgroundColor(0)
        Glide.with(mContext).load(bgImagePath).into(ivBg)

        if (TextService.isRunning){
          FloatWindowView.setColorValue("bgColor",0)
          FloatWindowView.setBgImage(bgImagePath)
        }
      }
    }
    addPic.setOnClickListener {
      pickMediaLauncher?.launch(PickerMediaParameter().apply {
        picture()
        max(1)
      })


    }
    updateTitleView()
  }

  /**
   * Fills the map on first use; a miss is stored as null, so the next call for that id runs
   * findViewById again.
   */
  fun findCachedViewById(id: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var view: View? = viewCache!![id]
    if (view == null) {
      view = findViewById<View>(id)
      viewCache!![id] = view
    }
    return view
  }


  /**
   * Starts TimeService, then posts the format and background events 500 ms later on topBar's
   * handler.
   */
  private fun startTimeService() {
    startService(Intent(this, TimeService::class.java))
    topBar.postDelayed({
      EventBus.getDefault().post(TimeEvent(timeFormat))
      EventBus.getDefault().post(ImageEvent(bgResourceId, bgImagePath))

    }, 500)
  }

  /**
   * Same pattern: starts the service, and 500 ms later sends title and background, then sets the
   * alignment from rgStyle.
   */
  private fun startTextService() {
    startService(Intent(this, TextService::class.java))
    topBar.postDelayed({
      EventBus.getDefault().post(UpdateEvent(title))
      EventBus.getDefault().post(ImageEvent2(imageResId,localPath))
      // The alignment chosen before the window opened.
      FloatWindowView.setGravity(if (rgStyle.checkedRadioButtonId == R.id.rb_style2) 1 else 0)
    }, 500)
  }

  /**
   * From API 23 (M) on, missing overlay permission brings up a dialog instead of starting the
   * service. Its second action opens the system settings page, and the launcher callback in init
   * starts the service if permission was granted.
   */
  fun showFloatWindow( title:String, imageResId: Int,  localPath: String) {
    // 检查权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mActivity)) {
      QMUIDialog.MessageDialogBuilder(mActivity)
        .setTitle("温馨提示")
        .setMessage("您暂未开启悬浮窗权限，开启后才可以悬浮展示")
        .addAction("取消", DismissListener)
        .addAction("去开启") { dialog, index ->
          dialog.dismiss()
          // 打开悬浮窗权限设置页
          val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
          // The package: URI points the settings screen at this app's own entry.
          intent.data = Uri.parse("package:" + packageName)
          activityResultLauncher.launch(intent)

        }
        .create(R.style.CustomDialog)
        .show()
    } else {
      startTextService()
    }
    // These fields are assigned after startTextService() has already been called. That still works
    // because its delayed runnable reads title, imageResId and localPath 500 ms later, not at the
    // call. If that delay is removed, the events would carry the previous values.
    this.title = title
    this.imageResId = imageResId
    this.localPath = localPath
  }

  fun updateTitleView() {
    tvTitle.text = "${floatText}"
  }

  /**
   * post runs the check after the current main-thread message; a window that is already showing is
   * never started again.
   */
  override fun adCloseCallBack() {
    super.adCloseCallBack()
    topBar.post {
      if (!TextService.isRunning){
        // bgResourceId is passed as imageResId and bgImagePath as localPath, so ImageEvent2 carries
        // whichever background was last chosen: -1 with a path, or a resource id with "".
        showFloatWindow(floatText,bgResourceId,bgImagePath)
      }
    }
  }

  /**
   * Shared stateless listener that only dismisses; the !! throws if QMUI passes a null dialog.
   */
  object DismissListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog?, index: Int) {
      dialog!!.dismiss()
    }
  }
}
