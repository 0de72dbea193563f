/*
 * Shows a colour picker in a centred popup and passes every colour the gradient reports straight
 * to the caller's listener. The dialog itself keeps no chosen colour.
 */
package com.pelneria.jhvqc.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.gzuliyujiang.colorpicker.ColorGradientView;
import com.github.gzuliyujiang.colorpicker.OnColorChangedListener;
import com.lxj.xpopup.core.CenterPopupView;

import czrz.pelneria.jhvqc.R;

/**
 * A titled popup with a colour gradient starting at the given "#rrggbb" colour; each colour
 * touched goes to the listener.
 */
public class ColorSelectDialog extends CenterPopupView {
    private final String title;
    private final String initialColor;
    private final OnColorChangedListener listener;

    public ColorSelectDialog(Context context, String title, String initialColor, OnColorChangedListener listener) {
        super(context);
        this.title = title;
        this.initialColor = initialColor;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain tv_title and color_gradient_view, because onCreate looks both
        // up.
        return R.layout.dialog_color_select;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ColorGradientView gradient = findViewById(R.id.color_gradient_view);
        // Color.parseColor throws IllegalArgumentException on a string it does not recognise as a
        // colour, so the caller must pass a valid one.
        gradient.setColor(Color.parseColor(initialColor));
        // The listener is attached only after the starting colour is set.
        gradient.setOnColorChangedListener(listener);
    }
}
