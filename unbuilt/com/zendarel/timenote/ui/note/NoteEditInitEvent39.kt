/*
 * Marks the pen-width button selected and toggles the width settings window anchored at
 * bottomLayout, handing it a callback that applies the chosen width.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.NoteEditFragmentBinding

class NoteEditInitEvent39(
    private val binding: NoteEditFragmentBinding,
    private val fragment: NoteEditFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.paintWidth.isSelected = true
        fragment.getWidthSettingWindow().toggle(
            binding.bottomLayout,
            NoteEditInitEvent39Width(binding)
        )
    }
}
