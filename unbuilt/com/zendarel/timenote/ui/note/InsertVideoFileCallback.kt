/*
 * Runs on the UI thread after the video copy. It hides the loading view, then shows a failure
 * toast for a null file. Otherwise it runs two limit checks and turns the file into a VIDEO
 * attachment inserted into the note. Either check returning true stops the insert.
 */
package com.zendarel.timenote.ui.note

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.toast
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.AttachentType
import java.io.File

/** 复制完成后：隐藏 loading、检查限额、封装附件并插入正文 */
internal class InsertVideoFileCallback(
    private val owner: NoteEditFragment,
    private val file: File?,
    private val uri: Uri
) : (NoteEditFragment) -> Unit {

    override fun invoke(it: NoteEditFragment) {
        // The loading view is hidden first, so it disappears on every path below, including the
        // early returns.
        owner.binding.loading.setGone()
        if (file == null) {
            owner.mActivity?.toast("视频插入失败")
        } else {
            // Both checks use the copied file's length, and either one returning true aborts the
            // insert.
            if (NoteHelper.insertFileCheck(file.length(), owner.mNavigation)) return@invoke
            if (owner.featureManager.checkInsertLimit(owner.mNavigation, file.length(), owner.editBinding.mRichContent, owner.allowsMultiInsert())) return@invoke
            // The display name from the URI is preferred, and the local file name is used only
            // when none is available.
            val fileName = DocumentFile.fromSingleUri(owner.requireContext(), uri)?.name ?: file.name
            // The attachment records the display name, the byte length and the local path of the
            // copy, not the URI.
            val data = AttachentData(
                AttachentType.VIDEO,
                DocumentNote.Attachent(fileName, file.length(), file.path)
            )
            owner.insertAttachment(
                owner.attachmentBuilder.build(data),
                data
            )
        }
    }
}
