/*
 * Starts a fresh recording by ignoring the incoming State and building a new one: active and live
 * on, time zeroed, the given title, and fullText read from the service when invoked.
 */
package com.zendarel.timenote.ui.note.voice

class StartUpdate(
    private val title: String,
    private val service: AiVoiceRecordingService,
) : (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(state: AiVoiceRecordingController.State) =
        AiVoiceRecordingController.State(
            active = true,
            title = title,
            elapsedMs = 0L,
            maxReachedInBackground = false,
            liveActive = true,
            fullText = service.currentFullText,
        )
}
