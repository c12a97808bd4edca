package com.garrilix.walk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garrilix.walk.R;
import com.lxj.xpopup.XPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A withdrawal has been paid: the amount and the channel (type 0: Alipay, else WeChat). days says
 * what follows: 0 no sign reminders yet, offered here; 1 reminders set; 2 the 7th day; 4 a cash
 * withdrawal. The callback gets true when the user asks for the reminder.
 */
@SuppressLint("ViewConstructor")
public class WithdrawSuccessDialog extends BaseCenterPopup {

    private final String amount;
    private final int days;
    private final int type;
    private final Function1<Boolean, Unit> callback;

    public WithdrawSuccessDialog(Activity activity, String amount, int days, int type, Function1<Boolean, Unit> callback) {
        super(activity);
        this.amount = amount;
        this.days = days;
        this.type = type;
        this.callback = callback;
    }

    public static void showWithdraw(Activity activity, String amount, int days, int type, Function1<Boolean, Unit> callback) {
        // BaseCenterPopup gets no cancelCallback here, so a tap outside dismisses without calling
        // callback.
        new XPopup.Builder(activity).asCustom(new WithdrawSuccessDialog(activity, amount, days, type, callback)).show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_withdraw_success;
    }

    @Override
    protected void onCreate() {
        View view = getPopupImplView();
        ((TextView) view.findViewById(R.id.amountTv)).setText(getContext().getString(R.string.withdraw_success_amount, amount));
        ((TextView) view.findViewById(R.id.channelTv)).setText(type == 0 ? R.string.withdraw_to_alipay : R.string.withdraw_to_wechat);
        View remind = view.findViewById(R.id.remindTv);
        // The reminder offer shows only for days 0. Every other value hides it and leaves only OK.
        remind.setVisibility(days == 0 ? VISIBLE : GONE);
        remind.setOnClickListener(v -> close(true));
        view.findViewById(R.id.okTv).setOnClickListener(v -> close(false));
    }

    /**
     * Dismissed before callback runs. The callback must not be null.
     */
    private void close(boolean remind) {
        dismiss();
        callback.invoke(remind);
    }
}
