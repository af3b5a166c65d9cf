package com.zendarel.timenote.ui.note.voice

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ui.NavHostFragment
import com.zendarel.database.entities.VoiceNote
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.home.HomeNoteFragment
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.TimeNoteComponent
import com.zendarel.timenote.ui.dialog.AiVoiceParsingDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.api.ApiStandInServer

/**
 * AI voice, from MainActivity's nav graph: a live recording through the recording service
 * (microphone fed by the test, live speech recognised by the stand-in's socket) with its live
 * transcript and the AI note it ends in; an imported audio file through the task queue to its
 * transcript; a voice note's preview; voice shorthand; and the recording state rules (pause and
 * resume, the 60-minute limit in the foreground and in the background, a microphone that fails).
 */
@RunWith(RobolectricTestRunner::class)
class AiVoiceNoteTest {

    companion object {
        private lateinit var server: ApiStandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiStandInServer.start()
            System.setProperty("timenote.api.baseUrl", server.baseUrl)
            System.setProperty("timenote.meeting.wsUrl", server.speechUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("timenote.api.baseUrl")
            System.clearProperty("timenote.meeting.wsUrl")
            server.stop()
        }
    }

    private lateinit var app: TimeNoteApp
    private lateinit var component: TimeNoteComponent.SingletonCImpl
    private var activity: ActivityController<MainActivity>? = null
    private var service: ServiceController<AiVoiceRecordingService>? = null

    /** What the microphone says next: UTF-8 text in its samples, as the speech stand-in reads it; silence otherwise. */
    private val speech = AtomicReference<ByteArray>(ByteArray(0))

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        component = app.generatedComponent() as TimeNoteComponent.SingletonCImpl
        // A user of its own per test, so no test's synced notes reach another.
        val body = """{"openId":"open-voice-${java.util.UUID.randomUUID()}","nickName":"小红","snsPlatform":"WEIXIN"}"""
        val token = runBlocking {
            component.apiServiceProvider.get().loginByPlatform(body.toRequestBody("application/json".toMediaType()))!!["token"]!!
        }
        MMMKV.setValue("key_user_token", token)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                try {
                    Thread.sleep(20)
                } catch (e: InterruptedException) {
                    return -1
                }
                val size = minOf(sizeInBytes, PcmRecorder.FRAME_BYTES)
                val words = speech.getAndSet(ByteArray(0))
                for (i in 0 until size) audioData[offsetInBytes + i] = if (i < words.size) words[i] else 0
                return size
            }
        })
    }

    @After
    fun tearDown() {
        service?.let { controller ->
            controller.get().stopRecording()
            idle()
        }
        activity?.destroy()
        AiVoiceRecordingController.clearPendingTask()
        AiVoiceRecordingController.clearAutoCompleted()
        AiVoiceRecordingController.reset()
        ShadowAudioRecord.clearSource()
        MMMKV.clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper's clock follow the time the test waits, so timers and delays run. */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))

    /** Runs the main looper and hands every intent the app sent to the recording service to the service. */
    private fun pump() {
        idle()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className != AiVoiceRecordingService::class.java.name) continue
            val controller = service ?: Robolectric.buildService(AiVoiceRecordingService::class.java, intent).create().also { service = it }
            controller.withIntent(intent).startCommand(0, 1)
            idle()
        }
    }

    private fun waitFor(what: String, seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what; toast=${ShadowToast.getTextOfLatestToast()} dialog=${ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_filename)?.text} state=${AiVoiceRecordingController.stateFlow.value} tasks=${component.aiVoiceTaskManagerProvider.get().tasks.value} dest=${activity?.get()?.mNavigationController?.currentDestination}")
            tick()
            pump()
            Thread.sleep(20)
        }
    }

    private fun grantMicrophone() =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)

    private fun open(destination: Int, args: android.os.Bundle? = null): Fragment {
        val controller = activity ?: Robolectric.buildActivity(MainActivity::class.java).setup().also { activity = it }
        controller.get().mNavigationController.navigate(destination, args)
        pump()
        return current()
    }

    /** Starts MainActivity and taps a view of the home page; returns the page it opens. */
    private fun tapOnHome(button: (HomeNoteFragment) -> View): Fragment {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { activity = it }
        pump()
        button(controller.get().supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()).performClick()
        pump()
        return current()
    }

    private fun current(): Fragment {
        val host = activity!!.get().supportFragmentManager.findFragmentById(R.id.my_main_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun state() = AiVoiceRecordingController.stateFlow.value

    private fun listening() = state().active && !state().connecting && !state().paused

    private fun say(text: String) = speech.set(text.toByteArray())

    private fun db() = component.appDataBaseProvider.get()

    /** The AI notes saved so far (the app's own first notes aside). */
    private fun aiNotes() = db().noteDao().getAllNotes().mapNotNull { db().documentNoteDao().findById(it.noteId) }
        .filter { it.source == "airecognize" }

    @Test
    fun aRecordingShowsItsLiveTranscriptAndEndsInAnAiNote() {
        grantMicrophone()
        // The home's "录音" opens the recording page.
        val page = tapOnHome { it.binding.homeRecordingBtn } as AiVoiceRecordingFragment
        waitFor("listening") { listening() }
        say("今天讨论预算。")
        waitFor("first sentence") { page.binding.tvTranscript.text.toString() == "今天讨论预算。\n" }
        say("下周交方案。")
        waitFor("second sentence") { page.binding.tvTranscript.text.toString() == "今天讨论预算。\n下周交方案。\n" }
        assertTrue(AiVoiceRecordingController.getAmplitudeHistory().isNotEmpty())

        page.binding.tvComplete.performClick()
        waitFor("the parsing dialog") { ShadowDialog.getLatestDialog() is AiVoiceParsingDialog }
        waitFor("the AI note", seconds = 30) { aiNotes().isNotEmpty() && ShadowToast.getTextOfLatestToast() == "笔记保存成功" }
        val document = aiNotes().single()
        assertEquals("airecognize", document.source)
        assertTrue(document.content, document.content.contains("今天讨论预算。\n下周交方案。"))
        assertEquals(document.content, page.binding.tvTranscript.text.toString())
        assertFalse(state().active)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The recording itself was uploaded and kept with the note.
        assertTrue(document.playbackUrl.startsWith(server.baseUrl))
    }

    @Test
    fun aRecognitionThatFailsIsReportedAndCanBeRetried() {
        grantMicrophone()
        val page = open(R.id.aiVoiceRecordingFragment) as AiVoiceRecordingFragment
        waitFor("listening") { listening() }
        say("服务器忙时的会议。")
        waitFor("the sentence") { state().fullText == "服务器忙时的会议。\n" }
        // The server answers the meeting's end "busy" more often than the task tries.
        val failNext = java.net.URL(server.baseUrl + "admin/failNext?path=meeting/summary/stop-v2&times=" + com.zendarel.timenote.manager.AiVoiceTaskManager.MAX_ATTEMPTS)
            .openConnection() as java.net.HttpURLConnection
        assertEquals(200, failNext.responseCode)
        page.binding.tvComplete.performClick()
        waitFor("the failure", seconds = 30) { ShadowToast.showedToast("网络异常，请稍后重试") }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val manager = component.aiVoiceTaskManagerProvider.get()
        val failed = manager.tasks.value.single()
        assertTrue(failed.isSyncedFlag)
        assertTrue(aiNotes().isEmpty())
        // The failed task stays (the home shows it as a draft); retrying it makes the note.
        manager.retryTask(failed.taskId)
        waitFor("the AI note and the task done", seconds = 30) { aiNotes().isNotEmpty() && manager.tasks.value.isEmpty() }
        assertTrue(aiNotes().single().content.contains("服务器忙时的会议。"))
    }

    /** 录音 and 完成 on silence: the recognition fails (the toast); gives the home. */
    private fun recordSilence(): HomeNoteFragment {
        grantMicrophone()
        tapOnHome { it.binding.homeRecordingBtn }
        waitFor("listening") { listening() }
        (current() as AiVoiceRecordingFragment).binding.tvComplete.performClick()
        waitFor("the failure", seconds = 30) { ShadowToast.showedToast("识别失败，请稍后重试") }
        return activity!!.get().supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
    }

    /** A silent recording fails: its draft stays, and 录音 after it starts a new recording, twice (the first ends in its note). */
    @Test
    fun afterAFailedRecognitionRecordingStartsAnew() {
        val home = recordSilence()
        val draft = component.aiVoiceTaskManagerProvider.get().tasks.value.single()
        fun recordAgain() {
            activity!!.get().onBackPressedDispatcher.onBackPressed()
            pump()
            home.binding.homeRecordingBtn.performClick()
            pump()
            waitFor("a new recording") { listening() }
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        recordAgain()
        say("重新录一次。")
        waitFor("its sentence") { state().fullText == "重新录一次。\n" }
        (current() as AiVoiceRecordingFragment).binding.tvComplete.performClick()
        waitFor("its note", seconds = 30) { aiNotes().isNotEmpty() && ShadowToast.getTextOfLatestToast() == "笔记保存成功" }
        recordAgain()
        assertEquals(listOf(draft), component.aiVoiceTaskManagerProvider.get().tasks.value)
    }

    /** The failed recording's draft row shows the failure; 返回 there, and 录音 still starts a new recording. */
    @Test
    fun aFailedDraftLookedAtLeavesRecordingFree() {
        val home = recordSilence()
        activity!!.get().onBackPressedDispatcher.onBackPressed()
        pump()
        val list = home.binding.homeNoteList
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.title)?.text?.toString() == "语音笔记草稿" }.findViewById<View>(R.id.click_view)!!.performClick()
        pump()
        waitFor("its failure") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel)!!.performClick()
        pump()
        home.binding.homeRecordingBtn.performClick()
        pump()
        waitFor("a new recording") { listening() }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** The home key while the note is being made: it is saved meanwhile, and the return shows it as staying would. */
    @Test
    fun aNoteSavedInTheBackgroundShowsOnTheReturn() {
        grantMicrophone()
        val page = tapOnHome { it.binding.homeRecordingBtn } as AiVoiceRecordingFragment
        waitFor("listening") { listening() }
        say("后台解析。")
        waitFor("the sentence") { state().fullText == "后台解析。\n" }
        // The server is busy twice, so the note is made while the app is away.
        val failNext = java.net.URL(server.baseUrl + "admin/failNext?path=meeting/summary/stop-v2&times=2").openConnection() as java.net.HttpURLConnection
        assertEquals(200, failNext.responseCode)
        page.binding.tvComplete.performClick()
        waitFor("the parsing dialog") { ShadowDialog.getLatestDialog() is AiVoiceParsingDialog }
        activity!!.pause().saveInstanceState(android.os.Bundle()).stop()
        waitFor("the note", seconds = 30) { aiNotes().isNotEmpty() && ShadowToast.getTextOfLatestToast() == "笔记保存成功" }
        activity!!.restart().resume()
        pump()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(aiNotes().single().content, page.binding.tvTranscript.text.toString())
    }

    @Test
    fun anImportedAudioFileBecomesATaskWhoseTranscriptOpens() {
        val text = "项目周会，确认上线时间。"
        val data = text.toByteArray()
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(16000); putInt(32000)
            putShort(2); putShort(16)
            put("data".toByteArray()); putInt(data.size)
        }
        val file = File(app.cacheDir, "周会.wav").apply {
            writeBytes(ByteArrayOutputStream().apply { write(header.array()); write(data) }.toByteArray())
        }
        open(R.id.aiAudioImportFragment, AiAudioImportFragmentArgs.Builder(file.absolutePath).build().toBundle())
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals("周会", confirm.findViewById<TextView>(R.id.tv_filename)!!.text.toString())
        confirm.findViewById<View>(R.id.tv_generate)!!.performClick()
        waitFor("the transcript screen", seconds = 30) { current() is AiTranscriptFragment }
        val transcript = current() as AiTranscriptFragment
        waitFor("the transcript") { transcript.binding.tvScrollTranscript.text.toString() == text }
        assertEquals(View.VISIBLE, transcript.binding.transcriptScroll.visibility)
        val note = aiNotes().single()
        assertEquals(text, note.originalText)
        // Back leaves the transcript for the page the import started from.
        transcript.binding.ivBack.performClick()
        pump()
        assertEquals(R.id.mainFragment, activity!!.get().mNavigationController.currentDestination?.id)
    }

    /** Opens the import page on [first], taps "重新选择" and picks [picked] in the document picker. */
    private fun reselect(first: File, picked: File) {
        open(R.id.aiAudioImportFragment, AiAudioImportFragmentArgs.Builder(first.absolutePath).build().toBundle())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_reselect)!!.performClick()
        pump()
        val main = activity!!.get()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(main).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picked)))
    }

    /** The title of the limit dialog on screen, if one is. */
    private fun limitTitle() = (ShadowDialog.getLatestDialog() as? com.zendarel.timenote.ui.dialog.AiAudioLimitDialog)
        ?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_limit_title)?.text?.toString()

    @Test
    fun aReselectedAudioIsCheckedBeforeItIsConfirmed() {
        val first = File(app.cacheDir, "旧.wav").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // An audio of a supported format is copied to the audio cache and confirmed under its name (a
        // plain file offers no display name, so it is named by the time it was picked).
        val picked = File(app.cacheDir, "访谈.m4a").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        reselect(first, picked)
        waitFor("the new confirmation") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_filename)?.text?.startsWith("audio_") == true
        }
        val name = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_filename)!!.text.toString()
        val copy = app.cacheDir.walk().single { it.name == "$name.m4a" }
        assertTrue(copy.readBytes().contentEquals(picked.readBytes()))
        // Formats the AI summary can't read, and empty files, are refused with the reason.
        activity!!.destroy()
        activity = null
        reselect(first, File(app.cacheDir, "歌.ogg").apply { writeBytes(ByteArray(64)) })
        waitFor("the format refused") { limitTitle() == "音频格式不支持" }
        activity!!.destroy()
        activity = null
        reselect(first, File(app.cacheDir, "空.wav").apply { writeBytes(ByteArray(0)) })
        waitFor("the empty file refused") { limitTitle() == "文件内容为空" }
    }

    @Test
    fun aVoiceNoteOpensInItsPreview() {
        val note = VoiceNote("v1", "晨会", duration = 75, voice = listOf(VoiceNote.VoiceData("第一件事。"), VoiceNote.VoiceData("第二件事。")))
        runBlocking { component.voiceNoteRepositoryProvider.get().insertVoiceNote(note) }
        val page = open(R.id.voiceNotePreviewFragment, bundleOf("voice_note_key" to "v1")) as VoiceNotePreviewFragment
        waitFor("the note") { page.binding.vsTitle.text.toString() == "晨会" }
        assertEquals("01:15", page.binding.playState.text.toString())
        val rows = (0 until page.binding.voiceTextContainer.childCount).map {
            page.binding.voiceTextContainer.getChildAt(it).findViewById<TextView>(R.id.speechText)!!.text.toString()
        }
        assertEquals(listOf("第一件事。", "第二件事。"), rows)
    }

    @Test
    fun anUpdatedVoiceNoteStampsItsOwnRowNotTheNewestNote() {
        val repository = component.voiceNoteRepositoryProvider.get()
        // An older voice note is updated after a newer note was made.
        val note = VoiceNote("v-old", "早会")
        runBlocking { repository.insertVoiceNote(note) }
        Thread.sleep(5)
        runBlocking { repository.insertVoiceNote(VoiceNote("v-new", "晚会")) }
        val newest = db().noteDao().getNoteByNoteId("v-new")!!.createTime
        Thread.sleep(5)
        runBlocking { repository.updateVoiceNote(note) }
        assertEquals(note.updateTime, db().noteDao().getNoteByNoteId("v-old")!!.createTime)
        assertEquals(newest, db().noteDao().getNoteByNoteId("v-new")!!.createTime)
    }

    @Test
    fun voiceShorthandSavesWhatWasSaidAsAVoiceNote() {
        grantMicrophone()
        // The microphone at the home's top opens voice shorthand.
        val page = tapOnHome { it.binding.voiceButton } as VoiceShorthandFragment
        waitFor("listening") { listening() }
        // The page shows the recording itself: the floating recording bar stays off its controls.
        val bar = activity!!.get().findViewById<View>(android.R.id.content)!!.findViewWithTag<FloatingRecordingBar>("__floating_recording_bar__")!!
        assertEquals(View.GONE, bar.visibility)
        say("买牛奶。")
        waitFor("a row") { page.binding.voiceTextContainer.childCount == 1 }
        say("取快递")
        waitFor("the draft row") { page.binding.voiceTextContainer.childCount == 2 }
        page.binding.speechFinish.performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "笔记保存成功" }
        val entity = db().noteDao().getAllNotes().single { it.noteType == "ASR" }
        assertEquals("ASR", entity.noteType)
        val saved = component.voiceNoteRepositoryProvider.get().findVoiceNote(entity.noteId)!!
        assertEquals(listOf("买牛奶。", "取快递"), saved.voice.map { it.speechText })
        assertEquals("买牛奶。取快递", saved.speechText)
        assertEquals(R.id.mainFragment, activity!!.get().mNavigationController.currentDestination?.id)
        assertFalse(state().active)
    }

    /** The system back on voice shorthand ends its recording as 完成 does: no recording left going, its 速记 note kept. */
    @Test
    fun backOnVoiceShorthandEndsItsRecordingAsItsVoiceNote() {
        grantMicrophone()
        val page = tapOnHome { it.binding.voiceButton } as VoiceShorthandFragment
        waitFor("listening") { listening() }
        say("交房租。")
        waitFor("a row") { page.binding.voiceTextContainer.childCount == 1 }
        activity!!.get().onBackPressedDispatcher.onBackPressed()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "笔记保存成功" }
        assertEquals(R.id.mainFragment, activity!!.get().mNavigationController.currentDestination?.id)
        assertFalse(state().active)
        val bar = activity!!.get().findViewById<View>(android.R.id.content)!!.findViewWithTag<FloatingRecordingBar>("__floating_recording_bar__")!!
        assertEquals(View.GONE, bar.visibility)
        val entity = db().noteDao().getAllNotes().single { it.noteType == "ASR" }
        assertEquals("交房租。", component.voiceNoteRepositoryProvider.get().findVoiceNote(entity.noteId)!!.speechText)
        assertTrue(aiNotes().isEmpty())
    }

    /**
     * Finished from the floating recording bar while the home list shows: the list turns the recording's draft
     * row into the AI note's row (no row goes stale, the list does not throw).
     */
    @Test
    fun aRecordingFinishedFromTheFloatingBarShowsAsItsNoteOnTheHomeList() {
        grantMicrophone()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        pump()
        val list = activity!!.get().supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single().binding.homeNoteList
        fun rows() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
        // The floating entry starts the recording; the bar shows it over the home list.
        AiVoiceRecordingController.startRecording(app)
        waitFor("listening") { listening() }
        say("明天去机场接人。")
        waitFor("the sentence") { state().fullText == "明天去机场接人。\n" }
        val bar = activity!!.get().findViewById<View>(android.R.id.content)!!.findViewWithTag<FloatingRecordingBar>("__floating_recording_bar__")!!
        assertEquals(View.VISIBLE, bar.visibility)
        bar.binding.llContainer.performLongClick()
        waitFor("the AI note", seconds = 30) { aiNotes().isNotEmpty() }
        val title = aiNotes().single().title
        waitFor("its row") { list.requestLayout(); rows() == listOf(title) }
    }

    /**
     * Two recordings in a row: the first, finished from the floating bar, ends in its AI note and the bar goes;
     * 录音 then starts a new recording, which 完成 and 关闭 on the parsing dialog leave to the queue: its note is
     * saved after the page has gone, and the bar stays away.
     */
    @Test
    fun aNoteSavedOffThePageTakesTheBarAwayAndTheNextRecordingStartsAnew() {
        grantMicrophone()
        tapOnHome { it.binding.homeRecordingBtn }
        val home = activity!!.get().supportFragmentManager.fragments.filterIsInstance<HomeNoteFragment>().single()
        waitFor("listening") { listening() }
        say("第一次录音。")
        waitFor("the sentence") { state().fullText == "第一次录音。\n" }
        // Off the recording page (its back only asks to give the recording up) the bar shows it; a long press finishes it.
        activity!!.get().mNavigationController.popBackStack()
        pump()
        val bar = activity!!.get().findViewById<View>(android.R.id.content)!!.findViewWithTag<FloatingRecordingBar>("__floating_recording_bar__")!!
        assertEquals(View.VISIBLE, bar.visibility)
        bar.binding.llContainer.performLongClick()
        waitFor("the first note", seconds = 30) { aiNotes().size == 1 }
        waitFor("the bar gone") { bar.visibility == View.GONE }

        home.binding.homeRecordingBtn.performClick()
        pump()
        val page = current() as AiVoiceRecordingFragment
        waitFor("listening again") { listening() }
        assertEquals("", page.binding.tvTranscript.text.toString())
        say("第二次录音。")
        waitFor("the new sentence") { page.binding.tvTranscript.text.toString() == "第二次录音。\n" }
        // The server is busy twice, so the note comes after the page is closed.
        val failNext = java.net.URL(server.baseUrl + "admin/failNext?path=meeting/summary/stop-v2&times=2").openConnection() as java.net.HttpURLConnection
        assertEquals(200, failNext.responseCode)
        page.binding.tvComplete.performClick()
        waitFor("the parsing dialog") { ShadowDialog.getLatestDialog() is AiVoiceParsingDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_close)!!.performClick()
        pump()
        assertEquals(R.id.mainFragment, activity!!.get().mNavigationController.currentDestination?.id)
        assertEquals(View.GONE, bar.visibility)
        assertEquals(1, aiNotes().size)
        waitFor("the second note", seconds = 30) { aiNotes().size == 2 }
        assertEquals(View.GONE, bar.visibility)
        assertTrue(aiNotes().any { it.content.contains("第二次录音。") })
    }

    @Test
    fun pauseStopsTheClockAndResumeContinuesTheSameMeeting() {
        grantMicrophone()
        val page = open(R.id.aiVoiceRecordingFragment) as AiVoiceRecordingFragment
        waitFor("listening") { listening() }
        say("第一段。")
        waitFor("first") { state().fullText == "第一段。\n" }
        val dataId = state().dataId
        assertTrue(dataId.isNotEmpty())

        page.binding.ivRecordToggle.performClick()
        waitFor("paused") { state().paused }
        val pausedAt = state().elapsedMs
        repeat(60) {
            tick()
            pump()
            Thread.sleep(20)
        }
        assertEquals(pausedAt, state().elapsedMs)
        // The floating bar is hidden while the recording page shows.
        val bar = activity!!.get().findViewById<View>(android.R.id.content)!!.findViewWithTag<FloatingRecordingBar>("__floating_recording_bar__")!!
        assertNotNull(bar)
        assertEquals(View.GONE, bar.visibility)

        page.binding.ivRecordToggle.performClick()
        waitFor("listening again") { listening() }
        assertEquals(dataId, state().dataId)
        say("第二段。")
        waitFor("second") { state().fullText == "第一段。\n第二段。\n" }
        waitFor("the clock going on") { state().elapsedMs > pausedAt }

        // Off the recording page the floating bar shows the recording, and pauses it.
        activity!!.get().mNavigationController.navigate(R.id.OCRTextFragment, bundleOf("text" to "", "source" to ""))
        pump()
        assertEquals(View.VISIBLE, bar.visibility)
        waitFor("the bar's clock") { bar.binding.tvTime.text.toString() == AiVoiceRecordingController.formatDuration(state().elapsedMs) }
        bar.binding.ivToggle.performClick()
        waitFor("paused from the bar") { state().paused }
    }

    @Test
    fun theSixtyMinuteLimitCompletesTheRecording() {
        grantMicrophone()
        open(R.id.aiVoiceRecordingFragment)
        waitFor("listening") { listening() }
        say("很长的会议。")
        waitFor("the sentence") { state().fullText == "很长的会议。\n" }
        service!!.get().accumulateElapsed(AiVoiceRecordingService.MAX_DURATION_MS)
        // In the foreground the recording goes to the task queue and the page tells why it ended.
        waitFor("the limit", seconds = 30) { ShadowToast.showedToast("已达到60分钟，录音自动完成") }
        val pending = AiVoiceRecordingController.pendingTaskFlow.value!!
        assertTrue(pending.maxReached)
        assertTrue(pending.elapsedMs >= AiVoiceRecordingService.MAX_DURATION_MS)
        waitFor("the AI note", seconds = 30) { aiNotes().isNotEmpty() }
    }

    @Test
    fun inTheBackgroundTheSixtyMinuteLimitSavesTheNoteAtOnce() {
        grantMicrophone()
        val page = open(R.id.aiVoiceRecordingFragment) as AiVoiceRecordingFragment
        waitFor("listening") { listening() }
        say("后台录音。")
        waitFor("the sentence") { state().fullText == "后台录音。\n" }
        AiVoiceRecordingController.sendAppToBackground(page.requireContext())
        pump()
        service!!.get().accumulateElapsed(AiVoiceRecordingService.MAX_DURATION_MS)
        waitFor("the note") { aiNotes().isNotEmpty() }
        val document = aiNotes().single()
        assertEquals("后台录音。\n", document.content)
        assertFalse(state().active)
        // Back on the page, the saved note shows with why the recording ended.
        waitFor("the page told") { ShadowToast.showedToast("已达到60分钟，录音自动完成") }
        assertEquals(document.content, page.binding.tvTranscript.text.toString())
        assertEquals(null, AiVoiceRecordingController.autoCompletedFlow.value)
        val notification = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
            .map { shadowOf(it).contentText.toString() }
        assertTrue(notification.toString(), notification.any { it.startsWith("已达到60分钟，录音自动完成") })
    }

    @Test
    fun withoutTheMicrophoneTheRecordingFailsToStart() {
        // Started from the controller (the floating entry) with no microphone permission: the
        // floating bar on the home page tells why, once.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        AiVoiceRecordingController.startRecording(app)
        waitFor("the error") { ShadowToast.showedToast("录音初始化失败") }
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(state().active)
        assertEquals(null, state().errorMsg)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }
}
