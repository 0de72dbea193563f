// Stand-in for AndroidPicker 4.1.x (WheelPicker module, not served): the time picker's callback.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnTimePickedListener {
    void onTimePicked(int hour, int minute, int second);
}
