/*
 * Turns each combined emission of paged notes, draft tasks and child folders into the displayed
 * list. The view model first merges drafts after the placeholder. Three separator passes then run
 * in order: date rows, the pinned header, and the child folder group. The result is emitted to the
 * LiveData scope.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.LiveDataScope
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.manager.AiVoiceTaskManager
import kotlinx.coroutines.flow.FlowCollector

class PostOfDataCollector(
    private val viewModel: HomeNoteViewModel,
    private val scope: LiveDataScope<PagingData<NoteModel>>
) : FlowCollector<Triple<PagingData<NoteModel>, List<AiVoiceTaskManager.AiVoiceTask2>, List<NoteFolderData>>> {
    override suspend fun emit(value: Triple<PagingData<NoteModel>, List<AiVoiceTaskManager.AiVoiceTask2>, List<NoteFolderData>>) {
        val (pagingData, tasks, childFolders) = value
        val merged = viewModel.insertDraftTasksAfterPlaceholder(pagingData, tasks)

        // 是否有草稿任务
        val hasDraftTasks = tasks.isNotEmpty()

        // 找到排序时间最晚的草稿任务（用于与笔记比较日期）
        val lastDraftSortTime = tasks.maxByOrNull { it.createdAt }?.createdAt ?: 0L

        // 插入日期分割线
        val insertSeparators =
            merged.insertSeparators(generator = DraftSeparatorInserter(hasDraftTasks, lastDraftSortTime)::insert)

        // 插入置顶分组分割线
        val insertStickSeparators =
            insertSeparators.insertSeparators(generator = StickTopSeparatorInserter::insert)

        // 处理子笔记本分组
        val insertNoteBooks = if (viewModel.noteRepository.currentFolderId.isNotEmpty() && childFolders.isNotEmpty()) {
            val childNoteBook = NoteModel(
                "笔记本", NoteType.FOLDER, childNoteDataHome =  childFolders
            )
            insertStickSeparators.insertSeparators(generator = ChildNoteBookInserter(childNoteBook)::insert)
        } else insertStickSeparators
        scope.emit(insertNoteBooks)
    }
}
