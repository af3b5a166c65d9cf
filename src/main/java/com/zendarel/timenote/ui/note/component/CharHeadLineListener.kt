/*
 * Keeps the heading-level options in the bottom bar in step with the editor's heading level by
 * moving the selected state to the option that matches.
 */
package com.zendarel.timenote.ui.note.component

import android.view.View
import android.widget.TextView
import androidx.core.view.forEach
import com.zendarel.timenote.databinding.ViewNoteBottomBarBinding
import com.zendarel.timenote.ui.note.component.toolitem.RichToolHeadLine
import kotlin.jvm.internal.Ref

/**
 * The selected ref is shared with other code and marks the option shown as selected; it must
 * already hold a view when a match is found, because its element is read first.
 */
class CharHeadLineListener(
    private val binding: ViewNoteBottomBarBinding,
    private val selected: Ref.ObjectRef<View>
) : RichToolHeadLine.HeadLineListener {
    override fun onLevelChanged(level: Int) {
        binding.run {
            charHeadLineList.forEach { option ->
                if (option is TextView && option.tag == level) {
                    selected.element.isSelected = false
                    option.isSelected = true
                    selected.element = option
                }
            }
        }
    }
}
