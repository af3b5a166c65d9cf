/*
 * Keeps a clock that can be corrected from a server timestamp or an HTTP Date header. It uses the
 * monotonic elapsedRealtime, so later changes to the device clock do not shift it. Once a
 * correction stores offset = server time − elapsedRealtime, getCurrentTimeMillis returns offset +
 * elapsedRealtime; before any correction it returns the device clock. syncWithNetworkTime blocks
 * on network I/O, which Android rejects on the main thread.
 */
package com.zendarel.base.utils

import android.os.SystemClock
import com.zendarel.base.ext.debugTagged
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

object ServerTimeUtils {

    const val BAIDU_URL = "http://www.baidu.com"

    @Volatile
    var serverTimeOffset: Long = System.currentTimeMillis()

    @Volatile
    var timeCorrected = false

    fun init() {
    }

    @Synchronized
    fun setServerTime(serverTime: Long) {
        debugTagged("correctServerTime", "lastServiceTime" + TimeUtils.formatDateTime(serverTime))
        // 期望服务器时间 - 开机时间 = 服务器时间偏移量
        serverTimeOffset = serverTime - SystemClock.elapsedRealtime()
        timeCorrected = true
    }

    fun getCurrentTimeMillis(): Long {
        return if (!timeCorrected) {
            System.currentTimeMillis()
        } else {
            // For example, server time 1,000,000 at uptime 200 gives offset 999,800, so at uptime
            // 500 this returns 1,000,300.
            serverTimeOffset + SystemClock.elapsedRealtime()
        }
    }

    fun syncWithNetworkTime() {
        try {
            val url = URL(BAIDU_URL)
            val connection = url.openConnection() //网络访问
            connection.connect()
            val statusDate = connection.date
            debugTagged("correctServerTime", "lastServiceTime" + TimeUtils.formatDateTime(statusDate))
            // URLConnection.date is 0 when the response has no Date header, in which case the
            // stored offset is left unchanged.
            if (statusDate <= 0) return
            serverTimeOffset = statusDate - SystemClock.elapsedRealtime()
            timeCorrected = true
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun isTimeCorrected() = timeCorrected
}
