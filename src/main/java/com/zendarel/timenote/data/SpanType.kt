package com.zendarel.timenote.data

/**
 * 图片样式的类型: 手写或图片
 */
enum class SpanType {
    WRITE,
    IMAGE
}
