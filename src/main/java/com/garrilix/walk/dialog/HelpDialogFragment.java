/*
 * Help popup: the home help text with a close icon.
 */
package com.garrilix.walk.dialog;

import android.view.View;
import android.widget.TextView;

import com.garrilix.walk.R;

/** How the reward home page works. */
public class HelpDialogFragment extends BaseDialogFragment {

    public static HelpDialogFragment newInstance() {
        return new HelpDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.messageTv)).setText(R.string.home_help);
        closeView = view.findViewById(R.id.closeIv);
        // Closes with state loss allowed, so a tap after the host has saved its state still
        // dismisses.
        closeView.setOnClickListener(v -> closeDialog(true));
    }
}
