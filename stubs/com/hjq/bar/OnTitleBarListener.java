// Stand-in for TitleBar's listener (com.hjq.bar, not served).
package com.hjq.bar;

public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }
}
