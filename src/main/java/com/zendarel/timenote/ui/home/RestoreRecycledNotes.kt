/*
 * Re-saves each recycled note still found in the repository, runs a block on the main thread,
 * counts one restore use if the recycled list is non-empty, then clears it and syncs.
 */
package com.zendarel.timenote.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun restoreRecycledNotes(viewModel: NoteRecycleBinViewModel) {
    for (model in viewModel.getRecycledNotes()) {
        viewModel.repository.getNoteById(model.noteId)?.let {
            viewModel.repository.updateNote(it)
        }
    }
    withContext(Dispatchers.Main, restoreNotesBlock(viewModel))
    if (viewModel.getRecycledNotes().isNotEmpty()) {
        viewModel.repository.incrementNonVipFeatureCount("nonVipRestoreCount")
    }
    // Cleared only after the emptiness check above, which reads this same list to decide the
    // count.
    viewModel.getRecycledNotes().clear()
    viewModel.noteSynchronizer.syncNotes()
}
