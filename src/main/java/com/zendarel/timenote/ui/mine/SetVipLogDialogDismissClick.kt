/*
 * Click handler whose only action is to dismiss the given dialog.
 */
package com.zendarel.timenote.ui.mine

import android.view.View

class SetVipLogDialogDismissClick(private val dialog: HomeMineFragment.SetVipLogDialog) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
