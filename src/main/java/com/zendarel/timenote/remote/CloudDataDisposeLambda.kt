/*
 * Suspending pass-through that asks a NoteSynchronizer to dispose a note's cloud data.
 */
package com.zendarel.timenote.remote

internal suspend fun cloudDataDisposeAction(synchronizer: NoteSynchronizer, noteUrl: String, noteId: String) {
    synchronizer.disposeCloudData(noteUrl, noteId)
}
