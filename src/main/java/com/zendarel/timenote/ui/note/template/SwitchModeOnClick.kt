package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.databinding.DialogAccountSpendingBinding

class SwitchModeOnClick(
    val selector: ChargeAccountTemplate.SpendingIconSelector,
    val list: MutableList<Triple<Int, String, String>>,
    val binding: DialogAccountSpendingBinding,
    val adapter: ChargeAccountTemplate.SpendingIconSelector.SpendingIconAdapter
): (View) -> Unit {
    override fun invoke(it: View) {
        // The only difference from SwitchModeOffClick is the final true flag passed to
        // switchSpendingIncome.
        selector.switchSpendingIncome(list, binding, adapter, true)
    }
}
