package com.zendarel.timenote.ui.note.voice

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集空闲状态信号的 FlowCollector。
 *
 * 当 AiVoiceRecordingController 发出空闲信号时，执行以下操作：
 * 1. 检查 pendingTaskId，若存在则忽略。
 * 2. 重置保存中标志，并调用 resetUi() 将界面恢复到空闲状态。
 *
 * @param fragment 所属的录音 Fragment
 */
class IdleStateCollector(
    private val fragment: AiVoiceRecordingFragment,
) : FlowCollector<Unit> {

    /**
     * 收集到空闲信号时调用。
     *
     * @param value 空闲信号（Unit）
     */
    override suspend fun emit(value: Unit) {
        // An idle signal never resets a fragment that is bound to a pending task. Otherwise
        // isSaving is cleared and the UI returns to idle.
        onIdleSignal(value)
    }

    /**
     * 处理空闲状态信号。
     *
     * @param idle 空闲信号值（无意义，仅用于触发）
     */
    private suspend fun onIdleSignal(idle: Unit) {
        // 如果已有 pendingTaskId，不执行重置，忽略此次空闲信号
        if (fragment.pendingTaskId != null) return

        // 重置保存中标志
        fragment.isSaving = false

        // 将界面重置为空闲状态
        fragment.resetUi()
    }
}
