/*
 * Runs after the read password is verified for a folder toggle. It leaves the password screen,
 * toggles the section at the stored position and stores false for the folder id in
 * folderExpandState.
 */
package com.zendarel.timenote.ui.drawer

import com.zendarel.timenote.data.NoteFolderData

internal class FolderHolderHideCallback(
    private val fragment: HomeDrawerFragment,
    private val adapter: HomeDrawerFragment.FolderAdapter,
    private val position: Int,
    private val data: NoteFolderData
) : () -> Unit {
    override fun invoke() {
        fragment.mNavigation.popBackStack()
        adapter.toggleFold(position, false)
        fragment.folderExpandState.put(data.id, false)
    }
}
