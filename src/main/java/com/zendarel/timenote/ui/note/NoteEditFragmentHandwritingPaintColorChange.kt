/*
 * Applies a color picked in the popup to the writing tablet; zero instead deselects the color
 * button.
 */
package com.zendarel.timenote.ui.note

internal class NoteEditFragmentHandwritingPaintColorChange (
		private val binding: com.zendarel.timenote.databinding.NoteEditFragmentBinding
) : Function1<Int, Unit> {
		override fun invoke(p1: Int) {
				if (p1 == 0) binding.paintColor.isSelected = false
				else binding.writeTabletView.setPaintColor(p1)
		}
}
