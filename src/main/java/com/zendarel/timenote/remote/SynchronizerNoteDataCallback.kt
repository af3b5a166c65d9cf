/*
 * Configures a CoroutineCallback for one note-data sync: the synchronizer builds the work block
 * from the delay, and any failure ends the sync.
 */
package com.zendarel.timenote.remote

import com.zendarel.base.ext.CoroutineCallback
import com.zendarel.base.ext.debugTagged

internal class SynchronizerNoteDataCallback(
    val delay: Long,
    val synchronizer: NoteSynchronizer,
    val auto: Boolean
) : (CoroutineCallback) -> Unit {
    override fun invoke(safeLaunch: CoroutineCallback) {
        safeLaunch.block(synchronizer.syncNoteDataBlock(delay, synchronizer))
        // Failures still close the run through finishSynchronize, passing the auto flag and the
        // converted error, before logging.
        safeLaunch.onError {
            synchronizer.finishSynchronize(
                auto = auto,
                error = synchronizer.toSyncError(it)
            )
            debugTagged(synchronizer.logTag(), "doSynchronizerNoteData error")
        }
    }
}
