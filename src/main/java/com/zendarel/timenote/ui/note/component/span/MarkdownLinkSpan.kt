/*
 * Draws a link as a rounded, tinted pill holding an icon and an underlined title in place of the
 * spanned characters, and opens the link in an in-app web page when triggered. getSize measures
 * and caches the pill width, and draw reuses that cached width for the background, so measuring
 * must come before drawing. The companion scans editable text for bare URLs and attaches
 * auto-detected spans to them. It skips Markdown link targets, existing links and code spans. It
 * also splits selection ranges at link boundaries.
 */
package com.zendarel.timenote.ui.note.component.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spanned
import android.text.style.ReplacementSpan
import androidx.core.graphics.drawable.DrawableCompat
import com.zendarel.base.ext.addHttpPrefix
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.dpToPxFloat
import com.zendarel.base.ext.isWebUrl
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.base.BaseActivity
import com.zendarel.timenote.ui.web.H5Activity
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Markdown 超链接样式 span。
 */
class MarkdownLinkSpan(
    val url: String,
    val title: String,
    val isAutoDetected: Boolean = false
) : ReplacementSpan(), LabeledAction {

    /**
     * Written by getSize and read by draw; stays 0 until the span is measured.
     */
    private var measuredWidth = 0

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val horizontalPadding = 4f.dpToPx().toFloat()

    private val verticalPadding = 2f.dpToPx().toFloat()

    private val iconSpacing = 7f.dpToPx().toFloat()

    private val cornerRadius = 8f.dpToPxFloat()

    /**
     * mutate gives this span its own drawable state, so the tint set in applyLinkStyle stays
     * local; the bounds fix an 18dp square at the origin, which draw and getSize both read.
     */
    private val icon: Drawable? = TimeNoteApp.currentActivity.getDrawableCompat(R.drawable.icon_hyperlink)?.mutate()?.apply {
        val size = 18f.dpToPx()
        setBounds(0, 0, size, size)
    }

    override fun getLabel(): String = "HyperlinkSpan"

    override fun onTrigger() {
        openUrl(url, title)
    }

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
        // An empty title paints nothing, matching getSize, which returns width 0.
        if (title.isEmpty()) return
        applyLinkStyle(paint)
        val baseline = y.toFloat()
        // The pill spans the font's ascent to descent around the baseline, widened by the vertical
        // padding on each side.
        val rectTop = baseline + paint.ascent() - verticalPadding
        val rectBottom = baseline + paint.descent() + verticalPadding
        val rect = RectF(
            x,
            rectTop,
            x + measuredWidth,
            rectBottom
        )
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)

        var drawX = x + horizontalPadding
        icon?.let { hyperlinkIcon ->
            val iconTop = rectTop + (rectBottom - rectTop - hyperlinkIcon.bounds.height()) / 2f
            // The icon bounds start at 0,0, so the canvas is translated to the icon's position and
            // restored afterwards.
            canvas.save()
            canvas.translate(drawX, iconTop)
            hyperlinkIcon.draw(canvas)
            canvas.restore()
            drawX += hyperlinkIcon.bounds.width() + iconSpacing
        }
        // textPaint copies the incoming paint in applyLinkStyle, so the title keeps the
        // surrounding size and typeface while drawing on the original baseline.
        canvas.drawText(title, drawX, baseline, textPaint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        if (title.isEmpty()) return 0
        applyLinkStyle(paint)
        val iconWidth = icon?.bounds?.width()?.toFloat() ?: 0f
        // iconSpacing is added whether or not an icon loaded; e.g. padding 8px, icon 36px, spacing
        // 14px and text 100px give 8*2+36+14+100 = 166.
        val width = horizontalPadding * 2 + iconWidth + iconSpacing + textPaint.measureText(title)
        measuredWidth = ceil(width).toInt()

        // Reports the paint's own metrics, so the span does not enlarge the line; the vertical
        // padding is drawn outside these metrics.
        fmi?.let {
            val metrics = paint.fontMetricsInt
            it.ascent = metrics.ascent
            it.descent = metrics.descent
            it.top = metrics.top
            it.bottom = metrics.bottom
        }
        return measuredWidth
    }

    private fun applyLinkStyle(paint: Paint) {
        // Colours are read from resources on every measure and draw pass.
        backgroundPaint.color = TimeNoteApp.appContext.getColorCompat(R.color.markdown_link_bg)
        textPaint.set(paint)
        textPaint.color = TimeNoteApp.appContext.getColorCompat(R.color.markdown_link_text)
        textPaint.isUnderlineText = true
        icon?.let { DrawableCompat.setTint(it, textPaint.color) }
    }

    companion object {

        /**
         * Case-insensitive; the lookbehind skips matches preceded by @ or a word character, and
         * the match stops at whitespace, angle brackets or parentheses.
         */
        private val URL_REGEX = Regex("""(?i)(?<![@\w])((?:https?://|www\.)[^\s<>()]+)""")

        /**
         * Covers both ASCII and full-width sentence punctuation.
         */
        private val TRAILING_PUNCTUATION = charArrayOf('.', ',', '!', '?', ';', ':', '，', '。', '！', '？', '；', '：')

        /**
         * 在纯文本中识别 http://、https:// 或 www. 开头的链接，并展示为 [MarkdownLinkSpan]。
         */
        fun applyLinkSpans(editable: Editable?) {
            editable ?: return
            // Only auto-detected spans are cleared, so each call re-detects from scratch while
            // links created with isAutoDetected false survive.
            editable.getSpans(0, editable.length, MarkdownLinkSpan::class.java)
                .filter { it.isAutoDetected }
                .forEach(editable::removeSpan)

            if (editable.isEmpty()) return
            val text = editable.toString()
            // A plain substring check skips the regex when no URL prefix appears at all.
            if (!text.contains("http://", ignoreCase = true) &&
                !text.contains("https://", ignoreCase = true) &&
                !text.contains("www.", ignoreCase = true)
            ) {
                return
            }

            URL_REGEX.findAll(text).forEach { match ->
                val start = match.range.first
                // A URL that is the target of a Markdown [text](url) link is left alone.
                if (isInsideLinkUrl(text, start)) return@forEach
                val rawUrl = trimTrailingPunctuation(match.groupValues[1])
                if (rawUrl.isEmpty()) return@forEach
                val validUrl = toValidUrl(rawUrl) ?: return@forEach
                val end = start + rawUrl.length
                if (end > editable.length) return@forEach
                // Any overlap with an existing link blocks the new span, while the code spans
                // below block it only when they fully contain the URL.
                if (editable.getSpans(start, end, MarkdownLinkSpan::class.java).any { editable.getSpanStart(it) < end && editable.getSpanEnd(it) > start }) {
                    return@forEach
                }
                if (editable.getSpans(start, end, InlineCodeSpan::class.java).any { editable.getSpanStart(it) <= start && editable.getSpanEnd(it) >= end }) {
                    return@forEach
                }
                if (editable.getSpans(start, end, MarkdownCodeBlockSpan::class.java).any { editable.getSpanStart(it) <= start && editable.getSpanEnd(it) >= end }) {
                    return@forEach
                }
                // Exclusive on both ends, so text typed at either edge does not join the link.
                editable.setSpan(
                    MarkdownLinkSpan(url = validUrl, title = rawUrl, isAutoDetected = true),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        /**
         * 返回去除首尾空白的展示文本，为空时退回链接地址。
         */
        fun resolveDisplayText(displayText: String, rawUrl: String): String {
            val trimmed = displayText.trim()
            return trimmed.ifEmpty { rawUrl.trim() }
        }

        /**
         * 计算选区内未被 [MarkdownLinkSpan] 覆盖的片段；整段都在链接内或没有链接时返回整段。
         */
        fun getRangesOutsideLinks(spanned: Spanned, start: Int, end: Int): List<IntRange> {
            if (start >= end) return emptyList()
            // Clamps the selection to the text; a range that is empty after clamping yields no
            // pieces.
            val from = start.coerceAtLeast(0)
            val to = end.coerceAtMost(spanned.length)
            if (from >= to) return emptyList()

            val linkSpans = spanned.getSpans(from, to, MarkdownLinkSpan::class.java)
            if (linkSpans.any { spanned.getSpanStart(it) <= from && spanned.getSpanEnd(it) >= to }) {
                return listOf(from until to)
            }

            // Link bounds are clipped to the selection and sorted. For selection 0..20 with links
            // 5..10 and 8..15, the result is [0 until 5, 15 until 20].
            val links = linkSpans
                .map { spanned.getSpanStart(it).coerceAtLeast(from) to spanned.getSpanEnd(it).coerceAtMost(to) }
                .filter { (linkStart, linkEnd) -> linkStart < linkEnd }
                .sortedBy { (linkStart, _) -> linkStart }
            if (links.isEmpty()) return listOf(from until to)

            val ranges = mutableListOf<IntRange>()
            var cursor = from
            links.forEach { (linkStart, linkEnd) ->
                if (linkStart > cursor) {
                    ranges.add(cursor until linkStart)
                }
                // maxOf keeps the cursor from moving backwards when links overlap or nest.
                cursor = maxOf(cursor, linkEnd)
            }
            if (cursor < to) {
                ranges.add(cursor until to)
            }
            return ranges
        }

        private fun isInsideLinkUrl(text: String, urlStart: Int): Boolean {
            if (urlStart <= 0) return false
            var index = urlStart - 1
            while (index >= 0 && text[index].isWhitespace()) {
                index--
            }
            if (index < 0 || text[index] != '(') return false
            index--
            while (index >= 0 && text[index].isWhitespace()) {
                index--
            }
            return index >= 0 && text[index] == ']'
        }

        fun trimTrailingPunctuation(raw: String): String {
            var end = raw.length
            while (end > 0 && raw[end - 1] in TRAILING_PUNCTUATION) {
                end--
            }
            return raw.substring(0, end)
        }

        fun toValidUrl(raw: String): String? {
            // The trimmed text goes through addHttpPrefix, and the result is returned only if
            // isWebUrl accepts it; otherwise the result is null.
            val trimmed = raw.trim()
            if (trimmed.isEmpty()) return null
            val url = trimmed.addHttpPrefix()
            return url.takeIf { it.isWebUrl() }
        }

        /**
         * 使用应用内 WebView 打开网页链接。
         */
        private fun openUrl(url: String, title: String) {
            val validUrl = toValidUrl(url)
            // getOrNull turns an exception from reading currentActivity into null, which leads to
            // the error toast below.
            val activity = runCatching { TimeNoteApp.currentActivity }.getOrNull() as BaseActivity?
            if (validUrl == null || activity == null) {
                TimeNoteApp.appContext.showToast("超链接地址有误无法打开")
                return
            }
            // A blank title falls back to the raw url as the page title.
            H5Activity.start(activity, validUrl, title.ifBlank { url })
        }

        /**
         * 按 [MarkdownLinkSpan] 的边界切分选区。
         * 没有与选区部分重叠的链接（含整段都在链接内）时返回 null，由调用方用 span 颜色处理。
         */
        fun getHighlightRanges(spanned: Spanned, start: Int, end: Int): List<IntRange>? {
            if (start >= end) return null
            // Keeps only links that overlap the selection without containing it. For selection
            // 3..12 and link 5..9, the loop yields [3 until 5, 5 until 9, 9 until 12], with the
            // link piece as its own range.
            val linkSpans = spanned.getSpans(start, end, MarkdownLinkSpan::class.java)
                .map { spanned.getSpanStart(it) to spanned.getSpanEnd(it) }
                .filter { (linkStart, linkEnd) ->
                    linkStart < linkEnd && start < linkEnd && end > linkStart &&
                        (start < linkStart || end > linkEnd)
                }
                .sortedBy { (linkStart, _) -> linkStart }
            if (linkSpans.isEmpty()) return null

            val ranges = mutableListOf<IntRange>()
            var cursor = start
            linkSpans.forEach { (linkStart, linkEnd) ->
                if (cursor < linkStart) {
                    ranges.add(cursor until linkStart)
                }
                val overlapStart = max(cursor, linkStart)
                val overlapEnd = min(end, linkEnd)
                if (overlapStart < overlapEnd) {
                    ranges.add(overlapStart until overlapEnd)
                }
                // max keeps the cursor monotonic, so overlapping links produce no repeated pieces.
                cursor = max(cursor, linkEnd)
            }
            if (cursor < end) {
                ranges.add(cursor until end)
            }
            return ranges
        }
    }
}
