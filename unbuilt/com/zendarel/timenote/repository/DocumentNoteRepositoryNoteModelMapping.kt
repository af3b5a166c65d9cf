package com.zendarel.timenote.repository

import com.zendarel.database.entities.NoteEntity
import com.zendarel.timenote.data.NoteModel

/** Maps a search result entity to a view model. Corresponds to [searchNoteList]. */
fun DocumentNoteRepository.toSearchNoteModel(entity: NoteEntity): NoteModel = toNoteModel(entity, true)
