/*
 * Edits the menu's folder, which can go one of two ways.
 */
package com.zendarel.timenote.ui.drawer

import android.os.Bundle
import android.view.View
import com.zendarel.timenote.R

/**
 * 编辑
 */
class FolderMoreEditClick(
    private val dialog: HomeDrawerFragment.FolderMoreDialog,
    private val fragment: HomeDrawerFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
        // Nothing happens after dismissal when no folder is set.
        val folder = dialog.folder ?: return
        // A non-empty parentId means a child folder, which is edited in place. A top-level folder
        // opens the notebook editor screen with the folder as its argument.
        if (dialog.folder?.parentId.isNullOrEmpty().not()) {
            fragment.createNewChildFolder.showForEdit(dialog.folder!!, FolderRenameCallback(dialog, fragment))
        } else {
            val bundle = Bundle()
            bundle.putParcelable("key_notebook", folder)
            fragment.mNavigation.navigate(R.id.createNewNoteBook, bundle)
        }
    }

}
