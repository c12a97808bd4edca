/*
 * Shows a message as a centered toast built from one custom layout, cancelling any previous toast
 * first so only the newest message is visible.
 */
package com.garrilix.common.hepler

import android.text.Html
import android.view.Gravity
import android.widget.Toast
import com.garrilix.common.app.AppInfo
import com.garrilix.common.databinding.LayoutToastCenterBinding
import me.hgj.jetpackmvvm.ext.util.getLayoutInflater

object ToastHelper {

    private var toast: Toast? = null

    /**
     * Inflated once on first use and reused by every toast; it stays null when no layout inflater
     * is available.
     */
    private val viewBinding: LayoutToastCenterBinding? by lazy {
        AppInfo.app.getLayoutInflater()?.let { LayoutToastCenterBinding.inflate(it) }
    }

    @JvmStatic
    fun showToast(text: String = "", shortDuration: Boolean = true) {
        // Dropping the old toast before creating a new one keeps rapid calls from stacking
        // messages.
        toast?.cancel()
        toast = null
        toast = Toast(AppInfo.app)
        // The text is parsed as HTML, so markup tags in the text are rendered rather than shown
        // literally.
        viewBinding?.tvMessage?.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        toast?.apply {
            duration = if (shortDuration) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
            setGravity(Gravity.CENTER, 0, 0)
            view = viewBinding?.root
        }
        toast?.show()
    }
}
