/*
 * Builds the values sent over Flutter platform channels: a one-item list for a success, a
 * three-item list for an error, and a FlutterError when a channel cannot be reached. channelError
 * and wrapThrowable only forward to createChannelError and wrapError, so each format is written
 * once.
 */
package com.zendarel.timenote.bridge;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Helpers for flutter platform channels.
 */
public final class ChannelErrorUtils {
    
    /**
     *  创建一个通道级别的异常。
     *  功能：根据通道名生成一个统一格式的异常。
     *
     *     举例 channelError("android_native")：
     *
     *     code: "channel-error"
     *     message: "Unable to establish connection on channel: 'android_native'."
     *     details: ""
     */
    public static final FlutterError channelError(java.lang.String $this$channelError) {
        return createChannelError($this$channelError);
    }
    
    /**
     * The details are the empty string rather than null. A null channel name would appear as the
     * text null inside the quotes.
     */
    public static final FlutterError createChannelError(java.lang.String $this$createChannelError) {
        return new FlutterError("channel-error", "Unable to establish connection on channel: '" + $this$createChannelError + "'.", "");
    }
    
    /**
     *  功能：把操作结果包装成只含一个元素的 List。
     */
    public static final List<Object> wrapResult(java.lang.Object $this$wrapResult) {
        return CollectionsKt.listOf($this$wrapResult);
    }
    
    /**
     * 统一的错误包装工具
     */
    public static final java.util.List wrapThrowable(java.lang.Throwable $this$wrapThrowable) {
        return wrapError($this$wrapThrowable);
    }
    
    /**
     * 把异常包装成 List
     */
    public static final List<Object> wrapError(java.lang.Throwable $this$wrapError) {
        // A FlutterError keeps its own code, message and details. For example, an
        // IllegalStateException("x") gives ["IllegalStateException",
        // "java.lang.IllegalStateException: x", "Cause: null, Stacktrace: ..."].
        return $this$wrapError instanceof FlutterError
                ? CollectionsKt.<Object>listOf(((FlutterError) $this$wrapError).getCode(), $this$wrapError.getMessage(),
                ((FlutterError) $this$wrapError).getDetails())
                : CollectionsKt.<Object>listOf(new String[]{$this$wrapError.getClass().getSimpleName(), $this$wrapError.toString(),
                "Cause: " + $this$wrapError.getCause() + ", Stacktrace: " + Log.getStackTraceString($this$wrapError)});
    }
}
