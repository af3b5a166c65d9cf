package com.zendarel.timenote.ui.note.voice

internal class ApplyPendingTask(
    private val pending: AiVoiceRecordingController.PendingCompletedTask
) : (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    override fun invoke(it: AiVoiceRecordingController.RecordingState): AiVoiceRecordingController.RecordingState {
        // Restores the finished recording as idle: not recording, unpaused, panel hidden and no
        // tracked task. A blank pending dataIdValue keeps the current one.
        return it.copy(
            recordingValue = false,
            titleValue = pending.titleValue,
            elapsedMsValue = pending.elapsedMsValue,
            paused = false,
            showPanel = false,
            dataIdValue = if (pending.dataIdValue.isNotBlank()) pending.dataIdValue else it.dataIdValue,
            taskId = null
        )
    }
}
