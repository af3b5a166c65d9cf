/*
 * Turns raw folders into display data. Folders are sorted by ascending sort value, and each gets a
 * count of its notes whose noteType is not "DATE". The encryption flag is true only while a note
 * password is set and the folder itself is encrypted.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.ui.note.NoteHelper

/**
 * 根据文件夹list 及 父级文件夹 id 构建 NoteFolderData list
 */
fun buildFolderDataList(
    list: List<NoteFolder>,
    model: MainViewModel,
    parentId: String
): List<NoteFolderData> {

    val isEnabledNotePassword = NoteHelper.hasNotePassword()

    return list.sortedWith(FetchFolderSortComparator()).map {
        // One repository lookup per folder; FolderListCollector runs this whole function on
        // Dispatchers.IO.
        val noteList = model.noteRepository.getNotesByFolder(it.id).filter { note ->
            note.noteType != "DATE"
        }
        val noteAmount = noteList.size.toString()
        val isEncrypt = if (isEnabledNotePassword && it.isEncrypt) {
            true
        } else {
            false
        }

        NoteFolderData(
            it.id,
            it.name,
            noteAmount,
            isEncrypt,
            it.cover,
            parentId,
            it.description
        )
    }
}
