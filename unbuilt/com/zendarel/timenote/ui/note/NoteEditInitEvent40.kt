/*
 * Marks the pen-color button selected and toggles the color settings window anchored at
 * bottomLayout, passing a callback that applies the picked color.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.NoteEditFragmentBinding

class NoteEditInitEvent40(
    private val binding: NoteEditFragmentBinding,
    private val fragment: NoteEditFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.paintColor.isSelected = true
        fragment.getColorSettingWindow().toggle(
            binding.bottomLayout,
            NoteEditInitEvent40Color(binding)
        )
    }
}
