package com.zendarel.timenote.ui.note.voice

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集录音停止事件的 FlowCollector。
 *
 * 当 AiVoiceRecordingController 发出“停止录音”信号时（状态为 true），执行以下操作：
 * - 清除控制器中的标志。
 * - 调用 Fragment 的 stopRecording() 方法停止录音。
 *
 * @param fragment 所属的录音 Fragment，用于调用其方法
 */
class RecordingStopCollector(
    private val fragment: AiVoiceRecordingFragment,
) : FlowCollector<Boolean> {

    /**
     * 收集到新的停止标志值时调用。
     *
     * @param value 当前的停止标志（true 表示需要停止录音）
     */
    override suspend fun emit(value: Boolean) {
        onStopRequested(value)
    }

    /**
     * 响应停止请求。
     *
     * @param shouldStop 是否应停止录音
     */
    private suspend fun onStopRequested(shouldStop: Boolean) {
        // Only true triggers a stop. The cancelling flag is cleared first, so it is reset even if
        // stopRecording throws.
        if (!shouldStop) return

        /**
         * 清除控制器中的标志。
         * */
        AiVoiceRecordingController.clearCancelling()
        /**
         * 调用 Fragment 的停止方法。
         * */
        fragment.stopRecording()
    }
}
