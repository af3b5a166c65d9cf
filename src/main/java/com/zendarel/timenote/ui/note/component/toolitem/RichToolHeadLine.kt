/*
 * Manages heading levels in a rich-text editor: a level is stored on the text as an IntValueHolder
 * span and shown as a bold StyleSpan plus an AbsoluteSizeSpan sized by textSizeFor. The level
 * field holds the current level. setHeadLineLevel changes it and restyles the selection,
 * updateSelectionState reads it back from the spans, and onSelectionChanged applies it to a given
 * range. Re-leveling cuts old spans back to the parts outside the range, then applyHeadLineSpan
 * merges same-level neighbours into one span and records the change through recorder.
 */
package com.zendarel.timenote.ui.note.component.toolitem

import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.ImageClickListener
import com.zendarel.timenote.ui.note.component.span.IntValueHolder

class RichToolHeadLine: RichImageTool() {

    /**
     * Called with the level whenever updateSelectionState reads it from the text or
     * onSelectionChanged resets it on a line break.
     */
    interface HeadLineListener {
        fun onLevelChanged(level: Int)
    }

    /**
     * Current heading level: 0 means none and 1 to 4 are headings; onSelectionChanged applies this
     * value to the ranges it receives.
     */
    private var level = 0

    private var listener: HeadLineListener? = null

    override fun onSelectionChanged(start: Int, end: Int, force: Boolean) {
        // An empty editor or out-of-bounds offsets leave all spans untouched.
        if (editText.length() == 0 || start !in 0..editText.length() || end !in 0..editText.length()) {
            return
        }

        val text = editText.editableText
        // Unless forced, a range containing a line break loses its heading spans and the level
        // drops to 0, with the listener and state refreshed; otherwise the current level is
        // applied to the range.
        if (!force && text.subSequence(start, end).contains('\n')) {
            clearHeadLineSpans(text, start, end)
            level = 0
            listener?.onLevelChanged(level)
            refreshState()
            return
        }
        applyHeadLineSpan(start, end, level)
        applyHeadLineStyle(text, start, end, level)
    }

    override fun bindView(view: View?) {
        super.bindView(view)
    }

    override fun refreshState() {
        super.refreshState()
    }

    override fun updateSelectionState(start: Int, end: Int) {
        if (editText == null) {
            return
        }
        val text = editText.editableText
        // The level is taken from the spans, so the listener follows the text rather than the last
        // chosen level.
        level = getHeadLineLevel(text, start, end)
        listener?.onLevelChanged(level)
        refreshState()
    }

    override fun setSpanListener(listener: ImageClickListener?) {
        super.setSpanListener(listener)
    }

    /**
     * Splits each overlapping heading, bold and size span around start and end: the span is
     * removed and its parts before start and after end are set again as new spans, so text outside
     * the range keeps its look. Every bold StyleSpan is treated this way; IntValueHolder pieces
     * are kept only for values 1 to 4, and sizes are re-set in dip.
     */
    fun clearHeadLineSpans(text: Editable, start: Int, end: Int) {
        text.getSpans(start, end, IntValueHolder::class.java).forEach { span ->
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            val value = span.value
            text.removeSpan(span)
            if (value in 1..4 && spanStart < start) {
                text.setSpan(IntValueHolder(value), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (value in 1..4 && spanEnd > end) {
                text.setSpan(IntValueHolder(value), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        text.getSpans(start, end, StyleSpan::class.java).filter { it.style == Typeface.BOLD }.forEach { span ->
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            text.removeSpan(span)
            if (spanStart < start) {
                text.setSpan(StyleSpan(Typeface.BOLD), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (spanEnd > end) {
                text.setSpan(StyleSpan(Typeface.BOLD), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        text.getSpans(start, end, AbsoluteSizeSpan::class.java).forEach { span ->
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            val size = span.size
            text.removeSpan(span)
            if (spanStart < start) {
                text.setSpan(AbsoluteSizeSpan(size, true), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (spanEnd > end) {
                text.setSpan(AbsoluteSizeSpan(size, true), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Returns the level of the first non-empty IntValueHolder found, or 0 for empty text or no
     * match.
     */
    fun getHeadLineLevel(text: Editable, start: Int, end: Int): Int {
        if (text.isEmpty()) {
            return 0
        }

        // With a caret, checks the character before it, then the one before that if the previous
        // character is not a line break, then the character after it. Example: a level 2 span over
        // 0..5 with the caret at 3 queries getSpans(2, 3), finds it, and returns 2.
        if (start == end) {
            if (start > 0) {
                val stateList = text.getSpans(start - 1, start, IntValueHolder::class.java)
                val state = stateList.lastOrNull { text.getSpanStart(it) != text.getSpanEnd(it) }
                if (state != null) {
                    return state.value
                }
            }

            if (start > 1 && text[start - 1] != '\n') {
                val stateList = text.getSpans(start - 2, start - 1, IntValueHolder::class.java)
                val state = stateList.lastOrNull { text.getSpanStart(it) != text.getSpanEnd(it) }
                if (state != null) {
                    return state.value
                }
            }

            if (start < text.length) {
                val stateList = text.getSpans(start, start + 1, IntValueHolder::class.java)
                val state = stateList.lastOrNull { text.getSpanStart(it) != text.getSpanEnd(it) }
                if (state != null) {
                    return state.value
                }
            }
            return 0
        } else {
            // A selection only counts when one non-empty span covers all of it; partial overlap
            // gives 0.
            val stateList = text.getSpans(start, end, IntValueHolder::class.java)
            stateList.forEach { state ->
                if (text.getSpanStart(state) <= start && text.getSpanEnd(state) >= end && text.getSpanStart(state) != text.getSpanEnd(state)) {
                    return state.value
                }
            }
            return 0
        }
    }

    fun setHeadLineLevel(level: Int) {
        this.level = level
        refreshState()
        val start = editText.selectionStart
        val end = editText.selectionEnd
        // With no selection only the level is stored, for onSelectionChanged to apply later.
        if (start >= end || editText.length() == 0) {
            return
        }
        // 标题的样式: 先去掉旧的粗体和字号, 再按级别加上
        clearHeadLineSpans(editText.editableText, start, end)
        val holder = applyHeadLineSpan(start, end, level)
        applyHeadLineStyle(editText.editableText, start, end, level)
        // applyHeadLineSpan returns null only on paths where it recorded nothing, such as level 0
        // or a range already covered, so the change is recorded here with no holder.
        if (holder == null) {
            val auto = EditChangeData(false, true, null, start, end, holder)
            recorder.recordChange(EditChange(editText, auto))
        }
    }

    fun setHeadLineListener(listener: HeadLineListener?) {
        this.listener = listener
    }

    fun applyHeadLineSpan(start: Int, end: Int, level: Int): IntValueHolder? {
        val text = editText.editableText
        // Queries one character past each side so spans touching the range are found and can be
        // merged; holders with value 0 are ignored.
        val states = text.getSpans(start - 1, end + 1, IntValueHolder::class.java).filter { it.value != 0 }
        if (states.isEmpty() && level == 0) {
            return null
        } else if (states.isEmpty() && start == 0 && end == 0) {
            this.level = level
            return null
        }

        var headStart = start
        var headEnd = end
        states.forEach { state ->
            val stateStart = text.getSpanStart(state)
            val stateEnd = text.getSpanEnd(state)
            // Same-level spans widen the target range to their bounds and are removed, so one
            // merged span replaces them. Example: with level 2 over 0..5, applying 2 to 5..9 gives
            // headStart 0 and a single span over 0..9.
            if (state.value == level) {
                if (stateStart < start) {
                    headStart = stateStart
                }
                if (stateEnd > end) {
                    headEnd = stateEnd
                }

                // An empty span is kept and only widens the range. A span already covering the
                // whole range returns null from applyHeadLineSpan itself, because forEach is
                // inline.
                if (stateStart == stateEnd) {
                    // 已设置但无效的position
                } else if (stateStart <= start && stateEnd >= end) {
                    // 无需操作
                    return null
                } else {
                    text.removeSpan(state)
                }
            } else {
                // A span of another level that overlaps the range is cut back to its parts outside
                // the range.
                if (stateEnd > start && stateStart < end) {
                    text.removeSpan(state)
                    if (stateStart < start && stateStart in 0..text.length && start in 0..text.length) {
                        text.setSpan(IntValueHolder(state.value), stateStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    if (stateEnd > end && end in 0..text.length && stateEnd in 0..text.length) {
                        text.setSpan(IntValueHolder(state.value), end, stateEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        // Level 0 only removes spans and adds no new one.
        if (level == 0) {
            return null
        }
        val spanState = IntValueHolder(level)
        // The span is set and recorded together, so each span added here has one recorded change.
        if (headStart in 0..text.length && headEnd in 0..text.length) {
            text.setSpan(spanState, headStart, headEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val auto = EditChangeData(false, true, null, headStart, headEnd, spanState)
            recorder.recordChange(EditChange(editText, auto))
        }
        return spanState
    }

    companion object {
        /**
         * Adds bold and a dip text size over start to end without removing existing styles; levels
         * of 0 or below and invalid or empty ranges do nothing. setHeadLineLevel clears old styles
         * before calling this.
         */
        @JvmStatic
        fun applyHeadLineStyle(text: Editable, start: Int, end: Int, level: Int) {
            if (level <= 0 || start !in 0..text.length || end !in 0..text.length || start >= end) {
                return
            }
            text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(AbsoluteSizeSpan(textSizeFor(level), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Text size in dip per heading level, e.g. level 2 gives 22; any other level gives 16,
         * though applyHeadLineStyle never passes levels below 1.
         */
        @JvmStatic
        fun textSizeFor(level: Int): Int = when (level) {
            1 -> 26
            2 -> 22
            3 -> 20
            4 -> 18
            else -> 16
        }
    }

}
