/*
 * Shows DeviceInfoDetailFragment inside the R.id.content container of the shared activity_fragment
 * layout, with white system bars and dark status icons.
 */
package com.cd.cddr.activity

import android.os.Bundle

import com.cd.cddr.R
import com.cd.cddr.fragment.DeviceInfoDetailFragment
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.walk.base.BaseFragmentActivity

class DeviceInfoDetailActivity : BaseFragmentActivity() {
    /**
     * Created on first use and then reused for the lifetime of this activity instance.
     */
    private  var  fragment: DeviceInfoDetailFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before showFragment so that the R.id.content container exists.
        setContentView(R.layout.activity_fragment)
        showFragment()

    }
    private fun showFragment(){
        if(fragment ==null){
            fragment = DeviceInfoDetailFragment()
        }
        // Not null here, because the branch above assigns the field when it is empty.
        loadFragment(fragment!!, R.id.content)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .keyboardEnable(false)
            .statusBarDarkFont(true)
            .statusBarColor("#ffffff")
            .navigationBarColor("#ffffff")
            .init()
    }
}
