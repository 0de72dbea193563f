// Stand-in for MPAndroidChart 3.0.3's BarEntry (MPAndroidChart is not served): one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
