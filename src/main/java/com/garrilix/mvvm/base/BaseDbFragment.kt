/*
 * Base for data-bound fragments. onCreateView builds the binding from layoutId(), or, when that is
 * 0, by reflectively calling DB's static inflate method. onViewCreated then gets VM from a
 * ViewModelProvider scoped to this fragment and runs initView, createObserver and initData in that
 * order. Both type arguments are read from the subclass's generic superclass, so a subclass must
 * extend this class directly with concrete types.
 */
package com.garrilix.mvvm.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import java.lang.reflect.ParameterizedType

/**
 * A page with a view model (VM) and a data-bound layout (DB): it inflates layoutId(), makes the
 * view model, then runs initView, createObserver and initData.
 */
abstract class BaseDbFragment<VM : ViewModel, DB : ViewDataBinding> : Fragment() {

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB
    lateinit var mActivity: AppCompatActivity

    /** The page's layout; 0 inflates it through DB's generated inflate(LayoutInflater, ViewGroup, boolean). */
    open fun layoutId(): Int = 0

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity; any other context throws ClassCastException here.
        mActivity = context as AppCompatActivity
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDatabind = if (layoutId() != 0) {
            DataBindingUtil.inflate(inflater, layoutId(), container, false)
        } else {
            // Looks up inflate(LayoutInflater, ViewGroup, boolean) on the second type argument and
            // invokes it statically with a null receiver, not attaching to the container.
            typeArgument<DB>(1).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, container, false) as DB
        }
        return mDatabind.root
    }

    /**
     * Reads mActivity, so it throws if called before onAttach has set it.
     */
    fun isFragmentDestroyed() = !isAdded || view == null || mActivity.isFinishing || mActivity.isDestroyed

    /** Opens another page as its own screen, with these arguments. */
    fun startFragment(fragment: Fragment, arguments: Bundle) {
        fragment.arguments = arguments
        BaseReplaceFragmentActivity.startFragment(fragment, mActivity)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> typeArgument(index: Int) = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<T>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is created only after the view exists, so initView can rely on both
        // mViewModel and mDatabind.
        mViewModel = ViewModelProvider(this)[typeArgument<VM>(0)]
        // Using viewLifecycleOwner stops observed updates when the view is destroyed, even if the
        // fragment itself lives on.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        initView(savedInstanceState)
        createObserver()
        initData()
    }
}
