package com.pelneria.jhvqc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.necer.calendar.Miui10Calendar;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class CalenderActivity_ViewBinding implements Unbinder {

    public CalenderActivity_ViewBinding(CalenderActivity target, View source) {
        // Each lookup uses the same id as the field's @BindView annotation, and the quoted text
        // names that field; change id, field and text together.
        target.miui10Calendar = c_2.c(source, R.id.miui10Calendar, "field 'miui10Calendar'", Miui10Calendar.class);
        target.tvDate = c_2.c(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.qibAdd = c_2.c(source, R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
        target.rv = c_2.c(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.topBar = c_2.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }
}
