package com.zendarel.timenote.repository

import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.database.entities.KnowledgeVectorOpEntity
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.note.template.TemplateNote
import java.text.SimpleDateFormat
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

 class DocumentNoteRepository(
    private val database: AppDataBase,

    private val apiService: ApiService,

    private val synchronizer: NoteSynchronizer

) {

    companion object {
        const val homeListFolderKey = "key_home_list_folder"
        private const val PAGE_SIZE = 200
        /**
         * 100 * 1024 = 102400 bytes.
         */
        private const val maxFileSize = 100 * 1024L
        private val timeFormat = SimpleDateFormat("HH:mm")
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")


    }

    private var introShown = false

    /** 当前页面显示的文件夹 */
    var currentFolderId = ""

    var isEditing = false
    suspend fun queryNoteByKey(noteKey: String): DocumentNote? {
        var find: DocumentNote? = null
        withContext(Dispatchers.IO) {
            find = database.documentNoteDao().loadById(noteKey)
            if (find != null) {
                withContext(Dispatchers.Main) { refreshNote(true) }
                if (TemplateNote.isDefault(find!!.template)) {
                    //获取模板数据
                    val templateData =
                        database.templateDataDao().findByNoteId(find!!.id)
                    if (templateData != null) {
                        find!!.templateDataJson = templateData.dataJson
                    }
                }
                //如果有所有笔记背景置换, 设置笔记背景
                database.noteDao().getNoteByNoteId(noteKey)?.let { entity ->
                    if (entity.bg.isNotEmpty()) {
                        find!!.bgApplyAllNote = true
                        find!!.applyAllBg = entity.bg
                    }
                    // createTime takes the entity's realCreateTime, and updateTime takes the
                    // entity's createTime.
                    find!!.createTime = entity.realCreateTime
                    find!!.updateTime = entity.createTime
                }
            } else {
                withContext(Dispatchers.Main) { refreshNote(false) }
                // Any exception from retryNote or the fetch makes the lookup return null instead
                // of throwing.
                try {
                    withContext(Dispatchers.Main) { retryNote(0) }
                    // Waits 110 ms after retryNote before fetching.
                    delay(100 + 10L)
                    find = fetchNoteByKey(noteKey)
                } catch (e: Exception) {
                    e.printStackTrace()
                    find = null
                }
            }
            // Runs for both local and fetched notes. A "-1" background is applied only when the
            // note has its own customBg.
            database.noteDao().getNoteByNoteId(noteKey)?.let { entity ->
                if (entity.bg.isNotEmpty()) {
                    // 背景为 "-1" 时, 只有笔记有自定义背景才应用
                    if (entity.bg == "-1") {
                        if (find?.customBg.isNullOrEmpty()) {
                            // Leaves only the rest of this IO block; find is still returned, just
                            // without the "-1" background applied.
                            return@withContext
                        }
                    }
                    find?.bgApplyAllNote = true
                    find?.applyAllBg = entity.bg
                }
            }
        }
        return find
    }
    /** 待同步数量 */
    fun observePendingCount(): Flow<Int> =
        database.noteDao().observePendingCount()
}
