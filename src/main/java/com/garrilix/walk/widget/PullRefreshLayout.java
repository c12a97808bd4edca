package com.garrilix.walk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull down to refresh its list (OnRefreshListener, setRefreshing). */
public class PullRefreshLayout extends SwipeRefreshLayout {

    /**
     * Adds nothing, so it behaves exactly as SwipeRefreshLayout.
     */
    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
