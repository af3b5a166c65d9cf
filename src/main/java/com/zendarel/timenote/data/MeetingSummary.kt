package com.zendarel.timenote.data

/**
 * 开始会议纪要的请求
 */
data class MeetingSummaryStartRequest(val clientSessionId: String)

/**
 * 开始会议纪要的返回
 */
data class MeetingSummaryStartData(val dataId: String = "", val status: String = "")
