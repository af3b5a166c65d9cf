/*
 * Handles the import menu's image entry: closes the menu, asks the fragment to insert an image,
 * then reports the tap.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.BottomImportMenuBinding
import com.zendarel.timenote.ext.onEventWithValue
import com.zendarel.timenote.manager.SolarManager

private class BottomImportMenuAddImageClick(
    private val menu: NoteEditFragment.BottomImportMenu,
    private val fragment: NoteEditFragment,
    private val binding: BottomImportMenuBinding
) : (View) -> Unit {
    override fun invoke(v: View) {
        menu.dismiss()
        fragment.insertImage()
        onEventWithValue(binding, "caozuolantianjiaanniudianji", "插入图片")
        // Among these menu entries, only the image entry also reports through SolarManager, in
        // addition to onEventWithValue.
        SolarManager.trackEvent("Click_Note_Addimage", description = "笔记添加照片")
    }
}
