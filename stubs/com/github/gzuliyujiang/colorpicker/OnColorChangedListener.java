// Stand-in for AndroidPicker 4.1.x (ColorPicker module, not served).
package com.github.gzuliyujiang.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(ColorGradientView view, int color);
}
