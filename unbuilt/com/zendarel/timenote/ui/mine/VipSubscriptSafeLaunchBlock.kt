package com.zendarel.timenote.ui.mine

import android.view.View
import com.zendarel.base.ext.CoroutineCallback
import kotlin.jvm.internal.Lambda

/**
 * Configures the safeLaunch callback: sets the block to run and the handler called on failure.
 */
internal class VipSubscriptSafeLaunchBlock(
    private val fragment: VipSubscriptFragment,
    private val view: View
) : Lambda<Unit>(1), (CoroutineCallback) -> Unit {

    /**
     * Each call builds a new request and error handler, both bound to this fragment.
     */
    override fun invoke(safeLaunch: CoroutineCallback) {
        safeLaunch.g(VipSubscriptRequest(fragment, view, null))
        // The error handler receives only the fragment, not the view.
        safeLaunch.h(VipSubscriptError(fragment))
    }
}
