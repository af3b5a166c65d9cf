/*
 * Builds the home note list. It ensures a placeholder note exists, then merges three flows: the
 * paged notes cached in the view model scope, the AI voice tasks for the current folder, and the
 * current folder's sorted child folders. Each combined value goes to PostOfDataCollector together
 * with the LiveDataScope it emits into.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal suspend fun postOfDataLiveData(
    model: HomeNoteViewModel,
    liveDataScope: LiveDataScope<PagingData<NoteModel>>
) {
    model.ensurePlaceholderNote()
    // cachedIn keeps the loaded pages in viewModelScope, so collecting the flow again reuses them
    // instead of restarting paging.
    val folderLiveData = model.noteRepository.fetchNoteList(model.pagingConfig)
        .cachedIn(model.viewModelScope)

    val notesFlow = model.observeAiVoiceTasks(model.noteRepository.currentFolderId, true)

    // Child folders of the current folder, sorted and mapped to display data
    val foldersFlow = if (model.noteRepository.currentFolderId.isNotEmpty()) {
        childNoteBooksFlow(model, model.noteRepository.currentFolderId)
    } else {
        // When no folder is open, this emits one empty list so that combine still gets a value
        // from this flow and can emit.
        flowOf(arrayListOf<NoteFolderData>())
    }

    // combine waits until all three flows have emitted once, then emits again whenever any of them
    // changes.
    combine(
        folderLiveData,
        notesFlow,
        foldersFlow,
        PostOfDataCombiner::invoke
    ).collect(PostOfDataCollector(model, liveDataScope))
}

/** 笔记本 [folderId] 的子笔记本（排序后, 带笔记数）, 列表的子笔记本分组显示它们 */
internal fun childNoteBooksFlow(model: HomeNoteViewModel, folderId: String) =
    model.noteRepository.observeChildFolders(folderId)
        .map { folders ->
            folders.sortedWith(NoteFolderSortComparator())
                .map { nodeData ->
                    NoteFolderData(
                        nodeData.id,
                        nodeData.name,
                        model.noteRepository.countNotesInFolder(nodeData.id).toString(),
                        nodeData.isEncrypt,
                        nodeData.cover
                    )
                }
                .toMutableList()
        }
