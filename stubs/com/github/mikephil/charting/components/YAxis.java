// Stand-in for MPAndroidChart 3.0.3's YAxis (MPAndroidChart is not served): a value axis (AxisBase's members).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
