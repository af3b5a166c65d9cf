/*
 * Reserves space in the text for a Markdown table without drawing anything. getSize sizes the line
 * from the available width, and draw caches where the layout placed the span, then reports that
 * position to a RichTextLayoutListener when one was supplied. Companion helpers inspect nearby
 * spans to decide whether the table gets a leading indent, and both getSize and draw use that
 * result. equals reads the cached draw values, so a span's equality follows its last draw.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.view.View
import com.zendarel.base.ext.dpToPx
import com.zendarel.timenote.ui.note.RichTextLayoutListener

/**
 * Markdown 表格占位 Span：自身不绘制内容，把布局位置回调给监听器
 */
class MarkdownTableSpan(
    var width: Int,
    var maxWidth: Int
) : ReplacementSpan() {
    companion object {
        /** 默认内边距 */
        val defaultPaddingPx: Int = dpToPx(8f)

        /** 判断指定位置是否位于特殊Span内部 */
        fun Spanned.isInsideSpecialSpan(textIndex: Int): Boolean {
            // Clamps the end so that a query at the last character still checks a one-character
            // range inside the text.
            val end = (textIndex + 1).coerceAtMost(this.length)
            return this.getSpans(textIndex, end, MarkdownTableSpan::class.java).isNotEmpty() ||
                    this.getSpans(textIndex, end, MarkdownCodeBlockSpan::class.java).isNotEmpty() ||
                    this.getSpans(textIndex, end, HorizontalLineSpan::class.java).isNotEmpty() ||
                    this.getSpans(textIndex, end, MarkdownImageSpan::class.java).isNotEmpty()
        }

        /** 判断指定位置是否位于引用、列表项、待办或标题内部 */
        fun Spanned.isInsideListOrQuote(index: Int): Boolean {
            // An out-of-range index, including any index on empty text, returns false.
            if (index !in 0 until this.length) return false
            val end = (index + 1).coerceAtMost(this.length)
            return this.getSpans(index, end, MarkdownQuoteSpan::class.java).isNotEmpty() ||
                    this.getSpans(index, end, BulletMarginSpan::class.java).isNotEmpty() ||
                    this.getSpans(index, end, NumberedListSpan::class.java).isNotEmpty() ||
                    this.getSpans(index, end, CheckboxSpan::class.java).isNotEmpty() ||
                    this.getSpans(index, end, MarkdownHeadLineSpan::class.java).isNotEmpty()
        }

        /** 判断字符是否为不可见字符（换行、零宽字符等） */
        fun Char.isInvisibleChar(): Boolean {
            return this == '\n' || this == '\r' || this == '\u200B' ||
                    this == '\u200C' || this == '\u200D' ||
                    this == '\uFEFF' || this == '\uFEFE'
        }

        /**
         * 计算指定位置的缩进宽度
         * 考虑列表项、引用等内容的缩进
         */
        fun computeIndentWidth(i: Int, sequence: CharSequence? = null): Int {
            // A span at or before the start of the text gets the default padding; null or
            // non-Spanned text gets none.
            if (i <= 0) return defaultPaddingPx
            val spanned = sequence as? Spanned ?: return 0
            var n = i - 1
            // Walks back over newlines and zero-width characters; if any of them lies in a quote,
            // list item, checkbox or heading, the indent is 0.
            while (n >= 0 && spanned[n].isInvisibleChar()) {
                when {
                    spanned.isInsideListOrQuote(n) -> return 0 // 列表项、引用内部不加缩进
                }
                n--
            }
            // Example: a table preceded only by two newlines walks to n = -1 and gets the padding;
            // a table after plain text stops at that text and gets 0 unless it sits in a table,
            // code block, horizontal line or image span.
            if (n < 0) return defaultPaddingPx
            return if (spanned.isInsideSpecialSpan(n)) defaultPaddingPx else 0
        }
    }

    // 绘制参数临时变量
    var drawStart: Int = 0
        private set
    private var drawEnd: Int = 0
    var cellText: String = ""
        private set
    var drawX: Float = 0f
        private set
    var leadingOffset: Int = 0
        private set

    // 表格列对齐方式
    var columnAlignments: List<ColumnAlignment> = emptyList()

    /**
     * Stays null when only the primary constructor is used, and draw then caches values without
     * notifying anyone.
     */
    private var listener: RichTextLayoutListener? = null
    var view: View? = null
        private set

    // 构造方法
    constructor(width: Int, maxWidth: Int, view: View, listener: RichTextLayoutListener) : this(width, maxWidth) {
        this.view = view
        this.listener = listener
    }

    // 获取可用绘制宽度（最大宽度 - 内边距，不小于 0）
    val availableWidth: Int
        get() = (maxWidth - defaultPaddingPx).coerceAtLeast(0)

    /**
     * 列对齐方式枚举
     * @property LEFT 左对齐
     * @property CENTER 居中对齐
     * @property RIGHT 右对齐
     */
    enum class ColumnAlignment { LEFT, CENTER, RIGHT }

    /**
     * 记录绘制位置并通知监听器
     * @param canvas 画布
     * @param text 文本内容
     * @param start 绘制起始索引
     * @param end 绘制结束索引
     * @param x 绘制起始X坐标
     * @param top 绘制起始Y坐标
     * @param y 逻辑行Y坐标
     * @param bottom 绘制结束Y坐标
     * @param paint 画笔
     */
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // 缓存绘制参数
        if (text != null && text.isNotEmpty()) {
            // Position and text are cached only for non-empty text, while drawX and leadingOffset
            // refresh on every draw.
            drawStart = start
            drawEnd = end
            cellText = text.subSequence(start, end).toString()
        }
        drawX = x
        leadingOffset = top + computeIndentWidth(start, text)
        // An x exactly equal to the first-line indentation width is reported as 0.
        listener?.onLayoutChanged(start, end, if (x == MarkdownFirstLineIndentation.indentWidth.toFloat()) 0f else x, leadingOffset.toFloat(), y, bottom)
    }

    /**
     * 判断两个Span是否相等
     * @param other 待比较的Span
     * @return 是否相等
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MarkdownTableSpan) return false
        // Depends on values cached by draw, so two spans can be equal after one draw and unequal
        // after the next; equal spans share a view, which keeps hashCode consistent.
        return this.view == other.view && this.cellText == other.cellText && this.drawX == other.drawX
    }

    /**
     * 计算Span所需的绘制尺寸
     * @param paint 画笔
     * @param text 文本内容
     * @param start 起始索引
     * @param end 结束索引
     * @param fmi 字体度量信息
     * @return 所需宽度
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        // The line height comes from availableWidth plus the indent, not from the returned width,
        // and is split with integer division: a height of 300 gives an ascent of -200 and a
        // descent of 100.
        val height = (availableWidth + computeIndentWidth(start, text))
        fmi?.apply {
            ascent = -height / 3 * 2  // 基线以上占 2/3
            descent = height / 3 * 1  // 基线以下占 1/3
            top = ascent
            bottom = descent
        }
        return width
    }

    /**
     * 获取Span的哈希值
     * @return 哈希值
     */
    override fun hashCode(): Int {
        return view?.hashCode() ?: 0
    }

    /**
     * 设置最大宽度（包含内边距）
     * @param maxWidth 最大宽度
     */
    fun setMaxWidthWithPadding(maxWidth: Int) {
        // Adds the padding back so availableWidth returns the passed value; passing 600 stores 600
        // plus the padding.
        this.maxWidth = maxWidth + defaultPaddingPx
    }
}
