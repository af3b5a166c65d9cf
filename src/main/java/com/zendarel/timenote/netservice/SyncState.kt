/*
 * The states a sync transfer reports: progress with byte counts and a percent, failure with its
 * error, or completion with a Uri.
 */
package com.zendarel.timenote.netservice

import android.net.Uri

sealed class SyncState {
    class Progress(val bytesLoaded: Long, val bytesTotal: Long, val percent: Float) : SyncState()
    class Failure(val error: Throwable) : SyncState()
    class Finished(val uri: Uri) : SyncState()
}
