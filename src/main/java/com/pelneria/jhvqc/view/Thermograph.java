/*
 * Draws a thermometer whose column height maps a value linearly onto -30..50 ℃, with a tick every
 * 10 degrees. setValue stores the value and requests a redraw.
 */
package com.pelneria.jhvqc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A thermometer: a bulb and a tube whose red column rises with the value on a -30..50 ℃ scale. */
public class Thermograph extends View {
    private static final float MIN = -30, MAX = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;

    public Thermograph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All sizes come from the smaller side. A 120x600 view gives radius 20, a tube 20 wide,
        // the bulb centre at y 580 and the scale running from y 10 down to y 560.
        float radius = Math.min(getWidth(), getHeight()) / 6f, half = radius / 2;
        float x = getWidth() / 2f, bulb = getHeight() - radius, top = half, bottom = bulb - radius;
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(x - half, 0, x + half, bulb, half, half, paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(x, bulb, radius, paint);
        // The level is clamped to 0..1, so 60 draws a full column and -40 an empty one. A value of
        // 10 gives (10+30)/80 = 0.5, halfway up the scale.
        float level = Math.max(0, Math.min(1, (value - MIN) / (MAX - MIN)));
        canvas.drawRect(x - half / 2, bottom - level * (bottom - top), x + half / 2, bulb, paint);
        paint.setColor(Color.GRAY);
        paint.setTextSize(radius);
        // Nine ticks, from -30 to 50, each placed with the same mapping as the column.
        for (int t = (int) MIN; t <= MAX; t += 10) {
            float y = bottom - (t - MIN) / (MAX - MIN) * (bottom - top);
            canvas.drawLine(x + half, y, x + radius, y, paint);
            canvas.drawText(String.valueOf(t), x + radius * 1.2f, y + radius / 3, paint);
        }
    }
}
