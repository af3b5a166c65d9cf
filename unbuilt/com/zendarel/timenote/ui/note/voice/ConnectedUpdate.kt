package com.zendarel.timenote.ui.note.voice

/**
 * Marks live as active and takes the current dataId from the live controller.
 */
class ConnectedUpdate(private val lc: MeetingSummaryLiveController) :
    (AiVoiceRecordingController.RecordingState) -> AiVoiceRecordingController.RecordingState {
    override fun invoke(state: AiVoiceRecordingController.RecordingState) =
        state.copy(maxReachedInBackground = false, isLiveActive = true, dataId = lc.dataId)
}
