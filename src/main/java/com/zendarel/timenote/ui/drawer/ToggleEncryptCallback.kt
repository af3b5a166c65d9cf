package com.zendarel.timenote.ui.drawer

class ToggleEncryptCallback(
    private val fragment: HomeDrawerFragment,
    private val dialog: HomeDrawerFragment.FolderMoreDialog
) : (() -> Unit) {

    override fun invoke() {
        fragment.mNavigation.popBackStack()
        dialog.folder?.let {
            // Runs after read verification. It flips encryption either way, then saves.
            it.isEncrypt = !it.isEncrypt
            fragment.mainViewModel.saveFolder(it)
        }
    }

}
