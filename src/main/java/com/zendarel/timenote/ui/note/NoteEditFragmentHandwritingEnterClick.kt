/*
 * Handles the handwriting panel's enter button by firing the editor's go action when its IME
 * option is go, and otherwise inserting a newline at the cursor.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import android.view.inputmethod.EditorInfo
import com.zendarel.timenote.ext.Statistical

internal class NoteEditFragmentHandwritingEnterClick (
		private val binding: com.zendarel.timenote.databinding.NoteEditFragmentBinding
) : Function1<View, Unit> {
		override fun invoke(p1: View) {
				binding.richToolContainer.richEditor?.let {
						if (it.imeOptions==EditorInfo.IME_ACTION_GO) {
								it.onEditorAction(EditorInfo.IME_ACTION_GO)
						} else {
								// An out-of-range cursor returns from invoke, so no statistics
								// event is reported.
								if (it.selectionStart < 0 || it.selectionStart > it.length()) {
										return
								}
								it.text?.insert(it.selectionStart, "\n")
						}
				}
				Statistical.reportEventWithValue("shouxiegongnenglan", "回车换行")
		}
}
