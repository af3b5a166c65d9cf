package com.zendarel.timenote.ui.note.voice

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集布尔信号的 FlowCollector。
 *
 * 当收到 true 时，执行以下操作：
 * - 调用 AiVoiceRecordingController.clearCompleting() 清除标志。
 * - 调用 Fragment 的 handleAbandonAction()。
 *
 * @param fragment 所属的录音 Fragment，用于调用其方法
 */
class RecordingActiveCollector(
    private val fragment: AiVoiceRecordingFragment,
) : FlowCollector<Boolean> {

    /**
     * 收集到新的信号值时调用。
     *
     * @param value 当前信号值（true 时触发处理）
     */
    override suspend fun emit(value: Boolean) {
        onActiveChanged(value)
    }

    /**
     * 处理信号变化。
     *
     * @param isActive 当前信号值
     */
    private suspend fun onActiveChanged(isActive: Boolean) {
        // A false value is ignored, so only true triggers abandon handling. The completing flag is
        // cleared before handleAbandonAction runs.
        if (!isActive) return  // 仅在信号为 true 时执行
        /**
         * 清除控制器中的标志。
         * */
        AiVoiceRecordingController.clearCompleting()
        /**
         * 执行放弃操作处理。
         * */
        fragment.handleAbandonAction()
    }
}
