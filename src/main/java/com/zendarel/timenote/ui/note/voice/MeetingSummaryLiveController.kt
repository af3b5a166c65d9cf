/*
 * Runs one live meeting-transcription session over an OkHttp WebSocket. start() resets the
 * per-session fields and opens a socket, and the listener passes text frames to handleMessage. The
 * "connected" message, then the start API call, then "speech_listen" move stateFlow from Starting
 * through Connected to Listening. pushPcm sends audio only while the state is Listening. onAsr
 * folds results into fullText/draftText and publishes a new Listening snapshot plus an AsrDelta
 * event. Each socket gets a fresh epoch so callbacks from replaced sockets are ignored, and
 * onClosed/onFailure retry with linear backoff while isSessionActive allows it. stop drains the
 * outbound queue before closing, cancel and close end the session at once, and after close start
 * does nothing.
 */
package com.zendarel.timenote.ui.note.voice

import app.common.ChannelHelper
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getDeviceId
import com.zendarel.base.ext.isNetworkAvailable
import com.zendarel.base.utils.GsonUtil
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.MeetingSummaryStartData
import com.zendarel.timenote.data.MeetingSummaryStartRequest
import com.zendarel.timenote.manager.AudioAnalytics
import com.zendarel.timenote.netservice.ApiService
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.json.JSONObject

/**
 * 实时会议转写总结（MeetingSummary）连接控制器。
 *
 * 设计：
 * - 把 start API、websocket 收发、状态、事件、断线重连全部收口在一处；
 * - 状态机动作：启动链路为 Idle -> Starting -> Connected -> Listening，
 *   运行中通过 pause/resume/stop 驱动 Paused/Stopping；网络或启动失败进入 Error，断线重连时进入 Reconnecting；
 * - 对外暴露 `StateFlow<SessionState>`、`SharedFlow<SpeechEvent>` 和当前 dataId；
 * - 实时转写采用“已完成句 + 草稿句”拼接：SENTENCE_END 会把整句提交进全文，PARTIAL 只更新草稿；
 * - stop 通过 `stopAfterOutboundQueueDrained()` 等待 webSocket.queueSize() 归零后再关闭连接；
 * - epoch + listener 入口校验用来挡掉旧 socket 回调；
 * - session 级一次性 failReported 保证错误埋点只会发一次。
 */
class MeetingSummaryLiveController(
        private val api: ApiService,
        private val okHttpClient: OkHttpClient,
        private val scope: CoroutineScope
) {

    /**
     * Listening is the only state that carries text, and the only one in which pushPcm sends audio
     * and onAsr republishes text. The object states compare by identity, which the == checks in
     * resume and isSessionActive rely on.
     */
    sealed class SessionState {
        object Idle : SessionState()
        object Starting : SessionState()
        object Connected : SessionState()
        data class Listening(val fullText: String, val draftText: String) : SessionState()
        object Paused : SessionState()
        object Stopping : SessionState()
        object Reconnecting : SessionState()
        data class Error(val reason: ErrorReason, val msg: String? = null) : SessionState()
    }

    /**
     * CANCELLED is set only by cancel and is the one reason transitionTo never reports. For the
     * other reasons the lowercased name becomes the analytics error_type.
     */
    enum class ErrorReason {
        NETWORK,
        WS_CLOSED,
        START_API,
        CANCELLED
    }

    // 事件模型，供上层 UI 选择性消费流式转写内容。
    sealed class SpeechEvent {
        /**
         * Carries the raw text of one accepted ASR message, not the merged text, so consumers also
         * see partial updates that are later replaced.
         */
        data class AsrDelta(val sentenceId: Int, val text: String, val end: Boolean) : SpeechEvent()
    }

    /**
     * Written through transitionTo except in onAsr and close, which assign directly and so skip
     * the state log and the failure analytics.
     */
    private val stateFlow = MutableStateFlow<SessionState>(SessionState.Idle)
    val state: StateFlow<SessionState> = stateFlow
    /**
     * There is no replay and there are 16 extra slots. tryEmit in onAsr therefore drops an event
     * rather than suspending when collectors are 16 behind, and events emitted with no collector
     * are not kept.
     */
    private val events = MutableSharedFlow<SpeechEvent>(extraBufferCapacity = 16)
    val eventFlow: SharedFlow<SpeechEvent> = events

    private var title = ""
    /**
     * Generated client-side in start, may be replaced by the server's clientSessionId in
     * onConnected, and sent to the start API and to every analytics event.
     */
    private var sessionId = ""
    /**
     * Stays empty until "connected" or the start API supplies one. Once it is non-empty, resume
     * and scheduled reconnects reopen with reconnect=true and pass it in the URL to continue the
     * same server session.
     */
    private var dataId = ""
    private var taskId = ""
    /**
     * fullText holds the committed sentences, each ending in a newline; draftText holds the
     * in-progress text shown after them.
     */
    private var fullText = ""
    private var draftText = ""
    /**
     * Highest sentenceId ever ended (-1 before any); messages for lower ids, other than the last
     * committed one, are dropped as stale.
     */
    private var lastCompletedSid = -1
    /**
     * Sentence the draft belongs to; after an END it is that sid when no stash text remains, else
     * sid + 1.
     */
    private var activeDraftSid = -1
    /**
     * currentSid and lastSegment record the last committed sentence and the exact text appended
     * for it, so trimLastSegment can take it back out of fullText.
     */
    private var currentSid = -1
    private var lastSegment = ""
    /**
     * One-way: once set by close, start returns immediately and isSessionActive is always false.
     */
    private val closed = AtomicBoolean(false)
    /**
     * Set by stop and cancel to block reconnects; cleared only by start or by resume from Error.
     */
    private val stopRequested = AtomicBoolean(false)
    /**
     * Set on the first non-reconnect onOpen of a session, when asr_start is tracked; stop emits
     * asr_end only when it is set.
     */
    private val cancelled = AtomicBoolean(false)
    private val asrEndReported = AtomicBoolean(false)
    private val failReported = AtomicBoolean(false)
    /**
     * Current socket, or null after closeSocket; pause and pushPcm do nothing while it is null.
     */
    private var socket: WebSocket? = null
    private var reconnectJob: Job? = null
    /**
     * Counts consecutive reconnect attempts; onOpen and start reset it to 0.
     */
    private var reconnectAttempt = 0

    // socketEpoch 用来让旧连接的 listener 回调失效，避免其再次触发状态变化。
    @Volatile private var socketEpoch = 0
    /**
     * Used only for log lines; volatile because pushPcm and stop may run on different threads.
     */
    @Volatile private var acceptedFrames = 0L
    @Volatile private var rejectedFrames = 0L

    /**
     * Returns "" until the server has supplied a dataId.
     */
    fun currentDataId(): String = dataId

    /**
     * Resets every per-session field, including stopRequested, then opens a non-reconnect socket;
     * openWebSocket closes any earlier socket first, so calling it again begins a new session.
     */
    fun start(title: String) {
        if (closed.get()) return
        this.title = title
        // Example: a 36-character UUID loses its 4 dashes, leaving 32 hex characters, of which the
        // first 16 are kept.
        sessionId = UUID.randomUUID().toString().replace("-", "").take(16)
        dataId = ""
        taskId = ""
        fullText = ""
        draftText = ""
        lastCompletedSid = -1
        activeDraftSid = -1
        currentSid = -1
        lastSegment = ""
        reconnectAttempt = 0
        stopRequested.set(false)
        cancelled.set(false)
        asrEndReported.set(false)
        failReported.set(false)
        acceptedFrames = 0L
        rejectedFrames = 0L
        log("start title='$title' clientSessionId=$sessionId")
        openWebSocket(false)
    }

    /**
     * Needs both a socket and the Listening state. Paused makes pushPcm drop audio and
     * isSessionActive refuse reconnects until resume.
     */
    fun pause() {
        val current = socket ?: return
        if (stateFlow.value !is SessionState.Listening) return
        log("pause")
        current.send(JSONObject().put("type", "pause").toString())
        transitionTo(SessionState.Paused)
    }

    /**
     * Opens a new socket rather than sending a message on the old one. With a dataId, "connected"
     * leads straight to Listening. Without one, the full start path runs again, including the
     * start API.
     */
    fun resume() {
        val current = stateFlow.value
        if (current != SessionState.Paused && current !is SessionState.Error) return
        // 从 Error 恢复时清掉 stop 请求，否则之后断线不会再重连。
        if (current is SessionState.Error) stopRequested.set(false)
        if (dataId.isNotEmpty()) {
            log("resume → reopen reconnect=true dataId=$dataId")
            openWebSocket(true)
        } else {
            log("resume → reopen reconnect=false dataId=$dataId")
            openWebSocket(false)
        }
    }

    /**
     * Same as stopAfterOutboundQueueDrained with no completion callback.
     */
    fun stop(durationMs: Long) {
        stopAfterOutboundQueueDrained(durationMs)
    }

    // stopRequested 置位后不再重连；重复调用直接回调 onStopped。
    fun stopAfterOutboundQueueDrained(durationMs: Long, onStopped: (() -> Unit) = {}) {
        // Only the first caller runs the drain; any later caller gets onStopped at once, even
        // while that drain is still polling.
        if (!stopRequested.compareAndSet(false, true)) {
            log("stop ignored: already requested")
            onStopped()
            return
        }
        log("stop requested acceptedFrames=$acceptedFrames rejectedFrames=$rejectedFrames durationMs=$durationMs")
        // Cancelled so a pending reconnect cannot open a new socket during the drain.
        reconnectJob?.cancel()
        // 只有上报过 asr_start 的会话才补一次 asr_end。
        if (cancelled.get() && asrEndReported.compareAndSet(false, true)) {
            AudioAnalytics.track(
                "asr_end",
                "source" to "record",
                "session_id" to sessionId,
                "duration_ms" to durationMs
            )
        }
        // Set before draining so pushPcm stops sending and a close during the drain does not
        // trigger a reconnect.
        transitionTo(SessionState.Stopping)
        val current = socket
        if (current == null) {
            onStopped()
            return
        }
        // 等 websocket 发送队列真正空掉（或超时）再关闭连接，避免最后一段音频被截断。
        scope.launch {
            // Polls every POLL_INTERVAL_MS. Example: a queue of 4096 bytes followed by 0 on the
            // next poll ends after about 100 ms. A queue that never empties ends after 5000 ms
            // with a timeout_warning carrying the remaining size. A queueSize call that throws
            // counts as 0 and ends the wait.
            val startMs = System.currentTimeMillis()
            var lastQueueSize = -1L
            while (true) {
                val queueSize =
                        runCatching { current.queueSize() }
                                .getOrDefault(0L)
                val waited = System.currentTimeMillis() - startMs
                if (queueSize <= 0L) {
                    log("stop drain finished elapsed=${waited}ms")
                    break
                }
                if (waited >= STOP_TIMEOUT_MS) {
                    log("stop drain timeout elapsed=${waited}ms queueSize=$queueSize")
                    AudioAnalytics.track(
                        "timeout_warning",
                        "source" to "record",
                        "stage" to "asr_drain",
                        "error_type" to "timeout",
                        "session_id" to sessionId,
                        "duration_ms" to waited,
                        "queue_size" to queueSize
                    )
                    break
                }
                // Logs only when the size changes, not on every 100 ms poll.
                if (queueSize != lastQueueSize) {
                    log("stop draining queueSize=$queueSize elapsed=${waited}ms")
                    lastQueueSize = queueSize
                }
                delay(POLL_INTERVAL_MS)
            }
            closeSocket(1000, "complete")
            onStopped()
        }
    }

    /**
     * Error(CANCELLED) is excluded from asr_fail reporting, and resume can still reopen from this
     * state.
     */
    fun cancel() {
        log("cancel")
        // 用户主动取消属于主动结束链路，这里同样置位 stopRequested，禁止后续重连。
        stopRequested.set(true)
        reconnectJob?.cancel()
        closeSocket(1000, "cancel")
        transitionTo(SessionState.Error(ErrorReason.CANCELLED))
    }

    /**
     * getAndSet makes close run once; later calls return at once.
     */
    fun close() {
        if (closed.getAndSet(true)) return
        log("close")
        reconnectJob?.cancel()
        closeSocket(1000, "close")
        // close 作为非错误关闭动作，直接回到 Idle，不额外打 error 埋点。
        stateFlow.value = SessionState.Idle
    }

    /**
     * Only acts when sentenceId is the last committed sentence. It removes lastSegment from
     * fullText only if fullText still ends with it, then clears it so a second call does nothing.
     * Example: fullText "A\nB\n", currentSid 2, lastSegment "B\n" → "A\n".
     */
    fun trimLastSegment(sentenceId: Int) {
        if (sentenceId == currentSid && lastSegment.isNotEmpty()) {
            if (fullText.endsWith(lastSegment)) {
                fullText = fullText.removeSuffix(lastSegment)
            }
            lastSegment = ""
        }
    }

    /**
     * A frame that OkHttp refuses (send returns false) is counted and discarded, never retried or
     * buffered here.
     */
    fun pushPcm(chunk: ByteArray) {
        if (stateFlow.value !is SessionState.Listening) return
        val current = socket ?: return
        val result = current.send(chunk.toByteString(0, chunk.size))
        if (!result) {
            rejectedFrames += 1
            // Logs the first rejection and then every 50th, so a stalled queue does not flood the
            // log.
            if (rejectedFrames == 1L || rejectedFrames % 50L == 0L) {
                log("pushPcm rejectedFrames=$rejectedFrames queueSize=${current.queueSize()}")
            }
            return
        }
        acceptedFrames += 1
        // The byte figure assumes equal-sized chunks. Example: 500 frames of 3200 bytes logs
        // 1600000.
        if (acceptedFrames == 1L || acceptedFrames % 500L == 0L) {
            log("pushPcm acceptedFrames=$acceptedFrames bytes=${acceptedFrames * chunk.size} queueSize=${current.queueSize()}")
        }
    }

    /**
     * Order matters. It closes the old socket, publishes Starting or Reconnecting, then checks the
     * token and the network, and stops in Error if either is missing. The stored token is used
     * with any "Bearer " prefix removed.
     */
    private fun openWebSocket(reconnect: Boolean) {
        closeSocket(1000, if (reconnect) "reconnect" else "restart")
        transitionTo(if (reconnect) SessionState.Reconnecting else SessionState.Starting)
        val token = MMMKV.getString("key_user_token").removePrefix("Bearer ").trim()
        if (token.isEmpty()) {
            log("openWebSocket: token empty")
            transitionTo(SessionState.Error(ErrorReason.START_API, "未登录"))
            return
        }
        if (!hasNetwork()) {
            log("openWebSocket: no network")
            transitionTo(SessionState.Error(ErrorReason.NETWORK))
            return
        }
        // The logged copy keeps only the first 8 token characters followed by "***", so the full
        // token never reaches the log.
        val debugUrl =
                buildString {
                    append(WS_URL)
                    append("?")
                    if (reconnect && dataId.isNotEmpty()) {
                        append("dataId=").append(dataId).append("&")
                    }
                    append("token=").append(token.take(8)).append("***")
                }
        log("openWebSocket reconnect=$reconnect url=$debugUrl")
        val url =
                buildString {
                    append(WS_URL)
                    append("?")
                    // 重连且已有 dataId 时带上 dataId，接续原会话。
                    if (reconnect && dataId.isNotEmpty()) {
                        append("dataId=").append(dataId).append("&")
                    }
                    append("token=").append(token)
                }
        val request = Request.Builder()
                .url(url)
                .build()
        // The epoch is incremented before the new listener is created, so the old socket's
        // onClosed, which arrives after the closeSocket call above, fails isCurrentEpoch and
        // cannot schedule a reconnect.
        val epoch = ++socketEpoch
        log("openWebSocket epoch=$epoch")
        socket = okHttpClient.newWebSocket(
                request,
                SocketListener(reconnect = reconnect, epoch = epoch)
        )
    }

    /**
     * Frames that fail to parse and unknown types are logged and ignored; reconnect comes from the
     * listener of the socket that delivered the frame.
     */
    private fun handleMessage(text: String, reconnect: Boolean) {
        val json = runCatching { JSONObject(text) }.getOrNull()
        if (json == null) {
            log("handleMessage: json parse failed preview=${text.take(80)}")
            return
        }
        val type = json.optString("type")
        log("handleMessage type=$type")
        when (type) {
            "connected" -> onConnected(json, reconnect)
            "speech_listen" -> onSpeechListen(json)
            "asr" -> onAsr(json)
            else -> log("handleMessage: unknown type=$type")
        }
    }

    /**
     * Empty server values keep the current sessionId and dataId. A reconnect skips the start API
     * and goes directly to Listening with the text already held.
     */
    private fun onConnected(json: JSONObject, reconnect: Boolean) {
        sessionId = json.optString("clientSessionId").ifEmpty { sessionId }
        val serverDataId = json.optString("dataId")
        if (serverDataId.isNotEmpty()) dataId = serverDataId
        log("onConnected reconnect=$reconnect clientSessionId=$sessionId dataId=$dataId")
        if (reconnect) {
            log("onConnected reconnect=true -> Listening")
            transitionTo(SessionState.Listening(fullText, draftText))
            return
        }
        // 首次建链成功后，先调 start 业务接口建立会话，再等待进入“可收音”状态。
        transitionTo(SessionState.Connected)
        // Launched in scope so the socket callback thread is not blocked by the network call.
        scope.launch { callStartApi() }
    }

    /**
     * Passes the stored token as is, unlike the URL, which strips "Bearer ". Any code other than
     * "10000" is treated as failure.
     */
    private suspend fun callStartApi() {
        log("callStartApi clientSessionId=$sessionId")
        try {
            val response = api.startMeetingSummary(
                    token = MMMKV.getString("key_user_token"),
                    request = MeetingSummaryStartRequest(clientSessionId = sessionId),
                    packageName = TimeNoteApp.instance.packageName,
                    appChannel = ChannelHelper.channel,
                    deviceId = getDeviceId(TimeNoteApp.instance)
            )
            log("callStartApi response code=${response.code} msg=${response.msg}")
            if (response.code != "10000") {
                // Error is set before the socket is closed, so the resulting onClosed sees an
                // inactive session and schedules no reconnect; the exception path below keeps the
                // same order.
                transitionTo(SessionState.Error(ErrorReason.START_API, response.msg))
                closeSocket(1000, "start-fail")
                return
            }
            // An empty or missing dataId in the response leaves any dataId from "connected" in
            // place.
            val startData = GsonUtil.gson.fromJson(response.data, MeetingSummaryStartData::class.java)
            startData?.dataId
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        dataId = it
                        log("callStartApi dataId=$dataId status=${startData.status}")
                    }
            log("callStartApi ok, waiting for speech_listen")
            // start 接口成功后不立刻本地进入 Listening，而是等待服务端 speech_listen 确认。
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log("callStartApi exception: ${e::class.simpleName} ${e.message}")
            transitionTo(SessionState.Error(ErrorReason.START_API, e.message))
            closeSocket(1000, "start-exception")
        }
    }

    /**
     * Publishes whatever text is already held, so a resume without a dataId keeps the earlier
     * transcript.
     */
    private fun onSpeechListen(json: JSONObject) {
        taskId = json.optString("taskId")
        log("onSpeechListen taskId=$taskId → Listening")
        transitionTo(SessionState.Listening(fullText, draftText))
    }

    // 实时转写按 SENTENCE_END 追加、PARTIAL 拼草稿的方式渲染；stale 保护防止晚到旧片段回退当前字幕。
    private fun onAsr(json: JSONObject) {
        val content = json.optJSONObject("content") ?: run {
            log("onAsr: content null")
            return
        }
        val end = content.optBoolean("sentenceEnd")
        val text = content.optString("text")
        val sid = content.optInt("sentenceId")
        val sameSentence = sid == currentSid
        if (end) {
            // A sid equal to lastCompletedSid is still accepted; only ids below it are dropped,
            // unless the id is the last committed one.
            if (sid < lastCompletedSid && !sameSentence) {
                log("onAsr sid=$sid stale END ignored lastCompleted=$lastCompletedSid")
                return
            }
            // Merges only when the draft belongs to this sentence. Example: draft "hello wor", END
            // "world again" → mergeText finds the overlap "wor" → "hello world again".
            val completedText = if (sameSentence || activeDraftSid != sid) text else mergeText(draftText, text)
            val segmentText = if (completedText.isNotEmpty() && !completedText.endsWith("\n")) {
                "$completedText\n"
            } else {
                completedText
            }
            // Text the server carries past the sentence end becomes the new draft.
            val stash = content.optJSONObject("stashResult")?.optString("text").orEmpty()
            // Trimming first means a repeated END for the same sentence replaces its committed
            // text instead of appending it twice.
            trimLastSegment(sid)
            // END 到来表示一句已经稳定，把本轮最终整句提交进 fullText。
            fullText += segmentText
            currentSid = sid
            lastSegment = segmentText
            draftText = stash
            lastCompletedSid = max(lastCompletedSid, sid)
            activeDraftSid = if (draftText.isEmpty()) sid else sid + 1
            log("onAsr sid=$sid END text='${text.take(30)}' fullLen=${fullText.length} draft='${draftText.take(20)}'")
        } else {
            // Partials get two stale checks: below the last ended sentence, and below the sentence
            // the draft already moved to.
            if (sid < lastCompletedSid && !sameSentence) {
                log("onAsr sid=$sid stale partial ignored lastCompleted=$lastCompletedSid activeDraft=$activeDraftSid")
                return
            }
            if (sid < activeDraftSid && !sameSentence) {
                log("onAsr sid=$sid stale partial ignored activeDraft=$activeDraftSid")
                return
            }
            // A partial for the last committed sentence takes its text back out of fullText; that
            // sentence is then shown only as the draft.
            if (sameSentence) {
                trimLastSegment(sid)
            }
            // PARTIAL 只更新当前草稿，帮助 UI 展示“说话中”的临时内容。
            activeDraftSid = sid
            draftText = if (sameSentence) text else mergeText(draftText, text)
            // Logs partials only for every fifth sid or for short texts, to limit log volume.
            if (sid % 5 == 0 || text.length <= 5) {
                log("onAsr sid=$sid partial draft='${draftText.take(30)}'")
            }
        }
        // In Paused or Stopping the text still accumulates, but no new snapshot is published.
        if (stateFlow.value is SessionState.Listening) {
            stateFlow.value = SessionState.Listening(fullText, draftText)
        }
        // 无论 END 还是 PARTIAL 都广播原始 ASR 事件，方便页面按需展示 sentenceId 级别信息。
        events.tryEmit(SpeechEvent.AsrDelta(sid, text, end))
    }

    /**
     * Clearing the field stops pause and pushPcm from using the old socket; an exception from
     * close is swallowed.
     */
    private fun closeSocket(code: Int, reason: String) {
        if (socket != null) {
            log("closeSocket code=$code reason=$reason")
        }
        runCatching { socket?.close(code, reason) }
        socket = null
    }

    /**
     * Backoff is linear: 1500, 3000, then 4500 ms. A fourth consecutive failure ends in
     * Error(WS_CLOSED). The reconnect mode is chosen when the delay ends, from whether dataId is
     * set at that moment.
     */
    private fun scheduleReconnect() {
        reconnectAttempt += 1
        if (reconnectAttempt > MAX_RECONNECT) {
            log("scheduleReconnect: exceeded max ($MAX_RECONNECT)")
            transitionTo(SessionState.Error(ErrorReason.WS_CLOSED))
            return
        }
        val delayMs = RECONNECT_DELAY_MS * reconnectAttempt
        log("scheduleReconnect attempt=$reconnectAttempt delay=${delayMs}ms")
        // Replaces any pending attempt, so only one delayed reopen is queued at a time.
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            delay(delayMs)
            openWebSocket(dataId.isNotEmpty())
        }
    }

    /**
     * Logs, reports the first non-cancel error of the session, then publishes; failReported is
     * cleared only by start.
     */
    private fun transitionTo(next: SessionState) {
        val old = stateFlow.value
        val oldName = old::class.simpleName
        val nextName = next::class.simpleName
        debugTagged(TAG, "state: $oldName → $nextName${if (next is SessionState.Error) " reason=${next.reason} msg=${next.msg}" else ""}")
        if (next is SessionState.Error && next.reason != ErrorReason.CANCELLED && failReported.compareAndSet(false, true)) {
            val errorType = next.reason.name.lowercase()
            // failReported 保证一次 session 只上报一次异常漏斗，避免重连或重复错误态造成埋点泛滥。
            AudioAnalytics.track(
                "asr_fail",
                "source" to "record",
                "stage" to "asr",
                "error_type" to errorType,
                "session_id" to sessionId
            )
            if (next.reason == ErrorReason.WS_CLOSED) {
                AudioAnalytics.track(
                    "timeout_warning",
                    "source" to "record",
                    "stage" to "asr_reconnect",
                    "error_type" to errorType,
                    "session_id" to sessionId
                )
            }
        }
        stateFlow.value = next
    }

    /**
     * Idle, Paused, Stopping and Error all return false, as do closed or stopped sessions.
     */
    private fun isSessionActive(): Boolean {
        // 这里集中定义“哪些状态允许断线重连”，避免多个回调各自判断导致口径不一致。
        if (closed.get() || stopRequested.get()) return false
        return when (stateFlow.value) {
            SessionState.Connected,
            SessionState.Starting,
            is SessionState.Listening,
            SessionState.Reconnecting -> true
            else -> false
        }
    }

    private fun hasNetwork(): Boolean = TimeNoteApp.instance.isNetworkAvailable()

    private fun log(message: String) {
        debugTagged(TAG, "[${stateFlow.value::class.simpleName}] $message")
    }

    // 增量拼接：兼容草稿覆盖场景，也兼容服务端追加片段，避免长句在 PARTIAL 阶段出现跳字。
    private fun mergeText(existing: String, incoming: String): String {
        if (incoming.isEmpty()) return existing
        if (existing.isEmpty()) return incoming
        if (incoming.startsWith(existing)) return incoming
        if (existing.startsWith(incoming)) return existing
        // Tries the longest overlap first, so the fewest characters are repeated.
        for (index in minOf(existing.length, incoming.length) downTo 1) {
            val overlap = incoming.substring(0, index)
            if (existing.endsWith(overlap)) {
                return existing + incoming.substring(index)
            }
        }
        return if (incoming.length > existing.length) incoming else existing
    }

    // separate listener by epoch so old socket callbacks cannot mutate the current state.
    private inner class SocketListener(
            private val reconnect: Boolean,
            private val epoch: Int
    ) : WebSocketListener() {
        /**
         * A listener is current only while no newer socket has been opened.
         */
        private fun isCurrentEpoch(): Boolean = epoch == socketEpoch

        /**
         * asr_start is tracked once per session, on the first non-reconnect open.
         */
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (!isCurrentEpoch()) return
            debugTagged(TAG, "ws onOpen reconnect=$reconnect httpCode=${response.code}")
            // 一次成功建链就代表这轮重连恢复，退避计数清零回到首次状态。
            reconnectAttempt = 0
            if (!reconnect && cancelled.compareAndSet(false, true)) {
                AudioAnalytics.track(
                    "asr_start",
                    "source" to "record",
                    "session_id" to sessionId
                )
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (!isCurrentEpoch()) return
            debugTagged(TAG, "ws onMessage len=${text.length} preview=${text.take(120)}")
            handleMessage(text, reconnect)
        }

        /**
         * Answers the peer's close to finish the handshake; no epoch check, since this only
         * touches its own socket.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            debugTagged(TAG, "ws onClosing code=$code reason=$reason epoch=$epoch current=$socketEpoch")
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            val shouldReconnect = isSessionActive()
            debugTagged(
                TAG,
                "ws onClosed code=$code reason=$reason epoch=$epoch current=$socketEpoch shouldReconnect=$shouldReconnect"
            )
            // The epoch check limits reconnects to the current socket; stale sockets only log.
            if (isCurrentEpoch() && shouldReconnect) scheduleReconnect()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            val shouldReconnect = isSessionActive()
            debugTagged(
                TAG,
                "ws onFailure: ${t::class.simpleName} ${t.message} epoch=$epoch current=$socketEpoch shouldReconnect=$shouldReconnect"
            )
            // Handled the same way as onClosed, so a failed handshake also counts toward the
            // reconnect limit.
            if (isCurrentEpoch() && shouldReconnect) scheduleReconnect()
        }
    }

    companion object {
        private const val TAG = "MeetingSummaryLive"
        // The system property "timenote.meeting.wsUrl" points the app at another speech server (the
        // local stand-in in runs and tests).
        private val WS_URL: String
            get() = System.getProperty("timenote.meeting.wsUrl") ?: "wss://meeting-gateway.example/ws/meeting/summary"
        /**
         * Limit on consecutive attempts; a successful onOpen resets the count.
         */
        private const val MAX_RECONNECT = 3
        private const val RECONNECT_DELAY_MS = 1500L
        // stop 等待发送队列清空的最长时间。
        private const val STOP_TIMEOUT_MS = 5000L
        /**
         * Poll period of the stop drain loop.
         */
        private const val POLL_INTERVAL_MS = 100L
    }
}
