/*
 * Builds a paging source of note entities, either for one folder or for all folders when the
 * folder id is empty. The note DAO query is chosen from two inputs: that folder id and whether the
 * repository reports cloud enabled.
 */
package com.zendarel.timenote.repository

import androidx.paging.PagingSource

import com.zendarel.database.entities.NoteEntity

internal class FetchNoteListPagingSourceFactory(
    private val folderId: String,
    private val repository: DocumentNoteRepository,
) : () -> PagingSource<Int, NoteEntity> {
    override fun invoke(): PagingSource<Int, NoteEntity> {
        // An empty folder id selects the notes of all folders
        val isRoot = folderId.isEmpty()
        // With cloud enabled, the ByRealCreateTime variants of the root and folder queries are
        // used; otherwise the plain page queries are used.
        return if (repository.isCloudEnabled()) {
            if (isRoot) repository.database.noteDao().pageRootNotesByRealCreateTime()
            else repository.database.noteDao().pageNotesInFolderByRealCreateTime(folderId)
        } else {
            if (isRoot) repository.database.noteDao().pageRootNotes()
            else repository.database.noteDao().pageNotesInFolder(folderId)
        }
    }
}
