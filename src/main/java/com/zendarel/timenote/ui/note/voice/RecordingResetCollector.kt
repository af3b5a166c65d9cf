package com.zendarel.timenote.ui.note.voice

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集重置信号的 FlowCollector。
 *
 * 当 AiVoiceRecordingController 发出重置信号（Unit）时，调用 Fragment 的 clearRecordingUi() 方法。
 *
 * @param fragment 所属的录音 Fragment，用于调用其方法
 */
class RecordingResetCollector(
    private val fragment: AiVoiceRecordingFragment,
) : FlowCollector<Unit> {

    /**
     * 收集到重置信号时调用。
     *
     * @param value Unit（表示重置事件发生）
     */
    override suspend fun emit(value: Unit) {
        onResetSignal(value)
    }

    /**
     * 响应重置信号。
     *
     * @param resetSignal 重置事件对象（无实际内容）
     */
    private suspend fun onResetSignal(resetSignal: Unit) {
        // Every emission clears the recording UI. Unlike the idle collector, there is no
        // pendingTaskId check.
        fragment.clearRecordingUi()
    }
}
