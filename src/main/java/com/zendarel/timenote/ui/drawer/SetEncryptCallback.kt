/*
 * Runs after a new password is set. It leaves the password screen, marks the menu's folder
 * encrypted and saves it. With no folder, only the navigation happens.
 */
package com.zendarel.timenote.ui.drawer

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SetEncryptCallback(
    private val fragment: HomeDrawerFragment,
    private val dialog: HomeDrawerFragment.FolderMoreDialog
) : (() -> Unit) {

    override fun invoke() {
        fragment.mNavigation.popBackStack()
        dialog.folder?.isEncrypt = true
        dialog.folder?.let { fragment.lifecycleScope.launch { fragment.mainViewModel.saveFolder(it) } }
    }

}
