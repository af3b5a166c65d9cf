/*
 * Returns folderList as is and ignores childrenNotes, so combine re-emits folders whenever either
 * flow changes.
 */
package com.zendarel.timenote.ui.home

import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder

/**
 * 合并文件夹与笔记时只返回文件夹列表，笔记变化仅用于触发重新发射
 */
suspend fun transformFolderListWithChildren(
    folderList: List<NoteFolder>,
    childrenNotes: List<NoteEntity>
): List<NoteFolder> {
    return folderList
}
