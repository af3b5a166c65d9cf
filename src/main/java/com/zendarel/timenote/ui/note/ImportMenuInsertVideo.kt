/*
 * Insert-video action for the bottom import menu. It dismisses the menu first, then calls the
 * fragment's insertVideo, then logs a tracking event against the menu binding.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.BottomImportMenuBinding
import com.zendarel.timenote.ext.ViewEventTracker

class ImportMenuInsertVideo(
    private val menu: NoteEditFragment.BottomImportMenu,
    private val fragment: NoteEditFragment,
    private val binding: BottomImportMenuBinding
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        menu.dismiss()
        fragment.insertVideo()
        ViewEventTracker.onEvent(binding, "caozuolantianjiaanniudianji", "插入视频")
    }
}
