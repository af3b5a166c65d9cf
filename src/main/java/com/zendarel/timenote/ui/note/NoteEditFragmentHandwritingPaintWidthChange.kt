/*
 * Sets the tablet's stroke width from the popup value and reports it; zero instead deselects the
 * width button and reports nothing.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.ext.Statistical

internal class NoteEditFragmentHandwritingPaintWidthChange (
		private val binding: com.zendarel.timenote.databinding.NoteEditFragmentBinding
) : Function1<Int, Unit> {
		override fun invoke(p1: Int) {
				if (p1 == 0) binding.paintWidth.isSelected = false
				else {
						binding.writeTabletView.setPaintWith(p1)
						Statistical.reportEventWithValue("shouxiegongnenglan", "笔触大小:" + p1)
				}
		}
}
