/*
 * Shows a top-aligned, non-cancelable dialog with a red-packet amount, the balance and a remaining
 * difference, each formatted by MoneyFormatter. showRedPack stores the bean and shows. initViews
 * fills the texts and sets shown. The close icon, the close label and Back all end in close, which
 * notifies the optional RedPackListener before dismissing. The shown flag is cleared in both close
 * and onDismiss, and isShown exposes it. show falls back to showWithReflection when the normal
 * path throws.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.utils.MoneyFormatter;
import com.garrilix.walk.R;

import java.lang.reflect.Field;

import unnamed.RedPackListener;

/**
 * 自定义弹框
 */
public class ShowRedPackDialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private Activity activity;

    private RedPackageBean redPack;

    private RedPackListener callback;

    /**
     * True from the moment initViews binds a bean until close or onDismiss runs. It stays false if
     * the views were built without a bean.
     */
    private boolean shown;

    private void initViews(View view) {
        // With no bean, the method returns before setting shown or attaching the close listeners.
        // The layout keeps its default text, and only Back closes the dialog.
        if (redPack == null) {
            return;
        }
        shown = true;
        ImageView closeIv = view.findViewById(R.id.closeIv);
        TextView closeTv = view.findViewById(R.id.closeTv);
        TextView cashTv = view.findViewById(R.id.cashTv);


        TextView balanceTv = view.findViewById(R.id.balanceTv);
        TextView targetMoneyTv = view.findViewById(R.id.targetMoneyTv);

        closeIv.setOnClickListener(this);
        closeTv.setOnClickListener(this);

        // All three values come from the bean through MoneyFormatter. The cash line gets a leading
        // plus sign, and the other two are wrapped in fixed label text.
        cashTv.setText("+" + MoneyFormatter.format(redPack.getRed()));
        balanceTv.setText("余额：" + MoneyFormatter.format(redPack.getBalance()));
        targetMoneyTv.setText("再赚" + MoneyFormatter.format(redPack.getDifference()) + "即可提现");

    }

    public static ShowRedPackDialogFragment newInstance() {
        ShowRedPackDialogFragment fragment = new ShowRedPackDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeIv || id == R.id.closeTv) {
            close();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams param = window.getAttributes();
            // Gravity.TOP pins the window to the top edge instead of centering it.
            param.gravity = Gravity.TOP;
            window.setAttributes(param);
            //透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_cash_red_pack, container, false);
        initViews(view);
        // Back is consumed and routed through close, so the listener is notified just as it is for
        // the close buttons.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    close();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing shown here also covers dismissals that do not go through close.
        shown = false;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {

        try {
            // DialogFragment.show() will take care of adding the fragment
            // in a transaction. We also want to remove any currently showing
            // dialog, so make our own transaction and take care of that here.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(this).commit();

            super.show(fragmentManager, tag);
        } catch (Exception e) {
            showWithReflection(fragmentManager, tag);
        }
    }

    /**
     * The listener is told first, before dismissal. Any exception from dismissAllowingStateLoss is
     * only printed, and shown is cleared either way.
     */
    public void close() {
        if (callback != null) {
            callback.onDialogClosed();
        }
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        shown = false;
    }

    /**
     * Sets DialogFragment's private mDismissed to false and mShownByMe to true, as show does, then
     * adds with commitAllowingStateLoss. A field that cannot be found or set is printed and
     * skipped, and the add still happens.
     */
    public void showWithReflection(FragmentManager fragmentManager, String tag) {
        try {
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field showField = DialogFragment.class.getDeclaredField("mShownByMe");
            showField.setAccessible(true);
            showField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void showRedPack(FragmentManager fragmentManager, String tag, RedPackageBean redPack) {
        // The bean must be set before show, because initViews reads it from onCreateView.
        this.redPack = redPack;
        show(fragmentManager, tag);
    }

    public void setCallback(RedPackListener callback) {
        // May be null. close checks for null before notifying.
        this.callback = callback;
    }

    public boolean isShown() {
        return shown;
    }
}
