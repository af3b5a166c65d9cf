package com.zendarel.timenote.ui.note.voice

/**
 * Updater that replaces only elapsedMs and keeps every other field.
 */
internal class ElapsedStateUpdate(
    private val elapsed: Long
) : (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    override fun invoke(state: AiVoiceRecordingController.RecordingState): AiVoiceRecordingController.RecordingState = state.copy(elapsedMs = elapsed)
}
