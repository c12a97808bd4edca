/*
 * Dialog that describes a power mode and applies its brightness and screen-off timeout. The mode
 * name comes from the "PowerModeType" argument, and settingsOf turns it into two numbers. Those
 * numbers are shown through power_mode_detail and applied when the user taps apply. getInstance
 * attaches no arguments, so the caller must set them before the view is created, because
 * requireArguments throws when there are none.
 */
package com.cd.cddr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cd.cddr.R;
import com.garrilix.common.utils.PowerModeUtils;
import com.garrilix.common.utils.SleepTimerUtils;

/**
 * Shows the power mode named by the "PowerModeType" argument, with the brightness and screen-off
 * time it sets, and applies them on confirm.
 */
public class SleepModeDialogFragment extends DialogFragment {

    public static SleepModeDialogFragment getInstance() {
        return new SleepModeDialogFragment();
    }

    /** Brightness in percent and screen-off time in seconds for each mode name. */
    static int[] settingsOf(String mode) {
        // Any name besides the first two, including the fallback name below, gets 10 and 15.
        switch (mode) {
            case "智能省电模式":
                return new int[]{40, 30};
            case "超长待机模式":
                return new int[]{20, 15};
            default:
                return new int[]{10, 15};
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sleep_mode, container, false);
        // A missing argument falls back to a name that maps to the default settings.
        String mode = requireArguments().getString("PowerModeType", "睡眠模式");
        int[] settings = settingsOf(mode);
        ((TextView) view.findViewById(R.id.tv_mode_name)).setText(mode);
        ((TextView) view.findViewById(R.id.tv_mode_detail)).setText(
                getString(R.string.power_mode_detail, settings[0], settings[1]));
        view.findViewById(R.id.tv_mode_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_mode_apply).setOnClickListener(v -> {
            // Brightness is passed as the percent from settingsOf, for example 40.
            PowerModeUtils.setBrightness(requireActivity(), settings[0]);
            // Converts seconds to milliseconds, so 30 becomes 30000.
            SleepTimerUtils.setScreenOffTimeout(requireContext(), settings[1] * 1000);
            dismiss();
        });
        return view;
    }
}
