/*
 * Shows a fragment in its own activity by passing the fragment's class name and arguments through
 * the intent. The fragment is then rebuilt there with the FragmentManager's factory. Only the
 * class and arguments carry over, so other state on the passed fragment object is not kept.
 */
package com.garrilix.mvvm.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.xiaojingling.health.R

/**
 * Shows one page (a Fragment, made anew from its class and arguments) as its own screen.
 */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_FRAGMENT = "fragment"
        private const val EXTRA_ARGUMENTS = "arguments"

        fun startFragment(fragment: Fragment, activity: FragmentActivity) {
            activity.startActivity(Intent(activity, BaseReplaceFragmentActivity::class.java)
                .putExtra(EXTRA_FRAGMENT, fragment.javaClass.name)
                .putExtra(EXTRA_ARGUMENTS, fragment.arguments))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // On recreation the FragmentManager restores the existing fragment, so a new one is made
        // only on first creation.
        if (savedInstanceState == null) {
            // Throws if the extra is missing, so the activity must be started through
            // startFragment.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT)!!)
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGUMENTS)
            supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
        }
    }
}
