/*
 * Inflates the deep-boost window layout when constructed and pushes its toolbar down by the status
 * bar height, so the toolbar content starts below the status bar.
 */
package com.cd.cddr.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cd.cddr.R;
import com.garrilix.walk.utils.StatusBarUtils;

public class DeepBoostWindow {

    private Context context;
    private View layoutView;
    LinearLayout toolbar;

    public DeepBoostWindow(Context context) {
        this.context = context;

        initViews();
    }

    private void initViews() {
        // A null root means the layout params on the XML root are not resolved against any parent
        // at inflation time.
        layoutView = LayoutInflater.from(context).inflate(R.layout.layout_window_deepboost, null);

        toolbar = layoutView.findViewById(R.id.ll_toolbar);
        // 以状态栏高度作为顶部内边距
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && StatusBarUtils.getStatusBarHeight(context,true) > 0){
            // Only the top padding is set; left, right and bottom padding from the layout are
            // replaced with zero.
            toolbar.setPadding(0,StatusBarUtils.getStatusBarHeight(context,true),0,0);
        }


    }


}
