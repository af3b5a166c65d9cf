package com.zendarel.timenote.ui.note.component.toolitem

import android.text.Editable
import android.text.Layout
import android.text.Spannable
import android.text.style.ParagraphStyle
import android.view.View
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.span.IndentMarginSpan
import com.zendarel.timenote.ui.note.component.span.MarkdownFirstLineIndentation
import com.zendarel.timenote.ui.note.component.span.MarkdownQuoteSpan
import com.zendarel.timenote.ui.note.component.span.QuoteSpan
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan
import com.zendarel.timenote.ui.note.component.span.RichMarginSpan
import com.zendarel.timenote.ui.note.component.utils.lineCountInRange
import com.zendarel.timenote.ui.note.component.utils.lineEndOffset
import com.zendarel.timenote.ui.note.component.utils.lineStartOffset
import kotlin.math.max
import kotlin.math.min

class RichToolQuote:RichToolItem(){
    override fun onSelectionChanged(selStart: Int, selEnd: Int, fromUserTap: Boolean) {
        val text = editText.editableText
        if (text.isEmpty()) {
            return
        }

        // A newline typed after a quoted line either drops an empty quote
        // or carries the quote onto the new line.
        if (selStart <= 0 || text[selStart - 1] != '\n') {
            // The markdown path only drops an empty quote, while the legacy path can also carry
            // the quote onto the new line.
            if (quoteSpanMode) {
                handleQuoteSelection(text, selStart, selEnd)
            } else {
                handleLegacyQuoteSelection(text, selStart, selEnd)
            }
        }
    }

    /**
     * The stored view is what refreshState and setQuoteActive later mark as selected and
     * invalidate.
     */
    override fun bindView(toolContainer: View) {
        view=toolContainer
        toolContainer.setOnClickListener (::handleClick)
    }

    private fun handleClick(view:View) {
        if (editText == null) return
        // The event is reported only when quoting is turned on, because quoteActive is still false
        // before the toggle.
        if(!quoteActive){
            Statistical.reportEventWithValue("gengduozifugongneng","引用")
        }
        if (quoteSpanMode) {
            applyQuoteSpan()
        } else {
            applyLegacyQuote()
        }
    }
    override fun refreshState(){
        view?.isSelected = quoteActive
    }

    override fun updateSelectionState(start:Int,end:Int){
        val text = editText.editableText

        if (quoteSpanMode) {
            var updatedEnd = end
            // Example: with a marker at 5 and a selection of (5,5), the selection becomes (6,6). A
            // selection of (5,9) becomes (6,9).
            if (start in text.indices && text[start] == '\u200b') {
                val spans = text.getSpans(start, start + 1, MarkdownQuoteSpan::class.java)
                if (spans.isNotEmpty()) {
                    val newEnd = maxOf(start + 1, updatedEnd)
                    editText.setSelection(start + 1, newEnd)
                    updatedEnd = newEnd
                }
            }

            val lineStart = start.lineStartOffset(editText)
            val lineEnd = updatedEnd.lineEndOffset(editText)
            val quoteSpans = text.getSpans(lineStart, lineEnd, MarkdownQuoteSpan::class.java)
            // Active means the range has one quote span per line, the last span begins on a
            // marker, and the line is not empty. If no span is found, the size test fails first,
            // so last() is not reached.
            val active = quoteSpans.size == editText.lineCountInRange(start, updatedEnd) &&
                    text[text.getSpanStart(quoteSpans.last())] == '\u200b' &&
                    lineStart != lineEnd
            setQuoteActive(active)
            return
        }

        var updatedEnd = end
        if (start in text.indices && text[start] == '\u200b') {
            val spans = text.getSpans(start, start + 1, QuoteSpan::class.java)
            if (spans.isNotEmpty()) {
                val newEnd = maxOf(start + 1, updatedEnd)
                editText.setSelection(start + 1, newEnd)
                updatedEnd = newEnd
            }
        }

        val lineStart = start.lineStartOffset(editText)
        val lineEnd = updatedEnd.lineEndOffset(editText)
        val quoteSpans = text.getSpans(lineStart, lineEnd, QuoteSpan::class.java)
        val active = quoteSpans.size == editText.lineCountInRange(start, updatedEnd) &&
                text[text.getSpanStart(quoteSpans.last())] == '\u200b' &&
                lineStart != lineEnd
        setQuoteActive(active)
    }

    /**
     * Quotes every line in the selection unless every line is already quoted. In that case it
     * removes the whole contiguous quote block around the selection start.
     */
    fun applyQuoteSpan() {
        val text = editText.editableText
        val start = editText.selectionStart
        val end = editText.selectionEnd
        val fsStart = start.lineStartOffset(editText)
        var fsEnd = end.lineEndOffset(editText)
        val existingSpans = text.getSpans(fsStart, fsEnd, IndentMarginSpan::class.java)
        val editChangeDatas = ArrayList<EditChangeData>()

        for (span in existingSpans.filterNot { it is MarkdownQuoteSpan }) {
            if (text[text.getSpanStart(span)] == '\u200b') {
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                text.removeSpan(span)
                editChangeDatas.add(EditChangeData(false, false, null, spanStart, spanEnd, span, editText))
            }
        }

        val legacySpans = text.getSpans(fsStart, fsEnd, MarkdownQuoteSpan::class.java)
        // Adding is chosen when the caret sits on an empty line or when some line in the range has
        // no quote span. Otherwise the quote is removed.
        if (fsStart == fsEnd || legacySpans.size != editText.lineCountInRange(start, end)) {
            var count = fsStart
            while (count <= fsEnd) {
                var curEnd = count.lineEndOffset(editText)
                val validSpan = text.getSpans(count, curEnd, MarkdownQuoteSpan::class.java)
                // A non-empty line that already has a quote span is left alone, and the walk jumps
                // to its end.
                if (count != curEnd && validSpan.isNotEmpty()) {
                    count = curEnd
                    if (count == fsEnd) break
                    continue
                }
                // Any paragraph style that crosses this line is cut around it. The part before the
                // line keeps the original object, and the part after gets the object from
                // spanForPartAfter. MarkdownFirstLineIndentation spans are kept whole.
                val nonEmptyLineSpans = text.getSpans(count, curEnd, ParagraphStyle::class.java)
                for (span in nonEmptyLineSpans.filterNot { it is MarkdownFirstLineIndentation }) {
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    val flags = text.getSpanFlags(span)
                    text.removeSpan(span)
                    if (spanStart < count) {
                        text.setSpan(span, spanStart, count, flags)
                    }
                    if (spanEnd > curEnd) {
                        text.setSpan(spanForPartAfter(span, spanStart < count), curEnd, spanEnd, flags)
                    }
                }
                // The inserted marker grows the text by one, so fsEnd is raised to stay at the
                // same logical end and curEnd is read again.
                if (count == text.length || text[count] != '\u200b') {
                    text.insert(count, "\u200b")
                    ++fsEnd
                    curEnd = count.lineEndOffset(editText)
                }
                val newSpan = MarkdownQuoteSpan()
                // The EXCLUSIVE_EXCLUSIVE flag stops the span from growing over text typed at
                // either edge.
                text.setSpan(newSpan, count, curEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                editChangeDatas.add(EditChangeData(false, true, null, count, curEnd, newSpan, editText))
                count = curEnd
                if (count == fsEnd) break
            }
            recorder.recordGroup(editChangeDatas)
            // The button state is updated at once, and the selection may be moved past the new
            // marker.
            updateSelectionState(editText.selectionStart, editText.selectionEnd)
            editText.registerTool(this)
            return
        }

        val spannable = editText.text ?: return
        val layout = editText.layout
        // Both block bounds are searched from the selection start, going up and then down from its
        // line.
        val startLineNumber = findQuoteStart(layout, start, spannable)
        val endLineNumber = findQuoteEnd(layout, start, spannable)
        val lineStart = layout.getLineStart(startLineNumber)
        val lineEnd = layout.getLineEnd(endLineNumber)
        val spans = text.getSpans(lineStart, lineEnd, MarkdownQuoteSpan::class.java)
        for (span in spans) {
            // Only spans that begin on a marker are removed, and their markers are deleted below.
            if (text[text.getSpanStart(span)] == '\u200b') {
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                text.removeSpan(span)
                editChangeDatas.add(EditChangeData(false, false, null, spanStart, spanEnd, span, editText))
            }
        }
        // Recorded before the markers go, so undo puts the markers back before the spans. The last
        // marker goes first, so the starts read above still hold.
        recorder.recordGroup(editChangeDatas)
        editChangeDatas.filter { it.span is MarkdownQuoteSpan }.sortedByDescending { it.start }.forEach { text.delete(it.start, it.start + 1) }
    }

    /**
     * Follows applyQuoteSpan with QuoteSpan, RichMarginSpan and RichFirstLineIndentSpan. The one
     * difference is that the walk steps to curEnd by a single shared statement instead of a skip
     * branch.
     */
    fun applyLegacyQuote() {
        val text = editText.editableText
        val start = editText.selectionStart
        val end = editText.selectionEnd
        val fsStart = start.lineStartOffset(editText)
        var fsEnd = end.lineEndOffset(editText)
        val existingSpans = text.getSpans(fsStart, fsEnd, RichMarginSpan::class.java)
        val editChangeDatas = ArrayList<EditChangeData>()

        for (span in existingSpans.filterNot { it is QuoteSpan }) {
            if (text[text.getSpanStart(span)] == '\u200b') {
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                text.removeSpan(span)
                editChangeDatas.add(EditChangeData(false, false, null, spanStart, spanEnd, span, editText))
            }
        }

        val legacySpans = text.getSpans(fsStart, fsEnd, QuoteSpan::class.java)
        if (fsStart == fsEnd || legacySpans.size != editText.lineCountInRange(start, end)) {
            var count = fsStart
            while (count <= fsEnd) {
                var curEnd = count.lineEndOffset(editText)
                val validSpan = text.getSpans(count, curEnd, QuoteSpan::class.java)
                // A line is changed when it is empty or has no QuoteSpan, which is the same test
                // as the skip in applyQuoteSpan, turned around.
                if (count == curEnd || validSpan.isEmpty()) {
                    val nonEmptyLineSpans = text.getSpans(count, curEnd, ParagraphStyle::class.java)
                    for (span in nonEmptyLineSpans.filterNot { it is RichFirstLineIndentSpan }) {
                        val spanStart = text.getSpanStart(span)
                        val spanEnd = text.getSpanEnd(span)
                        val flags = text.getSpanFlags(span)
                        text.removeSpan(span)
                        if (spanStart < count) {
                            text.setSpan(span, spanStart, count, flags)
                        }
                        if (spanEnd > curEnd) {
                            text.setSpan(spanForPartAfter(span, spanStart < count), curEnd, spanEnd, flags)
                        }
                    }
                    if (count == text.length || text[count] != '\u200b') {
                        text.insert(count, "\u200b")
                        ++fsEnd
                        curEnd = count.lineEndOffset(editText)
                    }
                    val newSpan = QuoteSpan()
                    text.setSpan(newSpan, count, curEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    editChangeDatas.add(EditChangeData(false, true, null, count, curEnd, newSpan, editText))
                }
                count = curEnd
                if (count == fsEnd) break
            }
            recorder.recordGroup(editChangeDatas)
            updateSelectionState(editText.selectionStart, editText.selectionEnd)
            editText.registerTool(this)
            return
        }

        val spannable = editText.text ?: return
        val layout = editText.layout
        val startLineNumber = findLegacyStart(layout, start, spannable)
        val endLineNumber = findLegacyEnd(layout, start, spannable)
        val lineStart = layout.getLineStart(startLineNumber)
        val lineEnd = layout.getLineEnd(endLineNumber)
        val spans = text.getSpans(lineStart, lineEnd, QuoteSpan::class.java)
        for (span in spans) {
            if (text[text.getSpanStart(span)] == '\u200b') {
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                text.removeSpan(span)
                editChangeDatas.add(EditChangeData(false, false, null, spanStart, spanEnd, span, editText))
            }
        }
        // As in applyQuoteSpan: recorded first, markers deleted last to first.
        recorder.recordGroup(editChangeDatas)
        editChangeDatas.filter { it.span is QuoteSpan }.sortedByDescending { it.start }.forEach { text.delete(it.start, it.start + 1) }
    }

    /**
     * Writes the shared flag first, so refreshState reads the new value when it sets the button's
     * selected state.
     */
    fun setQuoteActive(active: Boolean) {
        quoteActive = active
        refreshState()
        view?.invalidate()
    }

    private fun handleQuoteSelection(text: Editable, selStart: Int, selEnd: Int) {
        // Example: a span at 10..11 holds only the marker, and a newline typed at 11 gives a
        // selection of (11,12). Here spanEnd 11 equals selEnd-1 and the span length is 1, so
        // 10..12 is deleted, which removes both the marker and the newline.
        val quoteSpans = text.getSpans(selStart - 1, selStart, MarkdownQuoteSpan::class.java)
        if (quoteSpans.isEmpty()) return
        val span = quoteSpans[quoteSpans.size - 1]
        val spanStart = text.getSpanStart(span)
        val spanEnd = text.getSpanEnd(span)
        val inserted = text.subSequence(selStart, selEnd).toString()
        if (inserted == "\n" && spanEnd == selEnd - 1 && spanEnd == spanStart + 1) {
            text.delete(selEnd - 2, selEnd)
        }
    }

    private fun handleLegacyQuoteSelection(text: Editable, selStart: Int, selEnd: Int) {
        val quoteSpans = text.getSpans(selStart - 1, selStart, QuoteSpan::class.java)
        if (quoteSpans.isEmpty()) return
        val span = quoteSpans[quoteSpans.size - 1]
        val spanStart = text.getSpanStart(span)
        val spanEnd = text.getSpanEnd(span)
        val inserted = text.subSequence(selStart, selEnd).toString()
        // When the quoted line has text, the quote carries on. CommonChar.PH_Zero is inserted at
        // the start of the new line and given a one-character QuoteSpan.
        if (inserted == "\n" && spanEnd == selEnd - 1) {
            if (spanEnd == spanStart + 1) {
                text.delete(selEnd - 2, selEnd)
            } else {
                val insertPos = selEnd
                text.insert(insertPos, CommonChar.PH_Zero)
                text.setSpan(
                    QuoteSpan(),
                    insertPos,
                    insertPos + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    companion object {
        /**
         * The flag sits in the companion, so every RichToolQuote instance reads and writes the
         * same value.
         */
        var quoteActive = false

        fun lineAt(layout: Layout?, offset: Int): Int = layout?.getLineForOffset(offset) ?: -1

        fun findLegacyStart(layout: Layout, offset: Int, spannable: Editable): Int {
            var index = lineAt(layout, offset)
            while (index >= 0) {
                if (spannable.getSpans(layout.getLineStart(index), layout.getLineEnd(index), QuoteSpan::class.java).isEmpty()) {
                    return min(index + 1, layout.lineCount - 1)
                }
                index--
            }
            return min(index + 1, layout.lineCount - 1)
        }

        fun findLegacyEnd(layout: Layout, offset: Int, spannable: Editable): Int {
            var index = lineAt(layout, offset)
            while (index < layout.lineCount) {
                if (spannable.getSpans(layout.getLineStart(index), layout.getLineEnd(index), QuoteSpan::class.java).isEmpty()) {
                    return max(index - 1, 0)
                }
                index++
            }
            return max(index - 1, 0)
        }

        /**
         * Same search as findLegacyStart and findLegacyEnd, but over MarkdownQuoteSpan.
         */
        fun findQuoteStart(layout: Layout, offset: Int, spannable: Editable): Int {
            var index = lineAt(layout, offset)
            while (index >= 0) {
                if (spannable.getSpans(layout.getLineStart(index), layout.getLineEnd(index), MarkdownQuoteSpan::class.java).isEmpty()) {
                    return min(index + 1, layout.lineCount - 1)
                }
                index--
            }
            return min(index + 1, layout.lineCount - 1)
        }

        fun findQuoteEnd(layout: Layout, offset: Int, spannable: Editable): Int {
            var index = lineAt(layout, offset)
            while (index < layout.lineCount) {
                if (spannable.getSpans(layout.getLineStart(index), layout.getLineEnd(index), MarkdownQuoteSpan::class.java).isEmpty()) {
                    return max(index - 1, 0)
                }
                index++
            }
            return max(index - 1, 0)
        }
    }

    /**
     * Chooses the span family for clicks, selection state and newline handling. It defaults to the
     * QuoteSpan path.
     */
    var quoteSpanMode: Boolean = false
}
