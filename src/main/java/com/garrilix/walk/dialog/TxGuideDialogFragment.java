/*
 * Withdraw guide with two exits: the close icon calls onCancel and the bind text calls onBindWx,
 * each after the dialog is dismissed.
 */
package com.garrilix.walk.dialog;

import android.view.View;

import com.garrilix.walk.R;

import unnamed.TxGuideCallback;

/** The withdraw guide: bind WeChat to withdraw, or close. */
public class TxGuideDialogFragment extends BaseDialogFragment {

    private TxGuideCallback callback;

    public static TxGuideDialogFragment newInstance() {
        return new TxGuideDialogFragment();
    }

    public void setCallback(TxGuideCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tx_guide;
    }

    @Override
    protected void initViews(View view) {
        closeView = view.findViewById(R.id.closeIv);
        closeView.setOnClickListener(v -> {
            closeDialog(true);
            // callback is optional; without one, both buttons only close. Closing any other way
            // reaches neither method.
            if (callback != null) callback.onCancel();
        });
        view.findViewById(R.id.bindTv).setOnClickListener(v -> {
            closeDialog(true);
            if (callback != null) callback.onBindWx();
        });
    }
}
