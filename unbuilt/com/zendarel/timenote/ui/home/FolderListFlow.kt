/*
 * Turns each folder list from the source flow into display rows sorted by the sort field. Each
 * folder is paired with its note count from the view model's note repository, and the counts are
 * queried again for all folders on every upstream emission.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.data.NoteFolderData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 目录列表 + 笔记数量 Flow */
class FolderListFlow(private val source: Flow<List<NoteFolder>>, private val viewModel: HomeNoteViewModel) : Flow<List<NoteFolderData>> {
    override suspend fun collect(collector: FlowCollector<List<NoteFolderData>>) {
        source.collect { folderList ->
            val sorted = folderList.sortedBy { it.sort }
            val folderDataList = sorted.map { folder ->
                val noteCount =
                    viewModel.noteRepository.countInFolder(folder.id)
                NoteFolderData(folder.id, folder.name, noteCount.toString(), folder.isEncrypt, folder.cover)
            }
            collector.emit(folderDataList.toMutableList())
        }
    }
}
