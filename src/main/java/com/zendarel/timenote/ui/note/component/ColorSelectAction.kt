/*
 * Handles a click on one colour swatch. It redraws the swatch chosen before as unselected and
 * draws the clicked one as selected. It then stores the new position on the container, applies the
 * colour through the text-colour tool and logs the colour as hex.
 */
package com.zendarel.timenote.ui.note.component

import android.view.View
import com.zendarel.timenote.databinding.ViewNoteBottomBarBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.ui.note.component.toolitem.TextColorTool
import com.zendarel.timenote.ui.note.component.utils.RichColor

/** 设置字体颜色 */
internal class ColorSelectAction(
    private val index: Int,
    private val container: RichToolContainer,
    private val binding: ViewNoteBottomBarBinding,
    private val selColor: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        // A click on the swatch that is already selected returns at once, with no redraw and no
        // event.
        if (index == container.lastSelTextColorPos) return
        binding.run {
            // The same position indexes both swatchColors() and the children of
            // textColorSettingList, so the two must keep the same order.
            val oldSwatch = RichToolContainer.createSwatchDrawable(
                RichToolContainer.swatchColors()[container.lastSelTextColorPos],
                false
            )
            textColorSettingList.getChildAt(container.lastSelTextColorPos).background =
                oldSwatch
            val newSwatch = RichToolContainer.createSwatchDrawable(
                RichToolContainer.swatchColors()[index],
                true
            )
            textColorSettingList.getChildAt(index).background = newSwatch
            container.lastSelTextColorPos = index
            (container.toolTextColor as TextColorTool).selectColor(selColor)
            onEventWithValue(
                "zifushezhi",
                "选了(${RichColor.colorToHex(selColor)})颜色"
            )
        }
    }
}
