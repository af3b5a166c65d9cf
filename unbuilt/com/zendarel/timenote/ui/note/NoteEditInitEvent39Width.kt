/*
 * Applies a width picked in the settings window and reports it; for example, width 5 is reported
 * as 笔触大小:5.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import com.zendarel.timenote.ext.Statistical

class NoteEditInitEvent39Width(
    private val binding: NoteEditFragmentBinding
) : (Int) -> Unit {
    override fun invoke(width: Int) {
        // A width of 0 only clears the button's selected state and sets no paint width.
        if (width == 0) {
            binding.paintWidth.isSelected = false
            return
        }

        binding.writeTabletView.setPaintWith(width)
        Statistical.reportEventWithValue(
            "shouxiegongnenglan",
            "笔触大小:$width"
        )
    }
}
