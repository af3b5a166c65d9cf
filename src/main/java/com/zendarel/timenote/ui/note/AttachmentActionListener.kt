/*
 * Handles the dialog actions for one attachment card in the note editor. Confirm renames the
 * attachment through a dialog and records the change. Dismiss opens the attachment by its kind,
 * downloading web files first. Delete removes the attachment's text range and its card view. Every
 * path reaches the editor, fragment and context through the shared NoteEditRecover and changes the
 * attachment data in place.
 */
package com.zendarel.timenote.ui.note

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.getFileExtension
import com.zendarel.base.ext.getFileNameFromUrl
import com.zendarel.base.ext.isWebUrl
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.databinding.ViewNoteAttachmentBinding
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.netservice.Download
import com.zendarel.timenote.netservice.FileUploadSource
import com.zendarel.timenote.ui.dialog.ActionListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import java.io.File

class AttachmentActionListener(
    private val data: AttachentData,
    private val recover: NoteEditRecover,
    private val binding: ViewNoteAttachmentBinding,
    private val layout: ConstraintLayout
) : ActionListener {

    override fun onConfirm() {
        // The `!!` throws if the recover has no context. The lambda gets the new name and updates
        // both the model title and the visible label.
        SaveEditNoteNameDialog(recover.context!!).show("编辑文件名称", data.att.title) {
            data.att.title = it
            binding.fileName.text = it
            // When the editor has no change record, the rename is applied but not recorded.
            recover.editBinding.richContent.edieChangeRecord?.recordChange(
                EditChange(
                    recover.editBinding.richContent,
                    EditChangeData(
                        ViewChange(binding.fileName),
                        EditChangeData.ActionType.VIEW_CHANGE
                    )
                )
            )
        }
    }

    override fun onCancel() {}
    override fun onDismiss() {
        // The extension checks run before the URL check. So a web URL ending in "mp4" goes to the
        // video opener and is not downloaded.
        val extension = data.att.path.getFileExtension()
        if (arrayOf("mp4").contains(extension)) {
            recover.openVideoAttachment(data)
        } else if (arrayOf("jpg", "jpeg", "png").contains(extension)) {
            recover.openImageAttachment(data)
        } else if (data.att.path.isWebUrl()) {
            // When there is no fragment, nothing is downloaded. The coroutine is tied to the
            // fragment's lifecycle.
            recover.fragment?.lifecycleScope?.launchWhenCreated {
                // The file is saved in the note's own subdirectory, named after the last part of
                // the URL.
                val desFile = File(StorageDirectories.ensureSubDir(recover.noteId), data.att.path.getFileNameFromUrl())
                // The collector opens the file only when the download reports Finished.
                Download.download(data.att.path, FileUploadSource(TimeNoteApp.appContext, desFile)).collect(DownloadCollector(data, recover))
            }
        } else {
            recover.listener.openAttachment(data.att)
        }
    }

    override fun onDelete() {
        // Deletes the placeholder where it is now (a card rebuilt on reopen learns its range only when
        // its placeholder is drawn); the range is deleted only when both ends fit the current text.
        recover.editBinding.richContent.text?.let { text ->
            recover.fragment?.getAttachmentSpanMap()?.entries?.find { it.value === data }?.key?.let {
                // Any span found replaces the stored range, because edits before the card may have
                // shifted it.
                data.start = text.getSpanStart(it)
                data.end = text.getSpanEnd(it)
            }
            // A range is only deleted when it fits the text. With a text of length 10, a start of
            // 10 fails, because start must be below the length.
            if (data.start >= 0 && data.start < text.length && data.end >= 0 && data.end <= text.length) {
                text.delete(data.start, data.end)
            }
        }
        // The parent check keeps a repeated delete from casting a null parent or recording a
        // second view change.
        if (layout.parent != null) {
            val parent = layout.parent as ViewGroup
            parent.removeView(layout)
            recover.editBinding.richContent.edieChangeRecord?.recordChange(
                EditChange(
                    recover.editBinding.richContent,
                    EditChangeData(
                        ViewChange(layout),
                        EditChangeData.ActionType.VIEW_CHANGE
                    )
                )
            )
        }
    }

}
