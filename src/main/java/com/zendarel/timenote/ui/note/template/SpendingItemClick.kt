/*
 * Handles a tap on a spending icon: stores it as the selection, moves the highlight from the
 * adapter's previous icon to this one, dismisses the selector, then passes the item and the income
 * tab's selected state to the callback.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View

class SpendingItemClick(
    val selector: ChargeAccountTemplate.SpendingIconSelector,
    val item: Triple<Int, String, String>,
    val adapter: ChargeAccountTemplate.SpendingIconSelector.SpendingIconAdapter,
    val holder: ChargeAccountTemplate.SpendingIconSelector.SpendingIconAdapter.TemplateViewHolder
): (View) -> Unit {
    override fun invoke(it: View) {
        selector.selectedIcon = item
        adapter.mLastSelected?.isSelected = false
        holder.binding.spendingIcon.isSelected = true
        adapter.mLastSelected = holder.binding.spendingIcon
        selector.dismiss()
        selector.selectedIcon?.run {
            selector.callback?.invoke(this, selector.mBinding.income.isSelected)
        }
    }
}
