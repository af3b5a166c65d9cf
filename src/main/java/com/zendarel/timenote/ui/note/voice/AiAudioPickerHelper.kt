/*
 * Lets a Fragment pick an audio document, check it, and pass a cached local copy to a callback.
 * launchPicker opens the system document picker, and its result reaches onDocumentPicked, which
 * cancels on no selection, asks for a persistable read grant and hands the URI to processUri on
 * the view lifecycle scope. processUri resolves a display name and a supported extension on the
 * calling thread. On the IO dispatcher it then copies the content to a temp file, checks it for
 * emptiness, size and duration, and copies it into the cache through CacheFileManager. Back on the
 * scope, success clears expired cache files and calls onSuccess, while each failure maps to a
 * dialog or a toast.
 */
package com.zendarel.timenote.ui.note.voice

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.showToast
import com.zendarel.timenote.bridge.FlutterEngineManager
import com.zendarel.timenote.manager.CacheFileManager
import com.zendarel.timenote.ui.dialog.AiAudioLimitDialog
import com.zendarel.timenote.ui.note.NoteHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AI 文件总结 — 音频文件选取 & 上传流程
 *
 * 使用方式（在 Fragment.onCreate 中注册）：
 * ```
 * val audioPicker = AiAudioPickerHelper(this) { localPath, fileName ->
 *     // 上传…
 * }
 * // 触发：audioPicker.launchPicker()
 * ```
 */
class AiAudioPickerHelper(
    private val fragment: Fragment,
    private val onCancel: () -> Unit = {},
    private val onSuccess: (localPath: String, fileName: String) -> Unit
) {

    // Registration happens at construction, so the helper has to be built while the fragment is
    // being created, as the class doc shows.
    private val pickerLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri -> onDocumentPicked(uri) }

    fun launchPicker() {
        pickerLauncher.launch(arrayOf("audio/*"))
    }

    private fun onDocumentPicked(uri: Uri?) {
        // A null URI means the picker closed without a choice, so only onCancel runs.
        if (uri == null) {
            onCancel()
            return
        }
        // If the fragment is detached, the method returns quietly and calls neither callback.
        val context = fragment.context ?: return
        // Providers that offer no persistable grant throw here; runCatching drops that error, and
        // reading goes on with the grant the picker result already gives.
        runCatching {
            context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The work is tied to the view lifecycle, so the coroutine is cancelled when the
        // fragment's view is destroyed. The upgrade action opens the "vip_management" route
        // through FlutterEngineManager.
        processUri(context, fragment.viewLifecycleOwner.lifecycleScope, uri, {
            fragment.startActivity(FlutterEngineManager.buildIntent(context, "vip_management"))
        }, onSuccess)
    }

    // These exceptions are thrown only inside processUri's runCatching block and are matched by
    // type when the result is handled.
    private class FileSizeException(val isVip: Boolean) : Exception()
    private class DurationException(val isVip: Boolean) : Exception()
    private class FileEmptyException : Exception()

    companion object {
        const val MAX_FILE_SIZE_BYTES = 100L * 1024 * 1024 // 100MB
        const val MAX_DURATION_MS = 60L * 60 * 1000          // 60 分钟
        /**
         * processUri checks against this limit: 100L * 1024 * 1024 = 104,857,600 bytes, computed
         * in Long.
         */
        const val MAX_FILE_SIZE_LIMIT_BYTES = 100L * 1024 * 1024   // 100MB 硬上限
        const val MAX_DURATION_LIMIT_MS = 60L * 60 * 1000            // 60 分钟硬上限

        /**
         * Extensions from the display name and from the URI path are kept only if they are in this
         * set.
         */
        private val SUPPORTED_EXTENSIONS = setOf("m4a", "aac", "mp3", "wav")

        // 含标准 MIME 及 x- 前缀等别名
        private val MIME_TO_EXTENSION = mapOf(
            "audio/mp4"    to "m4a",
            "audio/m4a"    to "m4a",
            "audio/x-m4a"  to "m4a",
            "audio/aac"    to "aac",
            "audio/aacp"   to "aac",
            "audio/x-aac"  to "aac",
            "audio/mpeg"   to "mp3",
            "audio/mp3"    to "mp3",
            "audio/wav"    to "wav",
            "audio/x-wav"  to "wav",
            "audio/vnd.wave" to "wav"
        )

        /** 文件名扩展名与解析出的扩展名不一致时补上扩展名。 */
        private fun buildFileName(displayName: String, ext: String): String {
            // For example, "memo" with ext "m4a" becomes "memo.m4a", while "Song.MP3" with ext
            // "mp3" stays unchanged because the comparison is lowercase.
            val current = displayName.substringAfterLast('.', "").lowercase()
            return if (current != ext) "$displayName.$ext" else displayName
        }

        private fun queryDisplayName(context: Context, uri: Uri): String? =
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val col = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // A provider without rows or without a DISPLAY_NAME column gives null, and a null
                // cursor also gives null through ?.use.
                if (cursor.moveToFirst() && col >= 0) cursor.getString(col) else null
            }

        /**
         * 从 URI 的 MIME 类型 / 扩展名中解析音频格式扩展名。
         * - 优先信任 OpenableColumns.DISPLAY_NAME 的扩展名；
         *   仅当 DISPLAY_NAME 没有受支持的扩展名时才回落到 MIME / URI 路径。
         * 返回标准化小写扩展名，无法识别时返回 null。
         */
        private fun resolveExtension(context: Context, uri: Uri, displayName: String): String? {
            // A name without a dot yields "", which is not in the supported set, so the lookup
            // falls through.
            val fromName = displayName.substringAfterLast('.', "").lowercase()
            if (fromName in SUPPORTED_EXTENSIONS) return fromName

            // MIME 类型映射
            val mime = context.contentResolver.getType(uri)
                ?.substringBefore(';')
                ?.lowercase()
            // Parameters are cut off before lookup, so "audio/mpeg; charset=x" becomes
            // "audio/mpeg" and maps to "mp3".
            val fromMime = mime?.let { MIME_TO_EXTENSION[it] }
            if (fromMime != null) return fromMime

            // 最终兜底：从 URI 路径取扩展名
            return uri.lastPathSegment
                ?.substringAfterLast('.', "")
                ?.substringBefore('/')
                ?.lowercase()
                ?.takeIf { it in SUPPORTED_EXTENSIONS }
        }

        fun processUri(
            context: Context,
            scope: CoroutineScope,
            uri: Uri,
            onVipUpgrade: () -> Unit,
            onSuccess: (localPath: String, fileName: String) -> Unit
        ) {
            // The fallback name has no dot, so buildFileName always appends the resolved extension
            // to it.
            val rawName = queryDisplayName(context, uri) ?: "audio_${System.currentTimeMillis()}"
            val ext = resolveExtension(context, uri, rawName)
            // An unsupported format ends here with a dialog, and neither onSuccess nor onCancel is
            // called.
            if (ext == null) {
                AiAudioLimitDialog(
                    context,
                    title = "音频格式不支持",
                    message = "当前支持 .m4a / .aac / .mp3 / .wav 格式，请重新选择"
                ).show()
                return
            }
            val fileName = buildFileName(rawName, ext)

            scope.launch {
                // Every exception thrown during copy and checks becomes a failed Result instead of
                // escaping the coroutine.
                val result = withContext(Dispatchers.IO) {
                    runCatching {
                        val isVip = NoteHelper.isVip()

                        // 1. 复制到临时文件（后续校验复用同一 File）
                        val tmpSuffix = ".$ext"
                        // The temp file keeps the extension so the metadata reader sees a matching
                        // suffix.
                        val tmpFile = File.createTempFile("audio_", tmpSuffix)
                        try {
                        // A null stream turns into an IllegalStateException, whose message is
                        // shown later by the toast branch.
                        context.contentResolver.openInputStream(uri)?.use { inputStream ->
                            tmpFile.outputStream().use { inputStream.copyTo(it) }
                        } ?: throw IllegalStateException("无法读取所选音频文件")

                        // 2. 空文件检查
                        val fileLength = tmpFile.length()
                        if (fileLength <= 0L) {
                            throw FileEmptyException()
                        }

                        // 3. 文件大小校验
                        if (fileLength > MAX_FILE_SIZE_LIMIT_BYTES) {
                            // The size check uses the bytes actually copied, not a size reported
                            // by the provider.
                            throw FileSizeException(isVip)
                        }

                        // 4. 时长校验：用 MediaMetadataRetriever 读取，失败时按 0 处理
                        val durationMs = runCatching {
                            // The retriever reads through the file descriptor. Any failure, or a
                            // missing or non-numeric duration, becomes 0, which passes the check
                            // below.
                            tmpFile.inputStream().use { fis ->
                                MediaMetadataRetriever().run {
                                    try {
                                        setDataSource(fis.fd)
                                        extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                                    } finally {
                                        // release runs even when setDataSource throws.
                                        release()
                                    }
                                }
                            }
                        }.getOrDefault(0L)
                        // 无法获取时长时跳过校验
                        if (durationMs > MAX_DURATION_LIMIT_MS) {
                            // The limit is 3,600,000 ms, so a file of exactly 60 minutes passes
                            // and one of 3,600,001 ms is rejected.
                            throw DurationException(isVip)
                        }

                        // 5. 复制到缓存目录
                        CacheFileManager.copyToCache(context, tmpFile, fileName)
                        } finally {
                            // The temp file is removed on both success and failure, after
                            // copyToCache has produced the path that the block returns.
                            tmpFile.delete()
                        }
                    }
                }

                // This code runs on the scope's own dispatcher after withContext returns. Expired
                // cache files are cleared only after a successful copy.
                result.getOrNull()?.let { localPath ->
                    CacheFileManager.deleteExpiredFiles(context)
                    onSuccess(localPath, fileName)
                }
                // Failures use custom dialogs for known limits. Any other error shows its own
                // message, or a generic retry text when it has none.
                result.exceptionOrNull()?.let { error ->
                    when (error) {
                        is FileEmptyException -> AiAudioLimitDialog(
                            context,
                            title = "文件内容为空",
                            message = ""
                        ).show()

                        is FileSizeException -> showFileSizeLimitDialog(context, error.isVip, onVipUpgrade)

                        is DurationException -> showDurationLimitDialog(context, error.isVip, onVipUpgrade)

                        else -> context.showToast(error.message ?: "文件处理失败，请重试")
                    }
                }
            }
        }

        /**
         * Shows a fixed message that matches the 100 MB limit, whatever isVip is.
         */
        private fun showFileSizeLimitDialog(
            context: Context,
            isVip: Boolean,
            onVipUpgrade: () -> Unit
        ) {
            AiAudioLimitDialog(
                context,
                title = "音频文件超上限",
                message = "音频文件大小上限100mb，请截取或压缩音频文件后重新选取"
            ).show()
        }

        /**
         * Shows a fixed message that matches the 60-minute limit, whatever isVip is.
         */
        private fun showDurationLimitDialog(
            context: Context,
            isVip: Boolean,
            onVipUpgrade: () -> Unit
        ) {
            AiAudioLimitDialog(
                context,
                title = "音频时长超上限",
                message = "音频时长上限60分钟，请截取音频文件后重新选取"
            ).show()
        }
    }
}
