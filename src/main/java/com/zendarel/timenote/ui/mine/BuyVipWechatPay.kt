/*
 * Starts a WeChat Pay pre-order on the view model, passing every argument through unchanged.
 */
package com.zendarel.timenote.ui.mine

internal suspend fun buyVipWechatPay(model: VipViewModel, way: String, product: String, buyTrigger: String, configName: String) {
    model.startWechatPayPreOrder(way, product, buyTrigger, configName)
}
