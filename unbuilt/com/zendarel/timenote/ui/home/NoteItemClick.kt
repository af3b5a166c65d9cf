/*
 * Turns a tap on a row into one of two actions. In selection mode it toggles the checkbox and
 * tells the view model the new state. Otherwise it opens the note, first requiring verification if
 * a note password exists and the note is encrypted.
 */
package com.zendarel.timenote.ui.home

import android.graphics.Rect
import android.view.View
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.databinding.AdapterItemRecycledNoteBinding
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.note.NoteHelper

class NoteItemClick(
    private val fragment: NoteRecycleBinFragment,
    private val binding: AdapterItemRecycledNoteBinding,
    private val data: NoteModel,
    private val position: Int
) :
    (View) -> Unit {
    override fun invoke(v: View) {
        if (fragment.viewModel.selectMode().get()) {
            // The toggle happens before isChecked is read, so onItemChecked sees the state after
            // the tap.
            binding.checkBox.setCheckedNoEvent(!binding.checkBox.isChecked)
            fragment.viewModel.onItemChecked(binding.checkBox.isChecked, data)
        } else {
            val rect = Rect()
            binding.root.getGlobalVisibleRect(rect)
            if (NoteHelper.hasNotePassword() && data.isEncrypt()) {
                PasswordSetFragment.navigateForVerify(fragment.mNavigation, "action_verify_read") {
                    // Inside the verify callback, the back stack is popped before the note opens,
                    // with the rect top saved before navigation.
                    fragment.mNavigation.popBackStack()
                    fragment.openNoteFromAdapter(data, position, rect.top)
                }
            } else {
                fragment.openNoteFromAdapter(data, position, rect.top)
            }
        }
    }
}
