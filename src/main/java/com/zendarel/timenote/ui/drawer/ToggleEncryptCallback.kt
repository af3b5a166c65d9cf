/*
 * Runs after the password is verified. It leaves the password screen, flips the folder's
 * encryption flag and saves the folder, so a second verified run undoes the first.
 */
package com.zendarel.timenote.ui.drawer

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ToggleEncryptCallback(
    private val fragment: HomeDrawerFragment,
    private val dialog: HomeDrawerFragment.FolderMoreDialog
) : (() -> Unit) {

    override fun invoke() {
        fragment.mNavigation.popBackStack()
        dialog.folder?.let {
            it.isEncrypt = !it.isEncrypt
            fragment.lifecycleScope.launch { fragment.mainViewModel.saveFolder(it) }
        }
    }

}
