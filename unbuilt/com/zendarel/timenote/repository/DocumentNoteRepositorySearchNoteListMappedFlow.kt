package com.zendarel.timenote.repository

import androidx.paging.PagingData
import com.zendarel.database.entities.NoteEntity
import com.zendarel.timenote.data.NoteModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps searched [NoteEntity] pages to [NoteModel] pages. Corresponds to [searchNoteList]. */
class DocumentNoteRepositorySearchNoteListMappedFlow(
    private val flow: Flow<PagingData<NoteEntity>>,
    private val repository: DocumentNoteRepository,
) : Flow<PagingData<NoteModel>> {
    /** Converts paging entities to view models. Corresponds to [searchNoteList]. */
    override suspend fun collect(collector: FlowCollector<PagingData<NoteModel>>) {
        // Each call to collect collects the source flow again through a new mapping collector.
        // Pages reach the caller only as they are mapped, in source order.
        flow.collect(DocumentNoteRepositorySearchNoteListMappingCollector(collector, repository))
    }
}
