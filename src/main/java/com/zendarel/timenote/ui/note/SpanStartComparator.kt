/*
 * Orders NoteSpan objects by their start offset in the given Editable, so sorting gives document
 * order.
 */
package com.zendarel.timenote.ui.note

import android.text.Editable
import com.zendarel.timenote.ui.note.component.span.NoteSpan

/**
 * 按照NoteSpan的start索引排序
 */
class SpanStartComparator(private val editable: Editable) : Comparator<NoteSpan> {
    override fun compare(span1: NoteSpan?, span2: NoteSpan?): Int {
        // A span not attached to this editable reports -1 and sorts first.
        val start1 = editable.getSpanStart(span1)
        val start2 = editable.getSpanStart(span2)
        return compareValues(start1, start2)
    }
}
