package com.zendarel.timenote.worker

import java.io.File

/**
 * 下载结果回调（由 [DownloadTaskListener] 通知）
 */
interface DownloadListener {

    /** 开始下载；resumed 为 true 表示从断点继续 */
    fun onStart(resumed: Boolean) {}

    /** 下载进度：speed 速度（未计算时为 0），currentSize 已下载字节，totalSize 总字节 */
    fun onProgress(speed: Long, currentSize: Long, totalSize: Long)

    /** 下载失败 */
    fun onFailure(msg: String)

    /** 下载完成 */
    fun onComplete(file: File)
}
