/*
 * Mutable record of one download's name, URL, local path, sizes, state and creation time.
 */
package com.zendarel.timenote.worker

data class DownloadFileBean(
    var downloadName: String? = null,
    var url: String="",
    var localPath: String="",
    var currentSize: Long = 0,
    var totalSize: Long = 0,
    var state: Int = 0,
    var createTime: Long = 0L
)
