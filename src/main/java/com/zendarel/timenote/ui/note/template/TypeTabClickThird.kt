/*
 * Hands a type-tab click, plus the dialog binding, icon list and adapter, to
 * ChargeAccountTemplate.selectTypeTabOf; the cast throws unless the clicked view is a TextView.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import android.widget.TextView
import com.zendarel.timenote.databinding.DialogAccountSpendingBinding

class TypeTabClickThird(
    val binding: DialogAccountSpendingBinding,
    val list: List<Triple<Int, String, String>>,
    val adapter: ChargeAccountTemplate.SpendingIconSelector.SpendingIconAdapter
): (View) -> Unit {
    override fun invoke(it: View) {
        ChargeAccountTemplate.selectTypeTabOf(binding, list, adapter, it as TextView)
    }
}
