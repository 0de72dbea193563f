// Stand-in for MPAndroidChart 3.0.3's BarChart (MPAndroidChart is not served): a plain view that keeps its
// data, axes, legend and description and draws one bar per entry with its value label and the x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final float[] mOffsets = new float[4];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsets[0] = left;
        mOffsets[1] = top;
        mOffsets[2] = right;
        mOffsets[3] = bottom;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSetCount() == 0) return;
        float dp = getResources().getDisplayMetrics().density;
        float left = mOffsets[0] * dp, top = mOffsets[1] * dp, right = getWidth() - mOffsets[2] * dp;
        float labelSize = mXAxis.getTextSize() * dp;
        float bottom = getHeight() - mOffsets[3] * dp - (mXAxis.isEnabled() ? labelSize + mXAxis.getYOffset() * dp : 0);
        float min = Float.isNaN(mAxisLeft.getAxisMinimum()) ? 0 : mAxisLeft.getAxisMinimum();
        float max = mAxisLeft.getAxisMaximum();
        int slots = 1;
        float dataMax = min;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            slots = Math.max(slots, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) dataMax = Math.max(dataMax, set.getEntryForIndex(i).getY());
        }
        if (Float.isNaN(max)) max = dataMax;
        if (!(max > min)) max = min + 1;
        float slot = (right - left) / slots;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            mPaint.setTextSize(set.getValueTextSize() * dp);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = left + (e.getX() + 0.5f) * slot, half = mData.getBarWidth() * slot / 2;
                float y = bottom - (Math.min(e.getY(), max) - min) / (max - min) * (bottom - top);
                mPaint.setColor(set.getColor());
                canvas.drawRect(cx - half, y, cx + half, bottom, mPaint);
                // The formatter gets null for its ViewPortHandler, where MPAndroidChart passes the
                // chart's own handler.
                String label = set.getValueFormatter() == null ? String.valueOf(e.getY())
                        : set.getValueFormatter().getFormattedValue(e.getY(), e, s, null);
                mPaint.setColor(set.getValueTextColor());
                canvas.drawText(label, cx, y - 2 * dp, mPaint);
            }
        }
        if (!mXAxis.isEnabled() || mXAxis.getValueFormatter() == null) return;
        mPaint.setTextSize(labelSize);
        for (int i = 0; i < slots; i++) {
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(i, mXAxis), left + (i + 0.5f) * slot, bottom + mXAxis.getYOffset() * dp + labelSize, mPaint);
        }
    }
}
