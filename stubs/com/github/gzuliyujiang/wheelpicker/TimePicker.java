// Stand-in for AndroidPicker 4.1.x (WheelPicker module, not served): a dialog holding a
// TimeWheelLayout; 确定 reports the picked time to the listener, 取消 only closes.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

public class TimePicker extends Dialog {
    private final TimeWheelLayout wheelLayout;
    private OnTimePickedListener onTimePickedListener;

    public TimePicker(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(button(activity, "取消", false));
        bar.addView(button(activity, "确定", true));
        root.addView(bar);
        wheelLayout = new TimeWheelLayout(activity);
        root.addView(wheelLayout);
        setContentView(root);
    }

    private Button button(Activity activity, String text, boolean ok) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (ok && onTimePickedListener != null) {
                onTimePickedListener.onTimePicked(wheelLayout.getSelectedHour(),
                        wheelLayout.getSelectedMinute(), wheelLayout.getSelectedSecond());
            }
            dismiss();
        });
        return button;
    }

    public TimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnTimePickedListener(OnTimePickedListener listener) {
        onTimePickedListener = listener;
    }
}
