/*
 * Writes the edited name and the cover, as a string, onto the menu's folder and saves it in the
 * fragment's lifecycle scope.
 */
package com.zendarel.timenote.ui.drawer

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FolderRenameCallback(
    private val dialog: HomeDrawerFragment.FolderMoreDialog,
    private val fragment: HomeDrawerFragment
) : ((String, Int) -> Unit) {

    override fun invoke(name: String, cover: Int) {
        dialog.folder?.name = name
        dialog.folder?.cover = cover.toString()
        // Throws if the menu has no folder.
        val folder = dialog.folder!!
        fragment.lifecycleScope.launch { fragment.mainViewModel.updateFolder(folder) }
    }

}
