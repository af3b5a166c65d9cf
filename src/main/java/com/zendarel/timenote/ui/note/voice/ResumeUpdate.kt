/*
 * Resuming only clears errorMsg, and the other State fields stay as they were.
 */
package com.zendarel.timenote.ui.note.voice

object ResumeUpdate : (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(state: AiVoiceRecordingController.State) =
        state.copy(errorMsg = null)
}
