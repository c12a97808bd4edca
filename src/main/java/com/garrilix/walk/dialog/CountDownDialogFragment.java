/*
 * Shows how long a task must still wait and re-renders that time once a second from residueTime.
 * When the whole seconds reach 0, the dialog closes itself and reports to the listener.
 * showWithTask must set the time before show, because initViews starts the first tick as soon as
 * the view exists.
 */
package com.garrilix.walk.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garrilix.walk.R;
import com.garrilix.walk.utils.TimeUtil;

import unnamed.RequestResultCallback;

/** A task still cooling down: the time left, counting down each second; at 0 it closes and tells the listener. */
public class CountDownDialogFragment extends BaseDialogFragment {

    private long residueTime;
    private TextView messageTv;
    private RequestResultCallback<Long> listener;

    public static CountDownDialogFragment newInstance() {
        return new CountDownDialogFragment();
    }

    /** residueTime: milliseconds left; type: the task's kind. */
    public void showWithTask(FragmentManager fragmentManager, String tag, long residueTime, String type) {
        this.residueTime = residueTime;
        // dialogName becomes the task type, so the base onStart tracks "<type>-show".
        dialogName = type;
        show(fragmentManager, tag);
    }

    public void setListener(RequestResultCallback<Long> listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    protected void initViews(View view) {
        messageTv = view.findViewById(R.id.messageTv);
        closeView = view.findViewById(R.id.closeIv);
        closeView.setOnClickListener(v -> closeDialog(true));
        tick();
    }

    private void tick() {
        // Whole seconds, rounded down. For example, 2500 ms shows 2 s, then 1500 shows 1, then 500
        // gives 0 and the dialog closes. A negative time also gives 0 and closes at once.
        long seconds = Math.max(0, residueTime / 1000);
        messageTv.setText(getString(R.string.count_down_left, TimeUtil.formatTime(seconds * 1000)));
        if (seconds == 0) {
            closeDialog(true);
            // Only reaching zero calls the listener, with 0 and code 2; closing by the icon does
            // not call it.
            if (listener != null) listener.onRequestResult(0L, 2);
            return;
        }
        messageTv.postDelayed(() -> {
            residueTime -= 1000;
            // Stops the loop once the fragment is removed, for example after the close icon.
            if (isAdded()) tick();
        }, 1000);
    }
}
