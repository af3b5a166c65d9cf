/*
 * Passes refine-stream chunks and the completion signal to their callbacks on the main thread,
 * suspending until each callback returns.
 */
package com.zendarel.timenote.ui.note

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onRefineChunk(chunk: String, onChunk: (String) -> Unit) {
    withContext(Dispatchers.Main) { onChunk(chunk) }
}

internal suspend fun onRefineDone(onDone: () -> Unit) {
    withContext(Dispatchers.Main) { onDone() }
}
