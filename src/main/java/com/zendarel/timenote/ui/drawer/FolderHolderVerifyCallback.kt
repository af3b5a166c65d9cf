/*
 * Runs after the read password is verified for a folder click. It leaves the password screen, then
 * opens the folder's detail screen.
 */
package com.zendarel.timenote.ui.drawer

import com.zendarel.timenote.data.NoteFolderData

internal class FolderHolderVerifyCallback(
    private val fragment: HomeDrawerFragment,
    private val data: NoteFolderData,
) : () -> Unit {
    override fun invoke() {
        fragment.mNavigation.popBackStack()
        FolderHolderClickListener.openFolderDetail(fragment, data)
    }
}
