/*
 * Suspend mapper that converts a note entity to a note model using the repository's toNoteModel.
 */
package com.zendarel.timenote.repository

import com.zendarel.database.entities.NoteEntity
import com.zendarel.timenote.data.NoteModel

private class FetchNoteListMapper4(private val repository: DocumentNoteRepository) :
    suspend (NoteEntity) -> NoteModel {
    /**
     * fetchContext is called again for every entity that is mapped.
     */
    override suspend fun invoke(entity: NoteEntity): NoteModel =
        repository.toNoteModel(entity, repository.fetchContext())
}
