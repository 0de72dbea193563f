// Stand-in for AndroidPicker 4.1.x (WheelPicker module, not served).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnNumberSelectedListener {
    void onNumberSelected(int position, Number item);
}
