/*
 * Handles a failed VIP purchase by logging the raw message and storing a generic network prompt
 * for transient errors or the exception's own message otherwise. It then sets key_vip_buy to -1.
 */
package com.zendarel.timenote.ui.mine

import app.common.anyLiveData
import com.zendarel.base.ext.CoroutineCallback
import com.zendarel.base.ext.infoAny

// 服务端异常或者网络异常等，直接提示信息
class BuyVipErrorHandler(private val callback: CoroutineCallback) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        callback.infoAny("${it.message}")
        PayResultMessageHolder.setMessage(
            if (it.isTransientError()) {
                "网络异常，请稍后重试"
            } else {
                it.message
            }
        )
        callback.anyLiveData("key_vip_buy").value = -1
    }
}
