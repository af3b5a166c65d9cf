/*
 * Stops a purchase by a signed-out user: it stores and toasts a log-in prompt and sets key_vip_buy
 * to -1 from the calling scope.
 */
package com.zendarel.timenote.ui.mine

import app.common.anyLiveData
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.TimeNoteApp
import kotlinx.coroutines.CoroutineScope

/** 未登录用户尝试购买时，提示先登录并重置购买状态。 */
internal fun CoroutineScope.promptLoginBeforeBuy() {
    PayResultMessageHolder.setMessage("请先登录后购买")
    this.anyLiveData("key_vip_buy").value = -1
    TimeNoteApp.instance.showToast("请先登录后购买")
}
