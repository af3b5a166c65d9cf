/*
 * Runs in an Anko background context to turn a picked video URI into a local File, then passes the
 * result to the UI thread. On Harmony the URI is resolved to a path through FileUtils3 and copied
 * into the temp directory. On other systems HyperLibUtils resolves the file directly. Any
 * exception switches to the callback that only hides the loading view.
 */
package com.zendarel.timenote.ui.note

import android.net.Uri
import com.zendarel.base.common.FileUtils
import com.zendarel.base.utils.FileUtils3
import com.zendarel.base.utils.RomUtils
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.io.File
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/** 复制操作 */
internal class InsertVideoAsyncCallback(
    private val owner: NoteEditFragment,
    private val uri: Uri
) : (AnkoAsyncContext<NoteEditFragment>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<NoteEditFragment>) {
        try {
            val file = if (RomUtils.isHarmony()) {
                // 先复制到临时目录再使用
                val file = File(FileUtils3.getFilePath(owner.context, uri))
                // The copy keeps the source file's name inside the temp directory.
                val newFile = File(StorageDirectories.getTempDir(), file.name)
                FileUtils.copyFile(file, newFile)
                newFile
            } else {
                HyperLibUtils.resolveFile(owner.context, uri)
            }
            // InsertVideoFileCallback accepts a null file and reports failure in that case.
            asyncContext.uiThread(InsertVideoFileCallback(owner, file, uri))
        } catch (e: Exception) {
            // A failed resolve or copy shows no message here. The loading view is simply hidden.
            asyncContext.uiThread(InsertVideoHideLoadingCallback(owner))
        }
    }
}
