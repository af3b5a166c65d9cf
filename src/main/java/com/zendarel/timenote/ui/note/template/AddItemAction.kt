/*
 * Adds a new to-do row at the end of the daily to-do list when invoked as a click handler, then
 * reports the addition to the template's change recorder. The row gets the shared check listener,
 * the template's tool container if any, and click handlers that focus its fields.
 */
package com.zendarel.timenote.ui.note.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.zendarel.base.ext.setClickListener
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateDailytodoBinding
import com.zendarel.timenote.databinding.ViewTemplateDailytodoItemBinding
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.EditChangeData.ActionType.ADD_VIEW

class AddItemAction(
        private val context: Context,
        private val checkChangeListener: CompoundButton.OnCheckedChangeListener,
        private val template: DailyToDoTemplate,
        private val binding: ViewTemplateDailytodoBinding,
        private val noteBinding: LayoutNoteEditBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Inflated with no parent; layout params are supplied at addView below.
        val itemBinding = ViewTemplateDailytodoItemBinding.inflate(LayoutInflater.from(context))
        itemBinding.itemCheckBox.setOnCheckedChangeListener(checkChangeListener)

        DailyToDoTemplate.getToolContainerOf(template)?.let {
            itemBinding.itemTodo.setupWithToolContainer(it)
            itemBinding.itemRemark.setupWithToolContainer(it)
        }

        itemBinding.itemTodoClick.setClickListener(ItemTodoClickAction(itemBinding))
        itemBinding.itemRemarkClick.setClickListener(ItemRemarkClickAction(itemBinding))
        // Index childCount appends the row: with 3 rows the new one lands at index 3, full width,
        // height wrapping its content.
        binding.dailyTodoList.addView(itemBinding.root, binding.dailyTodoList.childCount, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Recorded after the add, with the row and its parent list; skipped when the template has
        // no recorder.
        DailyToDoTemplate.getRecorderOf(template)?.recordChange(
                EditChange(
                        noteBinding.richContent,
                        EditChangeData(ViewChange(itemBinding.root, binding.dailyTodoList), ADD_VIEW)
                )
        )
    }
}
