package com.zendarel.timenote.data

/**
 * 云空间与 AI 用量
 */
data class OssUsageByTypeEntity(
    val usedOssKb: Long = 0,
    val availableOssKb: Long = 0,
    val usedToken: Long = 0,
    val totalToken: Long = 0,
    val spaceBagProductId: String? = null
)
