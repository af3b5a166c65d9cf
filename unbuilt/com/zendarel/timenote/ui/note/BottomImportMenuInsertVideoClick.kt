/*
 * Handles the import menu's video entry: closes the menu, asks the fragment to insert a video,
 * then reports the tap through onEventWithValue under the shared key.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.BottomImportMenuBinding
import com.zendarel.timenote.ext.onEventWithValue

private class BottomImportMenuInsertVideoClick(
    private val menu: NoteEditFragment.BottomImportMenu,
    private val fragment: NoteEditFragment,
    private val binding: BottomImportMenuBinding
) : (View) -> Unit {
    override fun invoke(v: View) {
        menu.dismiss()
        fragment.insertVideo()
        onEventWithValue(binding, "caozuolantianjiaanniudianji", "插入视频")
    }
}
