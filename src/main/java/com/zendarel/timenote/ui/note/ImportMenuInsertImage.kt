/*
 * Insert-image action for the bottom import menu. It dismisses the menu, then starts the
 * fragment's image picker, then logs the click.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.BottomImportMenuBinding
import com.zendarel.timenote.ext.ViewEventTracker
import com.zendarel.timenote.manager.SolarManager

class ImportMenuInsertImage(
    private val menu: NoteEditFragment.BottomImportMenu,
    private val fragment: NoteEditFragment,
    private val binding: BottomImportMenuBinding
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        menu.dismiss()
        fragment.pickImage()
        ViewEventTracker.onEvent(binding, "caozuolantianjiaanniudianji", "插入图片")
        // Unlike the other import-menu actions, this one also reports the click through
        // SolarManager.
        SolarManager.trackEvent("Click_Note_Addimage", description = "笔记添加照片")
    }
}
