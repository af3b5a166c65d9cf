/*
 * Waits, then clears or fetches the storage token based on the latest recorded usage, and finishes
 * the sync.
 */
package com.zendarel.timenote.remote

import eventbus.anyLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟后容量检查：
 * 1) ossUsageRepo.latestUsage() 取最近一次存储用量（KB）
 * 2) 命中容量上限则清空 OSS Token 并通过 "key_non_vip_storage_limit" 通知 UI
 * 3) 否则直接 getFederationToken()
 * 4) 最后重置 waitTime、checkStorage()、finishSync()
 */
suspend fun NoteSynchronizer.delayedStorageCheck(waitTime: Long) {
    delay(waitTime)
    val usage = ossUsageRepo.latestUsage()
    // A null usage counts as within the limit, but a missing field becomes 0, so used 5 with no
    // available value gives 5 >= 0 and counts as over the limit.
    val isOverLimit = usage != null && (usage.usedOssKb ?: 0L) >= (usage.availableOssKb ?: 0L)
    if (isOverLimit) {
        ossCredentials.setToken("")
        withContext(Dispatchers.Main) {
            anyLiveData("key_non_vip_storage_limit").value = true
        }
    } else {
        ossCredentials.getFederationToken()
    }
    this.waitTime = 0
    checkStorage()
    finishSync()
}
