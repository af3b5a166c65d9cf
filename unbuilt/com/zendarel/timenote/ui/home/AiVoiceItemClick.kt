/*
 * Responds to a row tap. In selection mode it toggles the checkbox and passes the new checked
 * state to the view model. Otherwise it opens the note, routing through password verification when
 * a note password is set and the note is encrypted.
 */
package com.zendarel.timenote.ui.home

import android.graphics.Rect
import android.view.View
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.databinding.AdapterItemRecycledNoteAiVoiceBinding
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.note.NoteHelper

class AiVoiceItemClick(
    private val fragment: NoteRecycleBinFragment,
    private val binding: AdapterItemRecycledNoteAiVoiceBinding,
    private val data: NoteModel,
    private val position: Int
) :
    (View) -> Unit {
    override fun invoke(v: View) {
        if (fragment.viewModel.selectMode().get()) {
            // Flipping first means onItemChecked receives the post-toggle value; a checked box
            // reports false.
            binding.checkBox.setCheckedNoEvent(!binding.checkBox.isChecked)
            fragment.viewModel.onItemChecked(binding.checkBox.isChecked, data)
        } else {
            val rect = Rect()
            // The visible rect is taken at tap time in screen coordinates. Its top is reused
            // inside the verify callback, which runs after navigation.
            binding.root.getGlobalVisibleRect(rect)
            if (NoteHelper.hasNotePassword() && data.isEncrypt()) {
                PasswordSetFragment.navigateForVerify(fragment.mNavigation, "action_verify_read") {
                    fragment.mNavigation.popBackStack()
                    fragment.openNoteFromAdapter(data, position, rect.top)
                }
            } else {
                fragment.openNoteFromAdapter(data, position, rect.top)
            }
        }
    }
}
