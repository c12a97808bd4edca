/*
 * Data binding for a centered toast layout with no variables. The public constructor maps two view
 * slots and passes the tv_message TextView to the base class. It clears the other slot's tag, tags
 * the root with this binding and requests a rebind that binds nothing.
 */
package com.garrilix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.common.R;

/** Binds layout_toast_center.xml: one view with an id, no variables. */
public class LayoutToastCenterBindingImpl extends LayoutToastCenterBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tv_message lands in slot 1, the slot the private constructor casts to TextView.
        sViewsWithIds.put(R.id.tv_message, 1);
    }

    public LayoutToastCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutToastCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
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
        // No variables are declared, so every id is refused with false.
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
