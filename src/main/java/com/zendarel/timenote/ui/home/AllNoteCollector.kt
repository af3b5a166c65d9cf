/*
 * Reacts to each emitted note list by flagging the view model's note repository for refresh.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteEntity
import kotlinx.coroutines.flow.FlowCollector

internal class AllNoteCollector(private val model: MainViewModel) : FlowCollector<List<NoteEntity>> {
    override suspend fun emit(value: List<NoteEntity>) {
        onNotesChanged(value)
    }

    suspend fun onNotesChanged(value: List<NoteEntity>) {
        // The list's contents are never read here.
        model.noteRepository.setPendingRefresh(true)
    }
}
