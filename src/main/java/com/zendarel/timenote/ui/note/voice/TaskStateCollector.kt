/*
 * Receives voice task events and acts only on those for the fragment's current task. Completed
 * events clear the controller's pending task, reset recording and show the text. Failures drop the
 * tracked id and draft, mark cancelling, reset recording and toast a reason-based message. Other
 * events are ignored.
 */
package com.zendarel.timenote.ui.note.voice

import com.zendarel.base.ext.showToast
import com.zendarel.timenote.manager.AiVoiceTaskManager
import kotlinx.coroutines.flow.FlowCollector

class TaskStateCollector(
    private val fragment: AiVoiceRecordingFragment
) : FlowCollector<AiVoiceTaskManager.TaskEvent> {
    override suspend fun emit(value: AiVoiceTaskManager.TaskEvent) {
        handleTaskState(value)
    }

    private suspend fun handleTaskState(event: AiVoiceTaskManager.TaskEvent) {
        val taskId = event.taskId
        // Only react to events of the task this fragment is tracking
        if (taskId != fragment.currentTaskId) return
        when (event) {
            is AiVoiceTaskManager.TaskEvent.Completed -> {
                AiVoiceRecordingController.clearPendingTask()
                fragment.resetRecordingState()
                fragment.showResult(event.text)
            }
            is AiVoiceTaskManager.TaskEvent.Failure -> {
                // NETWORK and IMPORT each get their own message; any other reason falls back to a
                // generic retry message.
                val message = when (event.reason) {
                    AiVoiceTaskManager.FailureReason.NETWORK -> "网络异常，请稍后重试"
                    AiVoiceTaskManager.FailureReason.IMPORT -> "导入失败，请稍后重试"
                    else -> "识别失败，请稍后重试"
                }
                // With the id cleared, later events carrying this task's id no longer pass the
                // check above.
                fragment.currentTaskId = null
                fragment.cancelling = true
                fragment.draftText = ""
                fragment.resetRecordingState()
                // mActivity is nullable, so the toast is skipped when the fragment has no host.
                fragment.mActivity?.showToast(message)
            }
            else -> Unit
        }
    }
}
