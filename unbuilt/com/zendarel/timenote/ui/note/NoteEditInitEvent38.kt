/*
 * Enter-key handler: if the editor's IME action is GO it fires that action, otherwise it inserts a
 * newline at the cursor, then reports the action.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import com.zendarel.timenote.ext.Statistical

class NoteEditInitEvent38(
    private val binding: NoteEditFragmentBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.richToolContainer.richEditor?.apply {
            if (imeOptions == android.view.inputmethod.EditorInfo.IME_ACTION_GO) {
                onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO)
            } else {
                // An out-of-range cursor returns from invoke and skips the report; the GO path
                // always reports.
                if (selectionStart < 0 || selectionStart > length()) {
                    return
                }
                this.text?.insert(this.selectionStart, "\n")
            }
        }
        Statistical.reportEventWithValue("shouxiegongnenglan", "回车换行")
    }
}
