package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteOpType
import com.zendarel.timenote.repository.DocumentNoteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * 首页用到的文件夹读写：DocumentNoteRepository 里还没有这几个成员，先写在首页这边。
 */

/** 未归档（根目录）笔记数 */
fun DocumentNoteRepository.flowUnFolderNoteAmount(): Flow<Int> =
    database.noteDao().observeRootNoteCount().map { it ?: 0 }

/** 新建文件夹，排在同级的最后，返回带新 id 的文件夹 */
fun DocumentNoteRepository.insertFolder(data: NoteFolderData): NoteFolderData {
    val siblings = database.noteFolderDao().getChildFolders(data.parentId)
    val folder = NoteFolder(
        name = data.name,
        status = "edit",
        isEncrypt = data.isEncrypt,
        cover = data.cover,
        parentId = data.parentId,
        sort = siblings.size,
        description = data.description
    )
    database.noteFolderDao().insertOrReplaceFolder(folder)
    logFolderChange(NoteOpType.CREATE, folder.id, false)
    synchronizer.requestSync()
    return data.copy(id = folder.id)
}

/** 保存文件夹的名称、封面、加密、简介 */
fun DocumentNoteRepository.updateFolder(data: NoteFolderData) {
    val folder = database.noteFolderDao().getFolderById(data.id) ?: return
    folder.name = data.name
    folder.cover = data.cover
    folder.isEncrypt = data.isEncrypt
    folder.description = data.description
    folder.updateTime = System.currentTimeMillis()
    folder.status = "edit"
    database.noteFolderDao().updateFolder(folder)
    logFolderChange(NoteOpType.UPDATE, folder.id, false)
    synchronizer.requestSync()
}

fun DocumentNoteRepository.updateFolders(folders: List<NoteFolder>) {
    database.noteFolderDao().updateFolders(folders)
}

/** 文件夹的改动交给同步 */
fun DocumentNoteRepository.commitFolderChanges() {
    synchronizer.requestSync()
}
