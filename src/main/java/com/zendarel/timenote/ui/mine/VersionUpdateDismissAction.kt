/*
 * Click handler that dismisses the VersionUpdateDialog without calling AppMarketUtils.
 */
package com.zendarel.timenote.ui.mine

import android.view.View

internal class VersionUpdateDismissAction(
    private val dialog: MoreHelpFragment.VersionUpdateDialog,
) : (View) -> Unit {

    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
