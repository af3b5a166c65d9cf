/*
 * Keeps a view vertically aligned with a rich-text layout position, shifted by a fixed offset.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.ui.note.RichTextLayoutListener

class TravelWishOffsetListener(private val view: View, private val offset: Int) :
    RichTextLayoutListener {
    override fun onLayoutChanged(
        startLine: Int,
        endLine: Int,
        x: Float,
        y: Float,
        width: Int,
        height: Int
    ) {
        // For example, y = 120f and offset = 16 give translationY 136f, while x, size and line
        // range are ignored.
        view.translationY = (y + offset)
    }
}
