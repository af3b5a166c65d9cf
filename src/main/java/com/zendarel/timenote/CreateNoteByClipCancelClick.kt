/*
 * Cancel action for the clipboard-note dialog: it reports an event with a value through the
 * binding, then dismisses the dialog without creating any note.
 */
package com.zendarel.timenote

import android.view.View
import com.zendarel.timenote.databinding.DialogCreateNoteByClipBinding
import com.zendarel.timenote.ext.onEventWithValue

class CreateNoteByClipCancelClick(
    private val binding: DialogCreateNoteByClipBinding,
    private val clip: MainActivity.CreateNoteByClip,
) : (View) -> Unit {
    override fun invoke(it: View) {
        binding.onEventWithValue("jianqiebanfaxiantishi", "点击取消")
        clip.dismiss()
    }
}
