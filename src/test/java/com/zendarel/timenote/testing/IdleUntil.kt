package com.zendarel.timenote.testing

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Idles the main looper (50 ms of its clock at a time) until [check] holds, for work the app does off the main
 * thread; fails after [times] tries, [pauseMs] of real time apart.
 */
fun idleUntil(what: String, times: Int, pauseMs: Long, check: () -> Boolean) {
    repeat(times) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        if (check()) return
        Thread.sleep(pauseMs)
    }
    throw AssertionError(if (what.isEmpty()) "timed out" else "timed out: $what")
}
