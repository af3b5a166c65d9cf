package com.zendarel.base.ext

/** 无参回调 */
fun interface Callback {
    fun execute()
}

/** 回调一个 Int 结果 */
fun interface IntCallback {
    fun accept(value: Int)
}
