package com.garrilix.walk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrilix.walk.R;

/** "+gold": the gold just earned, or a message where the caller has one instead. */
public class ShowGoldDialogFragment extends BaseDialogFragment {

    private String goldOrMsg;
    private int position;

    public static ShowGoldDialogFragment newInstance() {
        return new ShowGoldDialogFragment();
    }

    /** position: RefreshHomeEvent's, where the popup belongs; flag is false from every caller. */
    public void setArgs(String goldOrMsg, int position, boolean flag, String name) {
        this.goldOrMsg = goldOrMsg;
        this.position = position;
        dialogName = name;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.messageTv)).setText(
                TextUtils.isDigitsOnly(goldOrMsg) ? "+" + goldOrMsg + "金币" : goldOrMsg);
        closeView = view.findViewById(R.id.closeIv);
        closeView.setOnClickListener(v -> closeDialog(true));
    }
}
