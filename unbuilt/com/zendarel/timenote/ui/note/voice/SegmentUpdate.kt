package com.zendarel.timenote.ui.note.voice

/**
 * Marks live as inactive and copies the session's draft text and error.
 */
class SegmentUpdate(
    private val state: MeetingSummaryLiveController.SessionState,
    private val lc: MeetingSummaryLiveController,
) : (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    /**
     * The session state must be Listening; any other type makes the cast throw.
     */
    override fun invoke(recordingState: AiVoiceRecordingController.RecordingState) =
        recordingState.copy(
            maxReachedInBackground = false,
            isLiveActive = false,
            dataId = lc.dataId,
            liveDraftText = (state as MeetingSummaryLiveController.SessionState.Listening).draftText,
            liveErrorMsg = state.errorMsg,
        )
}
