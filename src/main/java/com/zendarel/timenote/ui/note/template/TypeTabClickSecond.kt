/*
 * Sends a type-tab click to ChargeAccountTemplate.selectTypeTabOf with the dialog binding, icon
 * list and adapter; the clicked view has to be a TextView, or the cast throws.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import android.widget.TextView
import com.zendarel.timenote.databinding.DialogAccountSpendingBinding

class TypeTabClickSecond(
    val binding: DialogAccountSpendingBinding,
    val list: List<Triple<Int, String, String>>,
    val adapter: ChargeAccountTemplate.SpendingIconSelector.SpendingIconAdapter
): (View) -> Unit {
    override fun invoke(it: View) {
        ChargeAccountTemplate.selectTypeTabOf(binding, list, adapter, it as TextView)
    }
}
