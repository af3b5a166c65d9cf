/*
 * Runs over each child of the text-size list and marks the option whose label equals the given
 * size. It removes the previous highlight and scrolls so the option can be seen. It shares
 * lastSelTextSizePos with CharacterSelectAction but acts only on a match, so a size with no option
 * leaves that state unchanged.
 */
package com.zendarel.timenote.ui.note.component

import android.view.View
import android.widget.TextView
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewNoteBottomBarBinding

/** 同步字号选中 */
internal class CharacterSizeSyncAction(
    private val size: Int,
    private val binding: ViewNoteBottomBarBinding,
    private val container: RichToolContainer
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The match compares the label text with the number as a string, so size 16 matches an
        // option reading "16".
        if (it is TextView && it.text == size.toString()) {
            val lastOption =
                binding.textSizeSettingList.getChildAt(container.lastSelTextSizePos)
            if (lastOption is TextView) {
                lastOption.background = container.commonBgDrawable
                lastOption.setTextColor(lastOption.context.getColorCompat(R.color.gray8))
            }
            container.lastSelTextSizePos = binding.textSizeSettingList.indexOfChild(it)
            it.background = container.context.getDrawableCompat(R.drawable.bg_set_text_color_sel)
            it.setTextColor(container.context.getColorCompat(R.color.textColor2))
            // Sizes above 18 scroll to the end of the list and all others to its start, so 20
            // scrolls right and 18 scrolls left.
            if (size > 18) {
                binding.textSizeSettingContainer.smoothScrollTo(binding.textSizeSettingList.width, 0)
            } else {
                binding.textSizeSettingContainer.smoothScrollTo(0, 0)
            }
        }
    }
}
