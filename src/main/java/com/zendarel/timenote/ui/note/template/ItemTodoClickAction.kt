/*
 * Gives the row's to-do field focus when clicked; if it is already focused nothing happens.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.databinding.ViewTemplateDailytodoItemBinding

class ItemTodoClickAction(private val itemBinding: ViewTemplateDailytodoItemBinding) : (View) -> Unit {

    override fun invoke(view: View) {
        if (!itemBinding.itemTodo.isFocused) {
            itemBinding.itemTodo.requestFocus()
        }
    }
}
