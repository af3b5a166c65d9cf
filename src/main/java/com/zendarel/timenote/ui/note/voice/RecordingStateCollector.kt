/*
 * Turns each AiVoiceRecordingController.State emission into fragment UI updates. Title, duration
 * and transcript are rendered first on every emission. A completed-locked session with a non-empty
 * dataId then returns early through restoreCompletedSession. Only otherwise are the loading
 * indicator, control enablement and a one-time error toast handled.
 */
package com.zendarel.timenote.ui.note.voice

import com.zendarel.base.ext.showToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集录音状态更新的 FlowCollector。
 *
 * 当 AiVoiceRecordingController 的状态变化时，更新界面显示。
 * 同时处理以下逻辑：
 * - 如果存在待处理任务且录音处于活动状态且待处理任务流为空，显示待处理结果。
 * - 如果本次会话已锁定（completedLocked）且无待处理任务且 dataId 长度大于 0，恢复完成会话的 UI。
 * - 根据连接状态设置加载状态和控件启用状态。
 * - 如果存在错误消息，显示提示并清除错误消息。
 *
 * @param fragment 所属的录音 Fragment，用于访问 binding 和方法
 */
class RecordingStateCollector(
    private val fragment: AiVoiceRecordingFragment,
) : FlowCollector<AiVoiceRecordingController.State> {

    /**
     * 收集到新的录音状态时调用。
     *
     * @param value 当前的完整录音状态对象
     */
    override suspend fun emit(value: AiVoiceRecordingController.State) {
        applyRecordingState(value)
    }

    /**
     * 将录音状态应用到界面。
     *
     * @param recordingState 当前的录音状态信息
     */
    private suspend fun applyRecordingState(recordingState: AiVoiceRecordingController.State) {
        // 更新标题和录音时长显示
        fragment.binding.tvTitle.text = fragment.formatTitle(recordingState.title)
        fragment.binding.tvTime.text = AiVoiceRecordingController.formatDuration(recordingState.elapsedMs)
        // 渲染转写文本（全文 + 草稿）
        fragment.renderTranscript(recordingState.fullText, recordingState.draftText)

        // 如果存在待处理任务且录音处于活动状态且待处理任务流为空，显示待处理结果
        if (fragment.pendingTaskId != null && recordingState.active
            && AiVoiceRecordingController.pendingTaskFlow.value == null
        ) {
            // This runs before the completed-session check, so a pending result can still be shown
            // when the method returns early below.
            fragment.showPendingResult()
        }

        // 如果本次会话已锁定（完成状态），且无待处理任务，且 dataId 有效，则恢复完成会话的 UI
        if (fragment.completedLocked && fragment.pendingTaskId == null && recordingState.dataId.isNotEmpty()) {
            fragment.isSaving = false
            fragment.restoreCompletedSession(recordingState)
            // Returning here skips the loading, controls and error steps, so an errorMsg in this
            // state is neither shown nor cleared.
            return
        }

        // 根据连接状态设置加载指示器和控件启用状态
        when (recordingState.connecting) {
            true -> fragment.setLoading(true)
            else -> {
                fragment.setLoading(false)
                // 录音活动且未暂停时启用控件，否则禁用
                val enabled = recordingState.active && !recordingState.paused
                // Example: active=true and paused=true give false, so controls stay disabled while
                // paused; an inactive state disables them too.
                fragment.setControlsEnabled(enabled)
            }
        }

        // 如果存在错误消息，显示提示并清除控制器中的错误消息
        recordingState.errorMsg?.let {
            fragment.isSaving = false
            fragment.activity?.showToast(it)

            // Clearing errorMsg in the controller keeps the same message from being toasted again
            // on a later state emission.
            AiVoiceRecordingController.updateState {
                it.copy(errorMsg = null)
            }
        }
    }

}
