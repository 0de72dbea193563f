// Stand-in for MPAndroidChart 3.0.3's Description (MPAndroidChart is not served): only its on/off switch.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
