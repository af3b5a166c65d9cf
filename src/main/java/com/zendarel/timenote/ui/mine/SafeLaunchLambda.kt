/*
 * Hands the given CoroutineCallback a block that runs fetchUserInfoAfterDelay for this fragment.
 */
package com.zendarel.timenote.ui.mine

import com.zendarel.base.ext.CoroutineCallback

class SafeLaunchLambda(
    private val fragment: VipWindowFragment
) : Function1<CoroutineCallback, Unit> {
    override fun invoke(safeLaunch: CoroutineCallback) {
        safeLaunch.block {
            fetchUserInfoAfterDelay(fragment)
        }
    }
}
