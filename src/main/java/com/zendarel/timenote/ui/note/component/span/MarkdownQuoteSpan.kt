/*
 * Draws Markdown-style quote bars beside a paragraph and indents every line by one step per
 * nesting level. The span is tied to a zero-width space at its start. On each first-line draw it
 * drops itself when that marker is gone. When the laid-out paragraph bounds no longer match its
 * range, it replaces itself with a new span of the same level over the paragraph. Bars run from
 * the first line's ascent to the last paragraph line's descent, one bar for each level from 0 to
 * level.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.zendarel.base.ext.dpToPx

class MarkdownQuoteSpan(
    val level: Int = 0,
) : IndentMarginSpan {

    companion object {
        // 零宽字符 - 用于标记引用段落
        const val ZERO_WIDTH_SPACE = '\u200B'

        // 缩进步长
        private val INDENT_STEP = dpToPx(25f)

        // 竖线左边距
        private val BAR_OFFSET = dpToPx(15f)

        // 竖线宽度
        private val BAR_WIDTH = dpToPx(3f)

        @JvmStatic
        fun getLineIndexAt(layout: Layout?, offset: Int): Int {
            // Returns -1 when no layout is given; the draw code stops on that.
            return layout?.getLineForOffset(offset) ?: -1
        }

        @JvmStatic
        fun findParagraphStart(layout: Layout, text: CharSequence, line: Int): Int {
            var l = line
            while (l > 0) {
                val prevLineStart = layout.getLineStart(l)
                if (text[prevLineStart - 1] == '\n') {
                    return prevLineStart
                }
                l--
            }
            return 0
        }
    }

    /**
     * Walks down from line until a line ends with a newline and returns that line's end, newline
     * included. Without a newline it returns the last line's end, and it returns text.length when
     * line is at or past lineCount.
     */
    fun findParagraphEnd(layout: Layout, text: CharSequence, line: Int): Int {
        var paragraphEnd = text.length
        var l = line
        while (l < layout.lineCount) {
            paragraphEnd = layout.getLineEnd(l)
            if (text[paragraphEnd - 1] == '\n') {
                break
            }
            l++
        }
        return paragraphEnd
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#D9D9D9")
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        textPaint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout,
    ) {
        if (!first) return
        // Spans can only be removed and set here on a SpannableStringBuilder; any other text draws
        // no bars.
        if (text !is SpannableStringBuilder) return

        val spanStart = text.getSpanStart(this)
        // 此引用已失效
        if (spanStart < 0 || spanStart >= text.length || text[spanStart] != ZERO_WIDTH_SPACE) {
            text.removeSpan(this)
            return
        }

        val spanEnd = text.getSpanEnd(this)
        val line = getLineIndexAt(layout, start)
        if (line < 0) return

        // 查找段落边界，判断范围是否一致，如果不一致，则移除旧的，重新加一个引用
        val newParagraphStart = findParagraphStart(layout, text, line)
        val newParagraphEnd = findParagraphEnd(layout, text, line)
        // The current pass still draws with this span's level, using the newly found paragraph
        // bounds.
        if (newParagraphStart != spanStart || newParagraphEnd != spanEnd) {
            text.removeSpan(this)
            val spanNew = MarkdownQuoteSpan(level)
            text.setSpan(spanNew, newParagraphStart, newParagraphEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val fontMetrics = textPaint.fontMetricsInt
        // 段落首字前面的首行缩进作为起始缩进
        val firstIndent = MarkdownFirstLineIndentation.findMargin(
            text,
            newParagraphStart,
            newParagraphEnd
        )

        //找到最后一行，以确定引用竖线的结束位置
        var last = line
        // Follows the same walk as findParagraphEnd but stops on the final line instead of running
        // past it, so last stays a valid line index.
        while (last < layout.lineCount) {
            val start1 = layout.getLineEnd(last)
            if (start1 > 0 && start1 <= text.length) {
                val char = text[start1 - 1]
                if (char == '\n') {
                    break
                }
            }
            if (last + 1 < layout.lineCount) {
                last++
            } else {
                break
            }
        }
        //引用竖线的起点，首行
        val top1 = (layout.getLineBaseline(line) + fontMetrics.ascent).toFloat()
        //引用竖线的终点，最后一行
        val bottom1 = (layout.getLineBaseline(last) + fontMetrics.descent).toFloat()
        //最后引用竖线左起点的左边距还得加上最前面的首行缩进
        val startX = firstIndent
        // 从外向内绘制，使用传入的 level 参数
        for (lev in 0..level) {
            // Bars are placed from the paragraph's first-line indent, not from x. For example,
            // level 1 draws 3dp bars at firstIndent + 15dp and firstIndent + 40dp.
            val left = (startX + BAR_OFFSET + INDENT_STEP * lev).toFloat()
            canvas.drawRect(
                left,
                top1,
                left + BAR_WIDTH,
                bottom1,
                paint
            )
        }
    }

    /**
     * First and following lines get the same margin; for example, level 1 reserves 50dp.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        // 每一级引用占一个缩进步长，level 从 0 开始，所以 level + 1
        return (level + 1) * INDENT_STEP
    }
}
