/*
 * Binds the music-play screen: it maps the inflated tree into view fields, watches four LiveData
 * values of ToolMusicPlayViewModel (loop flag, subtitle, music data, playing flag) and writes them
 * into text and visibility of the controls, and routes four click listeners to the fragment's
 * ProxyClick. Setters and LiveData changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, then recomputes only the groups
 * whose bits are set. The included title bar is invalidated, rebound and given the lifecycle owner
 * together with this binding.
 */
package com.cd.cddr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cd.cddr.BR;
import com.example.library_mvvm.R;

/**
 * Implementing Listener lets each ClickListeners instance call back into _internalCallbackOnClick
 * with the fixed source id it was built with.
 */
public class ToolFragmentMusicPlayBindingImpl extends ToolFragmentMusicPlayBinding implements unnamed.ClickListeners.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Source ids, as wired in executeBindings: mCallback4 has id 1 on ivPrevious, mCallback3 id 2
     * on ivNext, mCallback6 id 3 on btnPlay and mCallback5 id 4 on llControl.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Bits: 0x1 title bar, 0x2 isLoop, 0x4 subtitle, 0x8 musicData, 0x10 isPlaying, 0x20 view
     * model, 0x40 click proxy, 0x80 full invalidate; the initial -1L lasts until the constructor's
     * invalidateAll sets 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        // Fourteen slots: 0 is the root, 1 to 7 the views bound by expressions, 8 the included
        // title bar, and 9 to 13 the views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] {"title_bar_transparent_white"}, new int[] {8}, new int[] {R.layout.title_bar_transparent_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cd.cddr.R.id.flTranslucent, 9);
        sViewsWithIds.put(com.cd.cddr.R.id.imageView10, 10);
        sViewsWithIds.put(com.cd.cddr.R.id.magicIndicator, 11);
        sViewsWithIds.put(com.cd.cddr.R.id.musicProgressView, 12);
        sViewsWithIds.put(com.cd.cddr.R.id.musicIv, 13);
    }

    public ToolFragmentMusicPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ToolFragmentMusicPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Five local fields: 0 is the title bar and 1 to 4 are the isLoop, subtitle, musicData and
        // isPlaying LiveData, matching the cases of onFieldChange and the ids passed to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 5
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (com.example.library_mvvm.databinding.TitleBarTransparentWhiteBinding) bindings[8]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[13]
                , (com.cd.cddr.widget.IndicatorProgressView) bindings[12]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags these views carried so mapBindings could locate them, leaving the tags
        // free for other use.
        this.llControl.setTag(null);
        setContainedBinding(this.titleBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubtitle.setTag(null);
        this.ivPrevious.setTag(null);
        this.ivNext.setTag(null);
        this.tvMusicName.setTag(null);
        this.btnPlay.setTag(null);
        this.tvMusicTitle.setTag(null);
        setRootTag(root);
        // The listeners are built once with fixed ids; because the proxy is read only at click
        // time, replacing the proxy never requires rebinding them.
        mCallback6 = new unnamed.ClickListeners(this, 3);
        mCallback4 = new unnamed.ClickListeners(this, 1);
        mCallback5 = new unnamed.ClickListeners(this, 4);
        mCallback3 = new unnamed.ClickListeners(this, 2);
        // Comes after the listeners exist, so the first executeBindings sees 0x80 and attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every group mask in executeBindings includes 0x80, so a full invalidate re-reads
                // all four LiveData and re-sets the listeners.
                mDirtyFlags = 0x80L;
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
                setViewModel((com.cd.cddr.viewmodel.ToolMusicPlayViewModel) variable);
            }
            else if (BR.click == variableId) {
                setClickProxy((com.cd.cddr.fragment.ToolMusicPlayFragment.ProxyClick) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cd.cddr.viewmodel.ToolMusicPlayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every LiveData group mask, so a new model makes all four values
            // be read again and the observers move to the new model's LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClickProxy(@Nullable com.cd.cddr.fragment.ToolMusicPlayFragment.ProxyClick ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // No mask tested in executeBindings includes 0x40, so this bit causes a rebind pass
            // that changes no view; clicks pick up the new proxy directly.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.example.library_mvvm.databinding.TitleBarTransparentWhiteBinding) object, fieldId);
            case 1 :
                return onChangeIsLoop((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeMusicData((androidx.lifecycle.MutableLiveData<com.garrilix.common.music.MusicData>) object, fieldId);
            case 4 :
                return onChangeIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.example.library_mvvm.databinding.TitleBarTransparentWhiteBinding TitleBar, int fieldId) {
        // No group in executeBindings tests 0x1; the bit only marks this binding dirty so the
        // title bar is rebound on the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoop(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsLoop, int fieldId) {
        // Each LiveData handler sets its own bit only for BR._all and ignores other field ids.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMusicData(androidx.lifecycle.MutableLiveData<com.garrilix.common.music.MusicData> MusicData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock means a change that arrives during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMusicDataMusicName = null;
        int vmIsLoopViewGONEViewVISIBLE = 0;
        com.garrilix.common.music.MusicData vmMusicDataValue = null;
        int vmIsLoopViewVISIBLEViewGONE = 0;
        int vmIsPlayingViewINVISIBLEViewVISIBLE = 0;
        boolean vmIsPlayingValue = false;
        int vmIsPlayingViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<com.garrilix.common.music.MusicData> vmMusicData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsPlaying = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsLoop = null;
        boolean vmIsLoopValue = false;
        com.cd.cddr.viewmodel.ToolMusicPlayViewModel vm = mViewModel;
        java.lang.String vmSubtitleValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSubtitle = null;

        // 0xbe is 0x80, 0x20, 0x10, 0x8, 0x4 and 0x2 together: a full invalidate, a new model or
        // any of the four LiveData changes.
        if ((dirtyFlags & 0xbeL) != 0) {


            // 0xa2 is full invalidate, new model or an isLoop change.
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (vm != null) {
                        // read vm.isLoop
                        vmIsLoop = vm.getIsLoop();
                    }
                    // Points local field 1 at the LiveData of the current model, so later value
                    // changes arrive through onChangeIsLoop.
                    updateLiveDataRegistration(1, vmIsLoop);


                    if (vmIsLoop != null) {
                        // read vm.isLoop.getValue(), null counts as false
                        vmIsLoopValue = ViewDataBinding.safeUnbox(vmIsLoop.getValue());
                    }
                if((dirtyFlags & 0xa2L) != 0) {
                    if(vmIsLoopValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read vm.isLoop.getValue() ? View.VISIBLE : View.GONE
                    vmIsLoopViewVISIBLEViewGONE = ((vmIsLoopValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read vm.isLoop.getValue() ? View.GONE : View.VISIBLE
                    vmIsLoopViewGONEViewVISIBLE = ((vmIsLoopValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (vm != null) {
                        // read vm.subtitle
                        vmSubtitle = vm.getSubtitle();
                    }
                    // Observes the current subtitle LiveData so its changes come back with bit
                    // 0x4.
                    updateLiveDataRegistration(2, vmSubtitle);


                    if (vmSubtitle != null) {
                        // read vm.subtitle.getValue()
                        vmSubtitleValue = vmSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (vm != null) {
                        // read vm.musicData
                        vmMusicData = vm.getMusicData();
                    }
                    updateLiveDataRegistration(3, vmMusicData);


                    if (vmMusicData != null) {
                        // read vm.musicData.getValue()
                        vmMusicDataValue = vmMusicData.getValue();
                    }


                    // musicName stays null if the model, the LiveData or its value is null, so
                    // both name views then get null text.
                    if (vmMusicDataValue != null) {
                        // read vm.musicData.getValue().musicName
                        vmMusicDataMusicName = vmMusicDataValue.getMusicName();
                    }
            }
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (vm != null) {
                        // read vm.isPlaying
                        vmIsPlaying = vm.getIsPlaying();
                    }
                    // Observes the current isPlaying LiveData so its changes come back with bit
                    // 0x10.
                    updateLiveDataRegistration(4, vmIsPlaying);


                    if (vmIsPlaying != null) {
                        // read vm.isPlaying.getValue(), null counts as false
                        vmIsPlayingValue = ViewDataBinding.safeUnbox(vmIsPlaying.getValue());
                    }
                if((dirtyFlags & 0xb0L) != 0) {
                    if(vmIsPlayingValue) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read vm.isPlaying.getValue() ? View.INVISIBLE : View.VISIBLE
                    vmIsPlayingViewINVISIBLEViewVISIBLE = ((vmIsPlayingValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read vm.isPlaying.getValue() ? View.VISIBLE : View.INVISIBLE
                    vmIsPlayingViewVISIBLEViewINVISIBLE = ((vmIsPlayingValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Listeners are attached only on a full invalidate, which in practice means the first pass
        // after construction.
        if ((dirtyFlags & 0x80L) != 0) {

            this.llControl.setOnClickListener(mCallback5);
            this.ivPrevious.setOnClickListener(mCallback4);
            this.ivNext.setOnClickListener(mCallback3);
            this.btnPlay.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            this.llControl.setVisibility(vmIsPlayingViewVISIBLEViewINVISIBLE);
            this.btnPlay.setVisibility(vmIsPlayingViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // Reached on a full invalidate, a new model or a subtitle change; a null subtitle
            // value is passed through as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, vmSubtitleValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            this.ivPrevious.setVisibility(vmIsLoopViewVISIBLEViewGONE);
            this.ivNext.setVisibility(vmIsLoopViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            // Both the name and the title view show the same musicName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMusicName, vmMusicDataMusicName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMusicTitle, vmMusicDataMusicName);
        }
        // The title bar binding runs on every pass, whichever bits were set.
        executeBindingsOn(titleBar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cd.cddr.fragment.ToolMusicPlayFragment.ProxyClick clickProxy = mClickProxy;
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // clickProxy.stopPlaying()
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.stopPlaying();
                }
                break;
            }
            case 2: {
                // clickProxy.toSetTiming()
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.toSetTiming();
                }
                break;
            }
            case 3: {
                // clickProxy.togglePlaying()
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.togglePlaying();
                }
                break;
            }
            case 4: {
                // clickProxy.togglePlaying()
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {



                    clickProxy.togglePlaying();
                }
                break;
            }
        }
    }
}
