package com.zendarel.timenote.data

/**
 * 存储空间清理状态（getOssCleanupStatus 返回的 data）
 */
data class OssCleanupStatusEntity(
    /** 会员到期后云空间超出，超出的数据将被清理 */
    val needCleanup: Boolean = false,
    /** 超出的大小（KB） */
    val overOssKb: Long = 0,
    /** 清理时间（毫秒时间戳） */
    val cleanupTime: Long = 0
)
