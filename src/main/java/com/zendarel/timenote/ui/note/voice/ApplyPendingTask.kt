/*
 * Builds a state reducer from a pending completed task: it ends recording, hides the panel and
 * copies the task's title, elapsed time and data id.
 */
package com.zendarel.timenote.ui.note.voice

internal class ApplyPendingTask(
    private val pending: AiVoiceRecordingController.PendingCompletedTask
) : (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(it: AiVoiceRecordingController.State): AiVoiceRecordingController.State {
        return it.copy(
            active = false,
            title = pending.title,
            elapsedMs = pending.elapsedMs,
            paused = false,
            showPanel = false,
            dataId = if (pending.dataId.isNotBlank()) pending.dataId else it.dataId,
            taskId = null
        )
    }
}
