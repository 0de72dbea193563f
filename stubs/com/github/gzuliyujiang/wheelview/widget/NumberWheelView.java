// Stand-in for AndroidPicker 4.1.x (WheelView module, not served): a wheel of the numbers from
// min to max by step, as an Android NumberPicker whose value is the item's position.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends NumberPicker {
    private final List<Integer> items = new ArrayList<>();
    private WheelFormatter formatter;

    public NumberWheelView(Context context) {
        super(context);
    }

    public void setRange(int min, int max, int step) {
        items.clear();
        for (int i = min; i <= max; i += step) items.add(i);
        refresh();
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        refresh();
    }

    public void setDefaultValue(Object value) {
        int position = items.indexOf(value);
        if (position >= 0) setValue(position);
    }

    public Integer getItem(int position) {
        return items.get(position);
    }

    public String formatItem(int position) {
        Object item = items.get(position);
        return formatter == null ? String.valueOf(item) : formatter.formatItem(item);
    }

    private void refresh() {
        if (items.isEmpty()) return;
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = formatItem(i);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
    }
}
