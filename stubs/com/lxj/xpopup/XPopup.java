// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): the builder calls the app makes.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private boolean destroyOnDismiss;

        /**
         * The context is ignored here, while XPopup's builder keeps it.
         */
        public Builder(Context context) {
        }

        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.destroyOnDismiss = destroyOnDismiss;
            return popup;
        }
    }
}
