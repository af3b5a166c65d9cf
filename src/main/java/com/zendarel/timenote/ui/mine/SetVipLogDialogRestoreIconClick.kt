/*
 * Click handler that dismisses the dialog and then shows a toast, which is skipped when
 * fragmentActivity is null.
 */
package com.zendarel.timenote.ui.mine

import android.view.View
import com.zendarel.base.ext.showToast

class SetVipLogDialogRestoreIconClick(
    private val dialog: HomeMineFragment.SetVipLogDialog,
    private val fragment: HomeMineFragment
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        dialog.dismiss()
        fragment.fragmentActivity?.showToast("已为您恢复默认图标")
    }
}
