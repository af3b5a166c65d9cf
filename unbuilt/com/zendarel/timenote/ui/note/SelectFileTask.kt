/*
 * Resolves a picked Uri to a File on a worker thread and hands it, with the fragment and the Uri,
 * to SelectFileUiTask on the UI thread. When the version check passes and UriPathUtils yields a
 * path, the file is copied under the same name into NoteFileManager's directory; otherwise
 * HyperLibUtils.uriToFile produces it.
 */
package com.zendarel.timenote.ui.note

import android.net.Uri
import com.zendarel.base.common.FileUtils
import com.zendarel.base.utils.AndroidVersionUtils
import com.zendarel.base.utils.UriPathUtils
import com.zendarel.timenote.manager.NoteFileManager
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.io.File
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class SelectFileTask(private val fragment: NoteEditFragment, private val uri: Uri) : (AnkoAsyncContext<NoteEditFragment>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<NoteEditFragment>) {
        val file: File
        if (AndroidVersionUtils.isVersionSupported()) {
            val path = UriPathUtils.getPath(fragment.context, uri)
            if (path == null) {
                file = HyperLibUtils.uriToFile(fragment.context, uri)
            } else {
                // copy the picked file into the app's own file directory
                val localFile = File(path)
                file = File(NoteFileManager.getFileDir(), localFile.name)
                FileUtils.copyFile(localFile, file)

            }
        } else {
            file = HyperLibUtils.uriToFile(fragment.context, uri)
        }
        // uiThread runs the follow-up task on the main thread instead of on this worker.
        it.uiThread(SelectFileUiTask(file, fragment, uri))
    }

}
