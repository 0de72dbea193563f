/*
 * Edits the five text fields of a RecordModel, which are kept in FIELDS order, and saves the
 * record with LitePal. init takes the record from the "record" extra; for a new memo it builds one
 * from the "date" and "lunar" extras. The views are then filled in FIELDS order from the matching
 * getters. save copies the views back by index, stamps the save time and stores the row.
 */
package com.pelneria.jhvqc.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.TimeUtils;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.RecordModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import org.litepal.LitePal;

/**
 * Adds a memo to a day ("yyyy-MM-dd", the key CalenderActivity queries) or edits one; the edited
 * record is re-read by id, so the row is updated rather than copied.
 */
public class MemoEditActivity extends AdBaseActivity {
    /**
     * This order is the order of the values array in init and of indexes 0–4 in save; change all
     * three together.
     */
    private static final int[] FIELDS = {R.id.et_title, R.id.et_time, R.id.et_content, R.id.et_man, R.id.et_place};
    private RecordModel record;

    public static void startForAdd(Context context, String date, String lunarDate) {
        context.startActivity(new Intent(context, MemoEditActivity.class).putExtra("date", date).putExtra("lunar", lunarDate));
    }

    public static void startForEdit(Context context, RecordModel record) {
        context.startActivity(new Intent(context, MemoEditActivity.class).putExtra("record", record));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_memo_edit;
    }

    @Override
    protected void init() {
        RecordModel edit = (RecordModel) getIntent().getSerializableExtra("record");
        // If no row has that id, find gives null and a new record is built below.
        if (edit != null) record = LitePal.find(RecordModel.class, edit.getId());
        if (record == null) {
            record = new RecordModel();
            record.setDate(getIntent().getStringExtra("date"));
            record.setDateLunar(getIntent().getStringExtra("lunar"));
        }
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(edit == null ? "添加备忘" : "编辑备忘");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener(v -> save());
        // Position i of this array must be the getter for FIELDS[i], because the loop pairs them
        // by index.
        String[] values = {record.getTitle(), record.getTime(), record.getContent(), record.getMan(), record.getPlace()};
        for (int i = 0; i < FIELDS.length; i++) ((EditText) findViewById(FIELDS[i])).setText(values[i]);
    }

    private String text(int i) {
        return ((EditText) findViewById(FIELDS[i])).getText().toString();
    }

    private void save() {
        record.setTitle(text(0));
        record.setTime(text(1));
        record.setContent(text(2));
        record.setMan(text(3));
        record.setPlace(text(4));
        // The save time is stamped again on every save, whether the memo is new or edited.
        record.setTimeToday(TimeUtils.getNowString());
        record.save();
        finish();
    }
}
