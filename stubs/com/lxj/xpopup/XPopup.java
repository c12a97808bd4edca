// Stand-in for XPopup (not served): the builder that sets up a custom popup and its width.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private final Context context;
        private int popupWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupWidth(int popupWidth) {
            this.popupWidth = popupWidth;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupWidth = popupWidth;
            return popup;
        }
    }
}
