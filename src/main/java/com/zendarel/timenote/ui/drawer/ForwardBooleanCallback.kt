/*
 * Passes a Boolean result to the menu's onResult and does nothing if it is unset.
 */
package com.zendarel.timenote.ui.drawer

class ForwardBooleanCallback(
    private val dialog: HomeDrawerFragment.FolderMoreDialog
) : ((Boolean) -> Unit) {

    override fun invoke(confirmed: Boolean) {
        dialog.onResult?.invoke(confirmed)
    }
}
