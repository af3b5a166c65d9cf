/*
 * Collects the view model's event flow and reacts only to events for the fragment's own task:
 * completion shows the result, failure shows an error. The fragment's error-shown flag is also set
 * by the task-list collector, so only one error is shown.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.manager.AiVoiceTaskManager

class TaskEventObserver(private val fragment: AiRecognizeProgressFragment) {
    suspend fun observeEvents() {
        if (fragment.isStopped) return
        fragment.viewModel.eventFlow.collect { event ->
            if (event.taskId != fragment.taskId) return@collect
            when (event) {
                is AiVoiceTaskManager.TaskEvent.Completed -> fragment.showCompleted(event.noteUrl, event.dataId)
                is AiVoiceTaskManager.TaskEvent.Failure -> {
                    // 任务列表中已标记失败时由任务流处理，忽略失败事件
                    if (fragment.viewModel.tasks.value.any { it.taskId == fragment.taskId && it.isSyncedFlag }) return@collect
                    // Checked before setting the flag, so a repeated failure event never shows a
                    // second error.
                    if (fragment.isErrorShown) return@collect
                    fragment.setErrorShown(true)
                    val errorMsg = event.message?.takeIf { it.isNotBlank() } ?: "识别失败，请稍后重试"
                    fragment.showError(errorMsg)
                }
            }
        }
    }
}
