/*
 * Handles a click on one text-size option. It clears the highlight from the option chosen before,
 * highlights the clicked one, records its position on the container, applies the size through the
 * text-size tool and logs an event. The container's lastSelTextSizePos is state shared with
 * CharacterSizeSyncAction, which reads and updates the same field.
 */
package com.zendarel.timenote.ui.note.component

import android.view.View
import android.widget.TextView
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.ViewNoteBottomBarBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.note.component.toolitem.TextSizeTool

/** 设置文字大小事件 */
internal class CharacterSelectAction(
    private val binding: ViewNoteBottomBarBinding,
    private val container: RichToolContainer,
    private val index: Int,
    private val sourceText: TextView,
    private val size: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.run {
            // The old position is read before it is overwritten so that option can be reset; a
            // missing child or one that is not a TextView is skipped.
            val lastOption = textSizeSettingList.getChildAt(container.lastSelTextSizePos)
            if (lastOption is TextView) {
                lastOption.background = container.commonBgDrawable
                lastOption.setTextColor(lastOption.context.getColorCompat(R.color.gray8))
            }
            container.lastSelTextSizePos = index
            sourceText.apply {
                background = container.context.getDrawableCompat(R.drawable.bg_set_text_color_sel)
                setTextColor(container.context.getColorCompat(R.color.orange_night_66))
            }
            (container.toolTextSize as? TextSizeTool)?.selectSize(size)
            binding.onEventWithValue("zifushezhi", "选了(${size})号字")
        }
    }
}
