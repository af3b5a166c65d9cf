package com.zendarel.timenote.data

/**
 * 服务端统一返回, 成功时 code 为 "10000", data 为业务数据 Json
 */
data class ResponseData(
    var code: String = "",
    var msg: String? = null,
    var data: String? = null
)
