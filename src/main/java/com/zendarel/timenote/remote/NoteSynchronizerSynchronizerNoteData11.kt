package com.zendarel.timenote.remote

import com.zendarel.base.data.MMMKV

suspend fun NoteSynchronizer.synchronizerNoteData11(auto: Boolean) {
    /**
     * 检查同步权限
     */
    apiService.checkSyncPermission(MMMKV.getString("key_user_token"))
    /**前置检查成功开启同步*/
    startSync(auto = auto)
}
