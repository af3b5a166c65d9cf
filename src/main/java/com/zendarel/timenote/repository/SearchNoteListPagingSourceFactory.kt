/*
 * Supplies search results as a paging source of note entities for a keyword, scoped to one folder
 * or to every note. Each invoke asks the repository's note DAO for a new source, so no source is
 * shared between calls.
 */
package com.zendarel.timenote.repository

import androidx.paging.PagingSource
import com.zendarel.database.entities.NoteEntity

internal class SearchNoteListPagingSourceFactory(
    private val folderId: String,
    private val repository: DocumentNoteRepository,
    private val keyword: String,
) : Function0<PagingSource<Int, NoteEntity>> {
    /** Creates the search source. Corresponds to [searchNoteList]. */
    override fun invoke(): PagingSource<Int, NoteEntity> {
        // An empty folder id means no folder filter, so a folder id of "" runs
        // searchNotes(keyword) over all notes.
        return if (folderId.isEmpty()) {
            repository.database().noteDao().searchNotes(keyword)
        } else {
            repository.database().noteDao().searchNotesInFolder(folderId, keyword)
        }
    }
}
