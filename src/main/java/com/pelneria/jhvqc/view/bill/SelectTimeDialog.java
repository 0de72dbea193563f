/*
 * Takes a bill's date from a DatePicker, and the hour and minute from two text fields prefilled
 * with the current time. On ensure it checks the limits, builds the display text and hands it to
 * the listener with the year, month and day. Both buttons close the dialog, except when the time
 * is rejected.
 */
package com.pelneria.jhvqc.view.bill;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import czrz.pelneria.jhvqc.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time of a bill. The listener gets the text "yyyy年MM月dd日 HH:mm" and the month as 1-12.
 */
public class SelectTimeDialog extends Dialog implements View.OnClickListener {
    private DatePicker datePicker;
    private EditText hourEt;
    private EditText minuteEt;
    private OnEnsureListener onEnsureListener;

    public interface OnEnsureListener {
        void onEnsure(String timeText, int year, int month, int day);
    }

    public SelectTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_dialog_time);
        datePicker = findViewById(R.id.dialog_time_dp);
        hourEt = findViewById(R.id.dialog_time_et_hour);
        minuteEt = findViewById(R.id.dialog_time_et_minute);
        Calendar now = Calendar.getInstance();
        // Prefilled unpadded, e.g. 7 and 5; padding is added only when the text is formatted.
        hourEt.setText(String.valueOf(now.get(Calendar.HOUR_OF_DAY)));
        minuteEt.setText(String.valueOf(now.get(Calendar.MINUTE)));
        findViewById(R.id.dialog_time_btn_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_time_btn_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_time_btn_ensure) {
            int hour = number(hourEt);
            int minute = number(minuteEt);
            // More than 23 hours or 59 minutes shows a toast and returns before cancel, so the
            // dialog stays open for correction.
            if (hour > 23 || minute > 59) {
                Toast.makeText(getContext(), "输入的时间格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            int year = datePicker.getYear();
            // DatePicker months run from 0 to 11.
            int month = datePicker.getMonth() + 1;
            int day = datePicker.getDayOfMonth();
            // Hour 7, minute 5, month index 2 and day 9 give "…年03月09日 07:05".
            String text = String.format(Locale.CHINA, "%04d年%02d月%02d日 %02d:%02d", year, month, day, hour, minute);
            if (onEnsureListener != null) onEnsureListener.onEnsure(text, year, month, day);
        }
        cancel();
    }

    private static int number(EditText et) {
        String text = et.getText().toString();
        // An empty field counts as 0.
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    public void setOnEnsureListener(OnEnsureListener onEnsureListener) {
        this.onEnsureListener = onEnsureListener;
    }
}
