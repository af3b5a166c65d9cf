/*
 * Inserts a tab at the editor cursor for the handwriting space button, then reports a statistics
 * event.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.ext.Statistical

internal class NoteEditFragmentHandwritingSpaceClick (
		private val binding: com.zendarel.timenote.databinding.NoteEditFragmentBinding
) : Function1<View, Unit> {
		override fun invoke(p1: View) {
				binding.richToolContainer.richEditor?.let {
						// A negative cursor returns early and skips the event.
						if (it.selectionStart < 0) return
						it.text?.insert(it.selectionStart, "\t")
				}
				Statistical.reportEventWithValue("shouxiegongnenglan", "空格")
		}
}
