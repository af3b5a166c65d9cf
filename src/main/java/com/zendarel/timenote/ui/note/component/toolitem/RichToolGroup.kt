/*
 * Adds and removes paragraph grouping in the rich text editor. Each grouped line starts with a
 * zero-width space marker, and a RichGroupSpan runs from that marker to the paragraph end.
 * Clicking the bound view runs toggleGroup, which does one of two things: it marks every selected
 * paragraph, or, when all selected lines are already grouped, it strips the spans and markers from
 * the surrounding grouped run. Each change is passed to recorder as a list of EditChangeData for
 * undo. onSelectionChanged handles a newline typed inside a group, and updateSelectionState keeps
 * the shared active flag, which refreshState mirrors onto the view.
 */
package com.zendarel.timenote.ui.note.component.toolitem

import android.text.Spanned
import android.text.style.ParagraphStyle
import android.view.View
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan
import com.zendarel.timenote.ui.note.component.span.RichGroupSpan
import com.zendarel.timenote.ui.note.component.span.RichMarginSpan
import com.zendarel.timenote.ui.note.component.utils.paragraphEnd
import com.zendarel.timenote.ui.note.component.utils.paragraphStart
import com.zendarel.timenote.ui.note.component.utils.selectedLineCount

class RichToolGroup : RichToolItem() {

    override fun onSelectionChanged(st: Int, en: Int, isEdit: Boolean) {
        val editText = editText!!
        val text = editText.editableText
        val len = text.length
        val i = st
        if (len == 0) return
        // A caret right after a newline sits at a line start, so there is no grouped character
        // before it to inspect.
        if (i > 0 && text[i - 1] == '\n') return
        // Looks at the single character before the caret; when several spans cover it, the last
        // one returned is used.
        val spans = text.getSpans(i - 1, i, RichGroupSpan::class.java)
        if (spans != null && spans.isNotEmpty()) {
            val span = spans[spans.size - 1]
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            // Only a single newline between st and en is handled. Example: a marker plus "abc" has
            // a span over 0..4. Typing a newline at 4 gives st=4 and en=5. spanEnd is 4, which
            // equals en-1, and the span is longer than one character, so the second branch adds a
            // marker and span at 5..6. A newline typed after that lone marker gives st=6 and en=7
            // with a one-character span, so the last branch drops the span and deletes 5..7.
            if (text.subSequence(st, en).toString() == "\n") {
                //点击完成
                val isFirstLine = !isEdit && i > 0 && text.subSequence(i - 1, en).toString() == CommonChar.ZeroLength + "\n\n"
                if (spanEnd != en - 1 && !isFirstLine) {
                    //不是在行尾
                    val ed = editText.text ?: return
                    val layout = editText.layout
                    RichGroupSpan.groupStartLine(layout, i, ed)
                    val layout1 = editText.layout
                    val lineEnd = RichGroupSpan.groupEndLine(layout1, i, ed)
                    val selectedLine = editText.layout.getLineForOffset(i)
                    //是否在最后一行
                    //选中范围内是否已有group
                    if (text.getSpans(i, en, RichGroupSpan::class.java).isEmpty() || selectedLine != lineEnd) {
                        return
                    }
                    text.delete(i, en)
                } else if (spanEnd != spanStart + 1 && !isFirstLine) {
                    //在行尾换行 并且不是第一行
                    text.insert(en, CommonChar.PH_Zero)
                    text.setSpan(RichGroupSpan(), en, en + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    // Reached on a line holding only its marker, or in the first-line case; the
                    // two characters before en are deleted along with the span.
                    text.removeSpan(span)
                    //在仅有的一行行尾换行
                    text.delete(en - 2, en)
                }
            }
        }
    }

    override fun bindView(toolContainer: View) {
        view = toolContainer
        toolContainer.setOnClickListener {
            toggleGroup(it)
        }
    }


    override fun refreshState() {
        view?.isSelected = isActive()
    }

    override fun updateSelectionState(start: Int, end: Int) {
        val editText = editText!!
        val text = editText.editableText
        val st = paragraphStart(start, editText)// 全段首
        val en = paragraphEnd(end, editText)// 全段尾
        val spans = text.getSpans(st, en, RichGroupSpan::class.java)
        //选中区域的行数与span数相同,说明选中区域所有行都有span
        setActive(if (spans != null && spans.size == selectedLineCount(editText, start, end)) {
            val stSpanS = text.getSpanStart(spans[spans.size - 1])
            text.getSpanEnd(spans[spans.size - 1])
            // Besides the count match, the last span must start on a zero-width space and the
            // expanded paragraph range must not be empty.
            text[stSpanS] == '\u200b' &&
                    st != en
        } else {
            false
        })
    }

    private fun toggleGroup(view: View) {
        val editText = editText ?: return
        // The event is reported only when this click turns grouping on.
        if (!isActive()) {
            Statistical.reportEventWithValue("gengduozifugongneng", "分组");
        }
        val text = editText.editableText
        val st1 = editText.selectionStart
        val en1 = editText.selectionEnd
        var st = paragraphStart(st1, editText)// 全段首
        var en = paragraphEnd(en1, editText)// 全段尾
        //选中范围内其他富文本span
        val otherSpans = text.getSpans(st, en, RichMarginSpan::class.java).filter { it !is RichGroupSpan }
        val delList = mutableListOf<EditChangeData>()
        otherSpans.forEach {
            //清除其他富文本span
            val spanStart = text.getSpanStart(it)
            val spanEnd = text.getSpanEnd(it)
            text.removeSpan(it)
            // Each removal keeps its old bounds so the recorder can restore it.
            delList.add(EditChangeData(false, false, null, spanStart, spanEnd, it, editText))
        }
        val spans = text.getSpans(st, en, RichGroupSpan::class.java)
        // 选中的行并非都有分组,逐行添加分组
        if (st == en || spans == null || spans.size != selectedLineCount(editText, st1, en1)) {
            // Walks paragraph by paragraph and skips lines that already have a group span. en
            // grows by one for each inserted marker, so the loop still reaches the last selected
            // paragraph.
            while (st <= en) {
                var lineEnd = paragraphEnd(st, editText)
                val group = text.getSpans(st, lineEnd, RichGroupSpan::class.java)
                if (st == lineEnd || group == null || group.isEmpty()) {
                    // Other paragraph styles on this line, except first-line indent, are cut so
                    // they no longer cover it. The part before st stays on the same span object,
                    // and the part after lineEnd goes to whatever spanForPartAfter returns.
                    val marginSpan = text.getSpans(st, lineEnd, ParagraphStyle::class.java).filter { it !is RichFirstLineIndentSpan }
                    marginSpan.forEach {
                        val markSpanStart = text.getSpanStart(it)
                        val markSpanEnd = text.getSpanEnd(it)
                        val markSpanFlags = text.getSpanFlags(it)
                        text.removeSpan(it)
                        //防止移除后无法跨越零长
                        if (markSpanStart < st) text.setSpan(it, markSpanStart, st, markSpanFlags)
                        if (markSpanEnd > lineEnd) text.setSpan(spanForPartAfter(it, markSpanStart < st), lineEnd, markSpanEnd, markSpanFlags)
                    }
                    // At the end of the text there is no character to read; using ' ' makes the
                    // check below insert a marker.
                    val lineStartChar = if (st == text.length) ' ' else text[st]
                    if (lineStartChar != '\u200b') {
                        //不是零长
                        text.insert(st, "\u200b")//插入零长字符
                        en += 1
                        // Read again because the insert moved the paragraph end by one.
                        lineEnd = paragraphEnd(st, editText)
                    }

                    val groupSpan = RichGroupSpan()
                    delList.add(EditChangeData(false, true, null, st, lineEnd, groupSpan, editText))
                    text.setSpan(groupSpan, st, lineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                st = lineEnd
                if (st == en)
                    break
            }
            // All changes from this click go to the recorder as one list before the state is
            // refreshed and the tool is registered.
            recorder.recordGroup(delList)
            updateSelectionState(editText.selectionStart, editText.selectionEnd)
            editText.registerTool(this)
            return
        }
        val ed = editText.text ?: return
        val layout = editText.layout
        // Removal covers the whole run of lines between groupStartLine and groupEndLine for the
        // selection start, not only the selected lines.
        val lineStart = RichGroupSpan.groupStartLine(layout, st1, ed) // 局部首
        val layout1 = editText.layout
        val lineEnd = RichGroupSpan.groupEndLine(layout1, st1, ed) // 局部尾
        val stLine = editText.layout.getLineStart(lineStart)
        val enLine = editText.layout.getLineEnd(lineEnd)
        val groupSpans = text.getSpans(stLine, enLine, RichGroupSpan::class.java)
        groupSpans.forEach { groupSpan ->
            val pStart = text.getSpanStart(groupSpan)
            val char = text.get(pStart)
            // Only spans that begin on a zero-width space are removed, so only those markers are
            // deleted below.
            if (char == '\u200b') {
                // Bounds are read before any marker is deleted.
                val groupSpanStart = text.getSpanStart(groupSpan)
                val groupSpanEnd = text.getSpanEnd(groupSpan)
                text.removeSpan(groupSpan)
                delList.add(EditChangeData(false, false, null, groupSpanStart, groupSpanEnd, groupSpan, editText))
            }
        }
        // Recorded before the markers go, so undo puts the markers back before the spans. The last
        // marker goes first, so the bounds read above still hold.
        recorder.recordGroup(delList)
        delList.filter { it.span is RichGroupSpan }.sortedByDescending { it.start }.forEach { text.delete(it.start, it.start + 1) }
        updateSelectionState(editText.selectionStart, editText.selectionEnd)
    }

    fun isActive(): Boolean = active

    /**
     * Writes the shared flag, then updates the view's selected state and redraws it.
     */
    fun setActive(status: Boolean) {
        active = status
        refreshState()
        view?.invalidate()
    }

    companion object {
        /**
         * Kept in the companion object, so one flag is shared by every RichToolGroup instance.
         */
        @JvmField
        var active = false
    }

}
