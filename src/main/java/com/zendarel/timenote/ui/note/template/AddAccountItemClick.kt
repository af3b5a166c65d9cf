/*
 * Handles a click that appends a new account item row: inflates the row, connects its two edit
 * fields to the note's tool container, lets the template attach the row's events, adds it at the
 * end of the account list and records the addition with the template's change recorder.
 */
package com.zendarel.timenote.ui.note.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendarel.timenote.databinding.ViewTemplateAccountBinding
import com.zendarel.timenote.databinding.ViewTemplateAccountItemBinding
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData

class AddAccountItemClick(
    val context: Context,
    val template: ChargeAccountTemplate,
    val accountBinding: ViewTemplateAccountBinding
): (View) -> Unit {
    override fun invoke(it: View) {
        val itemBinding = ViewTemplateAccountItemBinding.inflate(LayoutInflater.from(context))
        // If there is no tool container, the edit fields are left unconnected.
        template.noteListener.getToolContainer()?.run {
            itemBinding.edit2Text.setupWithToolContainer(this)
            itemBinding.edit3Text.setupWithToolContainer(this)
        }
        with(template) { accountBinding.setItemEvent(itemBinding) }
        accountBinding.accountList.let { list ->
            val index = list.childCount
            list.addView(itemBinding.root, index,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            // Without a change recorder the row is still added, but nothing is recorded.
            template.changeRecorder?.recordChange(EditChange(
                null,
                data = EditChangeData(
                    view = ViewChange(itemBinding.root, list, index),
                    actionType = EditChangeData.ActionType.ADD_VIEW
                )
            ))
        }
    }
}
