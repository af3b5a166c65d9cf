package com.zendarel.timenote.ui.note.voice

import com.zendarel.base.ext.showToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集录音会话完成状态的 FlowCollector
 *
 * 当 AiVoiceRecordingController 发出自动完成信号时，执行以下操作：
 * 1. 检查 pendingTaskId 是否存在。
 *    - 如果存在，则清除控制器中的状态并忽略，避免重复处理。
 * 2. 如果达到最大录音时长（maxReached），标记自动完成并提示用户。
 * 3. 锁定本次进入的会话状态。
 * 4. 如果携带了新的 pendingTaskId，保存该任务并显示转写结果，同时禁用录音控件。
 *
 * @param fragment 所属的录音 Fragment
 */
class SessionStateCollector(
    private val fragment: AiVoiceRecordingFragment,
) : FlowCollector<AiVoiceRecordingController.AutoCompleted?> {

    /**
     * 收集到自动完成状态时调用。
     *
     * @param value 自动完成状态对象（包含 pendingTaskId、maxReached 等信息），可能为 null
     */
    override suspend fun emit(value: AiVoiceRecordingController.AutoCompleted?) {
        applySessionState(value)
    }

    /**
     * 应用会话完成状态。
     *
     * @param autoCompleted 自动完成状态对象，包含解析任务 ID 和是否达到最大时长
     */
    private suspend fun applySessionState(autoCompleted: AiVoiceRecordingController.AutoCompleted?) {
        // 如果无完成状态，直接返回
        if (autoCompleted == null) return

        // 如果已有 pendingTaskId，忽略自动完成状态，并清除控制器中的状态
        if (fragment.pendingTaskId != null) {
            // A task is already bound to this fragment, so the event is consumed without touching
            // the UI. Clearing it still marks the event as handled.
            AiVoiceRecordingController.clearAutoCompleted()
            return
        }

        // 如果达到最大录音时长，标记自动完成
        if (autoCompleted.maxReached) {
            // autoCompleted is only ever set to true here and is never cleared in this collector.
            fragment.autoCompleted = true
        }
        // 锁定本次进入的会话状态
        fragment.completedLocked = true

        // 提示用户已自动完成
        if (autoCompleted.maxReached) {
            fragment.activity?.showToast("已达到60分钟，录音自动完成")
        }
        // 如果携带了新的 pendingTaskId，保存并展示转写结果
        if (autoCompleted.taskId.isNotBlank()) {
            // A blank pendingTaskId still locks the session but leaves the controls and transcript
            // untouched. The event is cleared in both cases.
            val taskId = autoCompleted.taskId
            fragment.pendingTaskId = taskId
            fragment.isSaving = false
            fragment.updateTranscript(taskId)
            fragment.setControlsEnabled(false)      // 禁用控件（只读）
            fragment.showTranscript(taskId)
        }

        // 清除控制器中的自动完成状态，避免重复处理
        AiVoiceRecordingController.clearAutoCompleted()
    }
}
