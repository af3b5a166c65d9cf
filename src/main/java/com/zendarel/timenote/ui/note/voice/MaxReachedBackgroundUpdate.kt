/*
 * Ends the recording like a normal completion, but sets maxReachedInBackground to true, alongside
 * the final elapsed time and data id.
 */
package com.zendarel.timenote.ui.note.voice

class MaxReachedBackgroundUpdate(private val elapsed: Long, private val dataId: String) :
    (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(state: AiVoiceRecordingController.State) =
        state.copy(
            active = false,
            elapsedMs = elapsed,
            maxReachedInBackground = true,
            liveActive = false,
            dataId = dataId,
        )
}
