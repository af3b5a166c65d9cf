/*
 * After a two-second wait, requests user info for the currently selected VIP, with PayStateLambda
 * receiving the resulting state.
 */
package com.zendarel.timenote.ui.mine

import kotlinx.coroutines.delay

suspend fun fetchUserInfoAfterDelay(fragment: VipWindowFragment) {
    delay(2000)
    fragment.mViewModel.getUserInfo(
        fragment.mCurSelectVip,
        PayStateLambda(fragment)
    )
}
