/*
 * Opens the folder's more-options dialog from the row's more button. It passes a
 * FolderHolderMoveCallback, which deletes the folder when invoked with a checkbox state.
 */
package com.zendarel.timenote.ui.drawer

import android.view.View
import com.zendarel.timenote.data.NoteFolderData

internal class FolderHolderMoreClickListener(
    private val fragment: HomeDrawerFragment,
    private val data: NoteFolderData,
    private val holder: HomeDrawerFragment.FolderAdapter.FolderHolder
) : (View) -> Unit {

    override fun invoke(it: View) {
        fragment.folderMoreDialog.show(data, FolderHolderMoveCallback(data, fragment, holder))
    }

}
