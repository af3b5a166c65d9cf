/*
 * On click, focuses the row's remark field and puts the cursor after its last character, unless
 * the remark click view already holds focus.
 */
package com.zendarel.timenote.ui.note.template

import android.view.View
import com.zendarel.timenote.databinding.ViewTemplateDailytodoItemBinding

class ItemRemarkClickAction(private val itemBinding: ViewTemplateDailytodoItemBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!itemBinding.itemRemarkClick.isFocused) {
            itemBinding.itemRemark.let {
                it.requestFocus()
                it.setSelection(it.length())
            }
        }
    }
}
