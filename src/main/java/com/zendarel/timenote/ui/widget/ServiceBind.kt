/*
 * Wraps bindService so that any exception thrown while binding is printed and returned as false
 * instead of reaching the caller.
 */
package com.zendarel.timenote.ui.widget

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection

fun Context.bindServiceSafely(connection: ServiceConnection, intent: Intent, flags: Int) =
    try {
        bindService(intent, connection, flags)
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
