package com.zendarel.timenote.ui.note.voice

/**
 * Final state after completion; the title and text carry over unchanged.
 */
class DoCompleteUpdate(private val elapsed: Long, private val dataId: String) :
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
