package com.zendarel.timenote.ui.note.voice

/**
 * Changes only the title; every other field carries over.
 */
class RenameUpdate(private val title: String) :
    (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    override fun invoke(state: AiVoiceRecordingController.RecordingState) =
        state.copy(recordingTitle = title)
}
