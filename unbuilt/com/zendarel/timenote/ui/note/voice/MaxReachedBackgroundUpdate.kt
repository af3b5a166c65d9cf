package com.zendarel.timenote.ui.note.voice

/**
 * Stops recording and sets maxReachedInBackground; other fields carry over.
 */
class MaxReachedBackgroundUpdate(private val elapsed: Long, private val dataId: String) :
    (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    override fun invoke(state: AiVoiceRecordingController.RecordingState) =
        state.copy(
            isRecording = false,
            elapsedMs = elapsed,
            maxReachedInBackground = true,
            isLiveActive = false,
            dataId = dataId,
        )
}
