/*
 * Returns a copy of a recording state with only elapsedMs replaced by the fixed value.
 */
package com.zendarel.timenote.ui.note.voice

internal class ElapsedStateUpdate(
    private val elapsed: Long
) : (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(state: AiVoiceRecordingController.State): AiVoiceRecordingController.State = state.copy(elapsedMs = elapsed)
}
