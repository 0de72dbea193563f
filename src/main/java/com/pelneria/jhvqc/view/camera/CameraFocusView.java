/*
 * Overlays a square outline where the user tapped to focus. The owner sets it on a tap and clears
 * it when focusing ends, and each change triggers a redraw.
 */
package com.pelneria.jhvqc.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws the tap-to-focus square over the camera preview until focusing is done. */
public class CameraFocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF focusRect;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, scaled to the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setTouchFoucusRect(float x, float y) {
        // A 36 dp half-side: at density 3 that is 108 px, giving a 216 px square centred on the
        // touch.
        float half = 36 * getResources().getDisplayMetrics().density;
        focusRect = new RectF(x - half, y - half, x + half, y + half);
        invalidate();
    }

    public void disDrawTouchFocusRect() {
        focusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusRect != null) canvas.drawRect(focusRect, paint);
    }
}
