/*
 * Runs the WeChat Pay pre-order on the IO dispatcher, so the network work leaves the caller's
 * thread while the caller suspends until it finishes.
 */
package com.zendarel.timenote.ui.mine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun buyVipWechatPayOnIo(model: VipViewModel, way: String, product: String, buyTrigger: String, configName: String) {
    withContext(Dispatchers.IO) {
        buyVipWechatPay(model, way, product, buyTrigger, configName)
    }
}
