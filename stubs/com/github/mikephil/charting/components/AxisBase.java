// Stand-in for MPAndroidChart 3.0.3's AxisBase (MPAndroidChart is not served): the range, grid lines, label
// count and label formatter of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /**
     * Unset bounds stay NaN here, while MPAndroidChart starts them at 0 and computes them from the
     * data.
     */
    protected float mAxisMinimum = Float.NaN;
    protected float mAxisMaximum = Float.NaN;
    protected boolean mDrawGridLines = true;
    protected int mLabelCount = 6;
    protected IAxisValueFormatter mAxisValueFormatter;

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }
}
