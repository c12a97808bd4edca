/*
 * Binds the music-list screen: it maps the inflated view tree into the view fields and keeps the
 * included bar layout as its own nested binding. No view here reads the vm or click variables, so
 * a rebind only clears the dirty bits and then runs the bar's bindings. Full invalidation and the
 * lifecycle owner are passed on to the bar, and pending work counts as pending if either binding
 * has any.
 */
package com.cd.cddr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cd.cddr.BR;
import com.cd.cddr.R;

public class ToolFragmentMusicListBindingImpl extends ToolFragmentMusicListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bit 0x1 means the bar binding reported a change and 0x8 means a full invalidate; the initial
     * -1L (all bits set) lasts only until the constructor calls invalidateAll, which resets it to
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        // Six binding slots: 0 is the root, 1 the included bar, and 2 to 5 the views found by id,
        // so flTranslucent lands in bindings[2] and is passed as the first view argument below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"component_bar_view"}, new int[] {1}, new int[] {R.layout.component_bar_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flTranslucent, 2);
        sViewsWithIds.put(R.id.imageView10, 3);
        sViewsWithIds.put(R.id.titleTv, 4);
        sViewsWithIds.put(R.id.musicListRv, 5);
    }

    public ToolFragmentMusicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ToolFragmentMusicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // One local field is declared; slot 0 is the bar binding, which is why onFieldChange
        // handles only case 0.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (ComponentBarViewBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[4]
        );
        // Links the included bar binding to this one as its container.
        setContainedBinding(this.componentBarView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after mboundView0 is assigned, so the first requested rebind sees a fully
        // built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidating the bar here as well means one call refreshes both bindings.
        componentBarView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (componentBarView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.vm == variableId) {
                setViewModel((com.cd.cddr.viewmodel.ToolMainMusicViewModel) variable);
            }
            else if (BR.click == variableId) {
                setClickProxy((com.cd.cddr.fragment.ToolMusicListFragment.ProxyClick) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cd.cddr.viewmodel.ToolMainMusicViewModel ViewModel) {
    }
    @Override
    public void setClickProxy(@Nullable com.cd.cddr.fragment.ToolMusicListFragment.ProxyClick ClickProxy) {
        // Only stores the proxy; no bit is set because no view in this layout reads it.
        this.mClickProxy = ClickProxy;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        componentBarView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeComponentBar((ComponentBarViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeComponentBar(ComponentBarViewBinding ComponentBar, int fieldId) {
        // Only a BR._all notice from the bar marks this binding dirty; any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every bit under the lock before running the bar's bindings; nothing else here
            // depends on which bits were set.
            mDirtyFlags = 0;
        }
        executeBindingsOn(componentBarView);
    }
}
