/*
 * Shows a popup with a close icon and an authorize icon. Each tap reports a code to the callback
 * and then dismisses the popup: 1 for authorize and 0 for close.
 */
package com.garrilix.walk.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

class TxNotifyReDialog(context: Context, private val callback: (Int) -> Unit) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tx_notify_re
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.closeIv).setOnClickListener { onCloseIconClick(it) }
        findViewById<ImageView>(R.id.sqBtnIv).setOnClickListener { onAuthorizeClick(it) }
    }

    private fun onAuthorizeClick(view: View) {
        // The callback runs before dismiss, so the caller sees the choice while the popup is still
        // showing.
        callback(1)
        dismiss()
    }

    private fun onCloseIconClick(view: View) {
        callback(0)
        dismiss()
    }
}
