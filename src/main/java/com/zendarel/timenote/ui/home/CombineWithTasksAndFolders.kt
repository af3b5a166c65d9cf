/*
 * Packs one page of notes, the AI voice task list and the child folders into a single Triple, in
 * that order.
 */
package com.zendarel.timenote.ui.home

import androidx.paging.PagingData
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.manager.AiVoiceTaskManager

internal suspend fun combineWithTasksAndFolders(pagingData: PagingData<NoteModel>, tasks: List<AiVoiceTaskManager.AiVoiceTask2>, childFolders: List<NoteFolderData>)= Triple(pagingData,tasks,childFolders)
