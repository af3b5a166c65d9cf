/*
 * Shapes Flutter channel replies for phone authentication: a value becomes a one-item list, and a
 * throwable becomes a three-item list. wrapPhoneAuthError and wrapValue only forward to wrapError
 * and wrapResult.
 */
package com.zendarel.timenote.bridge;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Helpers for phone auth flutter platform channels.
 */
public final class PhoneAuthErrorUtils {
    
    /**
     * Converts a thrown throwable into a list consumable by Flutter.
     */
    public static final java.util.List wrapPhoneAuthError(java.lang.Throwable $this$wrapPhoneAuthError) {
        return wrapError($this$wrapPhoneAuthError);
    }
    
    /**
     * 把异常包装成 List
     */
    public static final List<Object> wrapError(java.lang.Throwable $this$wrapError) {
        // Only PhoneAuthFlutterError keeps its own code and details. Any other throwable is
        // described by its simple class name, its toString() and a Cause/Stacktrace string, so the
        // receiver always gets three items.
        return $this$wrapError instanceof PhoneAuthFlutterError
                ? CollectionsKt.<Object>listOf(((PhoneAuthFlutterError) $this$wrapError).getCode(), $this$wrapError.getMessage(),
                ((PhoneAuthFlutterError) $this$wrapError).getDetails())
                : CollectionsKt.<Object>listOf(new String[]{$this$wrapError.getClass().getSimpleName(), $this$wrapError.toString(),
                "Cause: " + $this$wrapError.getCause() + ", Stacktrace: " + Log.getStackTraceString($this$wrapError)});
    }
    
    /**
     * 根据 value 把正常返回结果包一层
     */
    public static final java.util.List wrapValue(java.lang.Object $this$wrapValue) {
        return wrapResult($this$wrapValue);
    }
    
    /**
     * 把结果包装成只含一个元素的 List
     */
    public static final List<Object> wrapResult(java.lang.Object $this$wrapResult) {
        // Passing null returns [null].
        return CollectionsKt.listOf($this$wrapResult);
    }
}
