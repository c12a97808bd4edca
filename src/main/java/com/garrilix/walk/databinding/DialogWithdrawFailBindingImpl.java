/*
 * Binds the withdraw-failure dialog's close icon and retry text to a
 * WithdrawFailDialog.WithdrawFailClickHandler. The handler comes in through setClickHandler or
 * through setVariable with BR.clickHandler; each marks the binding dirty and requests a rebind.
 * executeBindings then sets both listeners from it, or removes them when it is null.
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
import com.garrilix.walk.dialog.WithdrawFailDialog;

/** Binds dialog_withdraw_fail.xml: the click handler on the close and retry buttons. */
public class DialogWithdrawFailBindingImpl extends DialogWithdrawFailBinding {

    /**
     * Slots of the bindings array for these ids. Slot 0 is the root, hence 6 slots for 5 ids.
     * Title, content and ad container are only passed on to the base class.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.closeIv, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvContent, 3);
        sViewsWithIds.put(R.id.tvRetry, 4);
        sViewsWithIds.put(R.id.adContainer, 5);
    }

    private boolean mDirty;

    public DialogWithdrawFailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogWithdrawFailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (FrameLayout) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts dirty, so the first pass binds the listeners.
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
        // Any id but BR.clickHandler is refused with false and leaves the binding unchanged.
        if (BR.clickHandler != variableId) return false;
        setClickHandler((WithdrawFailDialog.WithdrawFailClickHandler) variable);
        return true;
    }

    @Override
    public void setClickHandler(@Nullable WithdrawFailDialog.WithdrawFailClickHandler clickHandler) {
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
        WithdrawFailDialog.WithdrawFailClickHandler click = mClickHandler;
        closeIv.setOnClickListener(click == null ? null : v -> click.onCloseClick());
        // The retry text, not a button, takes the retry click; like the close icon, it loses its
        // listener when the handler is null.
        tvRetry.setOnClickListener(click == null ? null : v -> click.onRetryClick());
    }
}
