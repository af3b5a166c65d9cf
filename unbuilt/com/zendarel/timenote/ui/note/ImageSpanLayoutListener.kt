/*
 * Keeps an image overlay view aligned with its span. On each layout change it stores the span's
 * new range, positions the view against the editor, and registers it by end offset.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.ImageSpanView
import com.zendarel.timenote.ui.note.component.span.SpanConfig

/**
 * description ：图片跨度布局变化监听器
 */
class ImageSpanLayoutListener(
    private val data: AttachentData,
    private val view: View,
    private val fragment: NoteEditFragment
) :
    SpanLayoutListener {
    override fun onSpanLayoutChanged(
        start: Int,
        end: Int,
        x: Float,
        y: Float,
        width: Int,
        height: Int
    ) {
        data.start = start
        data.end = end
        view.translationY = y - 30
        // At the line start, the view is pinned to the editor's left edge instead of being offset
        // by x.
        if (x.toInt() == SpanConfig.lineStartX()) {
            view.translationX = fragment.editBinding.mRichContent.left.toFloat()
        } else {
            view.translationX = fragment.editBinding.mRichContent.left + x
        }
        // An empty range is not registered in imageSpanViews.
        if (end - start < 1) {
            return
        }
        fragment.imageSpanViews[end] = ImageSpanView(start, end, view)
    }
}
