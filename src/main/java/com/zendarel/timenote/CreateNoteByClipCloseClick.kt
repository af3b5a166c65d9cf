/*
 * Close action for the clipboard-note dialog: it reports an event, dismisses the dialog, then
 * posts true to the shared live data keyed event_set_clip_note.
 */
package com.zendarel.timenote

import android.view.View
import app.common.anyLiveData
import com.zendarel.timenote.databinding.DialogCreateNoteByClipBinding
import com.zendarel.timenote.ext.onEventWithValue

class CreateNoteByClipCloseClick(
    private val binding: DialogCreateNoteByClipBinding,
    private val clip: MainActivity.CreateNoteByClip,
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.onEventWithValue("jianqiebanfaxiantishi", "点击去关闭")
        clip.dismiss()
        binding.anyLiveData("event_set_clip_note").value = true
    }
}
