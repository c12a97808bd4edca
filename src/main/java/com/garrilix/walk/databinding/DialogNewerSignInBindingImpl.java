/*
 * Binds the newer sign-in dialog: its close icon and sign button go to a
 * NewerSignInDialog.ClickHandler, and the sign button's text follows jlspNum. Either variable, set
 * by its setter or by setVariable, marks the binding dirty and requests a rebind. executeBindings
 * then applies both together from the current fields.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cd.cddr.BR;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewerSignInDialog;

/** Binds dialog_newer_sign_in.xml: the click handler on the close and sign buttons, and the sign button's text by jlspNum. */
public class DialogNewerSignInBindingImpl extends DialogNewerSignInBinding {

    /**
     * Maps layout ids to slots of the bindings array. Slot 0 is the root, so these 7 ids make the
     * 8 slots the constructor asks for. Only closeIv and btnSign are touched by executeBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.closeIv, 1);
        sViewsWithIds.put(R.id.tvOpenTreasureBox, 2);
        sViewsWithIds.put(R.id.listView, 3);
        sViewsWithIds.put(R.id.sts, 4);
        sViewsWithIds.put(R.id.smallTrack, 5);
        sViewsWithIds.put(R.id.btnSign, 6);
        sViewsWithIds.put(R.id.flAd, 7);
    }

    private boolean mDirty;

    public DialogNewerSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private DialogNewerSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3],
                (SwitchCompat) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (FrameLayout) bindings[7]);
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
        if (BR.varClick == variableId) {
            setVarClick((NewerSignInDialog.ClickHandler) variable);
        } else if (BR.jlspNum == variableId) {
            // The value is cast to Integer and unboxed for setJlspNum, so a null passed for
            // BR.jlspNum throws NullPointerException.
            setJlspNum((Integer) variable);
        } else {
            // Variables other than varClick and jlspNum are not this layout's and are refused with
            // false.
            return false;
        }
        return true;
    }

    @Override
    public void setVarClick(@Nullable NewerSignInDialog.ClickHandler varClick) {
        mVarClick = varClick;
        invalidateAll();
    }

    @Override
    public void setJlspNum(int jlspNum) {
        mJlspNum = jlspNum;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a variable set while the bindings below run marks the binding dirty
        // again and gets another rebind.
        mDirty = false;
        NewerSignInDialog.ClickHandler click = mVarClick;
        closeIv.setOnClickListener(click == null ? null : v -> click.onCloseClick());
        // The sign button calls the handler's onWithdrawClick. A null handler removes the
        // listeners from both views.
        btnSign.setOnClickListener(click == null ? null : v -> click.onWithdrawClick());
        // Only jlspNum 1 gives the video claim text; any other value, such as 0 or 2, gives the
        // plain claim text.
        btnSign.setText(mJlspNum == 1 ? R.string.sign_claim_video : R.string.sign_claim);
    }
}
