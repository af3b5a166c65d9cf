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

    /** 笔记列表和总数变化 */
    fun observeNotes(): Flow<List<NoteEntity>> = database.noteDao().observeAllNotes()
    fun observeNoteCount(): Flow<Int> =
        database.noteDao().observeActiveNoteCount()


    /** 获取所有文件夹 */
    fun getFolders(): List<NoteFolder> = database.noteFolderDao().getActiveFolders()

    /** 文件夹包含的笔记数量 */
    fun countNotesInFolder(folderId: String): Int {
        // Counts the folder plus its direct children only; deeper levels are not counted.
        var other = database.noteDao().countNotesInFolder(folderId)
        database.noteFolderDao().getChildFolders(folderId).forEach {
            other += database.noteDao().countNotesInFolder(it.id)
        }
        return other
    }

    fun observeToDos(): Flow<List<ToDoEntity>> =
        database.toDoDao().observeActive()


    fun observeTrashedNoteCount(): Flow<Int> =
        database.noteDao().observeRecycledNoteCount()

    fun getToDo(id: String): ToDoEntity? =
        database.toDoDao().findById(id)

    /** 待同步数量 */
    fun observePendingCount(): Flow<Int> =
        database.noteDao().observePendingCount()
    /**
     * Only IMAGE spans with a non-empty source are kept, in span order.
     */
    private fun collectImagePaths(view: EditView): List<String> {
        val paths = mutableListOf<String>()
        view.editDatas?.forEach { data ->
            data.spans?.forEach { span ->
                if (span.spanType == "IMAGE" && !span.source.isNullOrEmpty()) {
                    span.source?.let { paths.add(it) }
                }
            }
        }
        return paths
    }
    private fun recordVectorOp(
        noteId: String,
        content: String,
        opType: String,
        triggerType: String,
        format: String,
        timestamp: Long
    ) {
        // Empty content never records an op. An empty format counts as markdown, and any other
        // format is skipped.
        if (content.isEmpty()) return
        if (format.isNotEmpty() && format != "MARKDOWN") return
        // An edit first drops this note's earlier edit ops, so each note keeps at most one pending
        // edit.
        if (opType == "edit") {
            database.knowledgeVectorOpDao().deleteEditsByNoteId(noteId)
        }
        database.knowledgeVectorOpDao().insert(
            KnowledgeVectorOpEntity(
                UUID.randomUUID().toString(),
                noteId,
                content,
                opType,
                triggerType,
                System.currentTimeMillis(),
                timestamp
            )
        )
    }
    private fun collectImageSources(
        totalSpans: List<EditSpan>,
        contentViews: List<EditView>
    ): List<String> {
        val sources = mutableListOf<String>()
        val totalImages = totalSpans
            .filter { it.spanType == "IMAGE" }
            .mapNotNull { it.source }
        sources.addAll(totalImages)
        // Content views are scanned only when the span list holds no image with a source, so
        // images are never collected from both.
        if (totalImages.isNullOrEmpty()) {
            contentViews.forEach { view ->
                if (view.multView) {
                    // For multView views only their dataViews are scanned, not the view's own
                    // editDatas.
                    view.dataViews?.forEach { dataView ->
                        val paths = collectImagePaths(dataView)
                        if (paths.isNotEmpty()) {
                            sources.addAll(paths)
                        }
                    }
                } else {
                    val paths = collectImagePaths(view)
                    if (paths.isNotEmpty()) {
                        sources.addAll(paths)
                    }
                }
            }
        }
        return sources
    }

    fun observeNoteList(): Flow<List<NoteEntity>> =
        database.noteDao().observeList()

}
