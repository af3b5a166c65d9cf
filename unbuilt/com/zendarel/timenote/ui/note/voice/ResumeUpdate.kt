package com.zendarel.timenote.ui.note.voice

/**
 * Clears only a previous error; the recording flags stay as they are.
 */
object ResumeUpdate : (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    override fun invoke(state: AiVoiceRecordingController.RecordingState) =
        state.copy(errorMessage = null)
}
