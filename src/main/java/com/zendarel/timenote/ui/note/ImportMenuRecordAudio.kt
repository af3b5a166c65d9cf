/*
 * Record-audio action for the bottom import menu. It dismisses the menu first, then calls the
 * fragment's recordAudio, then logs a tracking event against the menu binding.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.timenote.databinding.BottomImportMenuBinding
import com.zendarel.timenote.ext.ViewEventTracker

class ImportMenuRecordAudio(
    private val menu: NoteEditFragment.BottomImportMenu,
    private val fragment: NoteEditFragment,
    private val binding: BottomImportMenuBinding
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        menu.dismiss()
        fragment.recordAudio()
        ViewEventTracker.onEvent(binding, "caozuolantianjiaanniudianji", "录制音频")
    }
}
