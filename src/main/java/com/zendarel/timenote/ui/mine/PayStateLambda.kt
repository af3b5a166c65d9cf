/*
 * Pay-state callback: it always hides the loading indicator, and only state 0 also shows the VIP
 * dialog and hides the page.
 */
package com.zendarel.timenote.ui.mine

import com.zendarel.base.ext.setGone

class PayStateLambda(
    private val fragment: VipWindowFragment
) : Function1<Int, Unit> {
    override fun invoke(state: Int) {
        fragment.mBinding.buyLoading.setGone()
        if (state == 0) {
            fragment.mVipLogoDialog.show()
            fragment.hidePage()
        }
    }
}
