/*
 * Plays one voice clip at a time through a shared MediaPlayerWrapper, and publishes its state as
 * immutable snapshots to registered listeners on the main thread. A call to play either opens a
 * local path directly, or first downloads an http(s) URL into a cache file and then opens it
 * through openResolvedPath. Once a clip is open, a self-reposting ticker publishes its progress
 * every 250 ms. Stopping or completing clears the shared state, which is currentPath, resolvedPath
 * and the callbacks, and then publishes an empty snapshot. A generation counter makes late
 * download or open callbacks drop out, and linkedPaths lets two different strings count as the
 * same clip.
 */
package com.zendarel.timenote.manager

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.zendarel.timenote.ui.note.voice.PcmRecorder
import com.zendarel.timenote.worker.DownloadTaskListener
import media.MediaPlayerListener
import media.MediaPlayerWrapper
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 全局语音播放单例。
 */
object AudioPlaybackManager {

    /**
     * 对外暴露的只读播放快照。
     */
    data class PlaybackSnapshot(
        val requestedPath: String? = null,
        val resolvedPath: String? = null,
        val isPreparing: Boolean = false,
        val isPlaying: Boolean = false,
        val progressPercent: Int = 0,
        val positionMs: Long = 0L,
        val durationMs: Long = 0L,
        val speed: Float = 1.0f
    )

    /**
     * 播放状态监听，注册时会立即收到一份当前快照。
     */
    fun interface PlaybackListener {
        /**
         * addListener calls this on the caller's thread, and publishSnapshot calls it from a
         * runnable posted to the main looper.
         */
        fun onPlaybackChanged(snapshot: PlaybackSnapshot)
    }

    /**
     * Four progress updates per second while playing.
     */
    private const val POLL_INTERVAL_MS = 250L
    private val mainHandler = Handler(Looper.getMainLooper())
    private val player = MediaPlayerWrapper.getInstance()
    /**
     * Listeners can be added or removed while a posted dispatch is iterating over them, and the
     * same instance is stored only once.
     */
    private val listeners = CopyOnWriteArraySet<PlaybackListener>()

    /**
     * This is the path as the caller requested it; resolvedPath stays null until a local file is
     * actually handed to the player.
     */
    private var currentPath: String? = null
    private var resolvedPath: String? = null
    /**
     * These hold the current request's callbacks; handleTrackStopped and handleTrackCompleted read
     * them before clearState nulls them.
     */
    private var stopCallback: (() -> Unit)? = null
    private var completeCallback: (() -> Unit)? = null
    /**
     * This is the last published snapshot, and its isPreparing flag is read as the
     * download-in-progress state.
     */
    private var snapshot = PlaybackSnapshot()
    /**
     * It is incremented by every play and cancel; async work compares it with the value it
     * captured and quits on a mismatch.
     */
    private var generation = 0L
    /**
     * The speed is kept across tracks and set on the player after each open or resume when it is
     * not 1.0.
     */
    private var speed = 1.0f
    // 被视为同一段音频的路径别名，双向登记。
    private val linkedPaths = ConcurrentHashMap<String, MutableSet<String>>()
    /**
     * The ticker ends its own chain once nothing is current or the player stops playing, so a
     * pause or stop also ends polling.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            if (currentPath == null || !player.isPlaying()) {
                return
            }
            publishSnapshot(
                snapshot.copy(
                    isPreparing = false,
                    isPlaying = true,
                    progressPercent = getProgressPercent(),
                    positionMs = player.currentPosition().toLong().coerceAtLeast(0L),
                    durationMs = player.duration().toLong().coerceAtLeast(0L)
                )
            )
            mainHandler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    /**
     * 开始播放指定路径的音频。
     */
    fun play(context: Context, path: String, onStop: () -> Unit = {}, onComplete: () -> Unit = {}) {
        if (path.isBlank()) {
            return
        }
        // 关联路径正在准备或播放时，不重复打开。
        if (areLinked(currentPath, path) && (snapshot.isPreparing || player.isPlaying())) {
            return
        }
        // For a paused same or linked clip, the new callbacks replace the old ones and playback
        // continues from its position instead of reopening.
        if (isPausedOn(path)) {
            stopCallback = onStop
            completeCallback = onComplete
            resume(context)
            return
        }
        // A different current clip is cancelled first.
        if (currentPath != null) {
            cancel()
        }
        currentPath = path
        resolvedPath = null
        stopCallback = onStop
        completeCallback = onComplete
        // Captured so that the download callback and openResolvedPath can detect a newer play or
        // cancel.
        val requestGeneration = ++generation
        val appContext = context.applicationContext
        if (isRemoteUrl(path)) {
            val cacheFile = cacheFileFor(appContext, path)
            // A non-empty cache file is played directly without a download.
            if (cacheFile.exists() && cacheFile.length() > 0L) {
                openResolvedPath(appContext, path, cacheFile.absolutePath, requestGeneration)
                return
            }

            // 远程音频没有缓存时先下载，期间发布“准备中”的状态。
            publishSnapshot(
                PlaybackSnapshot(
                    requestedPath = path,
                    isPreparing = true
                )
            )
            // The callback ignores the result if a newer request or a cancel has happened since,
            // or if the current path changed.
            DownloadTaskListener(1).startDownloadTask(path, cacheFile.absolutePath) { file ->
                if (requestGeneration != generation || currentPath != path) {
                    return@startDownloadTask
                }
                val downloadedPath = file?.absolutePath
                // A null file or empty path means the download failed, so the clip is stopped and
                // onStop fires.
                if (downloadedPath.isNullOrEmpty()) {
                    handleTrackStopped(invokeCallback = true)
                    return@startDownloadTask
                }
                openResolvedPath(context.applicationContext, path, downloadedPath, requestGeneration)
            }
            return
        }
        // For local paths, the requested and actual paths are the same.
        openResolvedPath(appContext, path, path, requestGeneration)
    }

    /**
     * 建立两条路径之间的双向播放别名关系。
     */
    fun linkPaths(first: String?, second: String?) {
        // Null or blank arguments are ignored, and self-links are skipped because areLinked
        // already treats equal strings as linked.
        val normalizedFirst = first?.takeIf { it.isNotBlank() } ?: return
        val normalizedSecond = second?.takeIf { it.isNotBlank() } ?: return
        if (normalizedFirst == normalizedSecond) {
            return
        }
        // Both directions are stored, and no shown code removes an entry.
        linkedPaths.getOrPut(normalizedFirst) { ConcurrentHashMap.newKeySet() }.add(normalizedSecond)
        linkedPaths.getOrPut(normalizedSecond) { ConcurrentHashMap.newKeySet() }.add(normalizedFirst)
    }

    fun getCurrentPath(): String? = currentPath

    fun getSnapshot(): PlaybackSnapshot = snapshot

    fun getSpeed(): Float = speed

    /**
     * The current snapshot is delivered synchronously here, before any later snapshot is delivered
     * through the main handler.
     */
    fun addListener(listener: PlaybackListener) {
        listeners += listener
        listener.onPlaybackChanged(snapshot)
    }

    fun removeListener(listener: PlaybackListener) {
        listeners -= listener
    }

    fun isCurrentPath(path: String): Boolean = areLinked(currentPath, path)

    fun isPlayingOn(path: String): Boolean = areLinked(currentPath, path) && player.isPlaying()

    /**
     * This is true only when the player was opened for this clip, is not downloading, and is not
     * playing.
     */
    fun isPausedOn(path: String): Boolean =
        areLinked(currentPath, path) && !snapshot.isPreparing && !player.isPlaying() && resolvedPath != null

    fun getProgressPercent(): Int {
        val duration = player.duration()
        if (duration <= 0) {
            return 0
        }
        // The multiplication is done in Long; for example, 30 000 of 120 000 ms gives 25. A
        // duration of zero or less gives 0.
        return (player.currentPosition().coerceAtLeast(0) * 100L / duration)
            .toInt()
            .coerceIn(0, 100)
    }

    /**
     * 暂停当前正在播放的音频，并保留恢复信息。
     */
    fun pause() {
        if (currentPath == null) {
            return
        }
        // Pausing during a download cancels the request instead.
        if (snapshot.isPreparing) {
            cancel()
            return
        }
        if (!player.isPlaying()) {
            return
        }
        cancelProgressUpdates()
        val p = player
        p.pause()
        publishSnapshot(
            snapshot.copy(
                isPreparing = false,
                isPlaying = false,
                progressPercent = getProgressPercent(),
                positionMs = p.currentPosition().toLong().coerceAtLeast(0L),
                durationMs = p.duration().toLong().coerceAtLeast(0L)
            )
        )
    }

    /**
     * 从当前暂停位置继续播放；播放器已不处于暂停状态时重新播放当前路径。
     */
    fun resume(context: Context) {
        // There is nothing to resume before a local file has been opened.
        if (currentPath == null || snapshot.isPreparing || resolvedPath == null) {
            return
        }
        if (player.isPlaying()) {
            return
        }
        // When the player is not in a paused state, the clip is restarted: callbacks are saved,
        // state is cleared, and play runs again. Because currentPath is now null, play neither
        // cancels anything nor fires onStop.
        if (!player.isPaused()) {
            val replayPath = currentPath!!
            val replayStopCallback = stopCallback
            val replayCompleteCallback = completeCallback
            cancelProgressUpdates()
            clearState()
            publishSnapshot(PlaybackSnapshot(speed = speed))
            play(
                context = context,
                path = replayPath,
                onStop = replayStopCallback ?: {},
                onComplete = replayCompleteCallback ?: {}
            )
            return
        }
        val p = player
        p.resume()
        // A custom speed is set again after resuming; 1.0 is left to the player.
        if (speed != 1.0f) {
            p.setSpeed(speed)
        }
        publishSnapshot(
            snapshot.copy(
                isPreparing = false,
                isPlaying = p.isPlaying(),
                progressPercent = getProgressPercent(),
                positionMs = p.currentPosition().toLong().coerceAtLeast(0L),
                durationMs = p.duration().toLong().coerceAtLeast(0L),
                speed = speed
            )
        )
        scheduleProgressUpdates()
    }

    /**
     * 把当前播放进度按毫秒偏移量快进或快退。
     */
    fun seekBy(offsetMs: Long) {
        if (currentPath == null || resolvedPath == null || snapshot.isPreparing) {
            return
        }
        val p = player
        val duration = p.duration()
        if (duration <= 0) {
            return
        }
        // Clamped to the clip; for example, 5 000 − 10 000 gives 0, and 58 000 + 10 000 on a 60
        // 000 ms clip gives 60 000.
        val targetPosition = (p.currentPosition() + offsetMs).toInt().coerceIn(0, duration)
        p.seekTo(targetPosition)
        publishSnapshot(
            snapshot.copy(
                progressPercent = (targetPosition * 100L / duration).toInt().coerceIn(0, 100),
                positionMs = targetPosition.toLong(),
                durationMs = duration.toLong()
            )
        )
    }

    /**
     * Seek to an absolute playback position in milliseconds.
     */
    fun seekTo(positionMs: Long) {
        if (currentPath == null || resolvedPath == null || snapshot.isPreparing) {
            return
        }
        val p = player
        val duration = p.duration()
        if (duration <= 0) {
            return
        }
        // Targets outside 0..duration are clamped to that range.
        val targetPosition = positionMs.toInt().coerceIn(0, duration)
        p.seekTo(targetPosition)
        publishSnapshot(
            snapshot.copy(
                progressPercent = (targetPosition * 100L / duration).toInt().coerceIn(0, 100),
                positionMs = targetPosition.toLong(),
                durationMs = duration.toLong()
            )
        )
    }

    /**
     * 同步修改当前与后续播放速度。
     */
    fun setSpeed(value: Float) {
        // The value is stored even when idle so that the next opened clip uses it; the player is
        // only touched once a file is open.
        speed = value
        if (currentPath != null && resolvedPath != null && !snapshot.isPreparing) {
            player.setSpeed(value)
        }
        publishSnapshot(snapshot.copy(speed = value))
    }

    /**
     * 中断当前播放，同时让本次请求对应的异步回调自动失效。
     */
    fun cancel() {
        if (currentPath == null) {
            return
        }
        // Bumping the generation makes any pending download callback and openResolvedPath call
        // drop out.
        generation++
        if (snapshot.isPreparing || resolvedPath == null) {
            // Nothing is open yet, so stop handling runs here and onStop fires.
            handleTrackStopped(invokeCallback = true)
            return
        }
        // Clearing state is left to the player listener's onStop, which acts only while
        // currentPath still equals the requested path.
        player.stop()
    }

    /**
     * 中断当前播放并停止播放器。
     */
    fun release() {
        if (currentPath != null) {
            cancel()
        }
        // Runs even when idle.
        player.stop()
    }

    /**
     * 把解析后的本地路径交给播放器。
     * 校验 generation 和 currentPath，以忽略已过期的请求。
     */
    private fun openResolvedPath(
        context: Context,
        requestedPath: String,
        actualPath: String,
        requestGeneration: Long
    ) {
        // The request is stale if a newer play or a cancel bumped the generation, or the current
        // path changed.
        if (requestGeneration != generation || currentPath != requestedPath) {
            return
        }
        // A local wav file goes through PcmRecorder.repairWavHeader before it is opened.
        if (actualPath.endsWith(".wav", ignoreCase = true) && !isRemoteUrl(actualPath)) {
            // 本地 wav 文件交给录音模块登记。
            PcmRecorder.repairWavHeader(actualPath)
        }
        // Set before play, so that isPausedOn, the seek methods and setSpeed treat the clip as
        // opened.
        resolvedPath = actualPath
        publishSnapshot(
            PlaybackSnapshot(requestedPath = requestedPath, resolvedPath = actualPath)
        )
        val p = player
        // Each listener callback checks requestedPath, so events that arrive after currentPath has
        // moved to another clip leave the newer clip's state alone.
        p.play(context, actualPath, object : MediaPlayerListener {
            override fun onStop(uri: Uri?) {
                if (currentPath == requestedPath) {
                    handleTrackStopped(invokeCallback = true)
                }
            }

            override fun onComplete(uri: Uri?) {
                if (currentPath != requestedPath) {
                    return
                }
                handleTrackCompleted()
            }

            override fun onStart(uri: Uri?) {
            }
        })
        if (speed != 1.0f) {
            p.setSpeed(speed)
        }
        // isPlaying is read right after play returns, so it reflects the player at that moment.
        publishSnapshot(
            PlaybackSnapshot(
                requestedPath = requestedPath,
                resolvedPath = actualPath,
                isPreparing = false,
                isPlaying = p.isPlaying(),
                progressPercent = getProgressPercent(),
                positionMs = p.currentPosition().toLong().coerceAtLeast(0L),
                durationMs = p.duration().toLong().coerceAtLeast(0L),
                speed = speed
            )
        )
        // If the player is not playing yet, the ticker's first run ends the chain.
        scheduleProgressUpdates()
    }

    /**
     * 切换指定路径的播放、暂停或继续。
     */
    fun toggle(context: Context, path: String, onStop: () -> Unit = {}, onComplete: () -> Unit = {}) {
        // For the same or a linked path, a preparing clip is cancelled, a playing one is paused,
        // and otherwise the callbacks are replaced and resume runs. Any other path starts a new
        // play.
        if (areLinked(currentPath, path)) {
            if (snapshot.isPreparing) {
                cancel()
                return
            }
            if (player.isPlaying()) {
                pause()
                return
            }
            stopCallback = onStop
            completeCallback = onComplete
            resume(context)
            return
        }
        play(context, path, onStop, onComplete)
    }

    private fun handleTrackCompleted() {
        cancelProgressUpdates()
        // The callback is captured before clearState nulls it, and it runs after the empty
        // snapshot has been published.
        val callback = completeCallback
        clearState()
        publishSnapshot(PlaybackSnapshot(speed = speed))
        callback?.invoke()
    }

    /**
     * Every shown caller passes true.
     */
    private fun handleTrackStopped(invokeCallback: Boolean) {
        cancelProgressUpdates()
        val callback = stopCallback
        clearState()
        publishSnapshot(PlaybackSnapshot(speed = speed))
        if (invokeCallback) {
            callback?.invoke()
        }
    }

    /**
     * 进度轮询只在播放时继续运行。
     */
    private fun scheduleProgressUpdates() {
        // Removing the runnable first keeps a single ticker chain running.
        cancelProgressUpdates()
        mainHandler.post(progressTicker)
    }

    private fun cancelProgressUpdates() {
        mainHandler.removeCallbacks(progressTicker)
    }

    private fun clearState() {
        currentPath = null
        resolvedPath = null
        stopCallback = null
        completeCallback = null
    }

    /**
     * The field updates synchronously so that getters see it at once, while listeners receive a
     * copy later on the main thread.
     */
    private fun publishSnapshot(nextSnapshot: PlaybackSnapshot) {
        snapshot = nextSnapshot
        val dispatchSnapshot = nextSnapshot.copy()
        mainHandler.post {
            listeners.forEach { listener ->
                listener.onPlaybackChanged(dispatchSnapshot)
            }
        }
    }

    /**
     * 远程音频统一映射到固定的缓存文件名。
     */
    private fun cacheFileFor(context: Context, remotePath: String): File {
        val cacheDir = CacheFileManager.getAudioCacheDir(context)
        // The name is the hex hash of the full URL plus the last path segment without its query,
        // for example "<hex>_voice.m4a". When there is no usable segment, the decimal hash alone
        // is used.
        val fileName = Uri.parse(remotePath)
            .lastPathSegment
            ?.substringBefore('?')
            ?.takeIf { it.isNotBlank() }
            ?.let { "${Integer.toHexString(remotePath.hashCode())}_$it" }
            ?: remotePath.hashCode().toString()
        return File(cacheDir, fileName)
    }

    /**
     * Only http and https prefixes count as remote, in any letter case.
     */
    private fun isRemoteUrl(path: String): Boolean {
        return path.startsWith("http://", ignoreCase = true) ||
            path.startsWith("https://", ignoreCase = true)
    }

    /**
     * Null or blank values are never linked and equal strings always are. Links are checked one
     * hop only, so A–B and B–C do not link A and C.
     */
    fun areLinked(first: String?, second: String?): Boolean {
        val normalizedFirst = first?.takeIf { it.isNotBlank() } ?: return false
        val normalizedSecond = second?.takeIf { it.isNotBlank() } ?: return false
        if (normalizedFirst == normalizedSecond) {
            return true
        }
        return linkedPaths[normalizedFirst]?.contains(normalizedSecond) == true ||
            linkedPaths[normalizedSecond]?.contains(normalizedFirst) == true
    }
}
