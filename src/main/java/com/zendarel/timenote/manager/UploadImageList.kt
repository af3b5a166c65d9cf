/*
 * Uploads a task's images one by one on the IO dispatcher into the meeting-note folder and
 * collects the returned URLs in path order. The first rejected URL throws and ends the loop.
 */
package com.zendarel.timenote.manager

import com.zendarel.timenote.di.NetWorkModule
import com.zendarel.timenote.remote.NoteSynchronizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 逐张上传图片，返回图片地址列表 */
internal suspend fun AiVoiceTaskManager.uploadImages(task: AiVoiceTaskManager.AiVoiceTask2): List<String> =
    withContext(Dispatchers.IO) {
        val result = arrayListOf<String>()
        // Uploads run sequentially, and an empty imagePaths returns an empty list without any
        // call.
        task.imagePaths.forEach { path ->
            val returnUrl = synchronizer.uploadFileToOss(
                folder = "meeting-note",
                filePath = path,
                compress = "img",
                extraOptions = NoteSynchronizer.UploadOptions(
                    targetKbSize = 1280_000
                )
            )
            // This uses the same acceptance rule as uploadAudio: a fixed media prefix or the
            // scheme of NetWorkModule.baseUrl.
            if (returnUrl.startsWith("https://media.example/") || returnUrl.startsWith(
                    NetWorkModule.baseUrl.substringBefore("://") + "://"
                )
            ) {
                result.add(element = returnUrl)
            } else {
                // The exception leaves withContext, so the caller never receives the URLs gathered
                // before the failure.
                throw RuntimeException("image upload failed")
            }
        }
        return@withContext result
    }
