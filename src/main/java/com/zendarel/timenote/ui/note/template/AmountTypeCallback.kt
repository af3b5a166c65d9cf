/*
 * Runs when a row's income or expense type is picked. It rewrites the icon view's tags and sets
 * the incomeAccount flag that AmountTextWatcher reads, then records the icon change.
 */
package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewTemplateAccountItemBinding
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import kotlin.jvm.internal.Ref

/**
 * 收支类型选好后: 换上图标 (名字记在 view_text, 收入与否记在 view_bool), 金额按收支改正负号, 重算汇总。
 */
class AmountTypeCallback(
    private val incomeAccount: Ref.BooleanRef,
    private val itemBinding: ViewTemplateAccountItemBinding,
    private val template: ChargeAccountTemplate
) : (Triple<Int, String, String>, Boolean) -> Unit {
    override fun invoke(icon: Triple<Int, String, String>, isIncome: Boolean) {
        val iconView = itemBinding.editIcon
        // The old name goes to change_last before view_text is overwritten, which gives
        // IconTagSwapListener both the old name and the new one.
        iconView.setTag(R.id.change_last, iconView.getTag(R.id.view_text))
        iconView.setImageResource(icon.first)
        iconView.setTag(R.id.view_text, icon.third)
        iconView.setTag(R.id.change_current, icon.third)
        iconView.setTag(R.id.view_bool, isIncome)
        // Set before the setText below, so the watcher it fires applies the new sign, e.g. "-30"
        // becomes "30" after switching to income.
        incomeAccount.element = isIncome
        // 重设金额文字, 由金额监听按新的收支改正负号
        itemBinding.edit3Text.text?.let { itemBinding.edit3Text.setText(it.toString()) }
        template.modified = true
        template.updateTotals()
        template.changeRecorder?.recordChange(
            EditChange(null, EditChangeData(ViewChange(iconView), EditChangeData.ActionType.VIEW_CHANGE))
        )
    }
}
