/*
 * Top-level helpers. addMutableFlag adds FLAG_MUTABLE to PendingIntent flags on Android S and
 * later. The Any extensions send errors and events to MobclickAgent, doing the same as
 * Statistical's report methods.
 */
package com.zendarel.timenote.ext

import android.app.PendingIntent
import androidx.core.os.BuildCompat
import com.umeng.analytics.MobclickAgent
import com.zendarel.timenote.TimeNoteApp

fun addMutableFlag(flag: Int): Int {
    return if (BuildCompat.isAtLeastS()) flag or PendingIntent.FLAG_MUTABLE else flag
}

/**
 * Set to false, so the echo branches here and in Statistical are skipped and events go straight to
 * MobclickAgent.
 */
val debugMode = false

fun Any.reportError(e: Throwable) {
    MobclickAgent.reportError(TimeNoteApp.instance, e)
}

fun Any.onEvent(event: String) {
    if (debugMode) {
        Statistical.appendToTestInfoContainer(event)
    }
    MobclickAgent.onEvent(TimeNoteApp.instance, event)
}

fun Any.onEventWithValue(event: String, parma: String) {
    if (debugMode) {
        Statistical.appendToTestInfoContainer(event + "->" + parma)
    }
    MobclickAgent.onEvent(TimeNoteApp.instance, event, parma)
}

fun Any.onEventWithParams(event: String, parma: Map<String, String>) {
    if (debugMode) {
        Statistical.appendToTestInfoContainer(event + "->" + parma)
    }
    MobclickAgent.onEvent(TimeNoteApp.instance, event, parma)
}
