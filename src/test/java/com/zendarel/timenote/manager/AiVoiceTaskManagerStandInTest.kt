/*
 * Drives AiVoiceTaskManager, taken from the app's singleton component, against the local server
 * that ApiStandInTest runs. It covers image and file recognition, a finished live recording,
 * retries, failure drafts and cancel. setUp logs in and stores the token, and each test then calls
 * runTask, which watches the task list and the event flow until the task's event arrives. The test
 * then reads the resulting note back from the document and note databases. The server's admin path
 * makes chosen requests fail a set number of times, which produces the retry counts and the
 * NETWORK failure.
 */
package com.zendarel.timenote.manager

import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.data.MeetingSummaryStartRequest
import com.zendarel.timenote.manager.AiVoiceTaskManager.FailureReason
import com.zendarel.timenote.manager.AiVoiceTaskManager.TaskEvent
import com.zendarel.timenote.testing.ApiStandInTest
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * AI notes through the app's own AiVoiceTaskManager (from the app's component) against the
 * local stand-in server, which recognises what the task uploads.
 */
@RunWith(RobolectricTestRunner::class)
class AiVoiceTaskManagerStandInTest : ApiStandInTest() {

    private lateinit var app: TimeNoteApp
    private lateinit var component: TimeNoteComponent.SingletonCImpl
    private lateinit var manager: AiVoiceTaskManager

    /** Every (task id, status, attempts) the task list showed, in order. */
    private val seen = CopyOnWriteArrayList<Triple<String, String, Int>>()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // The cast to SingletonCImpl exposes provider fields such as aiVoiceTaskManagerProvider.
        component = app.generatedComponent() as TimeNoteComponent.SingletonCImpl
        manager = component.aiVoiceTaskManagerProvider.get()
        // The server answers a platform login with a map holding token. It is stored under
        // key_user_token, where the live-recording test reads it back.
        val body = """{"openId":"open-ai","nickName":"小明","snsPlatform":"WEIXIN"}"""
        val token = runBlocking {
            component.provideApi().loginByPlatform(body.toRequestBody("application/json".toMediaType()))!!["token"]!!
        }
        MMMKV.setValue("key_user_token", token)
    }

    @After
    fun tearDown() {
        // Imported notes start background syncs; one more sync waits behind them, so none outlives this login.
        runCatching { runBlocking { component.getNoteSynchronizer().syncNotes() } }
        // Clearing storage drops the token and any flags, so the next test starts logged out.
        MMMKV.clear()
    }

    private fun file(name: String, bytes: ByteArray) = File(app.cacheDir, name).apply { writeBytes(bytes) }

    /** A WAV whose samples carry [text], as the stand-in's speech recognition reads it. */
    private fun wav(text: String): ByteArray {
        // The text's UTF-8 bytes become the sample data.
        val data = text.toByteArray()
        // A 44-byte header: RIFF size is 36 plus the data length, then PCM format 1, one channel,
        // 16000 Hz, byte rate 32000 (16000 × 1 × 2), block align 2 and 16 bits. For example, 10
        // text bytes give a RIFF size of 46 and a data size of 10.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(16000); putInt(32000)
            putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data.size)
        }
        // The header comes first and the data after it, so the file length is 44 plus the text
        // length.
        return ByteArrayOutputStream().apply { write(header.array()); write(data) }.toByteArray()
    }

    private fun failNext(path: String, times: Int) {
        // Asks the server to fail the next times requests on path. Any reply other than 200 fails
        // the test before a task starts.
        val url = URL(server.baseUrl + "admin/failNext?path=" + path + "&times=" + times)
        val connection = url.openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }

    /** Enqueues a task, records what the task list shows and waits for the task's final event. */
    private fun runTask(enqueue: () -> String): Pair<String, TaskEvent> = runBlocking {
        // Both collectors run Unconfined, so they subscribe inside launch before enqueue is called
        // and miss no early status or event.
        val watcher = launch(Dispatchers.Unconfined) {
            // Every emission of the whole list is recorded, so one status can repeat many times;
            // statusesOf collapses the repeats.
            manager.tasks.collect { list -> list.forEach { seen.add(Triple(it.taskId, it.status, it.attempts)) } }
        }
        val events = CopyOnWriteArrayList<TaskEvent>()
        val collector = launch(Dispatchers.Unconfined) { manager.eventFlow.collect { events.add(it) } }
        val taskId = enqueue()
        // Polls every 20 ms and returns the first event with this task id. If none arrives within
        // 30 s, the timeout throws and fails the test.
        val event = withTimeout(30_000) {
            while (events.none { it.taskId == taskId }) kotlinx.coroutines.delay(20)
            events.first { it.taskId == taskId }
        }
        // runBlocking waits for its children, so both collectors must be cancelled before it can
        // return.
        watcher.cancelAndJoin()
        collector.cancelAndJoin()
        taskId to event
    }

    /**
     * Drops only consecutive duplicates: WAITING, WAITING, UPLOADING becomes WAITING, UPLOADING,
     * and a later return to WAITING would still be kept.
     */
    private fun statusesOf(taskId: String) =
        seen.filter { it.first == taskId }.map { it.second }.fold(emptyList<String>()) { acc, s -> if (acc.lastOrNull() == s) acc else acc + s }

    @Test
    fun imagesBecomeANoteOfTheWordsTheServerRecognised() {
        // The image bytes are plain text, which the server reads back as the recognised words.
        val page1 = file("page1.jpg", "项目周会\n下周一发布新版本。".toByteArray())
        val page2 = file("page2.jpg", "张三负责回归测试。".toByteArray())

        val (taskId, event) = runTask { manager.enqueueImageRecognition("", listOf(page1.path, page2.path), "") }

        assertEquals(listOf("WAITING", "UPLOADING", "POLLING", "IMPORTING", "DONE"), statusesOf(taskId))
        val completed = event as TaskEvent.Completed
        // The note is the summary the server computed from the pictures' words, then the words.
        assertEquals(
            "# 项目周会\n\n## 摘要\n- 项目周会下周一发布新版本。\n\n## 原文\n\n项目周会\n下周一发布新版本。\n张三负责回归测试。\n",
            completed.text
        )
        // completed.noteUrl serves as the document note's id.
        val note = component.getDocumentNoteRepository().database.documentNoteDao().findById(completed.noteUrl)
        assertNotNull(note)
        assertEquals("项目周会", note!!.title)
        assertEquals(completed.text, note.content)
        assertEquals("airecognize", note.source)
        assertEquals("项目周会\n下周一发布新版本。\n张三负责回归测试。", note.originalText)
        // The note table keeps its own row under the document note's id, with type MARKDOWN.
        assertEquals("MARKDOWN", component.getDocumentNoteRepository().database.noteDao().getNoteByNoteId(note.id)!!.noteType)
        // A finished task leaves the list (and the home screen's drafts).
        assertTrue(manager.tasks.value.none { it.taskId == taskId })
    }

    @Test
    fun aRecognitionTheServerCannotAnswerIsTriedAgainUntilItSucceeds() {
        val audio = file("interview.wav", wav("今天讨论了预算。\n明天确认方案。"))
        // Two failures on the recognize path mean the third attempt succeeds.
        failNext("meeting-note/recognize-v2", 2)

        val (taskId, event) = runTask { manager.enqueueFileRecognition("UPLOAD", "访谈录音", audio.path, "") }

        val completed = event as TaskEvent.Completed
        // attempts counts every try, the successful one included, so the highest value seen is 3.
        assertEquals(3, seen.filter { it.first == taskId }.maxOf { it.third })
        val note = component.getDocumentNoteRepository().database.documentNoteDao().findById(completed.noteUrl)!!
        assertEquals("访谈录音", note.title)
        assertEquals("今天讨论了预算。\n明天确认方案。", note.originalText)
        assertTrue(note.content.contains("## 摘要\n- 今天讨论了预算。\n"))
        // The recording was uploaded and the note plays it from there.
        assertTrue(note.playbackUrl.startsWith(server.baseUrl))
        // Downloading the playback URL returns as many bytes as the local file held.
        assertEquals(audio.readBytes().size, runBlocking { component.provideApi().downloadFile(note.playbackUrl).body()!!.bytes().size })
    }

    @Test
    fun aFinishedLiveRecordingBecomesTheNoteOfItsMeetingWithItsRecordingRepaired() {
        val api = component.provideApi()
        val token = MMMKV.getString("key_user_token")
        val dataId = runBlocking {
            // A meeting summary session is started first. Its dataId links the live-recording task
            // to that session, and the completed event returns it.
            JSONObject(api.startMeetingSummary(token, MeetingSummaryStartRequest("session-1"), app.packageName, "test", "device-1").data!!)
                .getString("dataId")
        }
        // The recorder stopped before it wrote the data size into the WAV header.
        val recording = file("live.wav", wav("现场录音").also { it.fill(0, 40, 44) })

        val (_, event) = runTask {
            // The transcript is passed in directly with a length of 65000 ms. Its paragraphs,
            // split by blank lines, become the summary bullets checked below.
            manager.enqueueLiveRecording("周会", dataId, recording.path, "本周完成登录改版。\n\n下周开始支付联调。", 65_000, "")
        }

        val completed = event as TaskEvent.Completed
        assertEquals(dataId, completed.dataId)
        val note = component.getDocumentNoteRepository().database.documentNoteDao().findById(completed.noteUrl)!!
        assertEquals(
            "# 周会\n\n## 摘要\n- 本周完成登录改版。\n- 下周开始支付联调。\n\n## 原文\n\n本周完成登录改版。\n\n下周开始支付联调。\n",
            note.content
        )
        assertEquals(65_000L, note.audioLength)
        val uploaded = runBlocking { api.downloadFile(note.playbackUrl).body()!!.bytes() }
        // After the repair, the header's data-size field equals the file length minus the 44-byte
        // header.
        assertEquals(uploaded.size - 44, ByteBuffer.wrap(uploaded, 40, 4).order(ByteOrder.LITTLE_ENDIAN).int)
    }

    @Test
    fun failedTasksStayAsFailedDraftsWithTheirReasonAndCanBeRetried() {
        // A file that is gone fails before any upload.
        val (missingId, missing) = runTask {
            // A missing file is never uploaded, and the failure is classed as UPLOAD.
            manager.enqueueFileRecognition("FILE", "", File(app.cacheDir, "gone.txt").path, "")
        }
        missing as TaskEvent.Failure
        assertEquals(FailureReason.UPLOAD, missing.reason)
        assertEquals("文件不存在，请重新选择", missing.message)
        val failed = manager.tasks.value.first { it.taskId == missingId }
        // The failed task stays in the list as a draft flagged as synced, with the error text in
        // place of a transcript.
        assertTrue(failed.isSyncedFlag)
        assertEquals("文件不存在，请重新选择", failed.transcriptText)

        // A server that stays unreachable gives up after the last attempt; a retry later succeeds.
        val doc = file("plan.txt", "第一季度计划\n完成用户调研。".toByteArray())
        // Failing as many times as MAX_ATTEMPTS uses up every attempt, so the task ends with
        // NETWORK and its attempts equal the limit.
        failNext("meeting-note/recognize-v2", AiVoiceTaskManager.MAX_ATTEMPTS)
        val (docId, down) = runTask { manager.enqueueFileRecognition("FILE", "", doc.path, "") }
        down as TaskEvent.Failure
        assertEquals(FailureReason.NETWORK, down.reason)
        assertEquals(AiVoiceTaskManager.MAX_ATTEMPTS, manager.tasks.value.first { it.taskId == docId }.attempts)

        // retryTask keeps the same id, and runTask collects into a fresh event list, so it waits
        // for the retry's own event. The failures set earlier are used up, so this run succeeds.
        val (_, retried) = runTask { manager.retryTask(docId); docId }
        val note = component.getDocumentNoteRepository().database.documentNoteDao()
            .findById((retried as TaskEvent.Completed).noteUrl)!!
        assertEquals("第一季度计划", note.title)
        // The source subtype and file name come from the uploaded file's extension and name.
        assertEquals("txt", note.sourceSubType)
        assertEquals("plan.txt", note.sourceFileName)
        // On success the task leaves the list.
        assertFalse(manager.tasks.value.any { it.taskId == docId })

        // A task the user cancels is gone from the list.
        manager.cancelTask(missingId)
        assertTrue(manager.tasks.value.none { it.taskId == missingId })
    }
}
