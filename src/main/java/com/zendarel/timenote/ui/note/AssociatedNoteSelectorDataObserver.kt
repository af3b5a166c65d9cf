/*
 * Wraps the selector's adapter in a callback that takes paged note data and submits it for
 * display.
 */
package com.zendarel.timenote.ui.note

import androidx.paging.PagingData
import com.zendarel.timenote.data.NoteModel

class AssociatedNoteSelectorDataObserver(
    private val adapter: NoteEditFragment.AssociatedNoteSelector.AssociatedNoteAdapter,
    private val selector: NoteEditFragment.AssociatedNoteSelector
) : Function1<PagingData<NoteModel>, Unit> {
    /**
     * Submission is scoped to the selector's lifecycle, so it is cancelled when that lifecycle is
     * destroyed.
     */
    override fun invoke(data: PagingData<NoteModel>) =
        adapter.submitData(selector.lifecycle, data)
}
