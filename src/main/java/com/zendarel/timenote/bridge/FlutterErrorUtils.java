/*
 * Turns a throwable into a three-item list for a Flutter channel reply. wrapThrowable forwards to
 * wrapError, which holds the only copy of the format.
 */
package com.zendarel.timenote.bridge;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Flutter 透传场景的错误包装工具。
 */
public final class FlutterErrorUtils {
    
    /**
     * 包装异常
     *
     *     如果是 FlutterError，把它的 code、message、details 都放进去；
     *     否则放入类名、toString 以及原因和堆栈。
     */
    public static final java.util.List wrapThrowable(java.lang.Throwable $this$wrapThrowable) {
        return wrapError($this$wrapThrowable);
    }
    
    /**
     * 把异常包装成 List
     */
    public static final List<Object> wrapError(java.lang.Throwable $this$wrapError) {
        // The last item is built by string concatenation, so a missing cause prints as Cause: null
        // instead of failing. A FlutterError whose message is null still fills the second slot
        // with null.
        return $this$wrapError instanceof FlutterError
                ? CollectionsKt.<Object>listOf(((FlutterError) $this$wrapError).getCode(), $this$wrapError.getMessage(),
                ((FlutterError) $this$wrapError).getDetails())
                : CollectionsKt.<Object>listOf(new String[]{$this$wrapError.getClass().getSimpleName(), $this$wrapError.toString(),
                "Cause: " + $this$wrapError.getCause() + ", Stacktrace: " + Log.getStackTraceString($this$wrapError)});
    }
}
