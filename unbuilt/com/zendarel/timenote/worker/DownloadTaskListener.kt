package com.zendarel.timenote.worker

import android.os.Handler
import com.liulishuo.okdownload.core.cause.EndCause
import com.zendarel.base.ext.debugAny
import java.io.File
import z7.i_2

/**
 * 下载监听
 */
class DownloadTaskListener(connectionCount: Int) : i8.e_2() {
    companion object {
        const val DEFAULT_BLOCK_COUNT = 16 // 切割成多少块
        const val DEFAULT_THREAD_COUNT = 8
    }

    // 为 0 时使用默认分块数
    private val connectionCount: Int = if (connectionCount == 0) DEFAULT_BLOCK_COUNT else connectionCount

    var task: com.liulishuo.okdownload.b_2? = null

    var callback: DownloadListener? = null // 下载结果回调

    var downloadFileBean: DownloadFileBean? = null
    var currentOffset: Long = 0 // 当前进度

    var blockCount: Int = 0
    lateinit var mCurUrl: String // 待下载文件地址
    lateinit var mFilePath: String // 文件下载保存路径地址

    var completionCallback: ((file: File?) -> Unit)? = null // 下载结果回调

    var completed: Boolean =false

    private fun createTask(url: String, filePath: String): com.liulishuo.okdownload.b_2? {
        val fileName = File(filePath).name
        // A path with no parent, such as "a.txt", yields no task. The start methods then return
        // without notifying either callback.
        val parentFile = File(filePath).parentFile ?: return null

        return com.liulishuo.okdownload.b_2.a_2(url, parentFile)
            .e(fileName) // 文件名
            .f(false)
            .j(true)
            .d(connectionCount)
            .k(false)
            .i(100)
            .p(false)
            .c(true)
            .l(0)
            .m(4096)
            .g(16384)
            .o(65536)
            .n(2000)
            .b() // 得到一个任务
    }

    /**
     * 开始下载 - 监听
     */
    fun startDownload(downloadFileBean: DownloadFileBean, callback: DownloadListener) {
        this.mCurUrl = downloadFileBean.url
        this.mFilePath = downloadFileBean.localPath
        this.downloadFileBean = downloadFileBean
        val task = createTask(mCurUrl, this.mFilePath) ?: return
        this.task= task
        this.callback = callback
        // onStart(false) is sent here and again from override a, so listeners can receive it
        // twice.
        task.o(this)
        callback.onStart(false)
    }

    /**
     * 开始下载 - 监听
     */
    fun startDownloadTask(url: String, localPath: String,callback: (file: File?) -> Unit) {
        // Sets neither callback nor downloadFileBean, so results arrive only through
        // completionCallback.
        this.mCurUrl = url
        this.mFilePath = localPath
        completionCallback = callback
        val task = createTask(mCurUrl, this.mFilePath) ?: return
        this.task= task
        task.o(this)
    }

    override fun a(task: com.liulishuo.okdownload.b_2) {
        debugAny("taskStart:${task.b()}")
        callback?.onStart(false)
    }



    override fun f(
        task: com.liulishuo.okdownload.b_2,
        cause: EndCause,
        e: Exception?,
        taskSpeed: i_2
    ) {
        debugAny("taskEnd:${task.b()}")
        // COMPLETED with a null file notifies nobody. CANCELED notifies only completionCallback,
        // with null. ERROR passes the message, or "" when there is none.
        when (cause) {
            EndCause.COMPLETED -> {
                val file = task.s()
                if (file != null) {
                    // Setting this flag keeps override d from posting a delayed onComplete. This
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

    override fun c(
        task: com.liulishuo.okdownload.b_2,
        info: b8.b_2,
        fromBreakpoint: Boolean,
        model: j8.c_2.b_2
    ) {
        debugAny("infoReady:${task.b()}")
    }

    override fun l(
        task: com.liulishuo.okdownload.b_2,
        blockIndex: Int,
        currentBlockOffset: Long,
        blockSpeed: i_2
    ) {
        val blockInfo = task.w()?.e(blockIndex) ?: return
        blockInfo.c()
        blockInfo.b()
        task.w()?.let {
            it.l()
            this.task?.r()
        }
    }

    override fun j(
        task: com.liulishuo.okdownload.b_2,
        blockIndex: Int,
        block: b8.a_2?,
        blockSpeed: i_2
    ) {
        debugAny("blockEnd blockIndex:$blockIndex")
    }

    override fun w(
        task: com.liulishuo.okdownload.b_2,
        blockIndex: Int,
        requestHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        debugAny("connectStart:${blockIndex}")
    }

    override fun q(task: com.liulishuo.okdownload.b_2, currentOffset: Long, taskSpeed: i_2) {
        debugAny("progressAKJ totalOffset:${task.w()?.m()}")
        debugAny("progressAKJ totalLength:${task.w()?.l()}")
        // The first argument is always 0L.
        callback?.onProgress(0L, task.w()?.m()?:0L, task.w()?.l()?:0L)
        this.currentOffset = currentOffset
    }

    override fun s(
        task: com.liulishuo.okdownload.b_2,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: MutableMap<String, MutableList<String>>
    ) {
        debugAny("connectEnd:$blockIndex")
    }


    override fun d(task: com.liulishuo.okdownload.b_2, blockCount: Int, newLength: Long) {

        super.d(task, blockCount, newLength)
        debugAny("fetchEnd:$blockCount---->contentLength:$newLength")
        if (!completed){
            // When the reported length equals the file length, completion is posted after 6000 ms.
            // Handler() binds to the Looper of the calling thread.
            if (task.w()?.l() == task.s()?.length()){
                completed = true
                // 延迟通知下载完毕
                Handler().postDelayed({ callback?.onComplete(task.s()!!) }, 6000L)
            }
        }
    }
}
