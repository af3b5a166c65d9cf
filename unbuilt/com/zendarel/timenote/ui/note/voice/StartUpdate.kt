package com.zendarel.timenote.ui.note.voice

class StartUpdate(
    private val title: String,
    private val service: AiVoiceRecordingService,
) : (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    /**
     * Builds a new state instead of copying, so nothing carries over and elapsed restarts at 0.
     */
    override fun invoke(state: AiVoiceRecordingController.RecordingState) =
        AiVoiceRecordingController.RecordingState(
            isRecording = true,
            recordingTitle = title,
            elapsedMs = 0L,
            maxReachedInBackground = false,
            isLiveActive = true,
            fullText = service.currentFullText,
        )
}
