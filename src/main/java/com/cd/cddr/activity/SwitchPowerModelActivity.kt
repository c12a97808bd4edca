/*
 * Shows SwitchPowerModelFragment inside the R.id.content container of the shared activity_fragment
 * layout, with white status and navigation bars and dark status icons.
 */
package com.cd.cddr.activity

import android.os.Bundle

import com.cd.cddr.R
import com.cd.cddr.fragment.SwitchPowerModelFragment
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.walk.base.BaseFragmentActivity

class SwitchPowerModelActivity : BaseFragmentActivity() {
    /**
     * Created lazily by showFragment and reused after that.
     */
    private  var  fragment: SwitchPowerModelFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout that holds R.id.content before the fragment is loaded into it.
        setContentView(R.layout.activity_fragment)
        showFragment()

    }
    private fun showFragment(){
        if(fragment ==null){
            fragment = SwitchPowerModelFragment()
        }
        // Not null here, because the check above assigns the field when it is empty.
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
