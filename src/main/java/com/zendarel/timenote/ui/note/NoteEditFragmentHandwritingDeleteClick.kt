/*
 * Deletes the character just before the rich editor's cursor for the handwriting panel's delete
 * button, then reports a statistics event.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.ext.Statistical

internal class NoteEditFragmentHandwritingDeleteClick (
		private val binding: com.zendarel.timenote.databinding.NoteEditFragmentBinding
) : Function1<View, Unit> {
		override fun invoke(p1: View) {
				binding.richToolContainer.richEditor?.let {
						// A cursor at 0 gives -1, so nothing is deleted.
						val index = it.selectionStart - 1
						if (it.text!=null && index < it.text!!.length && index >= 0) {
								it.text?.delete(index, index + 1)
						}
				}
				Statistical.reportEventWithValue("shouxiegongnenglan", "删除")
		}
}
