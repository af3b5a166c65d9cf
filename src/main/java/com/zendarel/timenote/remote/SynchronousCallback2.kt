/*
 * Another no-argument callback whose invoke does nothing at all.
 */
package com.zendarel.timenote.remote

internal object SynchronousCallback2 : () -> Unit {
    override fun invoke() {
    }
}
