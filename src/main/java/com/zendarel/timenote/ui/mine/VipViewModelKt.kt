/*
 * Holds VIP purchase keys and payment status codes, and classifies throwables as transient network
 * failures such as timeouts, unknown hosts, failed connections and premature end of stream.
 */
@file:JvmName("VipViewModelKt")

package com.zendarel.timenote.ui.mine

import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

const val KEY_VIP_BUY = "key_vip_buy"

const val KEY_ALIPAY_SIGN = "key_alipay_sign"

const val STATUS_SUCCESS = 0
const val STATUS_FAILURE = -1
const val STATUS_PROCESSING = 1

/**
 * 判断是否是瞬时性网络错误
 */
fun Throwable.isTransientException(): Boolean {
    // An IOException wrapper counts only through its direct cause; deeper causes are ignored.
    return this is SocketTimeoutException ||
            this is UnknownHostException ||
            this is ConnectException ||
            this is EOFException ||
            (this is IOException && cause?.let { it is SocketTimeoutException || it is UnknownHostException } == true)
}

/**
 * 判断是否是瞬时性错误 (备用方法名)
 */
fun Throwable.isTransientError(): Boolean = isTransientException()
