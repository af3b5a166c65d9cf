/*
 * Uploads a task's audio through synchronizer.uploadRecording and returns the resulting URL. FILE
 * tasks must point to an existing, non-empty file, and any rejected URL makes them fail with
 * TaskFailedException. LIVE WAV recordings get their header repaired before sending, and a
 * rejected URL yields null instead of an exception.
 */
package com.zendarel.timenote.manager

import com.zendarel.timenote.di.NetWorkModule
import com.zendarel.timenote.ui.note.voice.PcmRecorder
import java.io.File

/** 上传录音文件，返回文件地址；实时录音上传失败时返回 null */
internal suspend fun AiVoiceTaskManager.uploadAudio(task: AiVoiceTaskManager.AiVoiceTask2): String? {
    if (task.kind == "FILE") {
        val audioFile = File(task.audioPath)
        if (!audioFile.exists()) {
            throw AiVoiceTaskManager.TaskFailedException(
                AiVoiceTaskManager.FailureReason.UPLOAD,
                "文件不存在，请重新选择"
            )
        }
        val fileLength: Long = audioFile.length()
        // File.length also reports 0 for an unreadable path, so such files fail here before any
        // network call.
        if (fileLength <= 0) {
            throw AiVoiceTaskManager.TaskFailedException(
                AiVoiceTaskManager.FailureReason.UPLOAD,
                "文件内容为空"
            )
        }
    }
    // 实时录音的 WAV 文件在上传前先修复文件头
    if (task.kind == "LIVE" && task.audioPath.endsWith(
            ".wav",
            ignoreCase = true
        )
    ) {
        // This must run before uploadRecording so that the file sent carries the repaired header.
        PcmRecorder.repairWavHeader(task.audioPath)
    }
    // 上传音频文件
    val uploadUrl = synchronizer.uploadRecording(task.taskId, task.audioPath, ossPath = task.ossPath)
    // Only an address with the configured server's scheme (https, unless timenote.api.baseUrl says
    // otherwise) counts as a successful upload.
    if (uploadUrl.startsWith("https://media.example/") || uploadUrl.startsWith(
            NetWorkModule.baseUrl.substringBefore("://") + "://"
        )
    ) {
        return uploadUrl
    }
    if (task.kind == "FILE") {
        throw AiVoiceTaskManager.TaskFailedException(
            AiVoiceTaskManager.FailureReason.UPLOAD,
            "上传失败，请稍后重试"
        )
    }
    // Every kind other than FILE, including LIVE, reports a rejected upload as null.
    return null
}
