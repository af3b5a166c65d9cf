/*
 * Click callback for the edit binding that reads richToolContainer.imageTool when invoked.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.NoteEditFragmentBinding

class NoteEditInitEvent31(
    private val binding: NoteEditFragmentBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.richToolContainer.imageTool
    }
}
