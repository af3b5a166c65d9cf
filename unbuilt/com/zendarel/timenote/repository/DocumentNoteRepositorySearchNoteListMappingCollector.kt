/*
 * Forwards each emitted page set of searched note entities to a downstream collector, after
 * mapping every entity to a note model through the repository's search mapping.
 */
package com.zendarel.timenote.repository

import androidx.paging.PagingData
import androidx.paging.map
import com.zendarel.database.entities.NoteEntity
import com.zendarel.timenote.data.NoteModel
import kotlinx.coroutines.flow.FlowCollector

class DocumentNoteRepositorySearchNoteListMappingCollector(
    private val collector: FlowCollector<PagingData<NoteModel>>,
    private val repository: DocumentNoteRepository,
) : FlowCollector<PagingData<NoteEntity>> {
    /** Converts search result entities to models. Corresponds to [searchNoteList]. */
    override suspend fun emit(value: PagingData<NoteEntity>) {
        // The map wraps this PagingData item by item, keeping the order, and this emit suspends
        // until the downstream collector finishes with it.
        collector.emit(value.map { repository.toSearchNoteModel(it) })
    }
}
