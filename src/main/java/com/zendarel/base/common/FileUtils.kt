/*
 * Copies and deletes files with Kotlin stdlib helpers. copyFile passes source.inputStream() on to
 * writeStreamToFile, which creates missing parent folders, truncates the target and closes both
 * streams when done.
 */
package com.zendarel.base.common

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object FileUtils {

    /** 删除文件；文件夹连同其中的内容一起删除 */
    fun deleteFile(file: File): Boolean = file.deleteRecursively()

    /** 复制文件，目标已存在时覆盖，目标所在文件夹不存在时先创建 */
    fun copyFile(source: File, target: File) {
        writeStreamToFile(source.inputStream(), target)
    }

    /**
     * 把输入流写入文件（覆盖原内容），写完后输入流和文件都会关闭。
     */
    fun writeStreamToFile(input: InputStream, target: File) {
        target.parentFile?.mkdirs()
        input.use { source ->
            FileOutputStream(target, false).use { output -> source.copyTo(output) }
        }
    }
}
