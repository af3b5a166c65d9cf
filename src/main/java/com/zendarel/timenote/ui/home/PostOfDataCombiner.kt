/*
 * Bundles the paged notes, draft tasks and child folders into one Triple without changing them.
 * The Triple matches the value type that PostOfDataCollector destructures in the same order.
 */
package com.zendarel.timenote.ui.home

import androidx.paging.PagingData
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.manager.AiVoiceTaskManager

object PostOfDataCombiner {
    suspend operator fun invoke(
        pagingData: PagingData<NoteModel>,
        tasks: List<AiVoiceTaskManager.AiVoiceTask2>,
        childFolders: List<NoteFolderData>
    ): Triple<PagingData<NoteModel>, List<AiVoiceTaskManager.AiVoiceTask2>, List<NoteFolderData>> {
        return Triple(pagingData, tasks, childFolders)
    }
}
