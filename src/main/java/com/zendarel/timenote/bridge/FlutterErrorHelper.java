/*
 * Turns a throwable into the three-item error list that a Flutter platform channel reply carries.
 * wrapFlutterError only forwards to wrapError.
 */
package com.zendarel.timenote.bridge;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Helpers for flutter platform channels.
 */
public final class FlutterErrorHelper {
    
    /**
     * 统一的错误包装工具
     */
    public static final java.util.List wrapFlutterError(java.lang.Throwable $this$wrapFlutterError) {
        return wrapError($this$wrapFlutterError);
    }
    
    /**
     * 把异常包装成 List
     */
    public static final List<Object> wrapError(java.lang.Throwable $this$wrapError) {
        // The items always come in the order code, message, details. A FlutterError supplies its
        // own fields, and any other throwable supplies its simple class name, its toString() and
        // one string holding its cause and stack trace.
        return $this$wrapError instanceof FlutterError
                ? CollectionsKt.<Object>listOf(((FlutterError) $this$wrapError).getCode(), $this$wrapError.getMessage(),
                ((FlutterError) $this$wrapError).getDetails())
                : CollectionsKt.<Object>listOf(new String[]{$this$wrapError.getClass().getSimpleName(), $this$wrapError.toString(),
                "Cause: " + $this$wrapError.getCause() + ", Stacktrace: " + Log.getStackTraceString($this$wrapError)});
    }
}
