package com.zendarel.base.ext

/**
 * safeLaunch / delayLaunch 的配置：block 是协程里要执行的内容，onError 接收它抛出的异常。
 * 两者都可以不设置，默认什么也不做。
 */
class CoroutineCallback {

    var block: suspend () -> Unit = {}

    var onError: (Throwable) -> Unit = {}

    fun block(block: suspend () -> Unit) {
        this.block = block
    }

    fun onError(onError: (Throwable) -> Unit) {
        this.onError = onError
    }
}
