package com.zendarel.timenote.repository

import com.zendarel.base.ext.infoAny
import com.zendarel.base.ext.isWebUrl
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.data.UploadState
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteHelper

/**
 * @Description: 文档笔记存储库
 */
class DocumentNoteRepository constructor(
    private val database: AppDataBase,
    private val netService: ApiService,
    private val synchronizer: NoteSynchronizer
) {

    /**
     * 更新文档文件夹
     */
    fun updateFolder(folder: NoteFolderData) {
        val original = database.noteFolderDao().getFolderById(folder.id)
        if (original != null) {
            original.name = folder.name
            original.description = folder.description
            original.updateTime = System.currentTimeMillis()
            original.isEncrypt = folder.isEncrypt
            // Only top-level folders with a non-empty cover not starting with "bg" are resolved. A
            // web URL cover in that case leaves the stored cover unchanged.
            if (folder.parentId.isEmpty() && folder.cover.isNotEmpty() && !folder.cover.startsWith("bg")) {
                if (!folder.cover.isWebUrl()) {
                    original.cover = NoteEditViewModel.resolveCover(folder.cover) ?: ""
                }
            } else {
                // Any other cover is copied as given, including an empty one.
                original.cover = folder.cover
            }
            // Marks the row as edited so the sync started below uploads it.
            original.status = "edit"
            database.noteFolderDao().updateFolder(original)
            synchronizer.startSync()
        }
    }
}
