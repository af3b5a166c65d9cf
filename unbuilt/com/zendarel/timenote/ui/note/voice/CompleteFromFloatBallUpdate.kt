package com.zendarel.timenote.ui.note.voice

/**
 * Ends recording: stores the final elapsed time and dataId, and clears the background-limit and
 * live flags.
 */
class CompleteFromFloatBallUpdate(private val elapsed: Long, private val dataId: String) :
    (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    override fun invoke(state: AiVoiceRecordingController.RecordingState) =
        state.copy(
            isRecording = false,
            elapsedMs = elapsed,
            maxReachedInBackground = false,
            isLiveActive = false,
            dataId = dataId,
        )
}
