/*
 * Sorts ViewSpans by where they start in the Editable, in ascending order.
 */
package com.zendarel.timenote.ui.note.template

import android.text.Editable
import com.zendarel.timenote.ui.note.component.span.ViewSpan

internal class WeekSummarySpanStartComparator(private val text: Editable) : Comparator<ViewSpan> {
    /**
     * Unattached spans report start -1 and therefore come before every attached span.
     */
    override fun compare(o1: ViewSpan, o2: ViewSpan) = compareValues(
        text.getSpanStart(o1),
        text.getSpanStart(o2)
    )
}
