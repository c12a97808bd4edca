/*
 * Shows a centered, non-cancelable dialog that renders a caller-supplied HTML string as rule text.
 * The dialog is closed by its close label or by Back. showWithContent stores the string and calls
 * show, and initViews passes it through Html.fromHtml into the text view. The string is saved
 * under "content" and read back in onCreate, so it survives recreation. show removes this instance
 * from the manager and shows it normally, switching to showWithReflection if that throws.
 */
package com.garrilix.walk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.walk.R;

import java.lang.reflect.Field;

/**
 * 自定义弹框
 */
public class RulesH5DialogFragment extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private Activity activity;
    private TextView closeView;

    /**
     * Set by showWithContent or restored in onCreate, and read once when the views are built.
     */
    private String content;

    private void initViews(View view) {
        closeView = view.findViewById(R.id.closeTv);
        TextView ruleContentTv = view.findViewById(R.id.ruleContentTv);
        
        closeView.setOnClickListener(this);

        // Html.fromHtml turns markup tags into styled spans in place of showing them as literal
        // text.
        ruleContentTv.setText(Html.fromHtml(this.content));
    }

    /**
     * The arguments bundle is empty; content lives in a field and in the saved state, so a
     * recreated fragment keeps it.
     */
    public static RulesH5DialogFragment newInstance() {
        RulesH5DialogFragment fragment = new RulesH5DialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeTv) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when a saved state exists. On first creation the value comes from
        // showWithContent, which sets it before show.
        if (savedInstanceState != null) content = savedInstanceState.getString("content");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", content);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();
        if (dialog != null && activity != null) {
            // Outside touch and the dialog's own cancel are turned off, so the user can leave only
            // through the close label and the key listener below.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = Gravity.CENTER;
            window.setAttributes(param);
            //透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_rules_h5, container, false);
        initViews(view);
        // Back dismisses with state loss allowed even though the dialog is non-cancelable. Both
        // branches return false, so the key is never marked consumed.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() { 

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    return false;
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
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {

        try {
            // DialogFragment.show() will take care of adding the fragment
            // in a transaction. We also want to remove any currently showing
            // dialog, so make our own transaction and take care of that here.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Any exception from this commit or from super.show, such as the IllegalStateException
            // thrown after the manager saves its state, sends the call to showWithReflection.
            ft.remove(this).commit();

            super.show(fragmentManager, tag);
        } catch (Exception e) {
            showWithReflection(fragmentManager, tag);
        }
    }

    /**
     * Sets DialogFragment's private mDismissed to false and mShownByMe to true, as show does, then
     * adds with commitAllowingStateLoss, which skips the saved-state check. If a field cannot be
     * found or set, the error is printed and the add still proceeds.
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

    public void showWithContent(FragmentManager fragmentManager, String tag,
                                String content
    ) {
        // content is assigned before show so that initViews reads it when the view is created.
        this.content = content;
        show(fragmentManager, tag);
    }
}
