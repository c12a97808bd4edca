package com.garrilix.walk.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LogUtils;

/**
 * A LinearLayoutManager that logs, rather than crashes on, RecyclerView's "inconsistency detected"
 * when a list is replaced during a layout pass.
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught, and that pass is dropped after logging.
            // Other exceptions still go up.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("XLinearLayoutManager", e.toString());
        }
    }
}
