/*
 * Take-photo action for the bottom import menu. Like the attach action, it calls the fragment's
 * takePhoto before dismissing the menu, then logs a tracking event.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.BottomImportMenuBinding
import com.zendarel.timenote.ext.ViewEventTracker

class ImportMenuTakePhoto(
    private val fragment: NoteEditFragment,
    private val menu: NoteEditFragment.BottomImportMenu,
    private val binding: BottomImportMenuBinding
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.takePhoto()
        menu.dismiss()
        ViewEventTracker.onEvent(binding, "caozuolantianjiaanniudianji", "拍照")
    }
}
