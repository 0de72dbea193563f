/*
 * Runs a screen, built on AdBaseActivity, for editing a line of scrolling text with a live
 * preview, restoring and saving its settings as a BarrageModel. init loads the model first, then
 * wires the editor, two color grids, three speed options and a font-size seek bar, and each of
 * these writes into the shared model and updates the preview TextView directly. Both color grids
 * use the same adapter pattern: entry 0 opens a color dialog, and any other entry picks that
 * preset. The full-screen button reaches adCloseCallBack, directly when ads are disabled and
 * otherwise through showVideoAd; adCloseCallBack stores the model as JSON under the "barrage" key
 * and starts BarrageFullActivity.
 */
package com.pelneria.jhvqc.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.gzuliyujiang.colorpicker.ColorGradientView
import com.github.gzuliyujiang.colorpicker.OnColorChangedListener
import com.google.gson.Gson
import com.pelneria.jhvqc.ads.AdBaseActivity
import com.pelneria.jhvqc.ads.AdConfig
import com.pelneria.jhvqc.activity.BarrageFullActivity
import com.pelneria.jhvqc.entity.BarrageModel
import com.pelneria.jhvqc.util.ColorListProvider
import com.pelneria.jhvqc.util.SeekBarListener
import com.pelneria.jhvqc.util.TextWatcherAdapter
import com.pelneria.jhvqc.ViewIds
import com.pelneria.jhvqc.view.ColorSelectDialog
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import czrz.pelneria.jhvqc.R

import org.jetbrains.anko.startActivity

class BarrageFragment : AdBaseActivity() {
    /**
     * The only state on the screen, read by every adapter binding and click handler; it is
     * lateinit, so any read before loadSavedModel assigns it throws.
     */
    private lateinit var model: BarrageModel

    /**
     * Builds the font color grid; the check mark follows model.fontColor because each click
     * updates the model and then rebinds every cell.
     */
    private fun setupFontColorPicker() {
        val adapter = object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_full_screen_font_color_select, ColorListProvider.getFontColorList()) {
            override fun convert(helper: BaseViewHolder, item: String) {
                // Preset cells (position 1 and up) draw a 1dp ring in their own color with 15dp
                // corners, filled only when the cell is selected.
                if (helper.adapterPosition > 0) {
                    helper.setImageResource(R.id.iv_color, 0)
                    val mColor = Color.parseColor(item)
                    // Assumes the cell layout gives iv_color a GradientDrawable background; this
                    // mutates that drawable in place on every bind.
                    val gradientDrawable = helper.getView<View>(R.id.iv_color).background as GradientDrawable
                    gradientDrawable.setStroke(SizeUtils.dp2px(1f), mColor)
                    gradientDrawable.cornerRadius = SizeUtils.dp2px(15f).toFloat()
                    // Selection is an exact string match, so "#FFFFFF" and "#ffffff" count as
                    // different colors.
                    if (model.fontColor == item) {
                        gradientDrawable.setColor(mColor)
                        helper.setGone(R.id.iv_select, false)
                        // The check icon is chosen by whether the fill is light, so the mark
                        // contrasts with the color behind it.
                        helper.setImageResource(
                            R.id.iv_select,
                            if (ColorUtils.isLightColor(mColor)) R.mipmap.ic_select_3 else R.mipmap.ic_select_4
                        )
                    } else {
                        gradientDrawable.setColor(Color.TRANSPARENT)
                        helper.setGone(R.id.iv_select, true)
                    }
                } else {
                    // Entry 0 is never parsed as a color; it shows a fixed icon and always uses
                    // the same check image when selected.
                    helper.setImageResource(R.id.iv_color, R.mipmap.ic_full_screen_icon_3)
                    if (model.fontColor == item) {
                        helper.setGone(R.id.iv_select, false)
                        helper.setImageResource(R.id.iv_select, R.mipmap.ic_select_3)
                    } else {
                        helper.setGone(R.id.iv_select, true)
                    }
                }
            }
        }
        // The model takes the clicked entry's string before branching, so for entry 0 the dialog's
        // starting color comes from that entry, falling back to white when it is empty.
        adapter.setOnItemClickListener { _, _, i ->
            model.fontColor = adapter.getItem(i)
            // The first entry opens the custom color dialog
            if (i == 0) {
                val builder = XPopup.Builder(mContext)
                builder.isDestroyOnDismiss(true)
                val dialog = ColorSelectDialog(mActivity, "字体颜色", if (model.fontColor == "") "#ffffff" else model.fontColor,
                    object : OnColorChangedListener {
                        override fun onColorChanged(view: ColorGradientView, color: Int) {
                            // Each change in the dialog replaces fontColor with the picked color
                            // as an RGB string, rebinds the grid and recolors the preview
                            // immediately, so no confirm step is needed.
                            model.fontColor = ColorUtils.int2RgbString(color)
                            adapter.notifyDataSetChanged()
                            findViewById<TextView>(ViewIds.tv_barrage).setTextColor(Color.parseColor(model.fontColor))
                        }
                    })
                builder.asCustom(dialog)
                dialog.show()
            } else {
                adapter.notifyDataSetChanged()
                findViewById<TextView>(ViewIds.tv_barrage).setTextColor(Color.parseColor(model.fontColor))
            }
        }

        // Eight cells per row; fixed size lets RecyclerView skip re-measuring itself when items
        // are rebound.
        findViewById<RecyclerView>(ViewIds.recycler_view_font_color).layoutManager = GridLayoutManager(mActivity, 8)
        findViewById<RecyclerView>(ViewIds.recycler_view_font_color).setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIds.recycler_view_font_color).adapter = adapter
    }

    /**
     * Mirrors setupFontColorPicker for model.bgColor. It uses the same color list, and the dialog
     * falls back to black instead of white.
     */
    private fun setupBgColorPicker() {
        val adapter = object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_full_screen_font_color_select, ColorListProvider.getFontColorList()) {
            override fun convert(helper: BaseViewHolder, item: String) {
                if (helper.adapterPosition > 0) {
                    helper.setImageResource(R.id.iv_color, 0)
                    val mColor = Color.parseColor(item)
                    val gradientDrawable = helper.getView<View>(R.id.iv_color).background as GradientDrawable
                    gradientDrawable.setStroke(SizeUtils.dp2px(1f), mColor)
                    gradientDrawable.cornerRadius = SizeUtils.dp2px(15f).toFloat()
                    if (model.bgColor == item) {
                        gradientDrawable.setColor(mColor)
                        helper.setGone(R.id.iv_select, false)
                        helper.setImageResource(
                            R.id.iv_select,
                            if (ColorUtils.isLightColor(mColor)) R.mipmap.ic_select_3 else R.mipmap.ic_select_4
                        )
                    } else {
                        gradientDrawable.setColor(Color.TRANSPARENT)
                        helper.setGone(R.id.iv_select, true)
                    }
                } else {
                    helper.setImageResource(R.id.iv_color, R.mipmap.ic_full_screen_icon_3)
                    if (model.bgColor == item) {
                        helper.setGone(R.id.iv_select, false)
                        helper.setImageResource(R.id.iv_select, R.mipmap.ic_select_3)
                    } else {
                        helper.setGone(R.id.iv_select, true)
                    }
                }
            }
        }
        adapter.setOnItemClickListener { _, _, i ->
            model.bgColor = adapter.getItem(i)
            // The first entry opens the custom color dialog
            if (i == 0) {
                val builder = XPopup.Builder(mContext)
                builder.isDestroyOnDismiss(true)
                val dialog = ColorSelectDialog(mActivity, "背景颜色", if (model.bgColor == "") "#000000" else model.bgColor,
                    object : OnColorChangedListener {
                        override fun onColorChanged(view: ColorGradientView, color: Int) {
                            model.bgColor = ColorUtils.int2RgbString(color)
                            adapter.notifyDataSetChanged()
                            // Background colors are applied to the preview TextView's own
                            // background rather than to its text.
                            findViewById<TextView>(ViewIds.tv_barrage).setBackgroundColor(Color.parseColor(model.bgColor))
                        }
                    })
                builder.asCustom(dialog)
                dialog.show()
            } else {
                adapter.notifyDataSetChanged()
                findViewById<TextView>(ViewIds.tv_barrage).setBackgroundColor(Color.parseColor(model.bgColor))
            }
        }

        findViewById<RecyclerView>(ViewIds.recycler_view_bg_color).layoutManager = GridLayoutManager(mActivity, 8)
        findViewById<RecyclerView>(ViewIds.recycler_view_bg_color).setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIds.recycler_view_bg_color).adapter = adapter
    }

    /**
     * Restores the model from preferences and pushes every field into the views; the views can
     * only show what this sets, since nothing else seeds them.
     */
    private fun loadSavedModel() {
        // SPUtils returns an empty string when the key is missing, which is the first-run case
        // handled below.
        val modelString = SPUtils.getInstance().getString("barrage")
        if (modelString == "") {
            model = BarrageModel()
        } else {
            // Gson leaves out fields absent from the stored JSON, so the empty-color checks below
            // also cover older or partial saves.
            model = Gson().fromJson(modelString, BarrageModel::class.java)
        }
        // An empty color would make Color.parseColor throw, so defaults are filled in here before
        // any parse.
        if (model.fontColor == "") {
            model.fontColor = "#ffffff"
        }
        if (model.bgColor == "") {
            model.bgColor = "#000000"
        }
        // Any stored color must be in a format Color.parseColor accepts, or loading the screen
        // throws IllegalArgumentException.
        findViewById<TextView>(ViewIds.tv_barrage).setTextColor(Color.parseColor(model.fontColor))
        findViewById<TextView>(ViewIds.tv_barrage).setBackgroundColor(Color.parseColor(model.bgColor))
        // The saved text and size go back into the editor, the preview and the seek bar; an empty
        // text leaves the preview's own.
        if (model.text != "") {
            findViewById<EditText>(ViewIds.et_barrage).setText(model.text)
            findViewById<TextView>(ViewIds.tv_barrage).text = model.text
        }
        // The seek bar only holds whole numbers, so a saved size of 24.5 shows progress 24 while
        // the preview keeps 24.5; values beyond the bar's range are clamped by SeekBar.
        findViewById<SeekBar>(ViewIds.seek_bar_font_size).progress = model.fontSize.toInt()
        findViewById<TextView>(ViewIds.tv_barrage).textSize = model.fontSize

        // Mark the option matching the saved speed (-1, 0 or anything else)
        when (model.speed) {
            -1 -> {
                findViewById<TextView>(ViewIds.tv_speed_slow)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_1, 0, 0, 0)
                findViewById<TextView>(ViewIds.tv_speed_normal)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
                findViewById<TextView>(ViewIds.tv_speed_fast)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
            }

            0 -> {
                findViewById<TextView>(ViewIds.tv_speed_slow)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
                findViewById<TextView>(ViewIds.tv_speed_normal)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_1, 0, 0, 0)
                findViewById<TextView>(ViewIds.tv_speed_fast)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
            }

            else -> {
                // Any speed other than -1 or 0, including 1 from the fast option, is shown as
                // fast.
                findViewById<TextView>(ViewIds.tv_speed_slow)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
                findViewById<TextView>(ViewIds.tv_speed_normal)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
                findViewById<TextView>(ViewIds.tv_speed_fast)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_1, 0, 0, 0)
            }
        }
    }

    /**
     * The single place where the model is saved and the full-screen view is launched.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        // Posting defers the save and launch to a later pass of the main thread's queue, after the
        // ad callback has returned.
        findViewById<QMUITopBarLayout>(ViewIds.topbar).post {
            // The text is read from the preview, which mirrors the editor, so it matches what the
            // user sees, including the preview's own text when nothing was saved.
            val text = findViewById<TextView>(ViewIds.tv_barrage).text.toString()
            model.text = text
            // Font size, colors and speed already live in the model, so only the text needs
            // copying before the whole model is serialized.
            SPUtils.getInstance().put("barrage", Gson().toJson(model))
            // The model is written before the activity starts, so the stored JSON reflects the
            // current edits at launch time.
            startActivity<BarrageFullActivity>()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_barrage
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.topbar).setTitle("弹幕")
        findViewById<QMUITopBarLayout>(ViewIds.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        // This must run before the pickers are built, since their bindings read the lateinit
        // model.
        loadSavedModel()
        setupFontColorPicker()
        setupBgColorPicker()
        // The watcher is attached after loadSavedModel fills the editor, so restoring text does
        // not pass through it.
        findViewById<EditText>(ViewIds.et_barrage).addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable?) {
                // Only the preview is updated here; model.text is copied from the preview just
                // before saving.
                findViewById<TextView>(ViewIds.tv_barrage).text = editable
            }
        })
        findViewById<TextView>(ViewIds.tv_speed_slow).setOnClickListener {
            // Speed is stored as -1, 0 or 1 for slow, normal and fast; loadSavedModel reads these
            // same values back.
            model.speed = -1
            findViewById<TextView>(ViewIds.tv_speed_slow)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_1, 0, 0, 0)
            findViewById<TextView>(ViewIds.tv_speed_normal)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
            findViewById<TextView>(ViewIds.tv_speed_fast)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
        }
        findViewById<TextView>(ViewIds.tv_speed_normal).setOnClickListener {
            model.speed = 0
            findViewById<TextView>(ViewIds.tv_speed_slow)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
            findViewById<TextView>(ViewIds.tv_speed_normal)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_1, 0, 0, 0)
            findViewById<TextView>(ViewIds.tv_speed_fast)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
        }
        findViewById<TextView>(ViewIds.tv_speed_fast).setOnClickListener {
            model.speed = 1
            findViewById<TextView>(ViewIds.tv_speed_slow)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
            findViewById<TextView>(ViewIds.tv_speed_normal)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_2, 0, 0, 0)
            findViewById<TextView>(ViewIds.tv_speed_fast)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_select_1, 0, 0, 0)
        }
        // The listener is added after loadSavedModel sets the progress, so restoring does not
        // overwrite a fractional saved size with the whole-number progress.
        findViewById<SeekBar>(ViewIds.seek_bar_font_size).setOnSeekBarChangeListener(object : SeekBarListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is used directly as the text size in sp, so a progress of 30 gives a
                // 30sp preview.
                model.fontSize = progress.toFloat()
                findViewById<TextView>(ViewIds.tv_barrage).textSize = progress.toFloat()
            }
        })
        findViewById<ImageButton>(ViewIds.ib_full_screen).setOnClickListener {
            // With ads disabled the save-and-launch path runs at once; otherwise control passes to
            // showVideoAd.
            if (AdConfig.adsDisabled) adCloseCallBack() else showVideoAd()
        }
    }
}
