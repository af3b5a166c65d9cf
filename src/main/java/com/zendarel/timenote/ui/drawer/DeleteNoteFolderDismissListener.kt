/*
 * Button handler that only closes the delete-folder dialog and never calls the confirm callback.
 */
package com.zendarel.timenote.ui.drawer

import android.view.View

internal class DeleteNoteFolderDismissListener(
    private val folder: HomeDrawerFragment.DeleteNoteFolder,
) : (View) -> Unit {
    override fun invoke(it: View) {
        folder.dismiss()
    }
}
