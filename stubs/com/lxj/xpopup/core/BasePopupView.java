// Stand-in for XPopup 2.x (not served): a popup laid over the activity's content on a dimmed
// background; a tap on the background dismisses it, and with destroyOnDismiss its content is
// dropped and built again on the next show.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public boolean destroyOnDismiss;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> dismiss());
    }

    protected abstract void addContent();

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        if (!created) {
            addContent();
            onCreate();
            created = true;
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (destroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    public boolean isShow() {
        return getParent() != null;
    }
}
