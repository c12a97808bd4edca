/*
 * Wires the withdraw dialog's views to its ClickController: the close icon calls onCloseClick and
 * the action button calls onWithdrawClick. Setting the controller, through setController or
 * through setVariable with BR.controller, marks the binding dirty and requests a rebind.
 * executeBindings then attaches the two listeners from the current controller, or clears them when
 * there is none.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cd.cddr.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;

/** Binds dialog_home_rta_withdraw.xml: the controller on its buttons. */
public class DialogHomeRtaWithdrawBindingImpl extends DialogHomeRtaWithdrawBinding {

    /**
     * Maps layout ids to their slots in the bindings array that mapBindings fills. Slot 0 is the
     * root, so these 4 ids make the 5 slots the constructor asks for.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.closeIv, 1);
        sViewsWithIds.put(R.id.actionButton, 2);
        sViewsWithIds.put(R.id.actionTv, 3);
        sViewsWithIds.put(R.id.adHintTv, 4);
    }

    /**
     * True from invalidateAll until executeBindings runs; hasPendingBindings reports it.
     */
    private boolean mDirty;

    public DialogHomeRtaWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogHomeRtaWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (FrameLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts dirty, so the first rebind attaches the listeners, or leaves them cleared while
        // no controller is set.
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
        // Any other variable id is not this layout's, and false tells the caller it was not taken.
        if (BR.controller != variableId) return false;
        setController((HomeRtaWithdrawDialog.ClickController) variable);
        return true;
    }

    @Override
    public void setController(@Nullable HomeRtaWithdrawDialog.ClickController controller) {
        mController = controller;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        HomeRtaWithdrawDialog.ClickController click = mController;
        // The listeners capture this local copy, so a later setController takes effect only at the
        // next rebind. A null controller removes both listeners.
        closeIv.setOnClickListener(click == null ? null : v -> click.onCloseClick());
        actionButton.setOnClickListener(click == null ? null : v -> click.onWithdrawClick());
    }
}
