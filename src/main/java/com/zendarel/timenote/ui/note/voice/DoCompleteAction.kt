/*
 * Runs the completion sequence for a recording. A note is created only when auto is set and a data
 * id exists. Publishing, optional syncing and notifying happen only if that returns a non-empty
 * id. The state update, reset and release always run.
 */
package com.zendarel.timenote.ui.note.voice

class DoCompleteAction(
    private val auto: Boolean,
    private val dataId: String,
    private val service: AiVoiceRecordingService,
    private val elapsed: Long,
    private val maxReached: Boolean,
) : () -> Unit {
    override fun invoke() {
        // Stays empty unless a note is created, and an empty value skips the publishing block
        // below.
        var autoId = ""
        if (auto && dataId.isNotEmpty()) {
            autoId = service.taskManager.createNoteFromRecording(
                service.currentTitle, dataId, service.currentFullText, elapsed
            )
            service.setFinishing(true)
        }
        // An empty dataId, or an empty id from createNoteFromRecording, skips publishing, syncing
        // and notifying.
        if (auto && autoId.isNotEmpty()) {
            AiVoiceRecordingController.setAutoCompleted(
                taskId = autoId,
                title = service.currentTitle,
                dataId = dataId,
                audioPath = service.audioPath,
                elapsedMs = elapsed,
                maxReached = maxReached,
            )
            if (service.isSyncEnabled) {
                service.syncMeeting(autoId, dataId, service.currentFullText, elapsed, maxReached)
            }
            service.notifyCompleted(autoId, dataId, elapsed, maxReached)
        }
        AiVoiceRecordingController.updateState(DoCompleteUpdate(elapsed, dataId))
        // Reset and release come last, after every read of the service's title, text and audio
        // path above.
        service.resetRecording()
        service.releaseResources()
    }
}
