// Stand-in for JetpackMvvm's View extensions (the library is not served): show a view.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}
