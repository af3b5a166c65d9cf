package com.zendarel.timenote.data

/**
 * 存储空间清理状态（getOssCleanupStatus 返回的 data）
 */
class OssCleanupStatusEntity
