/*
 * Reports an image-flow exit to AiImageAnalytics when the camera permission is refused, tagging
 * stage, reason and source.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.manager.AiImageAnalytics

object CameraPermissionDeniedLogger : Function0<Unit> {
    override fun invoke() {
        AiImageAnalytics.track(
            "image_flow_exit",
            "stage" to "permission",
            "reason" to "permission_denied",
            "source" to "camera"
        )
    }
}
