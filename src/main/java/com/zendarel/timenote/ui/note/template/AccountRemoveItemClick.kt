/*
 * A (View) -> Unit click callback that changes the binding's accountList and relies on
 * ChargeAccountTemplate for the change recorder, the modified flag and totals.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.databinding.ViewTemplateAccountBinding
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData

/**
 * 删除记账列表的最后一行 (没有行时不做事), 记为 REMOVE_VIEW 以便撤销, 再重算汇总。
 */
class AccountRemoveItemClick(
    private val accountBinding: ViewTemplateAccountBinding,
    private val template: ChargeAccountTemplate
) : (View) -> Unit {
    override fun invoke(it: View) {
        val list = accountBinding.accountList
        val index = list.childCount - 1
        if (index < 0) return
        // The row is fetched before removal so the recorded ViewChange still holds the detached
        // view, its parent and its former index.
        val row = list.getChildAt(index)
        list.removeViewAt(index)
        template.changeRecorder?.recordChange(
            EditChange(null, EditChangeData(ViewChange(row, list, index), EditChangeData.ActionType.REMOVE_VIEW))
        )
        template.modified = true
        template.updateTotals()
    }
}
