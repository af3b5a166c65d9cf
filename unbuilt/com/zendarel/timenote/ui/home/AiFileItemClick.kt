/*
 * Handles a tap on a list row. In selection mode it flips the row's checkbox and reports the
 * result to the view model. Otherwise it opens the row's note, asking for password verification
 * first when a note password exists and the note is encrypted.
 */
package com.zendarel.timenote.ui.home

import android.graphics.Rect
import android.view.View
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.databinding.AdapterItemRecycledNoteAiFileBinding
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.note.NoteHelper

class AiFileItemClick(
    private val fragment: NoteRecycleBinFragment,
    private val binding: AdapterItemRecycledNoteAiFileBinding,
    private val data: NoteModel,
    private val position: Int
) :
    (View) -> Unit {
    override fun invoke(v: View) {
        if (fragment.viewModel.selectMode().get()) {
            // The checkbox is flipped before isChecked is read, so the view model gets the new
            // state: an unchecked box reports true.
            binding.checkBox.setCheckedNoEvent(!binding.checkBox.isChecked)
            fragment.viewModel.onItemChecked(binding.checkBox.isChecked, data)
        } else {
            val rect = Rect()
            // The row's screen bounds are captured before any navigation happens, and only the top
            // edge is passed on to openNoteFromAdapter.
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
