/*
 * Only flags the repository for a pending refresh; no notes are reloaded here.
 */
package com.zendarel.timenote

internal suspend fun MainActivity.reloadNotesAfterImport() {
    documentRepository.setPendingRefresh(true)
}
