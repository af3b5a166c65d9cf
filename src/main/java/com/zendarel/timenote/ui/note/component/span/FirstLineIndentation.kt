package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * 全文首行缩进：覆盖整段文字，每个段落的第一行缩进 RichFirstLineIndentSpan 的宽度
 */
class FirstLineIndentation : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean): Int =
        if (first) RichFirstLineIndentSpan.getIndentWidth() else 0

    override fun drawLeadingMargin(
        c: Canvas?, p: Paint?, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence?, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
    }
}
