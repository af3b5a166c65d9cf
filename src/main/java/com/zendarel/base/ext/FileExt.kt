/*
 * Handles files and path strings: deleting files and folders, comparing and splitting paths,
 * resolving a content Uri to a file path, installing an APK, saving a downloaded image or a
 * response body, and measuring folder size or MIME type. The functions are independent except
 * installApk, which uses getExtension to check the file name. Several return "", false or 0 on
 * failure instead of throwing.
 */
package com.zendarel.base.ext

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import okhttp3.ResponseBody
import okio.BufferedSink
import okio.buffer
import okio.sink
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream


// 如果文件存在，则删除
fun File.deleteIfExists() {

    if (this.exists()) {

        this.delete()

    }

}

// 递归删除文件夹内部的所有文件和文件夹
fun File.deleteRecursively() {

    if (this.exists() && this.isDirectory) {

        this.listFiles().forEach {

            if (it.isFile) {

                it.delete()

            } else if (it.isDirectory) {

                it.deleteRecursively()

            }

        }

        // The folder itself is deleted only after its contents, since delete() fails on a
        // non-empty directory.
        this.delete()

    }

}

fun isSamePath(sourcePath: String?, outPath: String?): Boolean {

    if (outPath == null) {

        return false

    }

    // File.path normalizes the string, for example collapsing repeated separators, so "a//b" and
    // "a/b" compare equal; the disk is never touched.
    val out = File(outPath).path

    sourcePath?.let {

        val source = File(it).path

        return out == source

    } ?: return false

}

// 获取文件的后缀(不包含 . )
fun String.getExtension(): String {

    val index = this.lastIndexOf(".")

    // No dot, or a dot only at index 0 as in ".bashrc", yields "".
    if (index <= 0) {

        return ""

    }

    val suffix = this.substring(index + 1)

    // A dot in a folder name leaves a slash in the suffix: "a.b/c" gives suffix "b/c", cut at its
    // last slash to "b".
    if (suffix.contains("/")) {

        return suffix.substring(0, suffix.lastIndexOf("/"))
    }

    return suffix

}

// 获取File文件对象的baseName， 比如说，name是abc.txt，那么baseName是abc。 path：.../parent/abc.txt —> abc
fun String.getFileBaseName(): String {

    val name = this

    val firstIndex = name.lastIndexOf("/")
    val endIndex = name.lastIndexOf(".")

    // Returns "" unless a '/' appears after the first character and a '.' follows it, e.g.
    // "/a/abc.txt" gives "abc".
    if (firstIndex <= 0 || endIndex <= firstIndex) {

        return ""
    }

    return name.substring(firstIndex + 1, endIndex)

}

fun Context.getFilePathFromUri(contentUri: Uri): String? {

    // Reads the DATA column of the first row, and use closes the cursor; a null cursor, no row or
    // a null value all end as "".
    val result: String? = contentResolver.query(contentUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {

        if (it.columnCount <= 0) {
            return@use ""
        }
        if (!it.moveToFirst()) {
            return@use ""
        }
        val idx = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        it.getString(idx)
    }

    return result ?: ""

}

fun File.installApk(context: Context) {

    if (!exists() || getName().getExtension() != "apk") { // 文件不存在或后缀不是 apk 时不处理
        return
    }

    val intent = Intent(Intent.ACTION_VIEW)
    // context 可能不是 Activity，需要给此Intent一个新的任务
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    // The authority must match a FileProvider declared under that name, or getUriForFile throws
    // IllegalArgumentException; the read grant lets the installer open the content Uri.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", this)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.setDataAndType(uri, "application/vnd.android.package-archive")

    context.startActivity(intent)

}

fun File.isApkFile(): Boolean {

    if (!this.exists()) {

        return false

    }

    return this.absolutePath.endsWith(".apk")
}

fun Context.downloadImage(url: String, path: String) {

    // Glide loads asynchronously, so this returns before anything is written; the file is saved
    // later from onResourceReady.
    Glide.with(this@downloadImage).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

            saveBitmap(resource)

        }

        private fun saveBitmap(bitmap: Bitmap) {

            val bos = BufferedOutputStream(FileOutputStream(File(path)))

            // PNG is lossless, so the quality 100 has no effect; FileOutputStream replaces any
            // existing file at path.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)

            bos.flush()

            bos.close()

        }

        // The bitmap is not kept after saving, so there is nothing to release here.
        override fun onLoadCleared(placeholder: Drawable?) {
        }

    })

}

//获得文件夹的大小
fun File.getFolderSize(): Long {

    var size: Long = 0

    try {

        // For a plain file listFiles returns null, and assigning it to the non-null type throws,
        // which the catch turns into a result of 0.
        val fileList: Array<File> = this.listFiles()

        for (file in fileList) {

            if (file.isDirectory()) {

                size += file.getFolderSize()

            } else {

                size += file.length()

            }
        }

    } catch (e: Exception) {

        e.printStackTrace()

    }

    return size

}

fun ResponseBody.writeResponseToFile(path: String?): Boolean {

    try {

        // A null path makes File throw, which the catch turns into false.
        val file = File(path)

        if (!file.exists()) {

            file.createNewFile()

        }

        // The sink writes from the start of the file, replacing earlier contents.
        val sink: BufferedSink = file.sink().buffer()

        // use closes both the body and the sink, even when writeAll fails midway.
        this.use { body -> sink.use { it.writeAll(body.source()) } }

        return true

    } catch (e: Exception) {

        e.printStackTrace()

    }

    return false

}

// 按文件后缀取 MIME 类型，识别不了时为 "*/*"
fun File.getMimeType(): String =
    android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: "*/*"
