package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.databinding.DialogAccountSpendingBinding

class SwitchModeOffClick(
    val selector: ChargeAccountTemplate.SpendingIconSelector,
    val list: List<Triple<Int, String, String>>,
    val binding: DialogAccountSpendingBinding,
    val adapter: ChargeAccountTemplate.SpendingIconSelector.SpendingIconAdapter
): (View) -> Unit {
    override fun invoke(it: View) {
        // Identical to SwitchModeOnClick except that false is passed as the last switchModeOf
        // argument.
        ChargeAccountTemplate.SpendingIconSelector.switchModeOf(
            selector, list, binding, adapter, false
        )
    }
}
