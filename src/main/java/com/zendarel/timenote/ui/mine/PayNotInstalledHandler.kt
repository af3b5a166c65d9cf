/*
 * Handles the case where the payment app is missing: it stores and toasts an install-Alipay
 * prompt, then sets key_vip_buy to -1 through the given context.
 */
package com.zendarel.timenote.ui.mine

import android.content.Context
import app.common.anyLiveData
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.TimeNoteApp

internal object PayNotInstalledHandler : (Context) -> Unit {
    override fun invoke(context: Context) {
        PayResultMessageHolder.setMessage("请安装支付宝")
        TimeNoteApp.instance.showToast("请安装支付宝")
        context.anyLiveData("key_vip_buy").value = -1
    }
}
