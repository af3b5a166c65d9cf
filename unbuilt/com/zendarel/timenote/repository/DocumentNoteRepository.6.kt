package com.zendarel.timenote.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import androidx.room.withTransaction
import com.zendarel.base.data.MMMKV
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.ConfigEntity
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.TemplateData
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteOpType
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteHelper
import java.text.SimpleDateFormat
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DocumentNoteRepository(
    private val database: AppDataBase,
    private val netService: ApiService,
    private val synchronizer: NoteSynchronizer
) {

    companion object {
        const val homeListFolderKey = "key_home_list_folder"
        const val PAGE_SIZE = 200
        /**
         * This is 100 KiB, or 102400 bytes.
         */
        const val maxFileSize: Long = 100 * 1024L

        private val timeFormat = SimpleDateFormat("HH:mm")
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    }

    private var pendingRefresh: Boolean = false
    private var introShown: Boolean = false
    private var currentFolderId: String = "0"
    private var isEditing: Boolean = false
    fun createFolder(noteBook: NoteFolderData): NoteFolderData {
        val noteFolder = NoteFolder(noteBook.name).apply {
            // A cover is resolved only for a top-level folder whose non-empty cover does not start
            // with "bg". An unresolved cover becomes "".
            if (noteBook.parentId.isEmpty() && noteBook.cover.isNotEmpty() && !noteBook.cover.startsWith("bg")) {
                cover = NoteEditViewModel.resolveCover(noteBook.cover) ?: ""
            } else {
                cover = noteBook.cover
            }
            this.parentId = noteBook.parentId
            this.description = noteBook.description
            // New folders go after their siblings. For example, sibling sorts 1 and 3 give 4, and
            // a folder with no siblings gets 1.
            val maxOrder = database.noteFolderDao().getChildFolders(this.parentId).maxByOrNull { it.sort }
            this.sort = (maxOrder?.sort ?: 0) + 1
        }
        database.noteFolderDao().insertOrReplaceFolder(noteFolder)
        synchronizer.startSync()
        val folder = NoteFolderData(noteFolder.id, noteFolder.name, "0", noteFolder.isEncrypt, noteFolder.cover).apply {
            parentId = noteFolder.parentId
            description = noteFolder.description
        }
        return folder
    }

}
