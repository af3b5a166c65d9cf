/*
 * Click handler that inserts a tab at the rich editor's cursor and reports the action.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import com.zendarel.timenote.ext.Statistical

class NoteEditInitEvent37(
    private val binding: NoteEditFragmentBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.richToolContainer.richEditor?.apply {
            // This return exits invoke, so with no cursor nothing is inserted and nothing is
            // reported, while a null editor still reports.
            if (selectionStart < 0) {
                return
            }
            text?.insert(this.selectionStart, "\t")
        }
        Statistical.reportEventWithValue("shouxiegongnenglan", "空格")
    }
}
