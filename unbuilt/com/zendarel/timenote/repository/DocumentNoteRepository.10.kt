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

    fun getAllNotes() = mDatabase.noteDao().getAllNotes()
    fun updateToDo(todo:ToDoEntity) {
        mDatabase.toDoDao().update(todo)
    }

    fun getConfigEntity(paramKey:String) = mDatabase.configDao().getConfigByName(paramKey)

    fun getOcrCount():Int {
        val ocrCount = getConfigEntity("ocrCount")
        // A missing entry or a value that is not a number counts as 0.
        return ocrCount?.value?.toIntOrNull() ?: 0
    }

    // Returns the image links of all markdown images (![alt](link)) in the text
    fun extractMarkdownImages(content:String):List<String> {
        if (content.isEmpty()) {
            return emptyList()
        }
        // For example, "![a](x.png) ![b]( )" gives ["x.png"]. A link ends at the first ')', and
        // blank links are dropped.
        return Regex("!\\[[^\\]]*\\]\\(([^)]+)\\)").findAll(content)
            .map { it.groupValues[1] }
            .filter { it.isNotBlank() }
            .toList()
    }

    @OptIn(ExperimentalPagingApi::class)
    fun fetchAllNoteList(pageConfig:PagingConfig):Flow<PagingData<NoteModel>> {
        return Pager(
            config = pageConfig,
            remoteMediator = NoteRemoteMediator(mDatabase, netService),
            pagingSourceFactory = { mDatabase.noteDao().pagingAllNotes() }
        ).flow.map { pagingData -> pagingData.map { NoteModel(it) } }
    }

    @OptIn(ExperimentalPagingApi::class)
    fun fetchNoteList(pageConfig:PagingConfig):Flow<PagingData<NoteModel>> {
        return Pager(
            config = pageConfig,
            remoteMediator = NoteRemoteMediator(mDatabase, netService),
            pagingSourceFactory = {
                val isRootFolder = currentFolderId.isEmpty()
                if (isLocalOnly) {
                    if (isRootFolder) {
                        // The all-notes flag only matters at the root; a named folder always lists
                        // just its own notes.
                        if (isAllNotesShown) mDatabase.noteDao().pagingAllLocalNotes()
                        else mDatabase.noteDao().pagingRootLocalNotes()
                    } else {
                        mDatabase.noteDao().pagingLocalNotesInFolder(currentFolderId)
                    }
                } else {
                    if (isRootFolder) {
                        if (isAllNotesShown) mDatabase.noteDao().pagingAllNotes()
                        else mDatabase.noteDao().pagingRootNotes()
                    } else {
                        mDatabase.noteDao().pagingNotesInFolder(currentFolderId)
                    }
                }
            }
        ).flow.map { pagingData -> pagingData.map { NoteModel(it) } }
    }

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

    suspend fun queryNoteFlow(noteId:String) = mDatabase.noteDao().observeNoteById(noteId)
    suspend fun getNoteFolders():Flow<List<NoteFolder>> = mDatabase.noteFolderDao().observeRootFolders()
    fun getNoteFolder(folderId:String) = mDatabase.noteFolderDao().getFolderById(folderId)
    fun getChildFolders(parentId:String) = mDatabase.noteFolderDao().getChildFolders(parentId)

    fun getNotesByFolder(folderId:String) = mDatabase.noteDao().getNotesInFolder(folderId)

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
