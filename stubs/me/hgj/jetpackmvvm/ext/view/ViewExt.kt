// Stand-in for JetpackMvvm's View extensions (the library is not served): show or hide a view, keeping its space.
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
