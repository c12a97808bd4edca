/*
 * Binding for title_bar_transparent_white: one TitleBar with an id and no variables, so the update
 * hooks do nothing. The public constructor collects the views through mapBindings, and the private
 * one passes the TitleBar to the base binding.
 */
package com.example.library_mvvm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.library_mvvm.R;
import com.hjq.bar.TitleBar;

/** Binds title_bar_transparent_white.xml: views with ids, no variables. */
public class TitleBarTransparentWhiteBindingImpl extends TitleBarTransparentWhiteBinding {

    /**
     * Maps titleBarView to slot 1; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBarView, 1);
    }

    public TitleBarTransparentWhiteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private TitleBarTransparentWhiteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to TitleBar to match its entry in sViewsWithIds. The 0 means no observed
        // fields.
        super(bindingComponent, root, 0, (TitleBar) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused.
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
