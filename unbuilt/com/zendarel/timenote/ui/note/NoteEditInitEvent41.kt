/*
 * Backspace handler that removes the one character before the rich editor's cursor and always
 * reports the action.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import com.zendarel.timenote.ext.Statistical

class NoteEditInitEvent41(
    private val binding: NoteEditFragmentBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.richToolContainer.richEditor?.apply {
            val index = this.selectionStart
            val delIndex = index - 1
            // Cursor 0 gives -1 and an absent selection gives -2, so both skip the delete; cursor
            // 5 removes index 4.
            if (this.text != null && delIndex < (this.text?.length
                    ?: 0) && delIndex >= 0
            ) {
                text?.delete(delIndex, delIndex + 1)
            }
        }
        Statistical.reportEventWithValue("shouxiegongnenglan", "删除")
    }
}
