// Stand-in for AndroidPicker 4.1.x (WheelView module, not served): the text of a wheel item.
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
