/*
 * Predicate that matches a NoteFolder whose id is among the list's guids.
 */
package com.zendarel.timenote.remote

import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.data.NoteSyncFolderData

internal class LocalUploadFolderFilter(private val list: List<NoteSyncFolderData>) : (NoteFolder) -> Boolean {
    /**
     * The guid list is rebuilt on every call.
     */
    override fun invoke(folder: NoteFolder) = list.map {
        it.guid
    }.contains(folder.id)
}
