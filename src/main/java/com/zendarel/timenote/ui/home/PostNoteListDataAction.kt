/*
 * Receives each PagingData emission for the note list and hands it to the fragment. It then
 * refreshes the empty state and the load state.
 */
package com.zendarel.timenote.ui.home

import androidx.paging.PagingData
import com.zendarel.base.ext.debugTagged
import com.zendarel.timenote.data.NoteModel

/**接收笔记列表分页数据并提交 */
internal class PostNoteListDataAction(
    private val fragment: NoteListFragment
) : (PagingData<NoteModel>) -> Unit {
    override fun invoke(data: PagingData<NoteModel>) {
        // Debug log tagged insertSeparators, written each time data arrives.
        debugTagged("insertSeparators", "postOfData")
        fragment.submitPagingData(data)
        // Runs after the new page is submitted.
        fragment.refreshEmptyState()
        fragment.refreshLoadState()
    }
}
