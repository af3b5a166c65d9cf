/*
 * Applies a color from the settings window to the writing pad.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.databinding.NoteEditFragmentBinding

class NoteEditInitEvent40Color(
    private val binding: NoteEditFragmentBinding
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        // A value of 0 clears the button's selection instead, so the fully transparent ARGB value
        // 0 is never applied.
        if (color == 0) {
            binding.paintColor.isSelected = false
            return
        }

        binding.writeTabletView.setPaintColor(color)
    }
}
