/*
 * Click handler that dismisses the VersionUpdateDialog first, then calls
 * AppMarketUtils.jumpToAppMarket, and ignores the clicked view.
 */
package com.zendarel.timenote.ui.mine

import android.view.View
import com.zendarel.base.utils.AppMarketUtils

internal class VersionUpdateJumpAction(
    private val dialog: MoreHelpFragment.VersionUpdateDialog,
) : (View) -> Unit {

    override fun invoke(it: View) {
        dialog.dismiss()
        AppMarketUtils.jumpToAppMarket()
    }
}
