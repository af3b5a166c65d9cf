/*
 * Pausing turns liveActive off and sets maxReachedInBackground to true, and no other field
 * changes.
 */
package com.zendarel.timenote.ui.note.voice

object PauseUpdate : (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(state: AiVoiceRecordingController.State) =
        state.copy(maxReachedInBackground = true, liveActive = false)
}
