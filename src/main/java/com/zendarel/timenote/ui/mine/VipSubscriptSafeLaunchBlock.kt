package com.zendarel.timenote.ui.mine

import android.view.View
import com.zendarel.base.ext.CoroutineCallback

/**
 * Configures the safeLaunch callback: sets the block to run and the handler called on failure.
 */
internal class VipSubscriptSafeLaunchBlock(
    private val fragment: VipSubscriptFragment,
    private val view: View
) : (CoroutineCallback) -> Unit {

    /**
     * Each call builds a new request and error handler, both bound to this fragment.
     */
    override fun invoke(safeLaunch: CoroutineCallback) {
        safeLaunch.block { fragment.requestSubscriptState(view) }
        // The error handler receives only the fragment, not the view.
        safeLaunch.onError { fragment.onSubscriptStateError(it) }
    }
}
