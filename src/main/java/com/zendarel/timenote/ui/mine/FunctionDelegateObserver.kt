/*
 * Adapts a Kotlin function into a LiveData Observer, forwarding each value unchanged to that
 * function.
 */
package com.zendarel.timenote.ui.mine

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateObserver(
    private val function: Function1<Any?, Unit>
) : Any(), Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equal to any observer adapter wrapping the same function, so a fresh wrapper still matches a
     * registered one; hashCode follows the same function to stay consistent.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
