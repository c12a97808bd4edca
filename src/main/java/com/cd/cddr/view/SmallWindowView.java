/*
 * Floating window view that inflates its layout directly into itself and keeps the gold child
 * view. Visibility changes are applied to that child as well as to the window.
 */
package com.cd.cddr.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cd.cddr.R;

public class SmallWindowView extends WindowView {
    private View goldView;

    public SmallWindowView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.flow_float_view, this);
        goldView = findViewById(R.id.flow_add_gold_view);
    }

    @Override
    public void setVisibility(int visibility) {
        // Setting the child explicitly keeps it matched with the window, even if the layout gave
        // it its own visibility.
        if (goldView != null) goldView.setVisibility(visibility);
        super.setVisibility(visibility);
    }

}
