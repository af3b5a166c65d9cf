/*
 * Click handler that dismisses the given dialog and then calls show on the fragment's
 * setVipLogDialog.
 */
package com.zendarel.timenote.ui.mine

import android.view.View

class SetVipLogDialogShowClick(private val dialog: HomeMineFragment.SetVipLogDialog,
                               private val fragment: HomeMineFragment) : Function1<View, Unit> {

    override fun invoke(it: View) {
        dialog.dismiss()
        fragment.setVipLogDialog.show()
    }
}
