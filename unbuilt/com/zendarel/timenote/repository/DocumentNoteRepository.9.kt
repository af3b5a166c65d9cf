package com.zendarel.timenote.repository

import com.zendarel.base.ext.debugTagged
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.ConfigEntity
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.timenote.data.NoteOpType
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.note.NoteHelper
import java.text.SimpleDateFormat
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentNoteRepository constructor(
    private val database: AppDataBase,
    private val netService: ApiService,
    private val synchronizer: NoteSynchronizer
) {

    companion object {
        const val homeListFolderKey = "key_home_list_folder"
        private const val PAGE_SIZE = 200
        /**
         * 1024 × 100 = 102,400, as a Long.
         */
        const val maxFileSize = 1024 * 100L
        @JvmStatic
        private val timeFormat = SimpleDateFormat("HH:mm")
        @JvmStatic
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        @JvmStatic
        private val shortDateTimeFormat = SimpleDateFormat("MM-dd HH:mm")
    }

    private var introShown = false
    private lateinit var currentFolderId: String
    private var isEditing = false

    private var syncing = false


}
