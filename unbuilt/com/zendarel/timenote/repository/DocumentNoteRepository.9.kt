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


    fun deleteToDo(id: String) {
        database.toDoDao().deleteById(id)
    }

    fun saveToDo2(todo: ToDoEntity) {
        database.toDoDao().insert(todo)
        // Unlike deleteToDo and clearToDos, saving a to-do also requests a sync.
        synchronizer.requestSync()
    }

    fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    fun clearToDos() {
        database.toDoDao().deleteAllToDos()
    }



    // region nonVip限制
    fun canAddNonVipForm(): Boolean {
        val noteHelper = NoteHelper
        // A VIP always gets false here. For others the result is whatever NoteHelper decides for
        // the stored count.
        if (noteHelper.isVip()) return false

        val countStr = database.configDao().getConfigByName("nonVipFormCount")?.value
        // A missing config row or a non-numeric value counts as 0.
        val count = countStr?.toIntOrNull() ?: 0
        return noteHelper.isNonVipFormLimited(count)
    }

    fun canAddNonVipTemplate(): Boolean {
        val noteHelper = NoteHelper
        if (noteHelper.isVip()) return false

        val countStr = database.configDao().getConfigByName("nonVipTemplateCount")?.value
        val count = countStr?.toIntOrNull() ?: 0
        return noteHelper.isNonVipTemplateLimited(count)
    }

    fun canAddNonVipBackground(): Boolean {
        val noteHelper = NoteHelper
        if (noteHelper.isVip()) return false

        val countStr = database.configDao().getConfigByName("nonVipBgCount")?.value
        val count = countStr?.toIntOrNull() ?: 0
        return noteHelper.isNonVipBackgroundLimited(count)
    }

    fun canRestoreNonVipNote(): Boolean {
        val noteHelper = NoteHelper
        if (noteHelper.isVip()) return false

        val countStr = database.configDao().getConfigByName("nonVipRestoreCount")?.value
        val count = countStr?.toIntOrNull() ?: 0
        return noteHelper.isNonVipRecycleBinLimited(count)
    }

    /**
     * A missing row starts at "1". Otherwise the stored value goes up by one, e.g. "4" becomes
     * "5". A non-numeric value counts as 0, so it becomes "1".
     */
    fun incrementNonVipFeatureCount(featureName: String) {
        var entity = database.configDao().getConfigByName(featureName)
        debugTagged( "nonVipFeatureCount", "params:" + entity)
        if (entity == null) {
            entity = ConfigEntity()
            entity.name = featureName
            entity.value = "1"
            database.configDao().insertConfig(entity)
        } else {
            val countStr = entity.value
            val count = (countStr.toIntOrNull() ?: 0) + 1
            entity.value = count.toString()
            // Updated rows are marked "edit". New rows keep the entity's default status.
            entity.status = "edit"
            database.configDao().updateConfig(entity)
            debugTagged("nonVipFeatureCount", "params:" + entity)
        }
    }
    // endregion


    suspend fun deleteNoteFolder(id: String, isPermanent: Boolean) {

        logFolderChange(NoteOpType.DELETE_FOLDER, id, isPermanent)

        if (!isPermanent) {
            database.noteDao().getNotesInFolder(id).forEach { note ->
                val (parentFolderId, parentFolderName) = resolveFolderAndParent(note.folder)
                logNoteOperation(
                    NoteOpType.MOVE, "", "", note.noteId,
                    note.noteType, note.title,
                    parentFolderId, parentFolderName
                )
                logNoteChange(
                    noteId = note.noteId,
                    folderId = parentFolderId,
                    action = "del",
                    noteType = note.noteType,
                    createTime = note.realCreateTime
                )
                // An empty folder means root. The "update" status records the change for the next
                // sync.
                note.folder = ""
                note.status = "update"
                database.noteDao().updateNote(note)
            }
            database.noteFolderDao().getChildFolders(id)
                .forEach {
                    database.noteDao().getNotesInFolder(it.id).forEach {
                        val (parentFolderId, parentFolderName) = resolveFolderAndParent(it.folder)
                        logNoteOperation(
                            NoteOpType.MOVE, "", "", it.noteId,
                            it.noteType, it.title,
                            parentFolderId, parentFolderName
                        )
                        logNoteChange(
                            noteId = it.noteId,
                            folderId = parentFolderId,
                            action = "del",
                            noteType = it.noteType,
                            createTime = it.realCreateTime
                        )
                        it.folder = ""
                        it.status = "update"
                        database.noteDao().updateNote(it)
                    }
                }

        } else {
            database.noteDao().getNotesInFolder(id).forEach {
                deleteNote(it.noteId)
            }
            database.noteFolderDao().getChildFolders(id)
                .forEach {
                    database.noteDao().getNotesInFolder(it.id).forEach {
                        deleteNote(it.noteId)
                    }
                }
        }


        // With sync on, folder rows are only marked "del" so the change can still be synced.
        // Without sync they are removed at once.
        if (synchronizer.isSyncEnabled()) {
            val folder = database.noteFolderDao().getFolderById(id)
            if (folder != null) {
                folder.status = "del"
                database.noteFolderDao().updateFolder(folder)
            }
            database.noteFolderDao().getChildFolders(id)
                .forEach {
                    it.status = "del"
                    database.noteFolderDao().updateFolder(it)
                }

        } else {
            database.noteFolderDao().deleteFolderById(id)
            database.noteFolderDao().getChildFolders(id).forEach {
                database.noteFolderDao().deleteFolderById(it.id)
            }
        }
        synchronizer.requestSync()
    }

    suspend fun deleteNote(id: String, saveStatus: Boolean = false) {
        database.noteDao().getNoteByNoteId(id)?.let {
            val (folderId, folderName) = resolveFolderAndParent(it.folder)
            logNoteOperation(
                NoteOpType.DELETE_TO_TRASH, folderId, folderName,
                id, it.noteType, it.title
            )
            // Only a note that is in a folder and not already recycled logs a "del" change, so a
            // second delete does not report it twice.
            if (folderId.isNotEmpty() && !it.inRecycle) {
                logNoteChange(
                    noteId = id,
                    folderId = folderId,
                    action = "del",
                    noteType = it.noteType,
                    createTime = it.realCreateTime
                )
            }

            it.inRecycle = true
            it.status = "edit"
            // With saveStatus the note also leaves its folder, so it does not come back into it.
            if (saveStatus) {
                it.folder = ""
            }
            database.noteDao().updateNote(it)
        }
        // Runs even when no note has this id.
        synchronizer.requestSync()
    }

    /**
     * 移动文件后的操作
     */
    suspend fun moveNoteToFolder(noteId: String, folderId: String) = withContext(Dispatchers.IO) {
        database.noteDao().getNoteByNoteId(noteId)?.let {
            val (originFolderId, originFolderName) = resolveFolderAndParent(it.folder)
            val (targetFolderId, targetFolderName) = resolveFolderAndParent(folderId)
            logNoteOperation(
                NoteOpType.MOVE, targetFolderId, targetFolderName,
                noteId, it.noteType, it.title,
                originFolderId, originFolderName
            )
            // Outcomes: entering a folder from root or the recycle bin logs "edit" against the
            // target. Moving between two different folders logs "move" under the origin, with the
            // target as extra. Leaving a folder for root logs "del". A same-folder move, or root
            // to root, logs no change.
            when {
                targetFolderId.isNotEmpty() ->{
                    if (originFolderId.isEmpty() || it.inRecycle) {
                        logNoteChange(
                            noteId = noteId,
                            folderId = targetFolderId,
                            action = "edit",
                            noteType = it.noteType,
                            createTime = it.realCreateTime
                        )
                    } else {
                        if (originFolderId != targetFolderId) {
                            logNoteChange(
                                noteId = noteId,
                                folderId = originFolderId,
                                action = "move",
                                extra = targetFolderId,
                                noteType = it.noteType,
                                createTime = it.realCreateTime
                            )
                        }
                    }
                }

                // Only reached when the target is empty. A note already in the recycle bin was
                // reported as deleted when it went there, so it is not reported again.
                originFolderId.isNotEmpty() && !it.inRecycle -> {
                    logNoteChange(
                        noteId = noteId,
                        folderId = originFolderId,
                        action = "del",
                        noteType = it.noteType,
                        createTime = it.realCreateTime
                    )
                }
            }

            it.folder = folderId
            it.status = "update"
            database.noteDao().updateNote(it)
            database.noteFolderDao().resetFolderSort()
            synchronizer.requestSync()
        }
    }

}
