package com.zendarel.timenote.manager

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 缓存文件管理器（单例）。
 *
 * 管理应用内两类文件缓存目录：
 * 1. **音频缓存** ([getAudioCacheDir]) —— 存放音频文件副本，
 *    超过 3 天的文件由 [deleteExpiredFiles] 清理。
 * 2. **转写缓存** ([getCacheFile]) —— 存放转写结果内容。
 *
 * ## 转写缓存命名规则
 * 文件名格式：`{noteId}_{ossFileName}` —— 通过在 OSS URL 最后一个 `/` 后切取文件名，
 * 拼接到 noteId 后组成唯一标识。例如：
 * - noteId = `note_0001`
 * - ossUrl = `https://example.com/transcriptions/audio_20250610.json`
 * - → 缓存文件名为 `note_0001_audio_20250610.json`
 */
object CacheFileManager {

    private const val AUDIO_CACHE_DIR_NAME = "audio_cache"

    /**
     * 转写缓存目录名（[Context.getFilesDir] 下的子目录）。
     */
    private const val TRANSCRIPTION_CACHE_DIR_NAME = "transcription_cache"

    /**
     * 缓存文件最大存活天数
     */
    private const val MAX_CACHE_AGE_DAYS = 3L

    /**
     * 将本地音频文件副本保存到音频缓存目录。
     *
     * 如果同名文件已存在，自动追加序号以避免覆写。
     *
     * @param context   上下文
     * @param sourceFile 要复制的源文件
     * @param originalFileName 原始文件名（用于确定缓存文件名）
     * @return 缓存文件的绝对路径
     */
    @Throws(IOException::class)
    fun copyToCache(context: Context, sourceFile: File, originalFileName: String): String {
        val cacheDir = getAudioCacheDir(context)
        // Existing files are never overwritten; a numbered name is chosen instead.
        val destFile = uniqueCacheFile(cacheDir, originalFileName)
        sourceFile.inputStream().use { input ->
            destFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        return destFile.absolutePath
    }

    /**
     * 删除指定缓存文件。如果文件不存在则静默忽略。
     */
    fun deleteFile(filePath: String) {
        try {
            // File.delete() reports failure by returning false rather than throwing, so a missing
            // file is silently ignored.
            File(filePath).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除音频缓存目录中超过 3 天的本地文件。
     *
     * @param context 上下文
     */
    fun deleteExpiredFiles(context: Context) {
        val cacheDir = getAudioCacheDir(context)
        val now = System.currentTimeMillis()
        val maxCacheAgeMs = TimeUnit.DAYS.toMillis(MAX_CACHE_AGE_DAYS)
        // listFiles() returns null when the directory cannot be read, and then nothing is deleted.
        // Subdirectories are never removed.
        cacheDir.listFiles()?.forEach { file ->
            if (file.isFile && now - file.lastModified() > maxCacheAgeMs) {
                file.delete()
            }
        }
    }

    /**
     * 获取本地音频文件的缓存目录。
     * 目录不存在时自动创建。
     *
     * 位置：`context.cacheDir/audio_cache/`
     */
    fun getAudioCacheDir(context: Context): File {
        val dir = File(context.cacheDir, AUDIO_CACHE_DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }


    /**
     * 生成不重名的缓存文件。
     * 如果同名文件已存在，追加 (1), (2), ... 直到找到可用文件名。
     */
    private fun uniqueCacheFile(cacheDir: File, fileName: String): File {
        val target = File(cacheDir, fileName)
        if (!target.exists()) return target

        // With no dot, the whole name is kept and no extension is added. So "a.mp3" becomes
        // "a(1).mp3" and "a" becomes "a(1)".
        val nameWithoutExt = fileName.substringBeforeLast('.')
        val ext = fileName.substringAfterLast('.', "")

        var index = 1
        while (true) {
            val newName = if (ext.isNotEmpty()) "$nameWithoutExt($index).$ext" else "$nameWithoutExt($index)"
            val newFile = File(cacheDir, newName)
            if (!newFile.exists()) return newFile
            index++
        }
    }

    // ════════════════════════════════════════════════════════════════
    //  转写文件缓存
    // ════════════════════════════════════════════════════════════════

    /**
     * 获取转写缓存根目录。
     * 目录不存在时自动创建。
     *
     * 位置：`context.filesDir/transcription_cache/`
     */
    private fun getTranscriptionCacheDir(context: Context): File {
        // This directory lives under filesDir, not cacheDir, so the system does not clear it under
        // low storage. deleteExpiredFiles never touches it either.
        val dir = File(context.filesDir, TRANSCRIPTION_CACHE_DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * 构建缓存文件名：`{noteId}_{ossFileName}`。
     * 从 OSS URL 最后一个 `/` 后取得文件名拼接到 noteId 后面。
     * 文件名为空白或超过 100 个字符时改用 URL 的哈希值。
     */
    private fun buildCacheFileName(noteId: String, ossUrl: String): String {
        // A URL ending in '/' or with a last segment longer than 100 chars falls back to
        // hashCode(), which can be negative, e.g. "note_0001_-12345". A URL without any '/' uses
        // the whole URL as the file name.
        val ossFileName = ossUrl.substringAfterLast('/').takeIf { it.isNotBlank() && it.length <= 100 }
            ?: ossUrl.hashCode().toString()
        return "${noteId}_${ossFileName}"
    }

    /**
     * 获取转写缓存文件句柄（不创建、不写入）。
     *
     * @param noteId 笔记 ID
     * @param ossUrl OSS 文件 URL
     * @return 缓存文件句柄（可能不存在）
     */
    fun getCacheFile(context: Context, noteId: String, ossUrl: String): File {
        return File(getTranscriptionCacheDir(context), buildCacheFileName(noteId, ossUrl))
    }

    /**
     * 将转写内容写入本地缓存。
     *
     * @param context 上下文
     * @param noteId  笔记 ID
     * @param ossUrl  OSS 文件 URL
     * @param content 要写入的内容
     * @return 缓存文件的绝对路径
     */
    @Throws(IOException::class)
    fun writeCacheFile(context: Context, noteId: String, ossUrl: String, content: String): String {
        val cacheFile = getCacheFile(context, noteId, ossUrl)
        // Overwrites any earlier content for the same noteId and URL, written as UTF-8.
        cacheFile.writeText(content)
        return cacheFile.absolutePath
    }

}
