/*
 * Click handler that opens the template's date picker for the binding's first date field,
 * itemEdit1, whatever view was clicked.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.databinding.ViewTemplateWeekSummarDateBinding

internal class WeekSummaryDateEdit1ClickListener(
    private val binding: ViewTemplateWeekSummarDateBinding,
    private val function: WeekSummaryTemplate
) : (View) -> Unit {
    override fun invoke(p1: View) {
        function.showDatePicker(binding.itemEdit1)
    }
}
