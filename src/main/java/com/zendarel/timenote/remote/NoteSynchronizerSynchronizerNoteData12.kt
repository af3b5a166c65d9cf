package com.zendarel.timenote.remote

internal fun NoteSynchronizer.synchronizerNoteData12(auto: Boolean): (Throwable) -> Unit = {
    /**检查同步权限出错时仍开启同步，并标记是否为网络错误*/
    startSync(auto = auto, isNetworkError = isNetworkError(it))
}
