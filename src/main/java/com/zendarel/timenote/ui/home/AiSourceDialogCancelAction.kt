/*
 * Reports an image_flow_exit analytics event when the image source dialog is cancelled.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.manager.AiImageAnalytics

/**AI 图片来源选择对话框 — 取消时上报 */
internal object AiSourceDialogCancelAction : () -> Unit {
    override fun invoke() {
        // Carries no source pair, unlike the permission and picker exit events.
        AiImageAnalytics.track(
            "image_flow_exit",
            "stage" to "source_select",
            "reason" to "user_cancel",
        )
    }
}
