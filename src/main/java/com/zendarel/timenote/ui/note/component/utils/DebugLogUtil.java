/*
 * Writes editor debug messages to Logcat at debug level under one fixed tag.
 */
package com.zendarel.timenote.ui.note.component.utils;

import android.util.Log;

/**
 * 编辑器调试日志
 */
public class DebugLogUtil {
    private static final String TAG = "DebugLogUtil";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
