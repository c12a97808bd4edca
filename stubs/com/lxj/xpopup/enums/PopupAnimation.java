// Stand-in for XPopup's PopupAnimation (XPopup is not served here): the animations the app names.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateAlphaFromLeft,
    TranslateAlphaFromTop,
    TranslateAlphaFromRight,
    TranslateAlphaFromBottom
}
