/*
 * Changes only errorMsg, setting it to a fixed failure message; MeetingPcmListener applies this on
 * recorder errors.
 */
package com.zendarel.timenote.ui.note.voice

object InitFailedUpdate : (AiVoiceRecordingController.State) -> AiVoiceRecordingController.State {
    override fun invoke(state: AiVoiceRecordingController.State) =
        state.copy(errorMsg = "录音初始化失败")
}
