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
 * status-bar hook and the destroyed check.
 */
public class BaseFragment extends Fragment {

    protected String pageName;
    protected String title;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (title != null) {
            requireActivity().setTitle(title);
        }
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
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || getView() == null;
    }
}
