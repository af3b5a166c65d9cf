/*
 * Reports an album picker cancel as two analytics events: a picker result and then a flow exit.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.manager.AiImageAnalytics

/**AI 选图 — 选图页取消时上报 */
internal object AiPickerCancelAction : () -> Unit {
    override fun invoke() {
        val analytics = AiImageAnalytics
        analytics.track(
            "image_picker_result",
            "source" to "album",
            "result" to "cancel"
        )
        // The cancel is logged both as a picker outcome and as an image_flow_exit at stage picker.
        analytics.track(
            "image_flow_exit",
            "stage" to "picker",
            "reason" to "user_cancel",
            "source" to "album"
        )
    }
}
