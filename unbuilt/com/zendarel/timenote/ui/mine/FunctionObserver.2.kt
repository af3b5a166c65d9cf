/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each change to it.
 */
package com.zendarel.timenote.ui.mine

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<EVENT>(private val function: (EVENT) -> Unit) : Observer<EVENT>, FunctionAdapter {

    @Suppress("UNCHECKED_CAST")
    override val functionDelegate: Function<*>
        get() = function as Function<*>

    override fun onChanged(event: EVENT) {
        function(event)
    }

    /**
     * Equality and hash come from the wrapped function, so two wrappers around the same function
     * instance match, provided the other also implements FunctionAdapter.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
