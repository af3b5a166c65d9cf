/*
 * Collects download states for one attachment. When a download reaches Finished, it repoints the
 * attachment at the local file and opens it through the listener. All other states are ignored.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.netservice.SyncState
import kotlinx.coroutines.flow.FlowCollector

class DownloadCollector(
    private val data: AttachentData,
    private val recover: NoteEditRecover
) : FlowCollector<SyncState> {

    override suspend fun emit(value: SyncState) {
        handleResult(value)
    }

    suspend fun handleResult(state: SyncState) {
        if (state is SyncState.Finished) {
            // A URI with no path stores an empty string, and the attachment is still opened.
            data.att.path = state.uri.path ?: ""
            recover.listener.openAttachment(data.att)
        }
    }

}
