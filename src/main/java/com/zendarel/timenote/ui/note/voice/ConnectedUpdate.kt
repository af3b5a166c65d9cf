/*
 * Marks the live session connected: liveActive on, the background max flag cleared, and dataId
 * read from the live controller when invoked.
 */
package com.zendarel.timenote.ui.note.voice

class ConnectedUpdate(private val lc: MeetingSummaryLiveController) :
    (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(state: AiVoiceRecordingController.State) =
        state.copy(maxReachedInBackground = false, liveActive = true, dataId = lc.currentDataId())
}
