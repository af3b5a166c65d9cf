/*
 * Starts collecting the recycled-note flow from the view model's database and forwards each
 * emitted list into the LiveData scope through a RecycleBinNoteCollector.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.LiveDataScope
import com.zendarel.timenote.data.NoteModel

internal suspend fun collectRecycleBinNotes(
    viewModel: NoteRecycleBinViewModel,
    scope: LiveDataScope<List<NoteModel>>
) {
    viewModel.repository.database.noteDao().observeRecycledNotes()
        .collect(RecycleBinNoteCollector(viewModel, scope))
}
