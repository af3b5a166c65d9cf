/*
 * Shapes Flutter channel replies around KnowledgeAiFlutterError: a success becomes a one-item
 * list, and a failure becomes a three-item list of code, message and details. wrapKnowledgeAiError
 * and wrapValue only forward to wrapError and wrapResult.
 */
package com.zendarel.timenote.bridge;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Helpers for flutter platform channels.
 */
public final class KnowledgeAiErrorUtils {
    
    /**
     * 统一的错误包装工具
     */
    public static final java.util.List wrapKnowledgeAiError(java.lang.Throwable $this$wrapKnowledgeAiError) {
        return wrapError($this$wrapKnowledgeAiError);
    }
    
    /**
     * 把异常包装成 List
     */
    public static final List<Object> wrapError(java.lang.Throwable $this$wrapError) {
        // Only KnowledgeAiFlutterError is tested. Any other throwable, including a plain
        // FlutterError, takes the second branch and is reported by class name, toString() and
        // stack trace rather than by its own code.
        return $this$wrapError instanceof KnowledgeAiFlutterError
                ? CollectionsKt.<Object>listOf(((KnowledgeAiFlutterError) $this$wrapError).getCode(), $this$wrapError.getMessage(),
                ((KnowledgeAiFlutterError) $this$wrapError).getDetails())
                : CollectionsKt.<Object>listOf(new String[]{$this$wrapError.getClass().getSimpleName(), $this$wrapError.toString(),
                "Cause: " + $this$wrapError.getCause() + ", Stacktrace: " + Log.getStackTraceString($this$wrapError)});
    }
    
    /**
     * 把操作结果包装成 List
     */
    public static final java.util.List wrapValue(java.lang.Object $this$wrapValue) {
        return wrapResult($this$wrapValue);
    }
    
    /**
     * 根据 value 把正常返回结果包一层
     *
     *     把所有成功结果包成 [value]
     *
     *     例子：
     *
     *     wrapResult("hello") // ["hello"]
     */
    public static final List<Object> wrapResult(java.lang.Object $this$wrapResult) {
        // A null value gives the one-item list [null], not an empty list.
        return CollectionsKt.listOf($this$wrapResult);
    }
}
