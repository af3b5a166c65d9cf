/*
 * Click handler that moves focus into an item's subtitle field and brings up the soft keyboard for
 * it.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.databinding.ViewTemplateWeekSummarItemBinding
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils

internal class WeekSummaryItemFocusListener(
    private val itemViewBinding: ViewTemplateWeekSummarItemBinding,
    private val function: WeekSummaryTemplate
) : (View) -> Unit {
    override fun invoke(p1: View) {
        itemViewBinding.itemSubTitle.requestFocus()
        // Places the cursor after the last character so that typing appends to the existing text.
        itemViewBinding.itemSubTitle.setSelection(itemViewBinding.itemSubTitle.length())
        // With no fragment or activity, focus still moves but no keyboard is shown.
        val activity = function.fragment?.activity ?: return
        // Bring up the soft keyboard for the focused field if it is not showing yet
        if (!HyperLibUtils.isSoftInputVisible(activity)) {
            HyperLibUtils.showSoftInput(activity, itemViewBinding.itemSubTitle)
        }
    }
}
