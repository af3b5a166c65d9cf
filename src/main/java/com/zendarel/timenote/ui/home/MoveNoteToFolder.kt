/*
 * Wraps a no-argument callback that moves the note into the given folder through the row holder,
 * always passing true.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.timenote.data.NoteFolderData

class MoveNoteToFolder(
    private val holder: NoteMoveFragment.FolderAdapter.FolderHolder,
    private val viewType: Int,
    private val data: NoteFolderData
) : () -> Unit {
    override fun invoke() {
        holder.moveNoteToFolder(viewType, data, true)
    }
}
