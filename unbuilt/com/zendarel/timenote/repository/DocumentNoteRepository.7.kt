package com.zendarel.timenote.repository

import com.zendarel.base.common.FileUtils
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.utils.GsonUtil
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.ConfigEntity
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.TemplateData
import com.zendarel.timenote.data.NoteOpType
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import java.io.File
import java.text.SimpleDateFormat
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentNoteRepository(
    private val database: AppDataBase,
    private val netService: ApiService,
    private val noteSynchronizer: NoteSynchronizer
) {

    private var isSyncing = false

    private var introShown = false

    private var currentFolderId: String = ""

    private var isEditing: Boolean = false

    companion object {
        const val HOME_LIST_FOLDER_KEY = "key_home_list_folder"

        const val PAGE_SIZE = 200
        /**
         * 102400 bytes = 100 × 1024, i.e. 100 KiB.
         */
        const val MAX_FILE_SIZE = 102400L
        private val timeFormat = SimpleDateFormat("HH:mm")
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    }

}
