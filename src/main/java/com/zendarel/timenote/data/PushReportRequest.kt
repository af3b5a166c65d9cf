package com.zendarel.timenote.data

/**
 * 上报推送 token, tokenType 为 login / refresh / logout
 */
data class PushReportRequest(
    val pushToken: String,
    val deviceType: String = "android",
    val tokenType: String,
    val pushPlatform: String
)
