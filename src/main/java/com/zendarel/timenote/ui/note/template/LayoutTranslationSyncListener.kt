/*
 * Shifts a LinearLayout vertically by the rich text's reported height h on each layout change; the
 * other values are ignored.
 */
package com.zendarel.timenote.ui.note.template

import android.widget.LinearLayout
import com.zendarel.timenote.ui.note.RichTextLayoutListener

class LayoutTranslationSyncListener(private val layout: LinearLayout) : RichTextLayoutListener {
    override fun onLayoutChanged(left: Int, top: Int, w: Float, h: Float, oldw: Int, oldh: Int) {
        layout.translationY = h
    }
}
