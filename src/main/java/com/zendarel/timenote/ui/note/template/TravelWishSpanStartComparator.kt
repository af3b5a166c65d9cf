/*
 * Orders ViewSpans by their start index in the given Editable, earliest first.
 */
package com.zendarel.timenote.ui.note.template

import android.text.Editable
import com.zendarel.timenote.ui.note.component.span.ViewSpan

internal class TravelWishSpanStartComparator(private val text: Editable) : Comparator<ViewSpan> {
    /**
     * A span not attached to the text has start -1, so it sorts first.
     */
    override fun compare(o1: ViewSpan, o2: ViewSpan) = compareValues(
        text.getSpanStart(o1),
        text.getSpanStart(o2)
    )
}
