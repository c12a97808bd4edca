/*
 * Binds a day-word screen layout to a ToolDayWordViewModel: five LiveData strings from the model
 * are shown in five TextViews, and an included white title bar is bound alongside. Setters and
 * LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, re-reads and re-observes only the LiveData whose bits are
 * set, and pushes those values into the views. The included title bar binding is invalidated,
 * checked for pending work, given the lifecycle owner and executed together with this one, so both
 * refresh in the same pass.
 */
package com.cd.cddr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.cd.cddr.BR;
import com.cd.cddr.R;

public class ToolDayWordFragmentBindingImpl extends ToolDayWordFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots are reserved for views found in the layout: index 0 is the root
        // ConstraintLayout, 6 holds the included title bar, and 7 to 14 are the views looked up by
        // ID below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The title bar layout is included under the view at index 0, and its binding lands in
        // slot 6, which the constructor casts to TitleBarWhiteBinding.
        sIncludes.setIncludes(0, 
            new String[] {"title_bar_white"},
            new int[] {6},
            new int[] {com.example.library_mvvm.R.layout.title_bar_white});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayoutCompat, 7);
        sViewsWithIds.put(R.id.ivDayWord, 8);
        sViewsWithIds.put(R.id.shapeFrameLayout, 9);
        sViewsWithIds.put(R.id.vTvAnimalsYear, 10);
        sViewsWithIds.put(R.id.view2, 11);
        sViewsWithIds.put(R.id.vTvLunarDay, 12);
        sViewsWithIds.put(R.id.textView6, 13);
        sViewsWithIds.put(R.id.textView7, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ToolDayWordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills the 15-slot array that the
        // private constructor then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ToolDayWordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots: 0 for the title bar and 1 to 5 for the LiveData
        // strings, matching the ids used in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (com.example.library_mvvm.databinding.TitleBarWhiteBinding) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.cd.cddr.widget.VerticalTextView) bindings[10]
            , (com.cd.cddr.widget.VerticalTextView) bindings[12]
            , (android.view.View) bindings[11]
            );
        // Links the included title bar binding to this binding as its container.
        this.setContainedBinding(this.titleBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared after lookup so the views no longer carry the markers mapBindings used
        // to find them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[3];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[4];
        this.mboundView2.setTag(null);
        this.textViewThree.setTag(null);
        this.textViewOne.setTag(null);
        this.textViewTwo.setTag(null);
        // Stores this binding on the root view so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // By this point the field initializer has filled mDirtyFlags with all ones; invalidateAll
        // replaces that with 0x100 and queues the first pass, which reads every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is bit 8, which is in every mask in executeBindings (0x17e, 0x142, 0x144,
                // 0x148, 0x150, 0x160), so one pass refreshes all five texts.
                mDirtyFlags = 0x100L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means this binding still has work queued; otherwise the title bar may
            // still have pending work of its own.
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
        // Returns true only for vm and click; any other variable id is not handled and reports
        // false.
        if (BR.vm == variableId) {
            setModel((com.cd.cddr.viewmodel.ToolDayWordViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClickProxy((com.cd.cddr.fragment.ToolDayWordFragment.DayWordProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickProxy(@Nullable com.cd.cddr.fragment.ToolDayWordFragment.DayWordProxy ClickProxy) {
    }
    @Override
    public void setModel(@Nullable com.cd.cddr.viewmodel.ToolDayWordViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x40 is in every LiveData mask, so a new model re-reads all five LiveData and
            // moves the observers to the new model's instances; with a null model each text is set
            // to null.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (1 to 5), or 0 for the
        // title bar; returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.example.library_mvvm.databinding.TitleBarWhiteBinding) object, fieldId);
            case 1 :
                return onChangeData1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeData2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeData3((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeData4((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeData5((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.example.library_mvvm.databinding.TitleBarWhiteBinding TitleBar, int fieldId) {
        // Only a whole-object change (BR._all) marks the title bar dirty; any other field id is
        // ignored and false is returned.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is textOne: bit 0x2 matches only mask 0x142, so the next pass re-reads textOne and
     * updates textViewOne alone.
     */
    private boolean onChangeData1(androidx.lifecycle.MutableLiveData<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData2(androidx.lifecycle.MutableLiveData<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData3(androidx.lifecycle.MutableLiveData<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData4(androidx.lifecycle.MutableLiveData<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is textFirst: bit 0x20 matches mask 0x160, so only mboundView1 is refreshed.
     */
    private boolean onChangeData5(androidx.lifecycle.MutableLiveData<java.lang.String> Data, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGet1 = null;
        java.lang.String dataGet2 = null;
        java.lang.String dataGet3 = null;
        java.lang.String dataGet4 = null;
        java.lang.String dataGet5 = null;
        com.cd.cddr.viewmodel.ToolDayWordViewModel model = mModel;

        // 0x17e covers bits 1 to 6 and bit 8, every bit that can require re-reading a LiveData; a
        // pass with only the title bar bit 0x1 set skips this whole block.
        if ((dirtyFlags & 0x17eL) != 0) {


                if ((dirtyFlags & 0x142L) != 0) {
                    // The LiveData is fetched from the model on each pass, so a model that hands
                    // out a different instance is tracked; with a null model null is registered,
                    // which drops the observer in slot 1, and the text stays null.
                    LiveData<java.lang.String> textOne = (model != null) ? model.getTextOne() : null;
                    updateLiveDataRegistration(1, textOne);
                    dataGet1 = (textOne != null) ? textOne.getValue() : null;
                }
                if ((dirtyFlags & 0x160L) != 0) {
                    LiveData<java.lang.String> textFirst = (model != null) ? model.getTextFirst() : null;
                    updateLiveDataRegistration(5, textFirst);
                    dataGet5 = (textFirst != null) ? textFirst.getValue() : null;
                }
                if ((dirtyFlags & 0x148L) != 0) {
                    LiveData<java.lang.String> textThree = (model != null) ? model.getTextThree() : null;
                    updateLiveDataRegistration(3, textThree);
                    dataGet3 = (textThree != null) ? textThree.getValue() : null;
                }
                if ((dirtyFlags & 0x150L) != 0) {
                    LiveData<java.lang.String> textFour = (model != null) ? model.getTextFour() : null;
                    updateLiveDataRegistration(4, textFour);
                    dataGet4 = (textFour != null) ? textFour.getValue() : null;
                }
                if ((dirtyFlags & 0x144L) != 0) {
                    LiveData<java.lang.String> textTwo = (model != null) ? model.getTextTwo() : null;
                    updateLiveDataRegistration(2, textTwo);
                    dataGet2 = (textTwo != null) ? textTwo.getValue() : null;
                }
        }
        // Each view update uses the same mask as its read above, so a view is touched only when
        // its value was re-read; for example a textTwo change (0x4) matches 0x144 and updates
        // mboundView2 and nothing else.
        if ((dirtyFlags & 0x160L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataGet5);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataGet2);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewThree, dataGet3);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewOne, dataGet1);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            // textViewTwo receives the value read from textFour (slot 4, bit 0x10).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTwo, dataGet4);
        }
        // Runs the title bar binding last in every pass, whether or not bit 0x1 was set; that
        // binding does its own dirty checking.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): vm.textOne
        flag 2 (0x4L): vm.textTwo
        flag 3 (0x8L): vm.textThree
        flag 4 (0x10L): vm.textFour
        flag 5 (0x20L): vm.textFirst
        flag 6 (0x40L): vm
        flag 7 (0x80L): click
        flag 8 (0x100L): null
    flag mapping end*/
}
