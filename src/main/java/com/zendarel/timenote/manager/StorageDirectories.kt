package com.zendarel.timenote.manager

import android.os.Environment
import com.zendarel.timenote.TimeNoteApp
import java.io.File

/**
 * App 外部专属存储目录入口。
 */
object StorageDirectories {

    private const val TEMP_DIR_NAME = "temp"

    /**
     * Download 专属外部存储目录 = `getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)`。
     * 卸载 App 后自动删除。
     */
    val downloadDir: File? =
        TimeNoteApp.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

    /** 给定子目录名，确保其存在并返回路径（String）。 */
    fun ensureSubDir(name: String): String {
        val dir = File(downloadDir, name)
        // The result of mkdirs() is ignored, so the returned path may not exist.
        if (!dir.exists()) dir.mkdirs()
        return dir.path
    }

    /** 临时文件目录 = [downloadDir]/temp/ */
    fun getTempDir(): String {
        val dir = File(downloadDir, TEMP_DIR_NAME)
        if (!dir.exists()) dir.mkdirs()
        return dir.path
    }

    /** 分享临时图片文件 = [downloadDir]/temp/share_temp_image */
    fun getShareTempImageFile(): File = File(getTempDir(), "share_temp_image")

    /**
     * 判断给定路径是否位于本 App 的 Download 专属目录下。
     *
     * @param path 待判断的文件路径
     * @return `true` 表示路径以 [downloadDir] 开头；`false` 表示外部路径、空串或 [downloadDir] 不可用
     */
    fun isInsideDownloadDir(path: String): Boolean {
        if (path.isEmpty()) return false
        // Returns false when downloadDir is null. The match is on the plain string prefix, not on
        // resolved paths.
        return path.startsWith(downloadDir?.path ?: return false)
    }

    /**
     * 空字符串
     */
    val rootPath: String = ""
}
