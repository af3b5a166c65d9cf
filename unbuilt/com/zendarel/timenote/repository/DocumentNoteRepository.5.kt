package com.zendarel.timenote.repository

import androidx.lifecycle.MutableLiveData
import app.common.anyLiveData
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.CustomTemplate
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.TemplateData
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.note.component.toolitem.RichSplitLineTool
import java.text.SimpleDateFormat
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentNoteRepository(
    val database: AppDataBase,
    val netService: ApiService,
    val synchronizer: NoteSynchronizer,
    val databaseHolder: Lazy<MutableLiveData<Int>>,
    val lazyDraftCache: Lazy<NoteDetailInverseMapper>
) {

    companion object {
        const val PAGE_SIZE = 200
        const val maxFileSize = 100 * 1024L
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val timeFormat = SimpleDateFormat("HH:mm")
        const val homeListFolderKey = "key_home_list_folder"
    }

    var currentFolderId: String = ""
        private set

    var introShown: Boolean = false
    var isEditing = false
    var syncing = false
    suspend fun requestNoteCloudData(noteId: String): DocumentNote? {
        val noteLocalData = getNoteById(noteId)
        if (noteLocalData != null && noteLocalData.dataSource.isNotEmpty()) {
            val note = parseNoteDataSource(noteLocalData.dataSource)
            note?.id = noteId
            note?.createTime = noteLocalData.realCreateTime
            // The returned note's update time comes from the entity's createTime, and its create
            // time comes from realCreateTime.
            note?.updateTime = noteLocalData.createTime
            return note
        }
        return null
    }

    fun getStateFlow(): NoteDetailInverseMapper {
        return lazyDraftCache.value
    }
}
