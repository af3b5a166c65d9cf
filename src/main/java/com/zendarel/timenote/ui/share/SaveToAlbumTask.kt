/*
 * Renders a note to a JPEG on a background Anko task, then shows the outcome on the UI thread and
 * adds the image to the gallery.
 */
package com.zendarel.timenote.ui.share

import android.os.Environment
import android.provider.MediaStore

import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.saveAsJpeg
import com.zendarel.base.ext.showToast
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.TimeNoteApp

import java.io.File

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.runOnUiThread

class SaveToAlbumTask(private val note: DocumentNote?) : (AnkoAsyncContext<ShareUtils>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<ShareUtils>) {
        // A null note throws here, before any file is written.
        val bitmap = ShareUtils.renderNoteBitmap(note!!)
        val context = TimeNoteApp.instance
        val outDirs = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
        // The file is named from the sanitized title inside the app's external DCIM directory.
        val outFile = File(outDirs, "${ShareUtils.sanitizeFileName(note.title)}.jpg")
        val result = bitmap.saveAsJpeg(outFile)
        context.runOnUiThread {
            if (result) TimeNoteApp.instance.showToast("保存成功") else TimeNoteApp.instance.showToast("保存失败")
        }
        debugTagged("saveToAlbum", "result:$result")
        // Gallery insertion runs only after a successful save because it reads the written file by
        // path.
        if (result) MediaStore.Images.Media.insertImage(context.contentResolver, outFile.path, outFile.name, "来自指尖笔记")
    }
}
