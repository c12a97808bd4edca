/*
 * Shows a centered confirmation dialog with two text actions and reports only the first one to a
 * callback. newInstance stores the callback, onCreateView styles the window and wires both actions
 * through initViews, and onClick dismisses on either action. show removes this instance from the
 * manager, then shows it through DialogFragment, switching to showWithReflection when that throws.
 */
package com.garrilix.walk.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.walk.R;

import java.lang.reflect.Field;

public class DialogAskPermission extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private FragmentActivity activity;
    private SuccessCallback callback;

    /**
     * dismissAllowingStateLoss lets the Back handler close the dialog even after the host's state
     * has been saved, when a plain dismiss would throw.
     */
    private void dismissSafely() {
        dismissAllowingStateLoss();
    }

    /**
     * The settings action is never read; the callback is held in a field, not in arguments, so it is lost if
     * the fragment is recreated.
     */
    public static DialogAskPermission newInstance(String action, SuccessCallback success) {
        DialogAskPermission dialog = new DialogAskPermission();
        dialog.callback = success;
        return dialog;
    }

    private void initViews(View view) {
        TextView titleTv = view.findViewById(R.id.tv_content);
        
        TextView confirmTv = view.findViewById(R.id.tv_action_1);
        TextView cancelTv = view.findViewById(R.id.tv_action_2);

        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The confirm action dismisses before calling onSuccess, so the callback runs while the
        // fragment is already being removed. A null callback means confirming only closes the
        // dialog.
        if (id == R.id.tv_action_1) {
            dismiss();
            if (callback!=null){
                callback.onSuccess();
            }
        } else if (id == R.id.tv_action_2) {
            dismiss();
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
        // Styling is applied only when both the dialog and its activity exist. A dim amount of 0.7
        // on the 0 to 1 scale darkens what is behind the dialog. The transparent background lets
        // the layout's own shape show in place of the window frame.
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = Gravity.CENTER;
            window.setAttributes(param);
            window.setDimAmount(0.7f);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        View view = inflater.inflate(R.layout.dialog_ask_permission, container, false);
        initViews(view);
        // Back is consumed by returning true, so the dialog's default cancel never runs and the
        // dialog always closes through dismissSafely.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissSafely();
                    return true;
                }
                return false;
            }
        });
        return view;

    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {

        try {
            // DialogFragment.show() will take care of adding the fragment
            // in a transaction. We also want to remove any currently showing
            // dialog, so make our own transaction and take care of that here.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Any exception from this commit or from super.show is caught and sends the call to
            // showWithReflection. One example is the IllegalStateException that commit throws once
            // the manager's state is saved.
            ft.remove(this).commit();

            super.show(fragmentManager, tag);
        } catch (Exception e) {
            showWithReflection(fragmentManager, tag);
        }
    }

    /**
     * Sets DialogFragment's private mDismissed to false and mShownByMe to true, as show does, then
     * adds the fragment with commitAllowingStateLoss, which skips the saved-state check. A field
     * that cannot be found or set is printed and skipped, and the add still happens.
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
    
    
    /**
     * Called only from the confirm action, never on cancel, Back or outside touch.
     */
    public interface SuccessCallback {
        void onSuccess();
    }
}
