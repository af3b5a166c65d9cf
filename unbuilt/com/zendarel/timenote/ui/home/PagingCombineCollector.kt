/*
 * Combines a notes paging snapshot, the voice task list and the folder list into one PagingData
 * for the home LiveData. After the view model merges tasks into notes, three separator passes run
 * in order: a time header, pinned-section headers, then a single folder card.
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

class PagingCombineCollector(
    private val viewModel: HomeNoteViewModel,
    private val scope: LiveDataScope<PagingData<NoteModel>>,
) : FlowCollector<Triple<PagingData<NoteModel>, List<AiVoiceTaskManager.AiVoiceTask2>, List<NoteFolderData>>> {
    override suspend fun emit(value: Triple<PagingData<NoteModel>, List<AiVoiceTaskManager.AiVoiceTask2>, List<NoteFolderData>>) {
        val (pagingData, taskList, folderList) = value
        var noteList: PagingData<NoteModel> = viewModel.mergeTaskNotes(pagingData, taskList)
        val hasAiTask = taskList.isNotEmpty()
        // 最近一条语音任务的时间，没有任务时为 0
        val latestAiTaskTime = if (hasAiTask) taskList.maxByOrNull { it.createdAt }?.createdAt ?: 0L else 0L
        // 语音任务分组
        noteList = noteList.insertSeparators { before, after ->
            if (hasAiTask && before == null && after != null) {
                // The header's first argument is the newest task time as text; with task times 100
                // and 250 it becomes "250".
                NoteModel(latestAiTaskTime.toString(), NoteType.DATE)
            } else {
                null
            }
        }
        // 置顶分割符
        .insertSeparators { before, after ->
            when {
                // Fires at the list start or on a non-top to top transition, so each run of pinned
                // notes gets its own header.
                after != null && after.isTop && (before == null || !before.isTop) ->
                    NoteModel(
                        "__stick_top_header__",
                        NoteType.STICK_TOP,
                        "置顶",
                    )

                else -> null
            }
        }

        // 知识库目录只插入一次：置顶笔记之后、第一条非置顶笔记之前
        if (folderList.isNotEmpty()) {
            val childNoteBook = NoteModel(
                "知识库",
                NoteType.FOLDER,
                folderDatas = folderList
            )
            // The flag lives in this closure, so only the first matching pair gets the card. For
            // example, with no tasks and no pinned notes, the pair (null, first note) matches and
            // the card lands at the very top.
            var childNoteBookInserted = false
            noteList = noteList.insertSeparators { before, after ->
                if (!childNoteBookInserted &&
                    (before == null || before.isTop) &&
                    (after == null || after.type == NoteType.DATE || !after.isTop)
                ) {
                    childNoteBookInserted = true
                    childNoteBook
                } else {
                    null
                }
            }
        }

        // 发送到 LiveData
        scope.emit(noteList)
    }
}
