package com.zendarel.timenote.ui.drawer

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 去创建
 */
class CreateChildCallback(
    private val fragment: HomeDrawerFragment,
    private val dialog: HomeDrawerFragment.FolderMoreDialog
) : ((String, Int) -> Unit) {

    override fun invoke(name: String, cover: Int) {
        // The dialog's folder becomes the parent. Throws if it is null.
        // The parent id is read now; the folder is written in the fragment's scope.
        val parentId = dialog.folder!!.id
        fragment.lifecycleScope.launch { fragment.mainViewModel.createFolder(name, cover.toString(), parentId) }
    }

}
