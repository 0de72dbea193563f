// Stand-in for AndroidPicker 4.1.x (WheelPicker module, not served): one NumberWheelView that
// reports the item the user turns it to.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnNumberSelectedListener;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;

public class NumberWheelLayout extends LinearLayout {
    private final NumberWheelView wheelView;

    public NumberWheelLayout(Context context) {
        super(context);
        wheelView = new NumberWheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public NumberWheelView getWheelView() {
        return wheelView;
    }

    public void setOnNumberSelectedListener(OnNumberSelectedListener listener) {
        wheelView.setOnValueChangedListener((picker, oldValue, position) ->
                listener.onNumberSelected(position, wheelView.getItem(position)));
    }
}
