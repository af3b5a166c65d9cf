/*
 * Predicate that matches a NoteEntity whose noteId equals a guid in the list, so an empty list
 * matches nothing.
 */
package com.zendarel.timenote.remote

import com.zendarel.database.entities.NoteEntity
import com.zendarel.timenote.data.NoteHomeListData

internal class LocalUploadNoteFilter(private val list: List<NoteHomeListData>) : (NoteEntity) -> Boolean {
    override fun invoke(entity: NoteEntity) = list.map {
        it.guid
    }.contains(entity.noteId)
}
