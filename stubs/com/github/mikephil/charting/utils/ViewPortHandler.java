// Stand-in for MPAndroidChart 3.0.3's ViewPortHandler (MPAndroidChart is not served): a type only; the
// stand-in chart passes null.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
