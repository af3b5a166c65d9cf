/*
 * No-argument callback whose invoke has an empty body, so calling it has no effect.
 */
package com.zendarel.timenote.remote

internal object SynchronousCallback1 : () -> Unit {
    override fun invoke() {
    }
}
