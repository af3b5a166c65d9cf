package com.zendarel.timenote.ui.note.voice

/**
 * Only turns off live; recording and elapsed time are untouched.
 */
object ResetUpdate : (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    override fun invoke(state: AiVoiceRecordingController.RecordingState) =
        state.copy(isLiveActive = false)
}
