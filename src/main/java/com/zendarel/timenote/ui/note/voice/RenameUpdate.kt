/*
 * Replaces only the title, and every other State field stays as it is.
 */
package com.zendarel.timenote.ui.note.voice

class RenameUpdate(private val title: String) :
    (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(state: AiVoiceRecordingController.State) =
        state.copy(title = title)
}
