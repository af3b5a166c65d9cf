/*
 * Holds the process-wide state of one voice recording session and turns user commands into intents
 * for the recording service. Commands go through send, which builds an intent from an action
 * string plus optional extras and picks a foreground or plain service start. The session snapshot,
 * status flags, pending and auto-completed records and a bounded amplitude history are published
 * as StateFlow and SharedFlow for observers, and written through the setters and updateState.
 * startRecording clears the pending task, the auto-completed record, the stop flag and the state
 * before sending START. reset keeps the stop flag, while clearPendingTask clears it together with
 * the active task id.
 */
package com.zendarel.timenote.ui.note.voice

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import com.zendarel.timenote.manager.AudioAnalytics
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A single shared instance, so every caller in the process reads and writes the same flows and the
 * same amplitude buffer.
 */
object AiVoiceRecordingController {
    private const val EMPTY_TEXT = ""
    /**
     * Caps the stored waveform: adding sample 1501 drops the oldest one, so at most 1500 values
     * are kept.
     */
    private const val MAX_WAVEFORM_SAMPLES = 1500

    /**
     * Immutable snapshot of the session whose defaults describe an idle recorder; sendStart
     * replaces it with State(title = ...), so every other field falls back to its default.
     */
    data class State(
        val active: Boolean = false,
        val title: String = "",
        val elapsedMs: Long = 0L,
        val paused: Boolean = false,
        val connecting: Boolean = false,
        val dataId: String = "",
        val audioPath: String = "",
        val fullText: String = EMPTY_TEXT,
        val draftText: String = EMPTY_TEXT,
        val errorMsg: String? = null,
        val maxReachedInBackground: Boolean = false,
        val liveActive: Boolean = false,
        val organizing: Boolean = false,
        val showPanel: Boolean = false,
        val taskId: String? = null,
    )

    /**
     * Record of a finished task that is stored only when setPendingTask gets a non-blank taskId or
     * dataId.
     */
    data class PendingCompletedTask(
        val taskId: String,
        val title: String,
        val dataId: String,
        val audioPath: String,
        val elapsedMs: Long,
        val maxReached: Boolean = false,
    )

    /**
     * Same fields as the pending record plus ts, which setAutoCompleted stamps with the wall-clock
     * time when the record is created.
     */
    data class AutoCompleted(
        val taskId: String,
        val title: String,
        val dataId: String,
        val audioPath: String,
        val elapsedMs: Long,
        val ts: Long,
        val maxReached: Boolean = false
    )

    private val _recordingActive = MutableStateFlow(false)
    val recordingActiveFlow: StateFlow<Boolean> = _recordingActive
    private val _connecting = MutableStateFlow(false)
    /**
     * Carries live samples only: there is no replay, so a collector sees nothing emitted before it
     * subscribed, and when the 64-slot buffer is full tryEmit drops the sample.
     */
    private val _amplitudeEvents = MutableSharedFlow<Float>(extraBufferCapacity = 64)
    val amplitudes: SharedFlow<Float> = _amplitudeEvents
    /**
     * Guarded by synchronizing on the deque itself; getAmplitudeHistory hands out a copy, so
     * callers never iterate the live buffer.
     */
    private val amplitudeHistory = ArrayDeque<Float>()
    private val _state = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = _state
    private val _completing = MutableStateFlow(false)
    private val _cancelling = MutableStateFlow(false)
    val completingFlow: StateFlow<Boolean> = _completing
    val cancellingFlow: StateFlow<Boolean> = _cancelling
    /**
     * One buffered slot with DROP_OLDEST means tryEmit never suspends or fails, and repeated
     * signals before the collector runs collapse into one.
     */
    private val _autoCompleteSignal = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val autoCompleteSignals: SharedFlow<Unit> = _autoCompleteSignal
    private val _resumeSignal = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val resumeSignals: SharedFlow<Unit> = _resumeSignal
    private val _pendingTask = MutableStateFlow<PendingCompletedTask?>(null)
    val pendingTaskFlow: StateFlow<PendingCompletedTask?> = _pendingTask
    private val _taskIds = MutableStateFlow<Set<String>>(emptySet())
    val taskIdsFlow: StateFlow<Set<String>> = _taskIds
    /**
     * Not exposed as a flow; callers read it only through isTaskActive.
     */
    private val _activeTaskId = MutableStateFlow<String?>(null)
    // 用户已请求停止录音的标记
    private val _stopRequested = MutableStateFlow(false)
    private val _autoCompleted = MutableStateFlow<AutoCompleted?>(null)
    val autoCompletedFlow: StateFlow<AutoCompleted?> = _autoCompleted

    val isCompleting: Boolean
        get() = _completing.value

    val isCancelling: Boolean
        get() = _cancelling.value

    val isStopRequested: Boolean
        get() = _stopRequested.value

    val isConnecting: Boolean
        get() = _connecting.value

    fun isTaskActive(taskId: String): Boolean {
        // A blank argument never matches; with the active id "t1", isTaskActive("t1") is true and
        // isTaskActive("") is false.
        return taskId.isNotBlank() && _activeTaskId.value == taskId
    }

    fun getAmplitudeHistory(): List<Float> {
        return synchronized(amplitudeHistory) { amplitudeHistory.toList() }
    }

    /** 绑定当前任务的 taskId，空白时置空。 */
    fun setActiveTaskId(taskId: String) {
        // Blank input is stored as null, so no task counts as active afterwards.
        _activeTaskId.value = taskId.takeIf { it.isNotBlank() }
    }

    fun requestStop() {
        _stopRequested.value = true
    }

    /**
     * Whitespace-only titles become the empty string; any other title is returned untouched,
     * without trimming.
     */
    fun sanitizeTitle(title: String): String = if (title.isBlank()) "" else title

    /**
     * Returns the snapshot and the completing and cancelling flags to idle, but leaves
     * recordingActive, connecting, the pending and auto-completed records and the task id set as
     * they were.
     */
    fun reset() {
        _state.value = State()
        _completing.value = false
        _cancelling.value = false
        // 注意：不清空 stopRequested。
        _activeTaskId.value = null
        clearAmplitudesHistory()
    }

    fun markConnecting() {
        _connecting.value = true
    }

    fun clearConnecting() {
        _connecting.value = false
    }

    fun markCompleting() { _completing.value = true }
    fun markCancelling() { _cancelling.value = true }
    fun clearCompleting() { _completing.value = false }
    fun clearCancelling() { _cancelling.value = false }
    fun clearStopRequested() { _stopRequested.value = false }

    fun setRecording(active: Boolean) {
        _recordingActive.value = active
    }

    fun addAmplitude(amplitude: Float) {
        // Emitted before the lock is taken, so live observers do not wait on history updates.
        _amplitudeEvents.tryEmit(amplitude)
        synchronized(amplitudeHistory) {
            amplitudeHistory.addLast(amplitude)
            // At most one removal is needed because samples arrive one at a time and the size
            // never exceeds the cap by more than one.
            if (amplitudeHistory.size > MAX_WAVEFORM_SAMPLES) amplitudeHistory.removeFirst()
        }
    }

    fun clearAmplitudesHistory() {
        synchronized(amplitudeHistory) { amplitudeHistory.clear() }
    }

    /**
     * Publishes the transformed snapshot; StateFlow skips the update for observers when the result
     * equals the current value.
     */
    fun updateState(transform: (State) -> State) {
        val cur = _state.value
        _state.value = transform(cur)
    }

    fun setPendingTask(
        taskId: String,
        title: String,
        dataId: String,
        audioPath: String,
        elapsedMs: Long,
        maxReached: Boolean = false,
    ) {
        // When both identifiers are blank, the call is ignored and any earlier pending task stays
        // in place.
        if (taskId.isBlank() && dataId.isBlank()) return
        _pendingTask.value = PendingCompletedTask(taskId, title, dataId, audioPath, elapsedMs, maxReached)
    }

    fun clearPendingTask() {
        _pendingTask.value = null
        // 同时重置绑定的 activeTaskId / stopRequested。
        _activeTaskId.value = null
        _stopRequested.value = false
    }

    fun setTaskIds(ids: Set<String>) {
        _taskIds.value = ids
    }

    fun setAutoCompleted(
        taskId: String,
        title: String,
        dataId: String,
        audioPath: String,
        elapsedMs: Long,
        maxReached: Boolean = false
    ) {
        _autoCompleted.value = AutoCompleted(
            taskId = taskId,
            title = title,
            dataId = dataId,
            audioPath = audioPath,
            elapsedMs = elapsedMs,
            ts = System.currentTimeMillis(),
            maxReached = maxReached,
        )
    }

    fun clearAutoCompleted() {
        _autoCompleted.value = null
    }

    // 无订阅者时不发送
    fun emitAutoComplete() {
        // A signal with no collector is dropped, not queued for a later subscriber.
        if (_autoCompleteSignal.subscriptionCount.value == 0) return
        _autoCompleteSignal.tryEmit(Unit)
    }

    fun emitResume() {
        if (_resumeSignal.subscriptionCount.value == 0) return
        _resumeSignal.tryEmit(Unit)
    }

    /**
     * 发送语音录音 Service 所需 intent。
     * [extrasApply] 用于按 action 注入额外字段（如 "extra_title"）。
     * START 或录音中切后台时以前台服务启动，失败则退回 startService。
     */
    fun send(
        context: Context,
        action: String,
        extrasApply: Intent.() -> Unit = {}
    ) {
        // Uses the application context so the intent does not hold on to an Activity.
        val intent = Intent(context.applicationContext, AiVoiceRecordingService::class.java)
            .apply { setAction(action) }
            .apply(extrasApply)
        // For example, APP_TO_BACKGROUND while state.active is false takes the plain startService
        // branch.
        val needForeground =
            action == "com.zendarel.voice.START" ||
                (action == "com.zendarel.voice.APP_TO_BACKGROUND" && stateFlow.value.active)
        if (needForeground) {
            // If the foreground start throws, the failure is logged and a plain startService is
            // tried, whose own failure is silently swallowed by the inner runCatching.
            runCatching {
                ContextCompat.startForegroundService(context.applicationContext, intent)
            }.onFailure { e ->
                Log.w("AiVoiceCtrl", "startForegroundService failed, fallback: ${e.message}")
                runCatching {
                    context.applicationContext.startService(intent)
                }
            }
        } else {
            // Here exceptions from startService are not caught and reach the caller.
            context.applicationContext.startService(intent)
        }
    }

    fun sendStart(context: Context, title: String) {
        val safeTitle = sanitizeTitle(title)
        // Replaces the whole snapshot, which wipes the previous session's text, paths, error and
        // task id.
        _state.value = State(title = safeTitle)
        // Cleared so the new recording's waveform does not start with the previous session's
        // samples.
        clearAmplitudesHistory()
        send(context, "com.zendarel.voice.START") {
            putExtra("extra_title", safeTitle)
        }
    }

    fun sendRename(context: Context, title: String) {
        val safeTitle = sanitizeTitle(title)
        send(context, "com.zendarel.voice.RENAME") {
            putExtra("extra_title", safeTitle)
        }
    }

    fun sendResume(context: Context) = send(context, "com.zendarel.voice.RESUME")
    fun sendPause(context: Context) = send(context, "com.zendarel.voice.PAUSE")
    fun sendComplete(context: Context) = send(context, "com.zendarel.voice.COMPLETE")
    fun sendCompleteFromFloatBall(context: Context) = send(context, "com.zendarel.voice.COMPLETE_FROM_FLOAT_BALL")
    fun sendCancel(context: Context) = send(context, "com.zendarel.voice.CANCEL")
    fun sendAppToBackground(context: Context) = send(context, "com.zendarel.voice.APP_TO_BACKGROUND")
    fun sendAppToForeground(context: Context) = send(context, "com.zendarel.voice.APP_TO_FOREGROUND")

    /** 开始语音录音：清 pending/auto/stopRequested 后 reset 并发送 START。 */
    fun startRecording(context: Context) {
        // clearPendingTask also resets the active task id and the stop flag; reset runs afterwards
        // to return the snapshot and flags to idle.
        clearPendingTask()
        clearAutoCompleted()
        clearStopRequested()
        reset()
        AudioAnalytics.track(
            "record_start",
            "source" to "record",
            "entry" to "float_ball",
        )
        // Starts with an empty title; a name can be set later through sendRename.
        sendStart(context, "")
    }

    /** 将毫秒时长格式化为 mm:ss，超过一小时为 HH:mm:ss。 */
    fun formatDuration(elapsedMs: Long): String {
        // Negative input is clamped to zero, giving "00:00".
        val totalSeconds = (elapsedMs / 1000).toInt().coerceAtLeast(0)
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        // For example, 3,725,000 ms is 3725 s, giving 1 h 2 min 5 s and "01:02:05", while 65,000
        // ms gives "01:05".
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }
}
