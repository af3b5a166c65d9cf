package com.zendarel.timenote.repository

import com.zendarel.base.common.FileUtils
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.utils.GsonUtil
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.ConfigEntity
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.TemplateData
import com.zendarel.timenote.data.NoteOpType
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import java.io.File
import java.text.SimpleDateFormat
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentNoteRepository(
    private val database: AppDataBase,
    private val netService: ApiService,
    private val noteSynchronizer: NoteSynchronizer
) {

    private var isSyncing = false

    private var introShown = false

    private var currentFolderId: String = ""

    private var isEditing: Boolean = false

    companion object {
        const val HOME_LIST_FOLDER_KEY = "key_home_list_folder"

        const val PAGE_SIZE = 200
        /**
         * 102400 bytes = 100 × 1024, i.e. 100 KiB.
         */
        const val MAX_FILE_SIZE = 102400L
        private val timeFormat = SimpleDateFormat("HH:mm")
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    }

    suspend fun updateNote( documentNote: DocumentNote, isTop: Boolean , hasSetTop: Boolean, synchronous:Boolean,onlySetTop:Boolean) {
        val existing = database.noteDao().getNoteByNoteId(documentNote.id)
        // The stored folder wins over the incoming one. With neither present, the folder id is "".
        val folderId = existing?.folder ?: documentNote.folderId.takeIf { !it.isNullOrEmpty() } ?: ""
        val (level1Id, level2Id) = resolveFolderAndParent(folderId)
        logNoteOperation(NoteOpType.UPDATE, level1Id, level2Id, documentNote.id, existing?.noteType ?: "", documentNote.title)

        if (!onlySetTop) {
            logNoteAction(
                noteId     = documentNote.id,
                folderId   = level1Id,
                action     = "edit",
                noteType   = existing?.noteType ?: "",
                createTime = existing?.realCreateTime ?: 0L
            )
        }

        val curTime = System.currentTimeMillis()
        // A top-only change leaves both updateTime and createTime untouched.
        if (!onlySetTop) {
            documentNote.updateTime = curTime
        }

        // Storing the note under "key_temp_note" happens after the UPDATE log and edit action are
        // already written, so a note with no stored row is still logged but nothing else is
        // changed.
        val note = database.documentNoteDao().loadById(documentNote.id)
        if (note == null) {
            // Keep the unsaved note so it can be restored later
            MMMKV.setValue("key_temp_note", GsonUtil.gson().toJson(documentNote))
            return
        }

        if (documentNote.bgApplyAllNote) {
            val globalConfig = database.configDao().getConfigByName("GeneralWallpaper")
            if (globalConfig == null) {
                // When the config row is first created, an empty customBg falls back to the
                // backgorund value as text. When the row already exists, the fallback is
                // applyAllBg instead.
                val wallpaperValue = if (documentNote.customBg.isEmpty()) documentNote.backgorund.toString() else documentNote.customBg
                database.configDao().insertConfig(ConfigEntity(UUID.randomUUID().toString(), "GeneralWallpaper", wallpaperValue, System.currentTimeMillis(), System.currentTimeMillis(), "edit"))
            } else {
                globalConfig.value = if (documentNote.customBg.isNotEmpty()) documentNote.customBg else documentNote.applyAllBg
                globalConfig.status = "edit"
                database.configDao().updateConfig(globalConfig)
            }
            // Every note row gets the shared background and status "edit", so all of them are
            // marked as changed, not only this one.
            val noteList = database.noteDao().getAllNotes()
            noteList.forEach {
                it.bg = if (documentNote.customBg.isNotEmpty()) documentNote.customBg else documentNote.applyAllBg
                it.status = "edit"
                database.noteDao().updateNote(it)
            }
        }

        database.documentNoteDao().update(documentNote)
        val templateData = database.templateDataDao().findByNoteId(documentNote.id)
        if (templateData != null) {
            templateData.dataJson = documentNote.templateDataJson
            database.templateDataDao().update(templateData)
        } else {
            database.templateDataDao().insert(TemplateData(documentNote.id,documentNote.templateDataJson))
        }

        val simpleData = database.noteDao().getNoteByNoteId(documentNote.id)
        if (simpleData != null) {
            simpleData.isTop = isTop

            if (!onlySetTop) {
                // createTime is overwritten with the edit time on each full edit, while the
                // original creation time is read from realCreateTime for the action log.
                simpleData.createTime = curTime
            }
            // setTopTime moves only when pinning was changed.
            if (hasSetTop) simpleData.setTopTime = curTime

            // Unless the background is being applied to all notes, this note's own bg is reset to
            // empty.
            if (!documentNote.bgApplyAllNote) {
                simpleData.bg = ""
            }

            simpleData.thumbnails = if (simpleData.noteType == "MARKDOWN") {
                extractMarkdownImages(documentNote.content).toMutableList()
            } else {
                collectImageSources(documentNote.spanList, documentNote.viewList).toMutableList()
            }

            // The stored summary is used only for notes with a template other than "NON".
            // Otherwise the summary is built from the content.
            simpleData.summary = if (documentNote.summary.isNotEmpty() && documentNote.template.isNotEmpty() && documentNote.template != "NON") {
                truncateSummary(stripMarkdown(documentNote.summary, simpleData.noteType), simpleData.noteType)
            } else {
                truncateSummary(stripMarkdown(toPlainText(documentNote), simpleData.noteType), simpleData.noteType)
            }

            simpleData.title = documentNote.title

            // Drop the OCR source picture once it is no longer among the note's images
            if (documentNote.ocrPicture.isNotEmpty()) {
                val noteImgList = documentNote.spanList.filter { it.spanType == "IMAGE" }
                val isFind = noteImgList.any { it.source == documentNote.ocrPicture }
                if (!isFind) {
                    // Once the OCR picture is gone from the image spans, the note is no longer
                    // treated as an OCR type and the file is deleted.
                    simpleData.noteType = "DOCUMENT"
                    val originalFilePath = documentNote.ocrPicture
                    FileUtils.deleteFile(File(originalFilePath))
                    documentNote.ocrPicture = ""
                    // This is a second write of the same note after the one above, needed so the
                    // cleared ocrPicture is also stored.
                    database.documentNoteDao().update(documentNote)
                }
            }

            simpleData.status = "edit"
            simpleData.templateType = documentNote.template
            // A null isEncrypt or folderId keeps the value already stored on the row.
            documentNote.isEncrypt?.let { simpleData.isEncrypt = it }
            documentNote.folderId?.let { simpleData.folder = it }

            database.noteDao().updateNote(simpleData)
        }

        if (synchronous) noteSynchronizer.requestSync()
    }

}
