package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteFolder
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
 * 新建文件夹，排在同级之后（同级 sort 为 1、3 时新的为 4），返回带新 id 的文件夹。
 * 与仓库的 createFolder（DocumentNoteRepository.6.kt）相同，只是自定义封面先按原路径保存：
 * 那里的封面处理要等 NoteEditViewModel.resolveCover；那一段进来后这里和 updateFolder 一起删去。
 */
fun DocumentNoteRepository.createFolder(noteBook: NoteFolderData): NoteFolderData {
    val noteFolder = NoteFolder(name = noteBook.name).apply {
        cover = noteBook.cover
        parentId = noteBook.parentId
        description = noteBook.description
        val maxOrder = database.noteFolderDao().getChildFolders(parentId).maxByOrNull { it.sort }
        sort = (maxOrder?.sort ?: 0) + 1
    }
    database.noteFolderDao().insertOrReplaceFolder(noteFolder)
    synchronizer.startSync()
    return NoteFolderData(noteFolder.id, noteFolder.name, "0", noteFolder.isEncrypt, noteFolder.cover).apply {
        parentId = noteFolder.parentId
        description = noteFolder.description
    }
}

/** 保存文件夹的名称、简介、加密、封面（同 DocumentNoteRepository.8.kt 的 updateFolder，封面按原路径保存） */
fun DocumentNoteRepository.updateFolder(folder: NoteFolderData) {
    val original = database.noteFolderDao().getFolderById(folder.id) ?: return
    original.name = folder.name
    original.description = folder.description
    original.updateTime = System.currentTimeMillis()
    original.isEncrypt = folder.isEncrypt
    original.cover = folder.cover
    original.status = "edit"
    database.noteFolderDao().updateFolder(original)
    synchronizer.startSync()
}

fun DocumentNoteRepository.updateFolders(folders: List<NoteFolder>) {
    database.noteFolderDao().updateFolders(folders)
}

/** 文件夹的改动交给同步 */
fun DocumentNoteRepository.commitFolderChanges() {
    synchronizer.requestSync()
}
