package com.zendarel.base.ext

import android.os.SystemClock
import android.view.View

/** 防抖点击的默认间隔（毫秒） */
const val DEFAULT_CLICK_INTERVAL = 500L

/**
 * 防抖点击：interval 毫秒内的重复点击只响应第一次
 * @receiver View
 * @param interval Long 两次响应之间的最短间隔
 * @param onClick (View) -> Unit
 */
fun View.setDebounceClick(interval: Long = DEFAULT_CLICK_INTERVAL, onClick: (View) -> Unit) {
    // The time of the last accepted click lives in the listener, so each call starts afresh.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime == 0L || now - lastClickTime >= interval) {
            lastClickTime = now
            onClick(view)
        }
    }
}
