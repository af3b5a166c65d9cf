/*
 * Connects the PCM recorder to the rest of the feature. Audio chunks go to the live controller and
 * level readings go to addAmplitude. An error sets the init-failure state and then stops recording
 * through the service.
 */
package com.zendarel.timenote.ui.note.voice

import com.zendarel.base.ext.debugTagged

class MeetingPcmListener(
    private val controller: MeetingSummaryLiveController,
    private val service: AiVoiceRecordingService,
) : PcmRecorder.PcmListener {
    override fun onPcmChunk(bytes: ByteArray) {
        controller.pushPcm(bytes)
    }

    override fun onLevel(rmsDb: Float) {
        AiVoiceRecordingController.addAmplitude(rmsDb)
    }

    override fun onError(reason: String) {
        debugTagged("AiVoiceRecSvc", "recorder error: $reason")
        // The error state is set first, then the service is told to stop.
        AiVoiceRecordingController.updateState(InitFailedUpdate)
        service.stopRecording()
    }
}
