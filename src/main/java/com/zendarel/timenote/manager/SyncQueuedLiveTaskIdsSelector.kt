/*
 * Lambda reducing an AiVoiceTask2 to its taskId string, for use as a selector.
 */
package com.zendarel.timenote.manager

internal val syncQueuedLiveTaskIdsSelector: (AiVoiceTaskManager.AiVoiceTask2) -> String = {
    it.taskId
}
