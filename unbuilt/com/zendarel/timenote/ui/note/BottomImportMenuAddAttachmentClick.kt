/*
 * Handles the import menu's attachment entry: starts adding an attachment on the fragment, closes
 * the menu, then reports the tap through onEventWithValue with a fixed event key and label.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.BottomImportMenuBinding
import com.zendarel.timenote.ext.onEventWithValue

private class BottomImportMenuAddAttachmentClick(
    private val fragment: NoteEditFragment,
    private val menu: NoteEditFragment.BottomImportMenu,
    private val binding: BottomImportMenuBinding
) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.addAttachment()
        menu.dismiss()
        onEventWithValue(binding, "caozuolantianjiaanniudianji", "添加附件")
    }
}
