/*
 * Saves a video file into the device gallery on a background thread, then shows a success toast.
 */
package com.zendarel.timenote.ui.note

import android.os.Environment
import com.zendarel.base.ext.showToast
import com.zendarel.base.common.FileUtils
import com.zendarel.base.utils.MediaUtils
import com.zendarel.base.utils.OSUtils
import com.zendarel.timenote.TimeNoteApp
import org.jetbrains.anko.runOnUiThread
import java.io.File

internal class VideoSaveCallback(private val recover: NoteEditRecover) : (File?) -> Unit {
    override fun invoke(file: File?) {
        // Copies on a worker thread, then switches to the UI thread because the toast below needs it.
        Thread {
            // On Harmony, the file is copied into a timenote folder under public DCIM with a
            // nanoTime-based name, then inserted and scanned into the media store. Elsewhere,
            // MediaUtils does the copy.
            if (OSUtils.isHarmony()) {
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
                            + File.separator + "timenote",
                ).also {
                    File(it, "${System.nanoTime()}.mp4").also {
                        // A null file throws here, which ends the thread before the toast.
                        FileUtils.copyFile(file!!, it)
                        MediaUtils.insertVideoAndScan(recover.context, it)
                    }
                }
            } else {
                MediaUtils.copyVideoToGallery(TimeNoteApp.appContext, file)
            }
            recover.context.runOnUiThread { recover.context.showToast("保存成功") }
        }.start()
    }
}
