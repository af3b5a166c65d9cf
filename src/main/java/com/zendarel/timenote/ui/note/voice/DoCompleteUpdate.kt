/*
 * Sets the final State that DoCompleteAction applies: active and live flags off, the background
 * max flag cleared, and the final elapsed time and data id stored.
 */
package com.zendarel.timenote.ui.note.voice

class DoCompleteUpdate(private val elapsed: Long, private val dataId: String) :
    (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(state: AiVoiceRecordingController.State) =
        state.copy(
            active = false,
            elapsedMs = elapsed,
            maxReachedInBackground = false,
            liveActive = false,
            dataId = dataId,
        )
}
