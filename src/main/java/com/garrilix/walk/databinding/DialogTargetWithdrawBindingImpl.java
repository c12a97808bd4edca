/*
 * Binds the target-withdraw dialog's close icon and withdraw button to a
 * TargetWithdrawDialog.WithdrawClickHandler. setClickHandler, or setVariable with BR.clickHandler,
 * stores the handler and requests a rebind. executeBindings then sets the two listeners, or clears
 * them for a null handler.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cd.cddr.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;

/** Binds dialog_target_withdraw.xml: the clickHandler on its buttons. */
public class DialogTargetWithdrawBindingImpl extends DialogTargetWithdrawBinding {

    /**
     * Slot 0 of the bindings array is the root, so these 3 ids give 4 slots. tvAmount is handed to
     * the base class, but nothing here writes to it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.closeIv, 1);
        sViewsWithIds.put(R.id.tvAmount, 2);
        sViewsWithIds.put(R.id.btnWithdraw, 3);
    }

    /**
     * Dirty flag: set by invalidateAll and cleared at the start of executeBindings.
     */
    private boolean mDirty;

    public DialogTargetWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogTargetWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.clickHandler is taken; false is returned for any other id.
        if (BR.clickHandler != variableId) return false;
        setClickHandler((TargetWithdrawDialog.WithdrawClickHandler) variable);
        return true;
    }

    @Override
    public void setClickHandler(@Nullable TargetWithdrawDialog.WithdrawClickHandler clickHandler) {
        mClickHandler = clickHandler;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        TargetWithdrawDialog.WithdrawClickHandler click = mClickHandler;
        // click is read once, so the lambdas keep the handler of this pass until the next rebind
        // replaces them.
        closeIv.setOnClickListener(click == null ? null : v -> click.onCloseClick());
        btnWithdraw.setOnClickListener(click == null ? null : v -> click.onWithdrawClick());
    }
}
