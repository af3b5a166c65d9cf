/*
 * Sets a new video title on the attachment data and the visible name label, then records the label
 * change on the rich content's edit recorder.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.databinding.ViewNoteVideoBinding
import com.zendarel.timenote.ui.note.component.EditChangeData

internal class VideoRenameCallback(
    private val data: AttachentData,
    private val binding: ViewNoteVideoBinding,
    private val recover: NoteEditRecover,
) : (String) -> Unit {
    override fun invoke(it: String) {
        data.att.title = it
        binding.videoName.text = it
        // If edieChangeRecord is null, no undo entry is made, but the title still changes.
        recover.editBinding.richContent.edieChangeRecord?.recordChange(
            EditChange(
                recover.editBinding.richContent, EditChangeData(
                    ViewChange(binding.videoName), EditChangeData.ActionType.VIEW_CHANGE
                )
            )
        )
    }
}
