package com.zendarel.timenote.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.CustomTemplate
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.note.template.TemplateNote
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DocumentNoteRepository(
    private val mDatabase:AppDataBase,
    private val netService:ApiService,
    private val mSynchronizer:NoteSynchronizer)
{
    private var isAllNotesShown = false
    private var currentFolderId = ""
    private var isLocalOnly = false

    suspend fun queryCustomTemplateByKey(key:String):DocumentNote? = withContext(Dispatchers.IO) {
        val note = mDatabase.documentNoteDao().findById(key)
        if (note == null) {
            withContext(Dispatchers.Main) { }
            // Not stored locally: load the note of the custom template from its remote url
            return@withContext try {
                withContext(Dispatchers.Main) { }
                delay(110L)
                val template:CustomTemplate? = mDatabase.customTemplateDao().queryTemplateByKey(key)
                // With no stored template or no remote url, the whole call returns null without a
                // network request.
                val remoteUrl = template?.remoteUrl ?: return@withContext null
                fetchRemoteDocumentNote(remoteUrl)
            } catch (e:Exception) {
                e.printStackTrace()
                null
            }
        }
        withContext(Dispatchers.Main) { }
        // The note is changed in place. It gets template data only when its template carries some
        // and a stored row exists; otherwise templateDataJson is left as loaded.
        if (TemplateNote.hasTemplateData(note.template)) {
            val data = mDatabase.templateDataDao().findByNoteId(note.id)
            if (data != null) {
                note.templateDataJson = data.dataJson
            }
        }
        note
    }

    companion object {
        const val PAGE_SIZE = 200
        // 100 * 1024 = 102400 bytes.
        const val maxFileSize = 100 * 1024L //100K
        val timeFormat = SimpleDateFormat("HH:mm")
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val shortDateTimeFormat = SimpleDateFormat("MM-dd HH:mm")
        const val homeListFolderKey = "key_home_list_folder"
    }
}
