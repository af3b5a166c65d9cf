/*
 * Takes a document Uri the user picked, works out a supported extension for it, and copies its
 * bytes into the app cache off the main thread. processUri first resolves the display name and
 * extension synchronously, and shows a dialog and returns early when the format is unsupported.
 * Otherwise it launches a coroutine in the caller's scope that copies to a temp file on the IO
 * dispatcher, checks the size and hands the file to CacheFileManager. The outcome is then routed
 * to the callback, a dialog or a toast, depending on the exception type.
 */
package com.zendarel.timenote.ui.note

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.manager.CacheFileManager
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.ui.dialog.AiAudioLimitDialog
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AI 文件选择（PDF/Word/TXT）：校验 MIME/扩展名，复制到缓存。
 */
object AiFilePickerHelper {

    /**
     * Holds lowercase entries; every candidate in resolveExtension is lowercased before it is
     * checked against this set.
     */
    private val SUPPORTED_EXTENSIONS = setOf("pdf", "doc", "docx", "txt")

    /**
     * These are the same four types that resolveExtension maps to extensions.
     */
    private val SUPPORTED_MIME_TYPES = arrayOf(
        "application/pdf",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "text/plain"
    )

    /**
     * Returns the shared array itself, not a copy.
     */
    fun getSupportedMimeTypes(): Array<String> = SUPPORTED_MIME_TYPES

    /**
     * onSuccess receives the name returned by copyToCache and the display name with its extension
     * ensured.
     */
    fun processUri(
        context: Context,
        scope: CoroutineScope,
        uri: Uri,
        onSuccess: (cachedFileName: String, displayFileName: String) -> Unit
    ) {
        // The fallback name has no dot, so the extension must then come from the MIME type or the
        // Uri path.
        val displayFileName = queryDisplayName(context, uri) ?: "file_${System.currentTimeMillis()}"
        // The return inside run exits processUri, so no coroutine is launched for unsupported
        // files.
        val extension = resolveExtension(context, uri, displayFileName) ?: run {
            // For example, "scan.JPG" gives "jpg", and "notes" with no dot gives "unknown".
            val ext = displayFileName.substringAfterLast('.', "").lowercase().ifBlank { "unknown" }
            SolarManager.trackEvent("file_format_error", ext, "文件格式不支持")
            AiAudioLimitDialog(context, "暂只支持 PDF、Word、TXT", "").show()
            return
        }
        SolarManager.trackEvent("select_file_success", toFileTypeLabel(extension), "成功选择文件")

        // For example, "report" resolved to "pdf" through its MIME type becomes "report.pdf".
        val nameWithExt = ensureExtension(displayFileName, extension)

        scope.launch {
            val cacheResult = withContext(Dispatchers.IO) {
                runCatching {
                    val temp = File.createTempFile("file_import_", ".$extension")
                    try {
                    // openInputStream may return null; checkNotNull then throws an
                    // IllegalStateException whose message the else branch shows as a toast.
                    context.contentResolver.openInputStream(uri).use { input ->
                        checkNotNull(input) { "无法读取文件" }
                        FileOutputStream(temp).use { output ->
                            input.copyTo(output)
                        }
                    }
                    // The size limits are checked only after the full copy; the finally below
                    // deletes the temp file on every path, so no partial copy remains.
                    if (temp.length() <= 0L) {
                        throw FileEmptyException()
                    }
                    // The limit is 52,428,800 bytes, and a file of exactly that size passes.
                    if (temp.length() > MAX_FILE_SIZE) {
                        throw FileTooLargeException()
                    }
                    CacheFileManager.copyToCache(context, temp, nameWithExt)
                    } finally {
                        temp.delete()
                    }
                }
            }
            // runCatching captures any exception, including those from copyToCache; the handlers
            // below run back in the scope's context.
            cacheResult
                .onSuccess { cachedName ->
                    CacheFileManager.deleteExpiredFiles(context)
                    onSuccess(cachedName, nameWithExt)
                }
                .onFailure {
                    when (it) {
                        is FileEmptyException -> {
                            SolarManager.trackEvent("file_upload_fail", "文件为空", "导入文件为空（0KB）")
                            AiAudioLimitDialog(context, "文件内容为空", "").show()
                        }
                        is FileTooLargeException -> {
                            SolarManager.trackEvent("file_upload_fail", "文件过大", "导入文件超过 50MB 限制")
                            AiAudioLimitDialog(
                                context,
                                "文件超出大小限制",
                                "文件过大，暂只支持 50MB 以内的 PDF、Word、TXT。"
                            ).show()
                        }
                        else -> {
                            SolarManager.trackEvent("file_upload_fail", "读取失败", "导入文件读取或缓存失败")
                            context.showToast(it.message ?: "文件处理失败，请重试")
                        }
                    }
                }
        }
    }

    /**
     * Tries the display-name suffix first, then the MIME type with parameters stripped
     * ("text/plain; charset=utf-8" becomes "text/plain"), then the Uri's last path segment.
     * Returns null when none yields a supported extension.
     */
    private fun resolveExtension(
        context: Context,
        uri: Uri,
        displayFileName: String
    ): String? {
        val fromName = displayFileName.substringAfterLast('.', "").lowercase()
        if (fromName in SUPPORTED_EXTENSIONS) return fromName

        val mime = context.contentResolver.getType(uri)?.substringBefore(';')?.lowercase()
        return when (mime) {
            "application/pdf" -> "pdf"
            "application/msword" -> "doc"
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> "docx"
            "text/plain" -> "txt"
            else -> uri.lastPathSegment
                ?.substringAfterLast('.')
                ?.substringBefore('/')
                ?.lowercase()
                ?.takeIf { it in SUPPORTED_EXTENSIONS }
        }
    }

    private fun ensureExtension(displayFileName: String, extension: String): String {
        // The comparison is lowercased, so "A.PDF" with "pdf" is kept unchanged.
        val currentExt = displayFileName.substringAfterLast('.', "").lowercase()
        return if (currentExt == extension) displayFileName else "$displayFileName.$extension"
    }

    /**
     * Returns null when the provider gives no cursor, no row, or no DISPLAY_NAME column.
     */
    private fun queryDisplayName(context: Context, uri: Uri): String? {
        val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        return cursor?.use {
            val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst() && index >= 0) it.getString(index) else null
        }
    }

    const val MAX_FILE_SIZE = 50L * 1024 * 1024

    /**
     * Marker types let onFailure tell the size failures apart from read or cache errors.
     */
    class FileEmptyException : Exception()
    class FileTooLargeException : Exception()

    /**
     * Produces the tracking label: doc and docx both map to "word", and any other value passes
     * through lowercased.
     */
    fun toFileTypeLabel(extension: String): String {
        return when (extension.lowercase()) {
            "pdf" -> "pdf"
            "doc", "docx" -> "word"
            "txt" -> "txt"
            else -> extension.lowercase()
        }
    }
}
