/*
 * Connects the Baidu charge map layout to a ToolBaiDuChargeMapViewModel and a city picker click
 * proxy: the model's text LiveData is shown in a TextView, and taps on a ShapeLinearLayout call
 * showCityPicker on the current proxy. Changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings snapshots the bits, re-reads and re-observes the LiveData when needed, and
 * refreshes the views before running the included title bar binding. Clicks bypass the dirty
 * flags: the listener is attached on a full pass and looks up mClickProxy on each click.
 */
package com.cd.cddr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.cd.cddr.BR;
import com.example.library_mvvm.R;

import unnamed.ClickListeners;

public class ToolFragmentBaiduChargeMapBindingImpl extends ToolFragmentBaiduChargeMapBinding implements ClickListeners.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the clickable layout, 2 the text view, 3 the included title
        // bar, and 4 the map view found by ID.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"title_bar_white"},
            new int[] {3},
            new int[] {R.layout.title_bar_white});
        sViewsWithIds = new SparseIntArray();
        // The app's R is written out in full because the imported R in this file is the library's,
        // which supplies the title bar layout.
        sViewsWithIds.put(com.cd.cddr.R.id.mapView, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public ToolFragmentBaiduChargeMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolFragmentBaiduChargeMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the title bar and 1 for the model's text LiveData.
        super(bindingComponent, root, 2
            , (com.example.library_mvvm.databinding.TitleBarWhiteBinding) bindings[3]
            , (com.baidu.mapapi.map.MapView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.setContainedBinding(this.titleBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListeners(this, 1);
        // invalidateAll sets bit 0x10, the only bit that attaches mCallback1, so the first pass
        // both shows the text and installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is bit 4, present in both masks in executeBindings (0x16 and 0x10), so a
                // full pass reads the text and reattaches the listener.
                mDirtyFlags = 0x10L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setViewModel((com.cd.cddr.viewmodel.ToolBaiDuChargeMapViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClickProxy((com.cd.cddr.fragment.ToolBaiDuChargeMapFragment.CityPickerProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cd.cddr.viewmodel.ToolBaiDuChargeMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches 0x16, so a new model has its text LiveData fetched and observed
            // again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClickProxy(@Nullable com.cd.cddr.fragment.ToolBaiDuChargeMapFragment.CityPickerProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // Bit 0x8 is in neither mask, so a new proxy causes no view work; it still takes
            // effect because the click handler reads mClickProxy at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.example.library_mvvm.databinding.TitleBarWhiteBinding) object, fieldId);
            case 1 :
                return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.example.library_mvvm.databinding.TitleBarWhiteBinding TitleBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is the model's text LiveData: bit 0x2 matches 0x16, so the next pass re-reads it and
     * updates textView.
     */
    private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a change during this pass queues another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextGet = null;
        com.cd.cddr.viewmodel.ToolBaiDuChargeMapViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x16L) != 0) {


                // With a null model the LiveData is null, the observer in slot 1 is dropped and
                // the text is set to null.
                LiveData<java.lang.String> viewModelText = (viewModel != null) ? viewModel.getText() : null;
                updateLiveDataRegistration(1, viewModelText);
                viewModelTextGet = (viewModelText != null) ? viewModelText.getValue() : null;
        }
        // Only a full invalidate reattaches the listener; model or LiveData changes leave it
        // alone.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelTextGet);
        }
        executeBindingsOn(titleBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read into a local once so the null check and the call use the same proxy even if
        // setClickProxy runs in between.
        com.cd.cddr.fragment.ToolBaiDuChargeMapFragment.CityPickerProxy clickProxy = mClickProxy;


        boolean clickProxyJavaLangObjectNull = false;


        // The source id and the clicked view are not used; with a null proxy the click is ignored.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {




            clickProxy.showCityPicker();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): vm.text
        flag 2 (0x4L): vm
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
}
