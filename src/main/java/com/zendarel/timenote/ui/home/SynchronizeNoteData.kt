/*
 * Suspends until the view model's note synchronizer finishes syncNotes.
 */
package com.zendarel.timenote.ui.home

internal suspend fun synchronizeNoteData(model: MainViewModel) {
    model.noteSynchronizer.syncNotes()
}
