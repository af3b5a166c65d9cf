/*
 * Wraps a one-argument function as a LiveData Observer whose onChanged passes each value straight
 * to that function.
 */
package com.zendarel.timenote.ui.mine

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*> = function

    /**
     * Equality and hashCode follow the wrapped function, so two wrappers of one function count as
     * one observer in equality-based lookups.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter) && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()


    override fun onChanged(param: Any?) = function.invoke(param)
}
