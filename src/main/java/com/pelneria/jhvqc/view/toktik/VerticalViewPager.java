/*
 * Turns ViewPager's horizontal paging into vertical paging. Touch coordinates are swapped with
 * scaling before the base class sees them, and a page transformer moves each page vertically
 * instead of sideways.
 */
package com.pelneria.jhvqc.view.toktik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages up and down: touches have x and y swapped, and pages are moved
 * vertically instead of horizontally.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // translationX cancels the pager's own sideways offset. translationY shifts the page down
        // by position heights; at position 1 the page sits one full height below and flush on the
        // left.
        setPageTransformer(false, (page, position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps y across the height onto x across the width, and the reverse. In a 1080×1920 view a
        // touch at (0, 1920) becomes (1080, 0). Applying the swap twice gives back the original
        // point.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back because the same event object still travels on to the children, which must
        // see real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is left swapped here, since the pager itself consumes it.
        return super.onTouchEvent(swapXY(ev));
    }
}
