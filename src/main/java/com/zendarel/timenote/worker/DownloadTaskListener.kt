/*
 * Builds an okdownload DownloadTask for a URL and local file path and enqueues it with this
 * listener. Library events are relayed either to a DownloadListener (startDownload) or to a plain
 * file callback (startDownloadTask). Progress comes from the task's aggregated offsets. Completion
 * is reported by taskEnd with COMPLETED, or by fetchEnd once the file on disk matches the expected
 * length. The completed flag stops fetchEnd from scheduling its delayed notice after completion
 * has been seen. Each start call overwrites the per-download fields, so one instance tracks one
 * download at a time.
 */
package com.zendarel.timenote.worker

import android.os.Handler
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.zendarel.base.ext.debugAny
import java.io.File

/**
 * 下载监听
 */
class DownloadTaskListener(connectionCount: Int) : DownloadListener4WithSpeed() {
    companion object {
        const val DEFAULT_BLOCK_COUNT = 16 // 切割成多少块
        const val DEFAULT_THREAD_COUNT = 8
    }

    // 为 0 时使用默认分块数
    private val connectionCount: Int = if (connectionCount == 0) DEFAULT_BLOCK_COUNT else connectionCount

    var task: DownloadTask? = null

    var callback: DownloadListener? = null // 下载结果回调

    var downloadFileBean: DownloadFileBean? = null
    var currentOffset: Long = 0 // 当前进度

    var blockCount: Int = 0
    lateinit var mCurUrl: String // 待下载文件地址
    lateinit var mFilePath: String // 文件下载保存路径地址

    var completionCallback: ((file: File?) -> Unit)? = null // 下载结果回调

    var completed: Boolean =false

    /**
     * Splits filePath into a parent directory and a file name. A path without a parent, such as
     * "a.bin", returns null, and both start methods then return silently with no callback.
     * passIfAlreadyCompleted lets an already finished file end at once as completed. Progress
     * callbacks are posted to the UI thread at most every 100 ms.
     */
    private fun createTask(url: String, filePath: String): DownloadTask? {
        val fileName = File(filePath).name
        val parentFile = File(filePath).parentFile ?: return null

        return DownloadTask.Builder(url, parentFile)
            .setFilename(fileName) // 文件名
            .setFilenameFromResponse(false)
            .setPassIfAlreadyCompleted(true)
            .setConnectionCount(connectionCount)
            .setPreAllocateLength(false)
            .setMinIntervalMillisCallbackProcess(100)
            .setWifiRequired(false)
            .setAutoCallbackToUIThread(true)
            .setPriority(0)
            .setReadBufferSize(4096)
            .setFlushBufferSize(16384)
            .setSyncBufferSize(65536)
            .setSyncBufferIntervalMillis(2000)
            .build() // 得到一个任务
    }

    /**
     * 开始下载 - 监听
     */
    fun startDownload(downloadFileBean: DownloadFileBean, callback: DownloadListener) {
        this.mCurUrl = downloadFileBean.url
        this.mFilePath = downloadFileBean.localPath
        this.downloadFileBean = downloadFileBean
        // When no task can be built, the callback is not stored and onStart is never sent.
        val task = createTask(mCurUrl, this.mFilePath) ?: return
        this.task= task
        this.callback = callback
        // onStart(false) is sent here and again from taskStart, so listeners can receive it
        // twice.
        task.enqueue(this)
        callback.onStart(false)
    }

    /**
     * 开始下载 - 监听
     */
    fun startDownloadTask(url: String, localPath: String,callback: (file: File?) -> Unit) {
        // callback is not set here, so only completionCallback hears results, unless a
        // DownloadListener remains from an earlier startDownload on this instance.
        this.mCurUrl = url
        this.mFilePath = localPath
        completionCallback = callback
        val task = createTask(mCurUrl, this.mFilePath) ?: return
        this.task= task
        task.enqueue(this)
    }

    override fun taskStart(task: DownloadTask) {
        debugAny("taskStart:${task.filename}")
        callback?.onStart(false)
    }



    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        e: Exception?,
        taskSpeed: SpeedCalculator
    ) {
        debugAny("taskEnd:${task.filename}")
        // ERROR passes the exception message, or an empty string. CANCELED reaches only
        // completionCallback, so a DownloadListener gets no notice. Every other cause is reported
        // to both callbacks as a failure with an empty message.
        when (cause) {
            EndCause.COMPLETED -> {
                val file = task.file
                // A COMPLETED end with no file reports nothing to either callback.
                if (file != null) {
                    // Setting this flag keeps fetchEnd from posting a delayed onComplete. This
                    // branch does not read the flag itself.
                    completed = true
                    callback?.onComplete(file)
                    completionCallback?.let { it(file) }
                }
            }
            EndCause.ERROR -> {
                debugAny("taskFail:$e")
                debugAny("taskFail:${e?.message}")
                callback?.onFailure(e?.message ?:"")
                completionCallback?.let { it(null) }
            }
            EndCause.CANCELED -> {
                completionCallback?.let { it(null)
                }
            }
            else -> {
                callback?.onFailure("")
                completionCallback?.let { it(null) }
            }
        }
    }

    override fun infoReady(
        task: DownloadTask,
        info: BreakpointInfo,
        fromBreakpoint: Boolean,
        model: Listener4SpeedAssistExtend.Listener4SpeedModel
    ) {
        debugAny("infoReady:${task.filename}")
    }

    override fun progressBlock(
        task: DownloadTask,
        blockIndex: Int,
        currentBlockOffset: Long,
        blockSpeed: SpeedCalculator
    ) {
        val blockInfo = task.info?.getBlock(blockIndex) ?: return
        blockInfo.currentOffset
        blockInfo.contentLength
        task.info?.let {
            it.totalLength
            this.task?.connectionCount
        }
    }

    override fun blockEnd(
        task: DownloadTask,
        blockIndex: Int,
        block: BlockInfo?,
        blockSpeed: SpeedCalculator
    ) {
        debugAny("blockEnd blockIndex:$blockIndex")
    }

    override fun connectStart(
        task: DownloadTask,
        blockIndex: Int,
        requestHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        debugAny("connectStart:${blockIndex}")
    }

    override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        debugAny("progressAKJ totalOffset:${task.info?.totalOffset}")
        debugAny("progressAKJ totalLength:${task.info?.totalLength}")
        // The first argument is always 0. Offset and length fall back to 0 when the task has no
        // info yet.
        callback?.onProgress(0L, task.info?.totalOffset?:0L, task.info?.totalLength?:0L)
        this.currentOffset = currentOffset
    }

    override fun connectEnd(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        debugAny("connectEnd:$blockIndex")
    }


    /**
     * If taskEnd has not yet marked completion and the expected total length equals the file's
     * length on disk, this schedules onComplete 6000 ms later. For example, 1048576 expected and
     * 1048576 on disk triggers it. The Handler is bound to the calling thread's Looper. Only the
     * DownloadListener is told here, never completionCallback.
     */
    override fun fetchEnd(task: DownloadTask, blockCount: Int, newLength: Long) {

        super.fetchEnd(task, blockCount, newLength)
        debugAny("fetchEnd:$blockCount---->contentLength:$newLength")
        if (!completed){
            if (task.info?.totalLength == task.file?.length()){
                completed = true
                // 延迟通知下载完毕
                Handler().postDelayed({ callback?.onComplete(task.file!!) }, 6000L)
            }
        }
    }
}
