/*
 * Extension functions give DocumentNoteRepository and NoteHelper the folder, note and to-do reads
 * and writes that the home screen uses. Most write paths load an entity, set its status to "add",
 * "edit" or "del", and save it through the repository. Some of them then ask the synchronizer to
 * sync, so the status string is what tells sync how to treat each row. The home folder choice is
 * read from MMMKV under KEY_HOME_LIST_FOLDER.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.base.data.MMMKV
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.ToDoData
import com.zendarel.timenote.ui.note.NoteHelper
import java.util.UUID
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.repository.DocumentNoteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * 首页用到的文件夹读写：DocumentNoteRepository 里还没有这几个成员，先写在首页这边。
 */

/** 未归档（根目录）笔记数 */
fun DocumentNoteRepository.flowUnFolderNoteAmount(): Flow<Int> =
    database.noteDao().observeRootNoteCount().map { it ?: 0 }

/**
 * The folders are written straight to the DAO with no status change and no sync request;
 * commitFolderChanges is the separate step that asks for sync.
 */
fun DocumentNoteRepository.updateFolders(folders: List<NoteFolder>) {
    database.noteFolderDao().updateFolders(folders)
}

/** 文件夹的改动交给同步 */
fun DocumentNoteRepository.commitFolderChanges() {
    synchronizer.requestSync()
}

/** 首页列表的占位笔记所在文件夹：当前文件夹（根目录为空） */
fun DocumentNoteRepository.getPlaceholderFolder(): String = currentFolderId

/** 首页记下的文件夹（key_home_list_folder） */
fun DocumentNoteRepository.getHomeFolder(): NoteFolder? =
    getNoteFolder(MMMKV.getString(DocumentNoteRepository.KEY_HOME_LIST_FOLDER))

/** 文件夹还在（未删除） */
fun NoteHelper.checkFolder(folder: NoteFolder?): Boolean = folder != null && folder.status != "del"

/** 笔记的加密状态按 model 保存，交给同步 */
fun DocumentNoteRepository.setNoteEncrypt(model: NoteModel) {
    // A note id with no entity returns here, so nothing is saved and sync is not started.
    val entity = getNoteById(model.noteId) ?: return
    entity.isEncrypt = model.isEncrypt
    entity.status = "edit"
    updateNote2(entity)
    // The flag is written a second time on the row re-read from documentNoteDao, so that copy
    // carries the new isEncrypt before sync starts.
    database.documentNoteDao().findById(model.noteId)?.let {
        it.isEncrypt = model.isEncrypt
        database.documentNoteDao().update(it)
    }
    synchronizer.startSync()
}

/** 新待办 */
fun DocumentNoteRepository.addTodo(data: ToDoData) {
    // New to-dos get status "add" and keep the id from the caller's data.
    saveToDo(ToDoEntity(data.id, data.content, data.isChecked, status = "add"))
}

/** 待办的内容、勾选存回（setUpdateTime 时更新修改时间） */
fun DocumentNoteRepository.updateTodoData(data: ToDoData, setUpdateTime: Boolean) {
    // An unknown id returns with nothing saved or synced; content and check state are always
    // copied, and updateTime changes only when setUpdateTime is true.
    val entity = getToDo(data.id) ?: return
    entity.content = data.content
    entity.isChecked = data.isChecked
    entity.status = "edit"
    if (setUpdateTime) entity.updateTime = System.currentTimeMillis()
    updateToDo(entity)
    synchronizer.startSync()
}

/**
 * Only rows from the DAO's getActive are mapped, and each keeps its updateTime.
 */
fun DocumentNoteRepository.getTodoDataList(): List<ToDoData> =
    database.toDoDao().getActive().map { ToDoData(it.id, it.content, it.isChecked, it.updateTime) }

/** 本地笔记全部标记为待上传（换账号后由同步重新提交） */
fun DocumentNoteRepository.resetNoteState() {
    // Every note is set to "add", whatever its current status, including "del"; no sync request is
    // made here.
    getAllNotes().forEach {
        it.status = "add"
        updateNote2(it)
    }
}

/** 文件笔记（DOCUMENT）全部标记为已删除，交给同步 */
fun DocumentNoteRepository.setAllAsDocumentFileDeleted() {
    // Only notes whose noteType is "DOCUMENT" change; sync is not started here.
    getAllNotes().filter { it.noteType == "DOCUMENT" }.forEach {
        it.status = "del"
        updateNote2(it)
    }
}

/** 首页快速记录用的新笔记，放在首页记下的文件夹里 */
fun NoteHelper.getHomeNoteEditData(): DocumentNote =
    DocumentNote(UUID.randomUUID().toString(), "", "").apply {
        // The note gets a fresh random UUID, and its folder is whatever id MMMKV holds under the
        // home folder key.
        folderId = MMMKV.getString(DocumentNoteRepository.KEY_HOME_LIST_FOLDER)
    }

/** 用这个模板写过的笔记数（回收站里的不算） */
fun DocumentNoteRepository.getDocumentTemplateCount(templateId: String): Int =
    getAllNotes().count { it.templateType == templateId && !it.inRecycle && it.status != "del" }
