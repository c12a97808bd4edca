package com.cd.cddr.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.cd.cddr.R;

/**
 * The floating ball opened out: mobile and Wi-Fi, down and up.
 */
public class BigWindowView extends WindowView {

    public BigWindowView(Context context) {
        super(context);
        // Inflates into this view, so the layout's root becomes a child of it.
        LayoutInflater.from(context).inflate(R.layout.flow_float_big_view, this);
    }
}
