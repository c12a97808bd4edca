/*
 * Centre popup that shows the given strings in a text picker, starting on the middle entry.
 * Confirm passes the currently picked text, trimmed, to the callback and then closes; cancel
 * closes without calling it. selectedContent is seeded at construction, updated by the picker
 * listener and read by the confirm button.
 */
package com.cd.cddr.dialog

import android.content.Context

import com.cd.cddr.R
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.CenterPopupView

import me.simple.picker.widget.TextPickerView

/**
 * 选择音乐持续时间
 */
class SelectMusicKeepTimeDialog(
    context: Context,
    private val contentList: Array<String>,
    private val confirmCallback: (String) -> Unit
) : CenterPopupView(context) {
    /**
     * Middle index by integer division: 5 entries give index 2, and 4 entries also give index 2
     * (the third entry). An empty array throws here, at construction.
     */
    private var selectedContent = contentList[contentList.size / 2].trim()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_music_keep_time
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener {
            confirmCallback.invoke(selectedContent)
            dismiss()
        }
        findViewById<TextPickerView>(R.id.musicTimeTpv).apply {
            setData(contentList.toList())
            selectedItem(selectedContent)
            // Picked text is trimmed before storing, like the default, so the callback gets the
            // value without padding.
            setOnSelectedListener { selectIndex ->
                selectedContent = contentList[selectIndex].trim()
            }
        }
    }

}
