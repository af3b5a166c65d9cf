/*
 * Keeps an attachment's overlay view aligned with its span in the rich text: on each layout change
 * it records the span range, moves the view, and registers it in the fragment's imageSpanMap.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.ImageSpanView
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan

class SpanChangeListener(
    private val attachment: AttachentData,
    private val view: View,
    private val fragment: NoteEditFragment
) :RichTextLayoutListener {
    override fun onLayoutChanged(
        start: Int,
        end: Int,
        offsetX: Float,
        offsetY: Float,
        lineTop: Int,
        baseline: Int
    ) {
        // 每次布局变化都保存最新的计算结果
        attachment.apply {
            this.start = start
            this.end = end
        }
        // 更新视图位置
        view.translationY = offsetY - 30
        val indentWidth = RichFirstLineIndentSpan.getIndentWidth()
        // An offset equal to the first-line indent snaps to the content's left edge: with indent
        // 48, offsetX 48 gives left and offsetX 120 gives left + 120.
        if (offsetX.toInt() == indentWidth) {
            view.translationX = fragment.editBinding.richContent.left.toFloat()
        } else {
            view.translationX = fragment.editBinding.richContent.left + offsetX
        }
        // Empty ranges are skipped, and entries are keyed by end, so a later span with the same
        // end replaces the earlier one.
        if (end - start >= 1) {
            fragment.imageSpanMap[end] = ImageSpanView(
                start,
                end,
                view
            )
        }
    }
}
