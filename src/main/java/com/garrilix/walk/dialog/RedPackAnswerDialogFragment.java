/*
 * Two-answer question popup: the right and wrong texts are placed on answerA or answerB at random.
 * A tap on either closes the dialog and tells the listener which one was picked. The close icon
 * ends it without calling the listener.
 */
package com.garrilix.walk.dialog;

import android.view.View;
import android.widget.TextView;

import com.garrilix.walk.R;

import java.util.Random;

/** The floating red packet's question: the right answer of the two earns it, the wrong one does not. */
public class RedPackAnswerDialogFragment extends BaseDialogFragment {

    /**
     * Told which answer was tapped; neither method runs if the dialog is closed by the icon.
     */
    public interface OnAnswerListener {
        void onAnswerRight();

        void onAnswerWrong();
    }

    private OnAnswerListener listener;

    public static RedPackAnswerDialogFragment newInstance() {
        return new RedPackAnswerDialogFragment();
    }

    public void setListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_red_pack_answer;
    }

    @Override
    protected void initViews(View view) {
        // the right answer takes either place
        boolean rightFirst = new Random().nextBoolean();
        // With rightFirst true the right text goes on answerA, otherwise on answerB, so each
        // placement is equally likely.
        TextView right = view.findViewById(rightFirst ? R.id.answerA : R.id.answerB);
        TextView wrong = view.findViewById(rightFirst ? R.id.answerB : R.id.answerA);
        right.setText(R.string.red_pack_answer_right);
        wrong.setText(R.string.red_pack_answer_wrong);
        right.setOnClickListener(v -> answer(true));
        wrong.setOnClickListener(v -> answer(false));
        closeView = view.findViewById(R.id.closeIv);
        closeView.setOnClickListener(v -> closeDialog(true));
    }

    private void answer(boolean isRight) {
        // Closed before the listener runs; with no listener, the tap just closes.
        closeDialog(true);
        if (listener == null) return;
        if (isRight) listener.onAnswerRight();
        else listener.onAnswerWrong();
    }
}
