/*
 * Each call creates a new FolderAdapter, an inner class of the given NoteAdapter, that diffs items
 * with NoteFolderData.diffCallback.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.data.NoteFolderData

internal class FolderViewModelAdapterProvider(private val adapter: NoteAdapter) :
    () -> NoteAdapter.FolderAdapter {
    override fun invoke(): NoteAdapter.FolderAdapter {
        return adapter.FolderAdapter(NoteFolderData.diffCallback)
    }

}
