/*
 * Takes the password guard's result and opens the read-verification password screen. It holds that
 * result back until the screen calls back through VerifyPopBackCallback.
 */
package com.zendarel.timenote.ui.drawer

import com.zendarel.timenote.ui.mine.PasswordSetFragment

class VerifyReadCallback(
    private val fragment: HomeDrawerFragment,
    private val dialog: HomeDrawerFragment.FolderMoreDialog
) : ((Boolean) -> Unit) {

    override fun invoke(confirmed: Boolean) {
        PasswordSetFragment.navigateWithAction(
            fragment.mNavigation,
            "action_verify_read",
            VerifyPopBackCallback(fragment, dialog, confirmed)
        )
    }
}
