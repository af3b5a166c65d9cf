/*
 * Streams an HTTP response body to a local file or content URI and reports the transfer as a flow
 * of SyncState, and also offers a callback-based download into the temp directory. download
 * fetches the body through build.api() and asks outputStream for a destination. It then copies the
 * body in 8 KB chunks, emitting Progress after each chunk, and finishes with a Uri. outputStream
 * takes the first destination it finds among build's file, build's resolved URI and a generated
 * file in filesDir. downloadToCache hands the work to DownloadTaskListener and forwards the file,
 * or null on failure.
 */
package com.zendarel.timenote.netservice

import android.net.Uri
import android.webkit.MimeTypeMap
import com.zendarel.base.ext.getFileNameFromUrl
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.worker.DownloadFileBean
import com.zendarel.timenote.worker.DownloadListener
import com.zendarel.timenote.worker.DownloadTaskListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object Download {

    /**
     * Runs on the IO dispatcher through flowOn; a null body emits Failure, and exceptions caught
     * here also end as a single Failure emission.
     */
    fun download(url: String, build: UploadSource): Flow<SyncState> = flow {
        try {
            build.api().downloadFile(url).body()?.let { responseBody ->
                val contentLength = responseBody.contentLength()
                val inputStream = responseBody.byteStream()
                // A failure while opening the destination is emitted here and the flow returns at
                // once.
                val output = try {
                    outputStream(build, responseBody.contentType().toString())
                } catch (e: Exception) {
                    emit(SyncState.Failure(e))
                    return@flow
                }
                val outputStream = output.stream
                // openOutputStream may return null; the response stream is closed before the
                // failure is reported.
                if (outputStream == null) {
                    inputStream.close()
                    emit(SyncState.Failure(RuntimeException("下载出错")))
                    return@flow
                }
                var progress = 0L
                val data = ByteArray(8192)
                val input = BufferedInputStream(inputStream, 8192)
                try {
                do {
                    val result = input.read(data, 0, data.size)
                    if (result == -1) {
                        break
                    }
                    outputStream.write(data, 0, result)
                    progress += result
                    // The fraction is bytes so far over total, so 4096 of 8192 gives 0.5; an
                    // unknown or zero length (contentLength returns -1 when unknown) reports 0.
                    emit(SyncState.Progress(progress, contentLength, if (contentLength > 0) progress / contentLength.toFloat() else 0f))
                } while (true)
                } finally {
                // Runs even if a write or an emit throws, so the streams are closed on every exit
                // from the loop.
                input.close()
                outputStream.close()
                inputStream.close()
                }
                // Content-URI destinations report their URI; file destinations report a file Uri.
                output.uri?.let {
                    emit(SyncState.Finished(it))
                } ?: emit(SyncState.Finished(Uri.fromFile(output.file)))
            } ?: emit(SyncState.Failure(RuntimeException("下载出错")))
        } catch (e: Exception) {
            // any failure is reported to the collector before the flow ends
            emit(SyncState.Failure(e))
        }
    }.flowOn(Dispatchers.IO)

    private fun outputStream(build: UploadSource, contentType: String): OutputTarget {
        val context = build.context()
        val uri = build.resolveUri(contentType)
        return build.obtainFile()?.let { OutputTarget(FileOutputStream(it), it) } ?: uri?.let {
            OutputTarget(context.contentResolver.openOutputStream(it), uri = uri)
        } ?: kotlin.run {
            // With no usable name, the name is the current millis plus an extension from the MIME
            // type with parameters stripped. For example "image/png; charset=x" gives
            // "<millis>.png", and an unknown type gets no extension.
            val fileName = build.getFileName()?.takeIf { name ->
                name.isNotBlank()
            } ?: "${System.currentTimeMillis()}${
                MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType.substringBefore(';').trim())
                    ?.let { ".$it" } ?: ""
            }"
            val file = File("${context.filesDir}", fileName)
            OutputTarget(FileOutputStream(file), file)
        }
    }

    fun downloadToCache(fileUrl: String, callback: (File?) -> Unit) {
        val fileName = fileUrl.getFileNameFromUrl()
        val targetFile = File(StorageDirectories.getTempDir(), fileName)
        val bean = DownloadFileBean().apply {
            url = fileUrl
            localPath = targetFile.path
        }
        DownloadTaskListener(1).startDownload(bean, object : DownloadListener {
            var finished = false
            override fun onProgress(speed: Long, currentSize: Long, totalSize: Long) {}
            override fun onFailure(msg: String) {
                callback.invoke(null)
            }

            override fun onComplete(file: File) {
                // The flag limits the callback to the first onComplete call; onFailure is not
                // guarded by it.
                if (!finished) {
                    callback.invoke(file)
                    finished = true  // 更新布尔变量
                }
            }
        })
    }

    /**
     * stream may be null; file is set for file destinations and uri for content-resolver ones.
     */
    class OutputTarget(val stream: OutputStream?, val file: File? = null, val uri: Uri? = null)
}
