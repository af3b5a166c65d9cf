/*
 * Combines the task list and status map into the fragment's task and its transcript, re-running on
 * every change to either, and updates the progress screen from each pair. A task with isSyncedFlag
 * set is shown as an error, once.
 */
package com.zendarel.timenote.ui.note

import kotlinx.coroutines.flow.combine

class TaskFlowCollector(private val fragment: AiRecognizeProgressFragment) {
    suspend fun collectTasks() {
        fragment.viewModel.tasks
            .combine(fragment.viewModel.statuses) { tasks, statuses ->
                val task = tasks.firstOrNull { it.taskId == fragment.taskId }
                // A task with no status entry gives an empty transcript, so the title is left
                // unchanged.
                val transcript = statuses[fragment.taskId].orEmpty()
                task to transcript
            }
            .collect { (task, transcript) ->
                if (transcript.isNotEmpty()) {
                    fragment.showTitle(transcript)
                }
                if (task == null) {
                    if (fragment.isStopped) return@collect
                    // Runs on each emission while the task is missing, so retryTask may be called
                    // repeatedly until the task appears.
                    if (!fragment.isErrorShown && fragment.canRetry) {
                        fragment.retryTask()
                    }
                    return@collect
                }

                fragment.setLoading(true)
                fragment.showTask(task)

                // 显示进度
                fragment.showProgress(task)

                if (task.isSyncedFlag) {
                    if (!fragment.isErrorShown) {
                        fragment.setErrorShown(true)
                        val message = task.transcriptText.takeIf { it.isNotBlank() } ?: "识别失败，请稍后重试"
                        fragment.showError(message)
                    }
                    return@collect
                }

                fragment.showStreaming(task, transcript)
            }
    }
}
