/*
 * Runs AI note-generation tasks in the background, from enqueue to a saved local note. Each
 * enqueue adds an AiVoiceTask2 to the tasks StateFlow and launches its own coroutine in a
 * SupervisorJob IO scope, so tasks run side by side and one failure does not stop the others.
 * runTask moves a task through UPLOADING, POLLING and IMPORTING: it uploads images or audio, makes
 * one recognition request that is retried on transient errors, and then downloads the note and
 * transcript into DocumentNoteRepository. The task list, the per-task stage titles and the
 * one-shot events are separate flows. Success removes the task and emits Completed; failure flags
 * the task in place and emits Failure.
 */
package com.zendarel.timenote.manager

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.ui.note.voice.AiVoiceRecordingController
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * AI 笔记任务队列: 实时录音 (LIVE)、导入音频 (UPLOAD)、导入文件 (FILE) 与图片 (IMAGE) 生成笔记。
 * 每个任务依次上传、等服务器识别、把生成的笔记导入本地; 进行中与失败的任务在 [tasks] 中 (首页显示为草稿),
 * 完成后移出列表并发出 [TaskEvent.Completed]。
 */
@Singleton
class AiVoiceTaskManager @Inject constructor(
    private val apiService: ApiService,
    internal val synchronizer: NoteSynchronizer,
    private val repository: DocumentNoteRepository,
    private val resourceRepository: ResourceRepository,
) {

    /** 任务阶段, AiVoiceTask2.status 为其名称 */
    enum class Stage { WAITING, UPLOADING, POLLING, IMPORTING, DONE }

    /**
     * UPLOAD is used when an upload fails, NETWORK when the request errors out or runs out of
     * retries, RECOGNIZE when the server code is not "10000", and IMPORT for download failures and
     * any unexpected exception caught in start.
     */
    enum class FailureReason { UPLOAD, NETWORK, IMPORT, RECOGNIZE }

    /**
     * The message becomes the failed task's transcriptText and the Failure event's message.
     */
    class TaskFailedException(val reason: FailureReason, message: String) : Exception(message)

    /**
     * Sent once through eventFlow; the task list does not carry these results.
     */
    sealed class TaskEvent(val taskId: String) {
        /** [noteUrl]: 导入本地的笔记 id; [text]: 笔记正文; [transcriptUrl]: 服务器上的转写原文 */
        class Completed(taskId: String, val noteUrl: String, val dataId: String, val text: String, val transcriptUrl: String = "") : TaskEvent(taskId)
        class Failure(taskId: String, val reason: FailureReason, val message: String?) : TaskEvent(taskId)
    }

    /**
     * 一个任务。kind: LIVE / UPLOAD / FILE / IMAGE; FILE 任务的文件路径也在 audioPath。
     * isSyncedFlag 为 true 表示任务已失败, 此时 transcriptText 为失败原因。
     */
    data class AiVoiceTask2(
        val taskId: String,
        val kind: String,
        val noteName: String,
        val folderId: String,
        val createdAt: Long,
        val audioPath: String = "",
        val fileExt: String = "",
        val imagePaths: List<String> = emptyList(),
        val dataId: String = "",
        val ossPath: String = "",
        val duration: Long = 0,
        val audioUrl: String? = null,
        val audioSource: String? = null,
        val status: String = Stage.WAITING.name,
        val attempts: Int = 0,
        val isSyncedFlag: Boolean = false,
        val transcriptText: String = "",
    )

    /**
     * SupervisorJob keeps one task's failure from cancelling the scope and the other tasks'
     * coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Lets cancelTask reach a running coroutine; start's finally removes the entry when the
     * coroutine ends.
     */
    private val jobs = ConcurrentHashMap<String, Job>()

    /** 实时录音任务的转写; 失败时 transcriptText 换成失败原因, 重试仍用这里的转写 */
    private val liveTexts = ConcurrentHashMap<String, String>()

    /**
     * Every change goes through publish, so the recording controller's LIVE id set stays in step
     * with this list.
     */
    private val _tasks = MutableStateFlow<List<AiVoiceTask2>>(emptyList())
    val tasks: StateFlow<List<AiVoiceTask2>> = _tasks

    /** 任务 id -> 进度页标题 */
    private val _statuses = MutableStateFlow<Map<String, String>>(emptyMap())
    val statuses: StateFlow<Map<String, String>> = _statuses

    /**
     * With replay 0, an event emitted while nothing collects is dropped; extraBufferCapacity 16
     * lets emit return without waiting for slow collectors until 16 events are pending.
     */
    private val _eventFlow = MutableSharedFlow<TaskEvent>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<TaskEvent> = _eventFlow

    /** 图片识别: 最多 9 张图片生成一篇笔记, 返回任务 id */
    fun enqueueImageRecognition(title: String, images: List<String>, folderId: String): String =
        enqueueTask(AiVoiceTask2(newTaskId(), "IMAGE", title, folderId, System.currentTimeMillis(), imagePaths = images))

    /** 导入的音频 (UPLOAD) 或文件 (FILE, 扩展名 [fileExt]) 生成笔记, 返回任务 id */
    fun enqueueFileRecognition(kind: String, title: String, path: String, folderId: String, fileExt: String = ""): String =
        enqueueTask(AiVoiceTask2(newTaskId(), kind, title, folderId, System.currentTimeMillis(), audioPath = path,
            fileExt = fileExt.ifEmpty { File(path).extension.lowercase() }))

    /** 实时录音结束: 会议 [dataId] 的录音与转写 [text] 生成笔记, 返回任务 id */
    fun enqueueLiveRecording(title: String, dataId: String, audioPath: String, text: String, elapsed: Long, folderId: String): String {
        // The transcript is kept on the task and in liveTexts; requestNote reads liveTexts first.
        val task = AiVoiceTask2(newTaskId(), "LIVE", title, folderId, System.currentTimeMillis(), audioPath = audioPath,
            dataId = dataId, duration = elapsed, transcriptText = text)
        // Kept apart because a failure overwrites transcriptText with the error message and
        // retryTask clears it.
        liveTexts[task.taskId] = text
        return enqueueTask(task)
    }

    private fun newTaskId() = UUID.randomUUID().toString()

    private fun enqueueTask(task: AiVoiceTask2): String {
        // Published before start so that runTask's find sees the task.
        publish { it + task }
        start(task.taskId)
        return task.taskId
    }

    /** 重试失败的任务 */
    fun retryTask(taskId: String) {
        val task = find(taskId) ?: return
        // Only failed tasks are retried; a running or unknown id is ignored.
        if (!task.isSyncedFlag) return
        // Resetting attempts to 0 gives the retry the full MAX_ATTEMPTS again.
        updateTask(taskId) { it.copy(status = Stage.WAITING.name, attempts = 0, isSyncedFlag = false, transcriptText = "") }
        start(taskId)
    }

    fun cancelTask(taskId: String) {
        // After removal, any step still running finds no task: updateTask returns null, so runTask
        // returns or requestNote throws CancellationException, and no failure is recorded.
        jobs.remove(taskId)?.cancel()
        liveTexts.remove(taskId)
        publish { list -> list.filterNot { it.taskId == taskId } }
        _statuses.update { it - taskId }
    }

    /**
     * 录音达到最长时长自动结束时, 直接用转写文本生成笔记, 返回笔记 id。
     */
    fun createNoteFromRecording(title: String, dataId: String, text: String, elapsed: Long): String {
        // Saves straight to the repository without queueing a task; dataId is only logged.
        val note = DocumentNote(UUID.randomUUID().toString(), title.ifBlank { "语音笔记" }, text).apply {
            source = "airecognize"
            originalText = text
            audioLength = elapsed
        }
        debugTagged(TAG, "createNoteFromRecording dataId:$dataId")
        // runBlocking blocks the calling thread until createNote returns.
        runBlocking(Dispatchers.IO) { repository.createNote("MARKDOWN", note, isTop = false, isSave = true, applyAll = false) }
        return note.id
    }

    /**
     * Returns null once the task has been cancelled or completed.
     */
    private fun find(taskId: String) = _tasks.value.firstOrNull { it.taskId == taskId }

    private fun publish(transform: (List<AiVoiceTask2>) -> List<AiVoiceTask2>) {
        // updateAndGet re-runs the transform if another thread changed the list in the meantime,
        // so the returned list is the one actually stored.
        val list = _tasks.updateAndGet(transform)
        // 排队中的实时录音任务 id 交给录音浮条, 它据此判断录音是否已交给队列
        AiVoiceRecordingController.setTaskIds(list.filter { it.kind == "LIVE" }.map(syncQueuedLiveTaskIdsSelector).toSet())
    }

    /** [taskId] 是录音页待解析的任务时放开它: 录音浮条与录音页不再等它, 下次录音重新开始 */
    private fun releaseRecording(taskId: String) {
        // Clears the controller only when its pending task is this one; other pending recordings
        // are left alone.
        if (AiVoiceRecordingController.pendingTaskFlow.value?.taskId == taskId) AiVoiceRecordingController.clearPendingTask()
    }

    private fun updateTask(taskId: String, transform: (AiVoiceTask2) -> AiVoiceTask2): AiVoiceTask2? {
        var updated: AiVoiceTask2? = null
        // updated stays null when no task has this id, which callers read as a cancellation.
        // Example: cancelTask during upload makes the next updateTask return null.
        publish { list -> list.map { if (it.taskId == taskId) transform(it).also { t -> updated = t } else it } }
        return updated
    }

    private fun setStage(taskId: String, stage: Stage) {
        updateTask(taskId) { it.copy(status = stage.name) }
        // Both the stored stage name and the progress title change, so the list and statuses
        // agree.
        _statuses.update { it + (taskId to stageTitle(stage)) }
    }

    private fun stageTitle(stage: Stage) = when (stage) {
        Stage.WAITING -> "排队中"
        Stage.UPLOADING -> "正在上传"
        Stage.POLLING -> "正在识别"
        Stage.IMPORTING -> "正在生成笔记"
        Stage.DONE -> "已完成"
    }

    private fun start(taskId: String) {
        // The WAITING title is set at once, before the coroutine has started.
        _statuses.update { it + (taskId to stageTitle(Stage.WAITING)) }
        jobs[taskId] = scope.launch {
            try {
                runTask(taskId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Anything other than a TaskFailedException, such as a failed createNote, is
                // reported as an IMPORT failure.
                val failure = e as? TaskFailedException ?: TaskFailedException(FailureReason.IMPORT, "导入失败，请稍后重试")
                debugTagged(TAG, "task $taskId failed: ${e.message}")
                // The task stays in the list with its error message; for LIVE tasks the transcript
                // remains in liveTexts for a retry.
                updateTask(taskId) { it.copy(isSyncedFlag = true, transcriptText = failure.message.orEmpty()) }
                // Removing the title drops the failed task from the progress display.
                _statuses.update { it - taskId }
                // 失败的任务留作草稿 (可重试)
                releaseRecording(taskId)
                _eventFlow.emit(TaskEvent.Failure(taskId, failure.reason, failure.message))
            } finally {
                // Runs on success, failure and cancellation alike.
                jobs.remove(taskId)
            }
        }
    }

    private suspend fun runTask(taskId: String) {
        // The stage is set first; if the task is already gone, the find below returns and the task
        // ends quietly.
        setStage(taskId, Stage.UPLOADING)
        var task = find(taskId) ?: return
        var fileUrl: String? = null
        var imageUrls = emptyList<String>()
        if (task.kind == "IMAGE") {
            // Every non-cancellation upload error becomes an UPLOAD failure, whatever its cause.
            imageUrls = try {
                uploadImages(task)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw TaskFailedException(FailureReason.UPLOAD, "图片上传失败，请稍后重试")
            }
        } else if (task.audioPath.isNotEmpty() || task.kind != "LIVE") {
            fileUrl = uploadAudio(task)
            // 只有实时录音可以没有录音地址 (转写已在录音时完成)
            if (fileUrl == null && task.kind != "LIVE") {
                throw TaskFailedException(FailureReason.UPLOAD, "上传失败，请稍后重试")
            }
            // LIVE keeps the URL in audioUrl and other kinds keep it in audioSource; a task
            // cancelled during the upload ends here.
            task = updateTask(taskId) {
                if (it.kind == "LIVE") it.copy(audioUrl = fileUrl) else it.copy(audioSource = fileUrl)
            } ?: return
        }

        setStage(taskId, Stage.POLLING)
        // Suspends until the server has finished recognising, including retries.
        val result = requestNote(task, fileUrl, imageUrls)

        setStage(taskId, Stage.IMPORTING)
        // Returns the local note id and the downloaded body.
        val (noteId, text) = importNote(task, result, fileUrl)

        setStage(taskId, Stage.DONE)
        // Cleanup comes after the note is saved, so a failed import keeps the LIVE transcript and
        // the recording hold for a retry.
        liveTexts.remove(taskId)
        // 录音的笔记已保存
        releaseRecording(taskId)
        // The task leaves the list before Completed is emitted, so observers see the final list
        // when they handle the event.
        publish { list -> list.filterNot { it.taskId == taskId } }
        _statuses.update { it - taskId }
        // dataId and transcriptUrl come from the server response and are empty when it lacks them.
        _eventFlow.emit(TaskEvent.Completed(taskId, noteId, result.str("dataId"), text, result.str("transcriptUrl")))
        // 识别消耗了 AI 能量, 刷新用量
        runCatching { resourceRepository.fetchOssUsageForced() }
    }

    /** 请求服务器识别; 网络异常或服务器繁忙时重试, 最多 [MAX_ATTEMPTS] 次 */
    private suspend fun requestNote(task: AiVoiceTask2, fileUrl: String?, imageUrls: List<String>): JsonObject {
        // The token is read on each request, so a new login applies to the next task.
        val token = MMMKV.getString("key_user_token")
        val body = JsonObject().apply {
            addProperty("taskId", task.taskId)
            addProperty("kind", task.kind)
            addProperty("title", task.noteName)
            // The LIVE text comes from liveTexts and falls back to the task's transcriptText when
            // there is no entry.
            if (task.kind == "LIVE") {
                addProperty("dataId", task.dataId)
                addProperty("audioUrl", fileUrl.orEmpty())
                addProperty("text", liveTexts[task.taskId] ?: task.transcriptText)
            } else {
                addProperty("fileUrl", fileUrl.orEmpty())
                addProperty("fileExt", task.fileExt)
                // imageUrls is empty for everything except IMAGE tasks.
                add("imageUrls", JsonArray().apply { imageUrls.forEach { add(it) } })
            }
        }.toString().toRequestBody("application/json".toMediaType())
        // The same request body is sent on every attempt; only the attempt counter changes.
        while (true) {
            // The count is stored on the task so it is visible in the list; a missing task throws
            // CancellationException, which start rethrows without recording a failure.
            val attempt = updateTask(task.taskId) { it.copy(attempts = it.attempts + 1) }?.attempts ?: throw CancellationException()
            try {
                val response = if (task.kind == "LIVE") {
                    apiService.stopMeetingSummary(token, body)
                } else {
                    apiService.recognizeMeetingNote(token, body)
                }
                // Any code other than "10000" fails at once with the server's message, or a
                // default when the message is blank.
                if (response.code != "10000") {
                    throw TaskFailedException(FailureReason.RECOGNIZE, response.msg?.takeIf { it.isNotBlank() } ?: "识别失败，请稍后重试")
                }
                // Null data parses as an empty object; a parse error is not transient, so it ends
                // as a NETWORK failure.
                return JsonParser.parseString(response.data ?: "{}").asJsonObject
            } catch (e: TaskFailedException) {
                throw e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Only I/O errors and HTTP 5xx are retried. Example: a 503 is retried, while a 404
                // fails at once as NETWORK.
                val transient = e is IOException || (e is HttpException && e.code() >= 500)
                if (!transient || attempt >= MAX_ATTEMPTS) {
                    throw TaskFailedException(FailureReason.NETWORK, "网络异常，请稍后重试")
                }
                debugTagged(TAG, "attempt $attempt of ${task.taskId} failed: $e")
                // Back-off grows with the attempt: 500, 1000, 1500 and 2000 ms after attempts 1 to
                // 4; the fifth failure throws.
                delay(RETRY_DELAY_MS * attempt)
            }
        }
    }

    /** 下载生成的笔记与转写, 存为本地的 Markdown 笔记; 返回笔记 id 与正文 */
    private suspend fun importNote(task: AiVoiceTask2, result: JsonObject, fileUrl: String?): Pair<String, String> {
        // A missing noteUrl gives an empty URL for download; the transcript is fetched only when
        // transcriptUrl is non-empty.
        val content = download(result.str("noteUrl"))
        val transcript = result.str("transcriptUrl").takeIf { it.isNotEmpty() }?.let { download(it) } ?: ""
        // A blank server title falls back to the task's name.
        val note = DocumentNote(UUID.randomUUID().toString(), result.str("title").ifBlank { task.noteName }, content).apply {
            source = "airecognize"
            originalText = transcript
            folderId = task.folderId
            // IMAGE tasks set none of these source fields.
            when (task.kind) {
                "FILE" -> {
                    // Example: "docx" and "doc" become "word", while "pdf" stays "pdf".
                    sourceSubType = when (task.fileExt) {
                        "doc", "docx" -> "word"
                        else -> task.fileExt
                    }
                    sourceFileUrl = fileUrl.orEmpty()
                    // The file name is taken from the local path, not from the uploaded URL.
                    sourceFileName = File(task.audioPath).name
                }
                "LIVE", "UPLOAD" -> {
                    playbackUrl = fileUrl.orEmpty()
                    audioSource = fileUrl.orEmpty()
                    audioLength = task.duration
                }
            }
        }
        // An exception here reaches start and is reported as IMPORT.
        repository.createNote("MARKDOWN", note, isTop = false, isSave = true, applyAll = false)
        return note.id to content
    }

    private suspend fun download(url: String): String {
        // Every non-cancellation error, including a malformed URL, becomes an IMPORT failure.
        val response = try {
            apiService.downloadFile(url)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw TaskFailedException(FailureReason.IMPORT, "导入失败，请稍后重试")
        }
        val body = response.body()
        // A non-2xx reply or an empty body also counts as an import failure.
        if (!response.isSuccessful || body == null) throw TaskFailedException(FailureReason.IMPORT, "导入失败，请稍后重试")
        // string() reads the whole streamed body into memory.
        return body.string()
    }

    /**
     * A missing field, JSON null, object or array gives ""; numbers come back as text. Example:
     * {"dataId": 42} gives "42".
     */
    private fun JsonObject.str(name: String): String =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    companion object {
        const val TAG = "AiVoiceTaskManager"

        /** 识别请求最多尝试的次数 */
        const val MAX_ATTEMPTS = 5

        /**
         * Base step of the linear back-off in requestNote, multiplied by the attempt number.
         */
        const val RETRY_DELAY_MS = 500L
    }
}
