/*
 * Handles a picked date by showing it in the text view and marking the summary as ready.
 */
package com.zendarel.timenote.ui.note.template

import android.widget.TextView
import com.zendarel.base.utils.TimeUtils
import java.util.Date

internal class WeekSummarySelectDateListener(
    private val textview: TextView,
    private val function: WeekSummaryTemplate
) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        // The value p1 is milliseconds since the epoch, formatted with the template's dateFormat.
        textview.text = TimeUtils.formatDate(Date(p1), function.dateFormat)
        function.summaryReady = true
    }
}
