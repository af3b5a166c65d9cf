package com.zendarel.timenote.repository

import com.zendarel.database.AppDataBase
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class DocumentNoteRepository private constructor(
    private val database: AppDataBase,
    val netService: ApiService,
    val synchronizer: NoteSynchronizer
) {
    var syncing: Boolean = false

    var isEditing: Boolean = false

    suspend fun refineNote(
        noteId: String,
        noteText: String,
        prompt: String,
        onChunk: suspend (String) -> Unit,
        onDone: suspend () -> Unit,
        onError: suspend (String) -> Unit
    ) {
        try {
            val contentBytes = noteText.toByteArray(Charsets.UTF_8)
            val filePart = MultipartBody.Part.createFormData(
                "file",
                "note.md",
                contentBytes.toRequestBody("text/plain".toMediaType())
            )
            val promptPart = prompt.toRequestBody("text/plain".toMediaType())
            val response = netService.refineNoteStream(noteId, filePart, promptPart)
            if (!response.isSuccessful) {
                onError(httpErrorMessage(response.code()))
                return
            }
            val body = response.body() ?: run {
                onError("生成失败，请稍后重试")
                return
            }

            // 手动解析 SSE 流
            val reader = BufferedReader(InputStreamReader(body.byteStream(), Charsets.UTF_8))
            var currentEvent = ""
            val dataLines = mutableListOf<String>()

            suspend fun dispatch() {
                val event = currentEvent

                val dataStr = dataLines.joinToString("\n")
                // Data lines with no preceding "event:" line are dropped, as are unknown event
                // names.
                if (event.isNotEmpty()) {

                    when (event) {
                        "chunk" -> {
                            // Empty chunks are not passed to onChunk.
                            if (dataStr.isNotEmpty()) {
                                onChunk(dataStr)
                            }
                        }
                        "completed" -> onDone()
                        "error" -> onError(if (dataStr.isEmpty()) "生成失败，请稍后重试" else dataStr)
                    }
                }
            }

            while (true) {
                val line = reader.readLine() ?: break
                when {
                    line.startsWith("event:") -> currentEvent = line.removePrefix("event:").trim()
                    line.startsWith("data:") -> {
                        val raw = line.removePrefix("data:")
                        // Per SSE, one space after "data:" is dropped; several data lines of one
                        // event are joined with "\n".
                        dataLines.add(if (raw.startsWith(" ")) raw.substring(1) else raw)
                    }
                    line.isEmpty() -> {
                        // Captured before dispatch so the end check uses this event. Returning
                        // here keeps onDone or onError to a single call and ignores the rest of
                        // the stream.
                        val event = currentEvent
                        dispatch()
                        // 收到 completed 或 error 后结束
                        if (event == "completed" || event == "error") return
                        currentEvent = ""
                        dataLines.clear()
                    }
                    else -> {}
                }
            }
            // 流结束时派发残留事件；未收到 completed 或 error 时按完成处理
            val event = currentEvent
            // Handles a final event with no trailing blank line.
            if (event.isNotEmpty()) {
                dispatch()
                if (event == "completed" || event == "error") return
            }
            // A stream that closes without "completed" or "error" still counts as finished.
            onDone()
        } catch (e: Exception) {
            // Network, I/O and parse failures all end up in onError.
            onError(errorMessage(e))
        }
    }

    companion object {
        private const val PAGE_SIZE = 200
        private const val homeListFolderKey = "key_home_list_folder"

        /** 文件体积上限 */
        private const val maxFileSize = 102400L

        private val timeFormat = SimpleDateFormat("HH:mm")
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    }
}
