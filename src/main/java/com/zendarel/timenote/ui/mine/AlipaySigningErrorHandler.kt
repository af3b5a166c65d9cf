/*
 * Handles a failed Alipay signing call by storing a message (a generic network prompt for
 * transient errors, otherwise the exception's message) and then setting key_vip_buy to -1.
 */
package com.zendarel.timenote.ui.mine

import app.common.anyLiveData
import com.zendarel.base.ext.CoroutineCallback

class AlipaySigningErrorHandler(private val callback: CoroutineCallback) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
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
