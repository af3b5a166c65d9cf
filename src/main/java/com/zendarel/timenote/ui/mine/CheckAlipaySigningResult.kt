/*
 * Queries the server for the Alipay signing result using the stored user token and the view
 * model's agreement number. Code "10000" clears the VIP buy state. Any other code stores the
 * server's message and sets key_vip_buy to -1.
 */
package com.zendarel.timenote.ui.mine

import app.common.anyLiveData
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.CoroutineCallback
import com.zendarel.base.ext.debugTagged

/** 向服务端查询支付宝签约结果；失败时设置错误消息并将购买状态置为 -1。 */
internal suspend fun checkAlipaySigningResult(
    model: VipViewModel,
    safeLaunch: CoroutineCallback,
) {
    val userToken = MMMKV.getString("key_user_token")
    // 不输出令牌本身，只记录是否存在
    debugTagged("getAlipaySigningResult", "userToken:${if (userToken.isNullOrEmpty()) "empty" else "***"}")
    val aliAgreementNo = model.aliAgreementNo
    debugTagged("getAlipaySigningResult", "mAliAgreementNo:$aliAgreementNo")
    val result = model.api.queryAlipaySigning(userToken, aliAgreementNo)
    debugTagged("getAlipaySigningResult", "result:$result")
    // Only the exact code string "10000" counts as success, and every other code takes the failure
    // branch.
    if (result.code == "10000") {
        model.clearVipBuyState()
    } else {
        PayResultMessageHolder.setMessage(result.msg)
        safeLaunch.anyLiveData("key_vip_buy").value = -1
    }
}
