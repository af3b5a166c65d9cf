/*
 * Receives each new PagingData of notes and submits it to the selector's adapter, tied to the
 * selector's lifecycle.
 */
package com.zendarel.timenote.ui.note

import androidx.paging.PagingData
import com.zendarel.timenote.data.NoteModel

/**
 * @param adapter submitData's receiver
 */
private class AssociatedNoteSelectorSubmitData(
    private val adapter: NoteEditFragment.AssociatedNoteSelector.AssociatedNoteAdapter,
    private val selector: NoteEditFragment.AssociatedNoteSelector
) : (PagingData<NoteModel>) -> Unit {
    override fun invoke(data: PagingData<NoteModel>) {
        // Submission is scoped to the selector's lifecycle rather than to whoever emits the data.
        adapter.submitData(lifecycle = selector.lifecycle, data)
    }
}
