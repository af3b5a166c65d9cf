package com.zendarel.timenote.ui.drawer

/**
 * 去创建
 */
class CreateChildCallback(
    private val fragment: HomeDrawerFragment,
    private val dialog: HomeDrawerFragment.FolderMoreDialog
) : ((String, Int) -> Unit) {

    override fun invoke(name: String, cover: Int) {
        // The dialog's folder becomes the parent. Throws if it is null.
        fragment.mainViewModel.createFolder(name, cover.toString(), dialog.folder!!.id)
    }

}
