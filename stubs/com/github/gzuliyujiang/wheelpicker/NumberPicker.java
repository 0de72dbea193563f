// Stand-in for AndroidPicker 4.1.x (WheelPicker module, not served): a dialog with a title and
// a NumberWheelLayout; the wheel reports each selection, 取消 and 确定 close the dialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;

public class NumberPicker extends Dialog {
    private final NumberWheelLayout wheelLayout;
    private final TextView titleView;

    public NumberPicker(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(button(activity, "取消"));
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(activity, "确定"));
        root.addView(bar);
        wheelLayout = new NumberWheelLayout(activity);
        root.addView(wheelLayout);
        setContentView(root);
    }

    private Button button(Activity activity, String text) {
        Button button = new Button(activity);
        button.setText(text);
        // Both buttons only dismiss here, while AndroidPicker's confirm button also reports the
        // picked number to its number-picked listener.
        button.setOnClickListener(v -> dismiss());
        return button;
    }

    public NumberWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public NumberWheelView getWheelView() {
        return wheelLayout.getWheelView();
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setFormatter(WheelFormatter formatter) {
        getWheelView().setFormatter(formatter);
    }

    public void setRange(int min, int max, int step) {
        getWheelView().setRange(min, max, step);
    }

    public void setDefaultValue(Object value) {
        getWheelView().setDefaultValue(value);
    }
}
