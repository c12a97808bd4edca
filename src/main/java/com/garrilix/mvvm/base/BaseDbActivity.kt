package com.garrilix.mvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * An activity with a view model (VM) and a data-bound layout (DB), like BaseDbFragment: it inflates
 * layoutId(), makes the view model, then runs initView and createObserver.
 */
abstract class BaseDbActivity<VM : ViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, then set as the content view.
        mDatabind = DataBindingUtil.inflate(layoutInflater, layoutId(), null, false)
        // Without an owner, LiveData in the layout does not update.
        mDatabind.lifecycleOwner = this
        setContentView(mDatabind.root)
        // VM is read from the direct superclass, so a subclass must extend this with concrete
        // types; a generic class between them breaks the cast.
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        mViewModel = ViewModelProvider(this)[types[0] as Class<VM>]
        initView(savedInstanceState)
        createObserver()
    }
}
