// Stand-in for MPAndroidChart 3.0.3's BarDataSet (MPAndroidChart is not served): a series of bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends BaseDataSet<BarEntry> {
    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
