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

    @OptIn(ExperimentalPagingApi::class)
    fun searchNoteList(pageConfig: PagingConfig, keyword: String, folderId: String): Flow<PagingData<NoteModel>> {
        return Pager(
            pageConfig,
            null,
            NoteRemoteMediator(database, netService)
        ) {
            // Paging calls this factory again after each invalidation, so it must return a new
            // PagingSource every time.
            database.noteDao().searchNotesInFolder(folderId, keyword)
        }.flow.map {
            it.map { noteEntity ->
                val note = toNoteModel(noteEntity, true)
                // Masking happens only while a note password exists. Encrypted rows keep their
                // title shape but lose source and image count, so the list shows none of their
                // content.
                if (NoteHelper.hasNotePassword() && reloadEncryptData(note.id)) {
                    note.isEncrypt = true
                    if (note.title.isNotBlank()) {
                        note.title = maskTitle(note.title)
                    }
                    note.source = ""
                    note.imgSize = "0"
                }
                note
            }
        }
    }

    fun reLoadByNoteId(noteId: String): NoteModel? {
        val entity = database.noteDao().getNoteByNoteId(noteId) ?: return null
        val model = toNoteModel(entity, true)
        if (NoteHelper.hasNotePassword() && reloadEncryptData(noteId)) {
            model.isEncrypt = true
            if (model.title.isNotBlank()) {
                model.title = maskTitle(model.title)
            }
            model.source = ""
            model.imgSize = "0"
        }
        return model
    }

    suspend fun createNote(type: String, note: DocumentNote, isTop: Boolean, isSave: Boolean, applyAll: Boolean) {

        // A null or empty folderId falls back to the folder currently selected in the list.
        val parentId = note.folderId?.takeIf { it.isNotEmpty() } ?: currentFolderId
        val (folderId, parentFolderId) = resolveFolderAndParent(parentId)
        logNoteOperation(NoteOpType.CREATE, folderId, parentFolderId, note.id, type, note.title)
        logNote(note.id, folderId, "edit", templateType = type, createTime = note.createTime)
        database.documentNoteDao().insert(note)
        database.templateDataDao().insert(TemplateData(note.id, note.templateDataJson))


        if (note.bgApplyAllNote) {
            //设置背景壁纸
            if (database.configDao().getConfigByName("GeneralWallpaper")?.also {
                    if (note.customBg.isNotEmpty())
                        it.value = note.customBg
                    else it.value = note.backgorund.toString()
                    it.status = "edit"
                    database.configDao().updateConfig(it)
                } == null) {
                database.configDao().insertConfig(
                    ConfigEntity(
                        UUID.randomUUID().toString(),
                        "GeneralWallpaper",
                        note.customBg.ifEmpty { note.backgorund.toString() },
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        "edit"
                    )
                )
            }
            //应用全局背景
            database.noteDao().getAllNotes().forEach {
                if (note.customBg.isNotEmpty()) {
                    it.bg = note.customBg
                } else it.bg = note.applyAllBg
                it.status = "edit"
                database.noteDao().updateNote(it)
            }
        }


        val item =
            NoteEntity(type, note.title, note.id).also {
                it.isTop = isTop
                if (note.summary.isEmpty()) {
                    // Without a given summary, one is built from the note's plain text, with
                    // markdown stripped and truncated per type.
                    it.summary = truncateSummary(stripMarkdown(toPlainText(note), type), type)
                } else {
                    it.summary = truncateSummary(stripMarkdown(note.summary, type), type)
                }
                it.templateType = note.template

                // Markdown notes take thumbnails from image references in content. Other types
                // take them from spans and views.
                val tempList = if (type == "MARKDOWN")
                    extractMarkdownImages(note.content).toMutableList()
                else collectImageSources(note.spanList, note.viewList).toMutableList()

                it.thumbnails = tempList
                it.status = "edit"
                // The stored createTime is the insertion time, not note.createTime, which is only
                // passed to logNote. realCreateTime starts out equal to it.
                it.createTime = System.currentTimeMillis()
                it.realCreateTime = it.createTime
                if (!note.folderId.isNullOrEmpty()) {
                    it.folder = note.folderId ?: ""
                } else {
                    it.folder = currentFolderId
                }
                if (note.isEncrypt != null) {
                    it.isEncrypt = note.isEncrypt!!
                }

                note.folderId?.let { folder ->
                    it.folder = folder
                }

                if (note.bgApplyAllNote) {
                    it.bg = note.applyAllBg
                }

                // applyAll replaces bg only when applyAllBg is non-empty.
                if (applyAll) {
                    if (note.applyAllBg.isNotEmpty())
                        it.bg = note.applyAllBg
                }
            }

        database.noteDao().insertOrReplaceNote(item)

        // Sync starts only for explicit saves, while the local rows are written either way.
        if (isSave) synchronizer.startSync()


    }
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
