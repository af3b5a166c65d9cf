package com.zendarel.timenote.ui.note.voice

import com.zendarel.base.ext.showToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集语音转写结果的 FlowCollector。
 *
 * 当 AiVoiceRecordingController 的待处理转写任务流更新时，执行以下操作：
 * 1. 从流中获取任务 ID（taskIdValue），若为空或空白则忽略。
 * 2. 检查当前是否已有 pendingTaskId，若已有则忽略，避免重复处理。
 * 3. 保存任务 ID，并标记本次会话已锁定（completedLocked = true）。
 * 4. 如果达到最大录音时长（maxReached），提示用户并标记自动完成。
 * 5. 禁用录音控件。
 * 6. 调用 Fragment 的 showTranscript() 显示转写结果。
 *
 * @param fragment 所属的录音 Fragment
 */
class TranscriptCollector(
    private val fragment: AiVoiceRecordingFragment,
) : FlowCollector<AiVoiceRecordingController.PendingCompletedTask?> {

    /**
     * 收集到转写任务信息时调用。
     *
     * @param value 待处理的转写任务对象（包含 taskId、是否达到最大时长等），可能为 null
     */
    override suspend fun emit(value: AiVoiceRecordingController.PendingCompletedTask?) {
        // A null task, a blank id or an already bound pendingTaskId is ignored, so only the first
        // valid task binds. Unlike SessionStateCollector, nothing is cleared in the controller.
        applyTranscript(value)
    }

    /**
     * 应用转写任务结果。
     *
     * @param pendingCompletedTask 转写任务对象，可能为 null
     */
    private suspend fun applyTranscript(pendingCompletedTask: AiVoiceRecordingController.PendingCompletedTask?) {
        // 从任务对象中提取 taskId，若无效则视为 null
        val taskId = pendingCompletedTask?.taskId?.takeIf { it.isNotBlank() } ?: return
        // 如果当前已有 pendingTaskId，忽略新的任务，避免重复处理
        if (fragment.pendingTaskId != null) return

        // 保存任务 ID 到 Fragment
        fragment.pendingTaskId = taskId
        // 标记本次会话已锁定
        fragment.completedLocked = true

        // 如果达到最大录音时长，提示用户并标记自动完成
        if (pendingCompletedTask.maxReached) {
            // The flag and toast come before the controls are disabled and the transcript is
            // shown.
            fragment.autoCompleted = true
            fragment.activity?.showToast("已达到60分钟，录音自动完成")
        }
        // 禁用录音控件
        fragment.setControlsEnabled(false)
        // 显示转写结果
        fragment.showTranscript(taskId)
    }
}
