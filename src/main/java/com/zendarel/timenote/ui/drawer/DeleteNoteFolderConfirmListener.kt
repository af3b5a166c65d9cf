/*
 * Confirm-button handler for the delete-folder dialog. It closes the dialog, then passes the state
 * of the dialog's delete-note checkbox to its confirm callback, if one is set.
 */
package com.zendarel.timenote.ui.drawer

import android.view.View
import com.zendarel.timenote.databinding.DialogDeleteNoteFolderBinding

internal class DeleteNoteFolderConfirmListener(
    private val folder: HomeDrawerFragment.DeleteNoteFolder,
    private val binding: DialogDeleteNoteFolderBinding,
) : (View) -> Unit {
    override fun invoke(it: View) {
        folder.dismiss()
        folder.onConfirmListener?.invoke(binding.deleteNote.isChecked)
    }
}
