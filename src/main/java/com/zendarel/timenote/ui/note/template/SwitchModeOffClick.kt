package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.databinding.DialogAccountSpendingBinding

class SwitchModeOffClick(
    val selector: ChargeAccountTemplate.SpendingIconSelector,
    val list: MutableList<Triple<Int, String, String>>,
    val binding: DialogAccountSpendingBinding,
    val adapter: ChargeAccountTemplate.SpendingIconSelector.SpendingIconAdapter
): (View) -> Unit {
    override fun invoke(it: View) {
        // Identical to SwitchModeOnClick except that false is passed as the last switchSpendingIncome
        // argument.
        selector.switchSpendingIncome(list, binding, adapter, false)
    }
}
