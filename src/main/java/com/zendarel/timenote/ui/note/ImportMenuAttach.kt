/*
 * Attach-file action for the bottom import menu. Unlike the image, video and audio actions, it
 * calls the fragment's attachFile before dismissing the menu, then logs a tracking event against
 * the menu binding.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.BottomImportMenuBinding
import com.zendarel.timenote.ext.ViewEventTracker

class ImportMenuAttach(
    private val fragment: NoteEditFragment,
    private val menu: NoteEditFragment.BottomImportMenu,
    private val binding: BottomImportMenuBinding
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.attachFile()
        menu.dismiss()
        ViewEventTracker.onEvent(binding, "caozuolantianjiaanniudianji", "添加附件")
    }
}
