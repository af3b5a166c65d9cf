package com.zendarel.timenote.repository

import androidx.lifecycle.MutableLiveData
import app.common.anyLiveData
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.CustomTemplate
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.TemplateData
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.ui.note.component.toolitem.RichSplitLineTool
import java.text.SimpleDateFormat
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentNoteRepository(
    val database: AppDataBase,
    val netService: ApiService,
    val synchronizer: NoteSynchronizer,
    val databaseHolder: Lazy<MutableLiveData<Int>>,
    val lazyDraftCache: Lazy<NoteDetailInverseMapper>
) {

    companion object {
        const val PAGE_SIZE = 200
        const val maxFileSize = 100 * 1024L
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val timeFormat = SimpleDateFormat("HH:mm")
        const val homeListFolderKey = "key_home_list_folder"
    }

    var currentFolderId: String = ""
        private set

    var introShown: Boolean = false
    var isEditing = false
    var syncing = false
    suspend fun requestNoteCloudData(noteId: String): DocumentNote? {
        val noteLocalData = getNoteById(noteId)
        if (noteLocalData != null && noteLocalData.dataSource.isNotEmpty()) {
            val note = parseNoteDataSource(noteLocalData.dataSource)
            note?.id = noteId
            note?.createTime = noteLocalData.realCreateTime
            // The returned note's update time comes from the entity's createTime, and its create
            // time comes from realCreateTime.
            note?.updateTime = noteLocalData.createTime
            return note
        }
        return null
    }



    fun toPlainText(note: DocumentNote): String {
        when {
            note.template.isEmpty() || note.template == "NON" -> {
                var content = StringBuilder(note.content)
                // Only task spans are kept, sorted by start, so that the running offset in
                // extraLen only ever grows from left to right.
                val spanList = mutableListOf<EditSpan>().apply {
                    note.spanList.forEach {
                        if (it.spanType == "LIST_TASK") {
                            add(it)
                        }
                    }
                }.sortedWith(SpanStartComparator())
                var extraLen = 0
                // Each task marker replaces one placeholder character and may be longer than it,
                // so later span starts shift by the marker length minus one per earlier span. With
                // a two-character marker, the third span moves right by two.
                spanList.forEach { span ->
                    val checkStr = if (span.isChecked) {
                        val spanStart = span.start + extraLen
                        content = content.replace(spanStart, spanStart + 1, CommonChar.TASK_T)
                        CommonChar.TASK_T
                    } else {
                        val spanStart = span.start + extraLen
                        content = content.replace(spanStart, spanStart + 1, CommonChar.TASK_F)
                        CommonChar.TASK_F
                    }
                    extraLen += checkStr.length - 1
                }
                return trimNoteText(content.toString().replace(CommonChar.PH_Zero, CommonChar.EMPTY))
            }

            else -> {
                // Raw content with spans is used only when there is no view list. Otherwise the
                // views are the text source.
                val allText = if (note.content.length > 0 && note.viewList.isEmpty()) {
                    spansToText(note.content, note.spanList)
                } else {
                    viewsToText(note.viewList)
                }
                var rawText = allText.replace("[image]\n", "")
                rawText = rawText.replace(RichSplitLineTool.Place_Holder, "")
                rawText = rawText.replace(CommonChar.PH_Zero, CommonChar.EMPTY)//占位
                // The title is cut only when the text really begins with it, so a body that does
                // not repeat the title is kept whole.
                if (note.template.isNotEmpty() && note.template != "NON" && rawText.startsWith(note.title)) {
                    rawText = rawText.substring(note.title.length, rawText.length)//去标题
                }

                return trimNoteText(rawText)
            }
        }
    }

    fun getStateFlow(): NoteDetailInverseMapper {
        return lazyDraftCache.value
    }
}
