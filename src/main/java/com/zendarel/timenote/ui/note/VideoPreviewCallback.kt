/*
 * Stores the received path on the attachment and passes the updated attachment to the edit
 * listener.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.data.AttachentData

internal class VideoPreviewCallback(
    private val data: AttachentData,
    private val recover: NoteEditRecover,
) : (String) -> Unit {
    override fun invoke(path: String) {
        data.att.path = path
        recover.listener.updateAttachment(data.att)
    }
}
