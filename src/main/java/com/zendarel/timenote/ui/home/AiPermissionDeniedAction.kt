/*
 * Reports an image_flow_exit analytics event when album permission is denied; the object itself is
 * a no-argument callback.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.manager.AiImageAnalytics

/**AI 选图 — 权限被拒绝时上报 */
internal object AiPermissionDeniedAction : () -> Unit {
    override fun invoke() {
        AiImageAnalytics.track(
            "image_flow_exit",
            "stage" to "permission",
            "reason" to "permission_denied",
            "source" to "album"
        )
    }
}
