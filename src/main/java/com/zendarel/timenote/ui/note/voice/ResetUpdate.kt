/*
 * Turns liveActive off, and everything else, including active, stays unchanged.
 */
package com.zendarel.timenote.ui.note.voice

object ResetUpdate : (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(state: AiVoiceRecordingController.State) =
        state.copy(liveActive = false)
}
