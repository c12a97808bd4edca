/*
 * Plain RelativeLayout base for window views, with only a context constructor.
 */
package com.cd.cddr.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class WindowView extends RelativeLayout {

    public WindowView(Context context) {
        super(context);
    }
}
