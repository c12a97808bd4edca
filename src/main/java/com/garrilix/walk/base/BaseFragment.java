package com.garrilix.walk.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import unnamed.LogUtils;

/**
 * Base of the app's pages: the page name it logs when shown, the title it gives its activity, the
 * status-bar hook, the destroyed check, whether its tab is shown, and a guard against double taps.
 */
public class BaseFragment extends Fragment {

    protected String pageName;
    protected String title;
    /** Its tab is the one shown (setPageVisible). */
    protected boolean isPageVisible;
    private long lastClickTime;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only pages that set title change the activity's title.
        if (title != null) {
            requireActivity().setTitle(title);
        }
        // Pages that set the status bar some other way return false.
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageName != null) {
            LogUtils.i("BaseFragment", "show " + pageName);
        }
    }

    /** Whether the page sets the status bar through {@link #initImmersionBar()}. */
    public boolean immersionBarEnabled() {
        return true;
    }

    /** Sets the status bar for this page. */
    public void initImmersionBar() {
    }

    public boolean isFragmentDestroyed() {
        FragmentActivity activity = getActivity();
        // Any of these means the page should not touch its views or activity.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || getView() == null;
    }

    /** Called by the host when its tab is shown or left. */
    public void setPageVisible(boolean visible) {
        // Stored before the hook runs, so onVisible and onInvisible see the new value.
        isPageVisible = visible;
        if (visible) onVisible();
        else onInvisible();
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** False for a tap within half a second of the last one. */
    public boolean canHandleClick() {
        long now = System.currentTimeMillis();
        // A 500 ms window; a rejected tap still resets the time, so steady fast tapping keeps
        // being rejected.
        boolean can = now - lastClickTime >= 500;
        lastClickTime = now;
        return can;
    }
}
