/*
 * Click handler that dismisses its VersionUnUpdateDialog and ignores the clicked view.
 */
package com.zendarel.timenote.ui.mine

import android.view.View

internal class VersionUnUpdateDismissAction(
    private val dialog: MoreHelpFragment.VersionUnUpdateDialog,
) : (View) -> Unit {

    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
