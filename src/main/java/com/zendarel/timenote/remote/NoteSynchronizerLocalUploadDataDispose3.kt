package com.zendarel.timenote.remote

import app.common.anyLiveData
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.localUploadDataDispose3() {
    /**
     * 通知更新
     */
    anyLiveData("event_update_state").value = true
}
