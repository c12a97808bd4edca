// Stand-in for JetpackMvvm's Context extension (the library is not served): the inflater of this context.
package me.hgj.jetpackmvvm.ext.util

import android.content.Context
import android.view.LayoutInflater

fun Context.getLayoutInflater(): LayoutInflater? = LayoutInflater.from(this)
