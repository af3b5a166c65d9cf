/*
 * Applied to each child of the colour list, it writes the index of the ImageView tagged with the
 * colour into newSelPos. Children that do not match leave the ref unchanged, so the caller keeps
 * its prior value when no swatch matches.
 */
package com.zendarel.timenote.ui.note.component

import android.view.View
import android.widget.ImageView
import com.zendarel.timenote.databinding.ViewNoteBottomBarBinding
import kotlin.jvm.internal.Ref

/** 查找与颜色对应的色块位置 */
internal class ColorSwatchMatcher(
    private val color: Int,
    private val newSelPos: Ref.IntRef,
    private val binding: ViewNoteBottomBarBinding
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (view !is ImageView) return
        if (view.tag == color) {
            newSelPos.element = binding.textColorSettingList.indexOfChild(view)
        }
    }

}
