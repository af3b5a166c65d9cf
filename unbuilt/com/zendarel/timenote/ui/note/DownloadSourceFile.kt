/*
 * Downloads sourceUrl into the audio cache directory as sourceFileName with a blocking OkHttp
 * call. runCatching turns a failed response, an empty body or an I/O error into a failed Result;
 * on success the Result holds the file's absolute path.
 */
package com.zendarel.timenote.ui.note

import android.content.Context
import com.zendarel.timenote.manager.CacheFileManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun NoteEditFragment.downloadSourceFile(context: Context) = runCatching {
    val client = OkHttpClient()
    val request = Request.Builder().url(sourceUrl).build()
    val audioPath = File(CacheFileManager.getAudioCacheDir(context), sourceFileName)
    client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw IOException("下载失败: ${response.message}")
        val body = response.body ?: throw IOException("响应内容为空")
        body.byteStream().use { inputStream ->
            FileOutputStream(audioPath).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
    }
    audioPath.absolutePath
}
