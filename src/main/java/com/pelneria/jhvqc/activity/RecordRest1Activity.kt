/*
 * Shows one RestModel in a date picker and three text fields and saves it back. An id of 0 means a
 * new record. Any other id is looked up, and if no row is found a new record is used as well. save
 * derives the stored date and yearMonth from the picker and stores the row. It then posts
 * RefreshRestRecordEvent before finishing, so listening lists can reload.
 */
package com.pelneria.jhvqc.activity

import android.content.Context
import android.content.Intent
import android.widget.DatePicker
import android.widget.EditText

import com.pelneria.jhvqc.ads.AdBaseActivity
import com.pelneria.jhvqc.entity.RefreshRestRecordEvent
import com.pelneria.jhvqc.entity.RestModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import czrz.pelneria.jhvqc.R

import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import org.litepal.LitePal

/**
 * Adds (id 0) or edits one shift record. The date is stored as the day's first millisecond and
 * yearMonth as "yyyy-MM", the text of RecordRestActivity's month title.
 */
class RecordRest1Activity : AdBaseActivity() {
    private lateinit var model: RestModel

    /**
     * findViewById runs on every access instead of being cached, so these can only be used once
     * the content view exists.
     */
    private val datePicker: DatePicker
        get() = findViewById(R.id.date_picker)
    private val etOvertime: EditText
        get() = findViewById(R.id.et_overtime)
    private val etRest: EditText
        get() = findViewById(R.id.et_rest)
    private val etNote: EditText
        get() = findViewById(R.id.et_note)

    override fun getContentViewId() = R.layout.activity_record_rest1

    override fun init() {
        val id = intent.getLongExtra("id", 0L)
        model = (if (id == 0L) null else LitePal.find(RestModel::class.java, id)) ?: RestModel()
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle(if (id == 0L) "添加记录" else "编辑记录")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener { save() }
        // isSaved decides here, not the id, so an id with no row gives an unsaved model that
        // starts on today with empty fields.
        val day = if (model.isSaved) LocalDate(model.date) else LocalDate()
        // Joda months are 1–12 and DatePicker's are 0–11, so March (3) is set as 2; save adds the
        // 1 back.
        datePicker.updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth)
        if (model.isSaved) {
            etOvertime.setText(model.overtimeHours)
            etRest.setText(model.restHours)
            etNote.setText(model.note)
        }
    }

    private fun save() {
        val day = LocalDate(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
        // toDate is local midnight, so the stored millis are the day's first instant. yearMonth is
        // the same day as "yyyy-MM", so March gives a month part of "03".
        model.date = day.toDate().time
        model.yearMonth = day.toString("yyyy-MM")
        model.overtimeHours = etOvertime.text.toString()
        model.restHours = etRest.text.toString()
        model.note = etNote.text.toString()
        model.save()
        // Posted only after save, so subscribers that reread the table find the new or changed
        // row.
        EventBus.getDefault().post(RefreshRestRecordEvent())
        finish()
    }

    companion object {
        fun start(context: Context, id: Long) {
            context.startActivity(Intent(context, RecordRest1Activity::class.java).putExtra("id", id))
        }
    }
}
