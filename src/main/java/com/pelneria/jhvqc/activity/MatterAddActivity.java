/*
 * Builds a new Matter from the text field, the DatePicker and the category spinner, and stores it
 * with LitePal. init loads all TypeBean rows once and fills the spinner with their names in the
 * same order, so a spinner position indexes types directly. save reads the views, stores the row
 * and closes the screen; the caller sees the new day by querying again.
 */
package com.pelneria.jhvqc.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.Matter;
import com.pelneria.jhvqc.entity.TypeBean;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import org.joda.time.LocalDate;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Adds a countdown day: its text, target date and category. */
public class MatterAddActivity extends AdBaseActivity {
    /**
     * Kept in the spinner's order so that save can map the selected position back to a TypeBean
     * id.
     */
    private List<TypeBean> types;

    /** matters is the caller's list; the caller re-reads the stored days when it comes back. */
    public static void start(Context context, List<Matter> matters) {
        // The matters argument is not read; only the screen is started.
        context.startActivity(new Intent(context, MatterAddActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_matter_add;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("添加纪念日");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("保存", R.id.top_bar_right_image).setOnClickListener(v -> save());
        types = LitePal.findAll(TypeBean.class);
        List<String> names = new ArrayList<>();
        for (TypeBean type : types) names.add(type.getName());
        ((Spinner) findViewById(R.id.sp_type)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    private void save() {
        DatePicker picker = findViewById(R.id.date_picker);
        int position = ((Spinner) findViewById(R.id.sp_type)).getSelectedItemPosition();
        Matter matter = new Matter();
        matter.setMatterContent(((EditText) findViewById(R.id.et_content)).getText().toString());
        // DatePicker months run 0–11 and Joda's run 1–12: picking the ninth of March gives
        // getMonth() 2, so LocalDate(year, 3, 9). toDate gives that day's start in the default
        // time zone.
        matter.setTargetDate(new LocalDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()).toDate());
        matter.setCreateDate(new Date());
        // With no categories the spinner has no selection, so the position is -1 and the type id
        // is left unset instead of the lookup throwing.
        if (position >= 0 && position < types.size()) matter.setTypeId(types.get(position).getId());
        matter.save();
        finish();
    }
}
