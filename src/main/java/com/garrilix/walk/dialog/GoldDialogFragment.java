package com.garrilix.walk.dialog;

import android.view.View;
import android.widget.TextView;

import com.garrilix.walk.R;

import unnamed.LogUtils;

/** The gold of a charge or video reward has arrived. */
public class GoldDialogFragment extends BaseDialogFragment {

    private String type;

    public static GoldDialogFragment newInstance() {
        return new GoldDialogFragment();
    }

    /** type "ad" for a video's reward, else a charge's; the sources and positions say where it was earned. */
    public void setArgs(String type, String dialogSource, int goldPosition, String source, String dianSource, int homePosition, String name) {
        this.type = type;
        dialogName = name;
        LogUtils.d("GoldDialogFragment", type + " from " + dialogSource + "/" + source + "/" + dianSource + " " + goldPosition + "/" + homePosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.messageTv)).setText("ad".equals(type) ? R.string.gold_video_reward : R.string.gold_charge_reward);
        closeView = view.findViewById(R.id.closeIv);
        closeView.setOnClickListener(v -> closeDialog(true));
    }
}
