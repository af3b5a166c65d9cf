/*
 * Forwards an event name and value to onEventWithValue on the source.
 */
package com.zendarel.timenote.ext

/**
 * 界面点击的统计: 事件名和值交给 Statistical（来源为触发它的视图或绑定）。
 */
object ViewEventTracker {

    fun onEvent(source: Any, event: String, value: String) {
        source.onEventWithValue(event, value)
    }
}
