/*
 * Orders ViewSpans by their start offset in the Editable; for example, spans at 12 and 3 sort as
 * 3, then 12.
 */
package com.zendarel.timenote.ui.note.template

import android.text.Editable
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import java.util.Comparator

/**
 * 用于排列出viewSpan在RichText中出现的顺序
 */
class SpanStartComparator<T>(private val editable: Editable) : Comparator<T> {
    override fun compare(it1: T, it2: T,): Int {
        return compareValues(editable.getSpanStart(it1 as ViewSpan), editable.getSpanStart(it2 as ViewSpan))
    }
}
