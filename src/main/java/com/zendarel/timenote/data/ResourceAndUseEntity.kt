package com.zendarel.timenote.data

/**
 * 资源使用情况（存储空间与 AI 用量）
 */
data class ResourceAndUseEntity(
    val usedOssKb: Long = 0,
    val totalOssKb: Long = 0,
    val usedToken: Long = 0,
    val totalToken: Long = 0,
    val spaceBagProductId: String? = null,
    val vipPackageProductId: String? = null
)
