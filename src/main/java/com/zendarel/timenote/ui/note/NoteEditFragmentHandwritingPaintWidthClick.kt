/*
 * Marks the width button selected and toggles the fragment's width popup over the bottom layout,
 * with a handler that applies the chosen width.
 */
package com.zendarel.timenote.ui.note

import android.view.View

internal class NoteEditFragmentHandwritingPaintWidthClick (
		private val binding: com.zendarel.timenote.databinding.NoteEditFragmentBinding,
		private val fragment: NoteEditFragment
) : Function1<View, Unit> {
		override fun invoke(p1: View) {
				binding.paintWidth.isSelected = true
				fragment.widthSettingPopup.toggle(binding.bottomLayout, NoteEditFragmentHandwritingPaintWidthChange(binding))
		}
}
