package com.zendarel.timenote.ui.note.voice

/**
 * Sets the fixed error message and keeps every other field.
 */
object InitFailedUpdate : (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    override fun invoke(state: AiVoiceRecordingController.RecordingState) =
        state.copy(errorMessage = "录音初始化失败")
}
