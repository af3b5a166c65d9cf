/*
 * Loads notes through the view model and shows them in a popup anchored to the note list view,
 * passing the current folder id, or an empty string when it is null. Encrypted notes open only
 * after read verification.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import com.zendarel.timenote.ui.mine.PasswordSetFragment

/**
 * 加载笔记列表，回调
 */
class NoteListLoader(
    private val fragment: NoteEditFragment,
    private val binding: NoteEditFragmentBinding
) : suspend () -> Unit {
    override suspend fun invoke() {
        val notes = fragment.viewModel.loadNotes()
        fragment.noteListPopupWindow.show(
            fragment.mActivity!!,
            binding.noteList,
            fragment.currentFolderId ?: "",
            notes
        ) {
            // Plain notes open at once, while encrypted ones pop the verify screen first and then
            // open.
            if (it.isEncrypt) {
                PasswordSetFragment.navigateWithAction(fragment.mNavigation, "action_verify_read") {
                    fragment.mNavigation.popBackStack()
                    fragment.openNote(it)
                }
            } else {
                fragment.openNote(it)
            }
        }
    }

}
