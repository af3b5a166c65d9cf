/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two wrappers of the same lambda count as one observer.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

	override val functionDelegate: Function<*> = function

	override fun onChanged(value: T) {
		function(value)
	}

	override fun equals(other: Any?): Boolean {
		if (other is Observer<*> && other is FunctionAdapter) {
			return functionDelegate == other.functionDelegate
		}

		return false
	}

	override fun hashCode(): Int = functionDelegate.hashCode()
}
