/*
 * Handles the import menu's photo entry: it calls takePhoto before dismissing the menu, then
 * reports the tap through onEventWithValue.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.BottomImportMenuBinding
import com.zendarel.timenote.ext.onEventWithValue

private class BottomImportMenuTakePhotoClick(
    private val fragment: NoteEditFragment,
    private val menu: NoteEditFragment.BottomImportMenu,
    private val binding: BottomImportMenuBinding
) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.takePhoto()
        menu.dismiss()
        onEventWithValue(binding, "caozuolantianjiaanniudianji", "拍照")
    }
}
