/*
 * Loads the folder list through the view model inside the callback's block, then on the main
 * thread shows the notebook popup anchored to anchorView, preselecting the value held in the
 * notebook button's tag (empty string when absent). When a folder is picked, an encrypted folder,
 * while a note password exists, first goes through read verification. Both branches then update
 * the button label (only when the picker is enabled), store the folder id and mark the note as
 * modified.
 */
package com.zendarel.timenote.ui.note

import android.view.View
import com.zendarel.base.ext.CoroutineCallback
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 笔记本选择，回调
 */
class FolderPickerLaunch(
    private val fragment: NoteEditFragment,
    private val anchorView: View
) : (CoroutineCallback) -> Unit {
    override fun invoke(callback: CoroutineCallback) {
        callback.block {
            val folders = fragment.viewModel.loadFolders()
            // Switches to Dispatchers.Main because the popup and the binding are UI objects.
            withContext(Dispatchers.Main) {
                val binding = fragment.editBinding
                fragment.noteBookListPopupWindow.show(
                    fragment.mActivity!!,
                    anchorView,
                    binding.noteBookButton.tag as? String ?: "",
                    folders.toMutableList()
                ) {
                    if (NoteHelper.hasNotePassword() && it.isEncrypt) {
                        // The lambda pops the verify screen off the back stack before applying the
                        // choice, so the edit screen is shown again.
                        PasswordSetFragment.navigateWithAction(fragment.mNavigation, "action_verify_read") {
                            fragment.mNavigation.popBackStack()
                            // Only the label depends on this flag; the folder id and the modified
                            // flag are set either way.
                            if (fragment.isFolderPickerEnabled) {
                                fragment.editBinding.noteBookButton.text = it.name
                            }
                            fragment.viewModel.setFolderId(it.id)
                            fragment.setContentModified(true)
                        }
                    } else {
                        if (fragment.isFolderPickerEnabled) {
                            fragment.editBinding.noteBookButton.text = it.name
                        }
                        fragment.viewModel.setFolderId(it.id)
                        fragment.setContentModified(true)
                    }
                }
            }
        }
    }
}
