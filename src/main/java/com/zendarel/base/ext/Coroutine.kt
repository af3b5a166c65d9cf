/*
 * Helpers that launch coroutines on a receiver scope and pass failures to a CoroutineCallback,
 * whose block and onError are set by the caller's init lambda before launch. safeLaunch catches
 * errors around block itself, while delayLaunch waits first and relies on a
 * CoroutineExceptionHandler instead.
 */
package com.zendarel.base.ext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** 主线程 CoroutineScope */
fun mainScope() = CoroutineScope(Dispatchers.Main + SupervisorJob())

/** 切换到主线程挂起一次 */
suspend fun coroutineWait(block: Any, earliest: Boolean) {
    // The empty body means the call only suspends until the main dispatcher runs it, then resumes
    // in the caller's context.
    withContext(Dispatchers.Main) {
    }
}

/** 启动协程，异常交给 CoroutineCallback 处理
 *
 * @receiver CoroutineScope
 * @param init CoroutineCallback.() -> Unit
 * @return Job
 */
fun CoroutineScope.safeLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    init: CoroutineCallback.() -> Unit
): Job {
    val callback = CoroutineCallback().apply(init)
    return this.launch(context) { //创建一个协程构建器
        // Catching Throwable also catches the CancellationException raised when the job is
        // cancelled while block is suspended, so cancellation reaches onError too.
        try {
            callback.block.invoke()
        } catch (t: Throwable) { //异常捕获
            callback.onError.invoke(t)
        }
    }
}

/** 空操作 */
inline fun Any.consume() {
}

/** 启动携程有延迟
 *
 * @receiver CoroutineScope
 * @param init CoroutineCallback.() -> Unit
 * @return Job
 */
fun CoroutineScope.delayLaunch(
    timeMills:Long,
    init: CoroutineCallback.() -> Unit
): Job {
    // Zero is allowed, and a negative value throws IllegalStateException before anything is
    // launched.
    check(timeMills >= 0){ "timeMills must be positive" }
    val callback = CoroutineCallback().apply(init)
    // The handler only receives exceptions when this coroutine is a root or a child of a
    // SupervisorJob, such as one from mainScope(); GlobalScope's context adds nothing here.
    return this.launch(object : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            callback.onError.invoke(exception)
        }
    } + GlobalScope.coroutineContext) {
        delay(timeMills)
        callback.block.invoke()
    }
}
