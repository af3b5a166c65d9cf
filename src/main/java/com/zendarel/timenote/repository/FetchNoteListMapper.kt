/*
 * Suspend mapper that converts each note entity to a note model by calling toNoteModel(false) with
 * the repository as receiver.
 */
package com.zendarel.timenote.repository

import com.zendarel.database.entities.NoteEntity
import com.zendarel.timenote.data.NoteModel

internal class FetchNoteListMapper(private val repository: DocumentNoteRepository) :
    suspend (NoteEntity) -> NoteModel {
    override suspend fun invoke(entity: NoteEntity): NoteModel =
        with(repository) { entity.toNoteModel(false) }
}
