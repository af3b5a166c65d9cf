package com.zendarel.timenote.ui.note.voice

/**
 * Sets the background flag and turns off live; isRecording is left unchanged.
 */
object PauseUpdate : (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    override fun invoke(state: AiVoiceRecordingController.RecordingState) =
        state.copy(maxReachedInBackground = true, isLiveActive = false)
}
