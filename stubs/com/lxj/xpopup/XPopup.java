// Stand-in for XPopup (not served): the builder that sets up a custom popup and its sizes.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private final Context context;
        private int popupWidth;
        private int maxWidth;
        private int maxHeight;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupWidth(int popupWidth) {
            this.popupWidth = popupWidth;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupWidth = popupWidth;
            popup.maxWidth = maxWidth;
            popup.maxHeight = maxHeight;
            return popup;
        }
    }
}
