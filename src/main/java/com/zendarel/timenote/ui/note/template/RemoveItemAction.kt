/*
 * Removes the last to-do row from the daily list when invoked as a click handler, and reports the
 * removal to the template's change recorder along with the removed view and its former parent.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateDailytodoBinding
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.EditChangeData.ActionType.REMOVE_VIEW

class RemoveItemAction(
        private val binding: ViewTemplateDailytodoBinding,
        private val template: DailyToDoTemplate,
        private val noteBinding: LayoutNoteEditBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Keeps at least one row: with 1 row nothing happens and nothing is recorded; with 3 rows,
        // the one at index 2 is removed.
        if (binding.dailyTodoList.childCount <= 1) {
            return
        }
        val removeView = binding.dailyTodoList.getChildAt(binding.dailyTodoList.childCount - 1)
        binding.dailyTodoList.removeView(removeView)
        DailyToDoTemplate.getRecorderOf(template)?.recordChange(
                EditChange(
                        noteBinding.richContent,
                        EditChangeData(ViewChange(removeView, binding.dailyTodoList), REMOVE_VIEW)
                )
        )
    }
}
