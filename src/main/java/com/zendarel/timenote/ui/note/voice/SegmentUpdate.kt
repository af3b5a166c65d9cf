/*
 * Applies a live session update: it clears the background max flag and errorMsg, turns liveActive
 * off, and copies the current data id and the session's draft text.
 */
package com.zendarel.timenote.ui.note.voice

class SegmentUpdate(
    private val state: MeetingSummaryLiveController.SessionState,
    private val lc: MeetingSummaryLiveController,
) : (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(recordingState: AiVoiceRecordingController.State) =
        recordingState.copy(
            maxReachedInBackground = false,
            liveActive = false,
            dataId = lc.currentDataId(),
            draftText = (state as MeetingSummaryLiveController.SessionState.Listening).draftText,
            errorMsg = null,
        )
}
