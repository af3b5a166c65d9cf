/*
 * Leaves the password screen, then hands the guard result captured at construction to the menu's
 * onResult.
 */
package com.zendarel.timenote.ui.drawer

class VerifyPopBackCallback(
    private val fragment: HomeDrawerFragment,
    private val dialog: HomeDrawerFragment.FolderMoreDialog,
    private val confirmed: Boolean
) : (() -> Unit) {

    override fun invoke() {
        fragment.mNavigation.popBackStack()
        dialog.onResult?.invoke(confirmed)
    }
}
