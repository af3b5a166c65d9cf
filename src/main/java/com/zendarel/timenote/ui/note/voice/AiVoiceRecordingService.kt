/*
 * Runs one live recording session as a foreground service, driven by intent actions. Start builds
 * a MeetingSummaryLiveController and feeds its state and event flows into
 * AiVoiceRecordingController. It also starts a PcmRecorder that writes a .wav under the cache dir
 * while feeding the live controller. Elapsed time is the accumulated finished spans plus the span
 * since startedAt, and a once-a-second timer publishes it and forces completion at the 60-minute
 * cap. Completion freezes the time, stops the recorder, waits for the live controller's outbound
 * queue to drain and then hands the recording on. Cancel and capture failure clear the counters
 * and release everything, which stops the service.
 */
package com.zendarel.timenote.ui.note.voice

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.R
import com.zendarel.timenote.manager.AiVoiceTaskManager
import com.zendarel.timenote.netservice.ApiService
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * AI 实时录音前台服务：PcmRecorder 采集 PCM，MeetingSummaryLiveController 实时转写，
 * 状态写进 [AiVoiceRecordingController]；完成时把录音交给 AI 任务队列生成笔记。
 */
@AndroidEntryPoint
class AiVoiceRecordingService : Hilt_AiVoiceRecordingService() {

    @Inject
    lateinit var api: ApiService

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var taskManager: AiVoiceTaskManager

    /**
     * Main.immediate keeps the flow collectors and the timer on the main thread with the fields
     * below, and SupervisorJob stops one failing child from cancelling the others; only onDestroy
     * cancels the scope itself.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var liveController: MeetingSummaryLiveController? = null
    /**
     * Collector jobs of the current session, kept so releaseResources can cancel them without
     * cancelling the whole scope.
     */
    private val liveJobs = ArrayList<Job>()

    var pcmRecorder: PcmRecorder? = null
    var isRecording = false
    var startedAt = 0L
    var timerJob: Job? = null
    /**
     * Sum of finished recording spans in ms; totalElapsed adds the running span to it.
     */
    private var accumulated = 0L

    var currentTitle = ""
    var currentFullText = ""
    var audioPath = ""
    /**
     * Set by complete so a second completion request, such as the timer cap plus a user tap, is
     * ignored; cleared by resetRecording.
     */
    private var finishing = false
    /**
     * Chooses between auto and normal completion when the 60-minute cap is reached.
     */
    private var inBackground = false

    /** 已登录时把会议结束同步给服务器 */
    val isSyncEnabled: Boolean
        get() = MMMKV.getString("key_user_token").isNotEmpty()

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * A null intent gives an empty title and matches no action; START_NOT_STICKY means the system
     * does not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val title = intent?.getStringExtra("extra_title").orEmpty()
        debugTagged(TAG, "action=${intent?.action}")
        when (intent?.action) {
            "com.zendarel.voice.START" -> start(title)
            "com.zendarel.voice.RENAME" -> {
                // Rename only stores the title and re-posts the ongoing notification so it shows
                // the new name.
                currentTitle = title
                AiVoiceRecordingController.updateState(RenameUpdate(title))
                publishState()
            }
            "com.zendarel.voice.PAUSE" -> {
                // Pause stops transcription before the recorder; resume below posts its state
                // first, then restarts them in the reverse order.
                liveController?.pause()
                pcmRecorder?.pause()
                AiVoiceRecordingController.updateState(PauseUpdate)
            }
            "com.zendarel.voice.RESUME" -> {
                AiVoiceRecordingController.updateState(ResumeUpdate)
                pcmRecorder?.resume()
                liveController?.resume()
            }
            "com.zendarel.voice.COMPLETE" -> complete(auto = false, maxReached = false, fromFloatBall = false)
            "com.zendarel.voice.COMPLETE_FROM_FLOAT_BALL" -> complete(auto = false, maxReached = false, fromFloatBall = true)
            "com.zendarel.voice.CANCEL" -> {
                // Cancel discards the session: nothing is enqueued, the counters are cleared and
                // releaseResources stops the service.
                liveController?.cancel()
                AiVoiceRecordingController.updateState(ResetUpdate)
                resetRecording()
                releaseResources()
            }
            "com.zendarel.voice.APP_TO_BACKGROUND" -> inBackground = true
            "com.zendarel.voice.APP_TO_FOREGROUND" -> inBackground = false
        }
        return START_NOT_STICKY
    }

    private fun start(title: String) {
        // A second START while a session exists is ignored, so the title and counters of the
        // running recording are kept.
        if (liveController != null) return
        currentTitle = title
        currentFullText = ""
        finishing = false
        accumulated = 0L
        startForeground(NOTIFICATION_ID, buildNotification())
        AiVoiceRecordingController.updateState(StartUpdate(title, this))
        // Without RECORD_AUDIO the failure state is posted, and stopRecording removes the
        // foreground notification and stops the service before any controller or recorder exists.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            AiVoiceRecordingController.updateState(InitFailedUpdate)
            stopRecording()
            return
        }
        val lc = MeetingSummaryLiveController(api, okHttpClient, scope)
        liveController = lc
        // Main.immediate runs each launch up to its first suspension at once, so all three
        // collectors are subscribed before lc.start below.
        liveJobs += scope.launch { observeControllerState(this@AiVoiceRecordingService, lc) }
        liveJobs += scope.launch {
            // While Listening, currentFullText holds the confirmed text plus the current draft,
            // which complete later passes to the task queue.
            lc.state.collect { state ->
                when (state) {
                    is MeetingSummaryLiveController.SessionState.Connected -> AiVoiceRecordingController.updateState(ConnectedUpdate(lc))
                    is MeetingSummaryLiveController.SessionState.Listening -> currentFullText = state.fullText + state.draftText
                    else -> Unit
                }
            }
        }
        liveJobs += scope.launch {
            // Each event republishes the latest Listening state as a segment update; events that
            // arrive in any other state are dropped.
            lc.eventFlow.collect {
                val state = lc.state.value
                if (state is MeetingSummaryLiveController.SessionState.Listening) {
                    AiVoiceRecordingController.updateState(SegmentUpdate(state, lc))
                }
            }
        }
        lc.start(title)
        // The file name carries the current epoch millis so sessions do not overwrite each other;
        // complete passes the same path to the task queue.
        audioPath = File(cacheDir, "ai_voice/record_${System.currentTimeMillis()}.wav").absolutePath
        val recorder = PcmRecorder()
        pcmRecorder = recorder
        recorder.start(MeetingPcmListener(lc, this), audioPath)
    }

    /** 结束录音：等实时转写发完后交给任务队列（[auto] 为 true 时直接生成笔记） */
    private fun complete(auto: Boolean, maxReached: Boolean, fromFloatBall: Boolean) {
        // Returns without effect when no session exists or completion has already started.
        val lc = liveController ?: return
        if (finishing) return
        finishing = true
        // The running span is folded in before the timer stops, so elapsed is the final length: 20
        // min recorded before a pause plus 5 min since resuming gives 1,500,000 ms.
        if (isRecording) {
            accumulateElapsed(computeElapsed())
            isRecording = false
        }
        stopTimer()
        val elapsed = accumulated
        pcmRecorder?.stop()
        pcmRecorder = null
        val dataId = lc.currentDataId()
        // A normal completion posts no update here; the float-ball and background-cap cases post
        // theirs at once, before the drain finishes.
        when {
            fromFloatBall -> AiVoiceRecordingController.updateState(CompleteFromFloatBallUpdate(elapsed, dataId))
            auto && maxReached -> AiVoiceRecordingController.updateState(MaxReachedBackgroundUpdate(elapsed, dataId))
        }
        // The callback runs only after the live controller has sent what is queued; only the
        // non-auto path enqueues the recording, and both paths then run DoCompleteAction with the
        // same values.
        lc.stopAfterOutboundQueueDrained(elapsed) {
            if (!auto) {
                val taskId = taskManager.enqueueLiveRecording(currentTitle, dataId, audioPath, currentFullText, elapsed, "")
                AiVoiceRecordingController.setActiveTaskId(taskId)
                AiVoiceRecordingController.setPendingTask(taskId, currentTitle, dataId, audioPath, elapsed, maxReached)
            }
            DoCompleteAction(auto, dataId, this, elapsed, maxReached).invoke()
        }
    }

    fun accumulateElapsed(span: Long) {
        accumulated += span
    }

    /** 当前这一段录音的时长 */
    fun computeElapsed(): Long = if (startedAt > 0L) System.currentTimeMillis() - startedAt else 0L

    /**
     * Accumulated 90,000 ms plus a span started 30 s ago gives 120,000 ms while recording; while
     * paused it stays 90,000.
     */
    private fun totalElapsed(): Long = accumulated + if (isRecording) computeElapsed() else 0L

    fun startTimer() {
        refreshTimer()
    }

    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /** 每秒刷新一次时长；满 60 分钟自动完成 */
    fun refreshTimer() {
        // Cancels any earlier loop so at most one runs, and posts the current total even when not
        // recording so a paused display stays correct.
        timerJob?.cancel()
        AiVoiceRecordingController.updateState(ElapsedStateUpdate(totalElapsed()))
        if (!isRecording) return
        timerJob = scope.launch {
            while (isActive) {
                val elapsed = totalElapsed()
                AiVoiceRecordingController.updateState(ElapsedStateUpdate(elapsed))
                if (elapsed >= MAX_DURATION_MS) {
                    // At the cap, a backgrounded app completes automatically and a foreground app
                    // takes the normal enqueue path; complete cancels this job through stopTimer,
                    // and break ends the loop either way.
                    if (inBackground) complete(auto = true, maxReached = true, fromFloatBall = false)
                    else complete(auto = false, maxReached = true, fromFloatBall = false)
                    break
                }
                // Sleeps to the next whole second: at 2,350 ms it waits 650 ms, so the ticks land
                // on 3,000, 4,000 and so on.
                delay(1000L - elapsed % 1000L)
            }
        }
    }

    fun publishState() {
        // Once releaseResources has cleared liveController this returns, so nothing is re-posted
        // after the foreground notification is removed.
        if (liveController == null) return
        getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, buildNotification())
    }

    /** 采集失败：停止录音，结束服务 */
    fun stopRecording() {
        pcmRecorder?.stop()
        pcmRecorder = null
        liveController?.cancel()
        isRecording = false
        stopTimer()
        // Only the active, connecting and paused flags are cleared; any other fields of the shared
        // state are left as they were.
        AiVoiceRecordingController.updateState { it.copy(active = false, connecting = false, paused = false) }
        resetRecording()
        releaseResources()
    }

    fun resetRecording() {
        stopTimer()
        isRecording = false
        startedAt = 0L
        accumulated = 0L
        finishing = false
    }

    /**
     * Capture stops first, then the collectors are cancelled and the controller closed, and only
     * then is the foreground notification dropped and the service stopped.
     */
    fun releaseResources() {
        pcmRecorder?.stop()
        pcmRecorder = null
        liveJobs.forEach { it.cancel() }
        liveJobs.clear()
        liveController?.close()
        liveController = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    fun setFinishing(value: Boolean) {
        finishing = value
    }

    /** 把结束的会议和转写交给服务器 */
    fun syncMeeting(noteId: String, dataId: String, text: String, elapsed: Long, maxReached: Boolean) {
        // The body uses currentTitle at call time, and the request runs in a new IO scope, so
        // cancelling this service's scope does not stop it; failures are only logged.
        val body = JsonObject().apply {
            addProperty("dataId", dataId)
            addProperty("noteId", noteId)
            addProperty("title", currentTitle)
            addProperty("text", text)
            addProperty("duration", elapsed)
            addProperty("maxReached", maxReached)
        }.toString().toRequestBody("application/json".toMediaType())
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { api.stopMeetingSummary(MMMKV.getString("key_user_token"), body) }
                .onFailure { debugTagged(TAG, "syncMeeting failed: ${it.message}") }
        }
    }

    /** 录音自动完成后的通知 */
    fun notifyCompleted(noteId: String, dataId: String, elapsed: Long, maxReached: Boolean) {
        // With maxReached the text gives the 60-minute message, otherwise a plain completed
        // message; the formatted duration follows in full-width brackets.
        val text = (if (maxReached) "已达到60分钟，录音自动完成" else "录音已完成") + "（" +
                AiVoiceRecordingController.formatDuration(elapsed) + "）"
        val notification = NotificationCompat.Builder(this, channel())
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(currentTitle.ifBlank { "AI 录音" })
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        // Posted under noteId.hashCode() rather than NOTIFICATION_ID, and it auto-cancels when
        // tapped.
        getSystemService(NotificationManager::class.java)?.notify(noteId.hashCode(), notification)
    }

    private fun buildNotification(): Notification {
        // Reads the controller's current state, so the paused label and time match whatever was
        // last posted there.
        val state = AiVoiceRecordingController.stateFlow.value
        return NotificationCompat.Builder(this, channel())
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(currentTitle.ifBlank { "AI 录音" })
            .setContentText((if (state.paused) "已暂停 " else "录音中 ") + AiVoiceRecordingController.formatDuration(state.elapsedMs))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
    }

    private fun channel(): String {
        // Channels exist only from Android O; creating an existing channel again does not change
        // its importance, so this can run on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "AI 录音", NotificationManager.IMPORTANCE_LOW)
            )
        }
        return CHANNEL_ID
    }

    /**
     * Stopping the recorder and closing the controller come before scope.cancel, which also ends
     * the timer and any collector jobs.
     */
    override fun onDestroy() {
        pcmRecorder?.stop()
        liveController?.close()
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "AiVoiceRecSvc"
        private const val CHANNEL_ID = "ai_voice_recording"
        private const val NOTIFICATION_ID = 0x7A1
        /** 录音最长 60 分钟 */
        const val MAX_DURATION_MS = 60L * 60 * 1000
    }
}
