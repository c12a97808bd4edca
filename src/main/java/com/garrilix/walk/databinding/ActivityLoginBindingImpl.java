/*
 * Data-binding implementation for the login layout that only maps views to fields, with no
 * variables or binding expressions. The static table pairs each view id with its slot in the
 * bindings array. mapBindings fills the 11 slots from the view tree, and the private constructor
 * casts slots 1 to 10 into the base class's typed fields.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.garrilix.walk.R;

/** Binds activity_login.xml: views with ids, no variables. */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    /**
     * Slot 0 is the root, so ids start at 1. These numbers must match the casts in the private
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fl_status_bar, 1);
        sViewsWithIds.put(R.id.ll_badge, 2);
        sViewsWithIds.put(R.id.iv_badge, 3);
        sViewsWithIds.put(R.id.tv_new_money, 4);
        sViewsWithIds.put(R.id.gp_wechat_login, 5);
        sViewsWithIds.put(R.id.scl_wechat_login, 6);
        sViewsWithIds.put(R.id.dctv_alipay_login, 7);
        sViewsWithIds.put(R.id.tv_btn_jump, 8);
        sViewsWithIds.put(R.id.cb_agree, 9);
        sViewsWithIds.put(R.id.tv_protocol, 10);
    }

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the count of observed fields, which is why onFieldChange never has
        // work to do.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (LinearLayout) bindings[2], (ImageView) bindings[3],
                (TextView) bindings[4], (Group) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7],
                (TextView) bindings[8], (CheckBox) bindings[9], (TextView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Requests a rebind even though executeBindings is empty, so the first frame runs through
        // the normal binding path.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables or observed fields, nothing is ever pending, and setVariable rejects
        // every variable id.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
