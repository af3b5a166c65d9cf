/*
 * Marks the color button selected and toggles the fragment's color popup over the bottom layout,
 * with a handler that applies the chosen color.
 */
package com.zendarel.timenote.ui.note

import android.view.View

internal class NoteEditFragmentHandwritingPaintColorClick (
		private val binding: com.zendarel.timenote.databinding.NoteEditFragmentBinding,
		private val fragment: NoteEditFragment
) : Function1<View, Unit> {
		override fun invoke(p1: View) {
				binding.paintColor.isSelected = true
				fragment.colorSettingPopup.toggle(binding.bottomLayout, NoteEditFragmentHandwritingPaintColorChange(binding))
		}
}
