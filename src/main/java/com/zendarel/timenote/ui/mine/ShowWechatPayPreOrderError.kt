/*
 * Reports a failed WeChat pre-order by storing the server's message and setting key_vip_buy to -1
 * from the calling scope.
 */
package com.zendarel.timenote.ui.mine

import app.common.anyLiveData
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.ResponseData
import kotlinx.coroutines.CoroutineScope

/** 微信预下单失败时，设置错误消息并重置购买状态。 */
internal fun CoroutineScope.showWechatPayPreOrderError(result: ResponseData) {
    PayResultMessageHolder.setMessage(result.msg)
    this.anyLiveData("key_vip_buy").value = -1
    val app = TimeNoteApp.instance
    // A null message still resets the purchase state, but it shows no toast.
    val msg = result.msg ?: return
    app.showToast(msg)
}
