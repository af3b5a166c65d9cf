/*
 * Bridges a flow of raw child folders into LiveData. Each emitted list is converted to
 * NoteFolderData on the IO dispatcher, and the result is then emitted on the liveData scope.
 */
package com.zendarel.timenote.ui.home

import androidx.lifecycle.LiveDataScope
import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.data.NoteFolderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class FolderListCollector(
    private val scope: LiveDataScope<List<NoteFolderData>>,
    private val model: MainViewModel,
    private val parentId: String
): FlowCollector<List<NoteFolder>> {
    override suspend fun emit(value: List<NoteFolder>) {
        scope.emit(withContext(Dispatchers.IO) {
            buildFolderDataList(value, model, parentId)
        })
    }
}
