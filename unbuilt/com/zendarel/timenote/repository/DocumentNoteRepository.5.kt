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

    /**
     * 回到主页
     */
    fun clearCurrentFolder() {
        currentFolderId = ""
        anyLiveData<String?>("event_home_notebook").value = null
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

    /**
     * 解析目录：有父目录时返回(父目录Id, 目录Id)，否则返回(目录Id, "")
     * @param folderId 目录Id
     */
    fun resolveFolderAndParent(folderId: String): Pair<String, String> {
        if (folderId.isEmpty()) return Pair("", "")
        // A folder that is not in the database is treated as a top-level folder.
        val folder = database.noteFolderDao().getFolderById(folderId) ?: return Pair(folderId, "")
        return if (folder.parentId.isNotEmpty()) {
            Pair(folder.parentId, folderId)
        } else {
            Pair(folderId, "")
        }
    }


    fun getAllFolders(): List<NoteFolder> {
        return database.noteFolderDao().getActiveFolders()
    }
    fun resolveIdOrDefault(preferredId: String): String {
        val cur = preferredId.trim()
        // A blank or whitespace-only id yields a fresh UUID, and any other id is returned trimmed.
        return if (cur.isNotEmpty()) {
            cur
        } else {
            generateUuid()
        }
    }

    fun getSubFolders(): List<NoteFolder> {
        return getChildFolders(currentFolderId)
    }

    fun getCountLiveData(): MutableLiveData<Int> {
        return databaseHolder.value
    }

    fun getEffectiveCreateTime(noteEntity: NoteEntity): Long {
        // While syncing, the real creation time is preferred. A value of zero or less counts as
        // missing and the other field is tried, then the current time.
        val best = if (syncing) noteEntity.realCreateTime else noteEntity.createTime
        if (best > 0) return best
        val alt = if (syncing) noteEntity.createTime else noteEntity.realCreateTime
        if (alt > 0) return alt
        return System.currentTimeMillis()
    }

    fun getStateFlow(): NoteDetailInverseMapper {
        return lazyDraftCache.value
    }

    fun updateNote(noteEntity: NoteEntity) {
        val folderId = resolveFolderAndParent(noteEntity.folder).first
        noteEntity.inRecycle = false
        noteEntity.status = "update"
        database.noteDao().updateNote(noteEntity)
        // The edit is logged under the top-level folder, and only when the note has a folder.
        if (folderId.isNotEmpty()) {
            logNoteOperation(
                noteEntity.noteId,
                folderId,
                "edit",
                noteType = noteEntity.noteType,
                realCreateTime = noteEntity.realCreateTime
            )
        }
    }


    fun getNoteById(noteId: String): NoteEntity? {
        val noteEntity = database.noteDao().getNoteByNoteId(noteId)
        return noteEntity
    }

    fun saveAsTemplate(documentNote: DocumentNote, cover: String, templateTitle: String) {
        database.documentNoteDao().insert(documentNote)
        database.templateDataDao().insert(TemplateData(documentNote.id, documentNote.templateDataJson))
        val customTemplate = CustomTemplate(UUID.randomUUID().toString())
        customTemplate.title = templateTitle
        customTemplate.cover = cover
        customTemplate.type = documentNote.template
        customTemplate.templateId = documentNote.id
        customTemplate.createTime = System.currentTimeMillis()
        database.customTemplateDao().insert(customTemplate)
        // Sync is requested only after the note, its template data and the template record have
        // all been inserted.
        synchronizer.requestSync()
    }

    suspend fun getNoteDataByNoteId(noteId: String): NoteEntity? {
        return withContext(Dispatchers.IO) { database.noteDao().getNoteByNoteId(noteId) }
    }

    class SpanStartComparator : Comparator<EditSpan> {
        override fun compare(o1: EditSpan, o2: EditSpan): Int {
            return when {
                o1.start < o2.start -> -1
                o1.start > o2.start -> 1
                else -> 0
            }
        }
    }

    /**
     * 当模板为MARKDOWN时，将Markdown正文转换为纯文本摘要，各行去空白后以空格拼接。
     */
    fun stripMarkdown(input: String, template: String): String {
        if (template != "MARKDOWN") return input
        var sum = input
        // Leading heading marks are removed first, so that the next rule only catches "#" runs
        // that follow other text.
        sum = sum.replace(
            Regex("(?:^|(?<=\\n))\\s{0,3}#{1,6}[ \\t]+", RegexOption.MULTILINE),
            ""
        )//去头部#号
        sum = sum.replace(
            Regex("(?<=[^#])#{1,6}[ \\t]+"),
            " "
        )//兼容去掉“不规范”的#号
        sum = sum.replace(Regex("[ \\t]+#+[ \\t]*$", RegexOption.MULTILINE), "")//清除尾部# ####
        sum = sum.replace(Regex("\\*{1,3}(.+?)\\*{1,3}"), "$1")
        sum = sum.replace(Regex("_{1,3}(.+?)_{1,3}"), "$1")
        sum = sum.replace(Regex("~~(.+?)~~"), "$1")
        // Fenced blocks must go before the inline-code rule, or that rule would pair up the fence
        // backticks and leave the block text behind.
        sum = sum.replace(Regex("`{3}[\\s\\S]*?`{3}"), " ")//代码块
        sum = sum.replace(Regex("`(.+?)`"), "$1")//行内代码
        // Images are removed before links, because the link rule would also match the bracket part
        // of an image and leave a stray "!".
        sum = sum.replace(Regex("!\\[[^\\]]*\\]\\([^)]*\\)", RegexOption.DOT_MATCHES_ALL), " ")//图片→空格
        sum = sum.replace(Regex("\\[([^\\]]+)\\]\\([^)]*\\)"), "$1")//链接仅保留文字
        sum = sum.replace(Regex("^[>\\-\\*\\+]\\s+", RegexOption.MULTILINE), "")//列表
        sum = sum.replace(Regex("^\\d+\\.\\s+", RegexOption.MULTILINE), "")//有序列表
        sum = sum.replace(Regex("^[-*_]{3,}\\s*$", RegexOption.MULTILINE), "")//分割线
        // This runs after list markers are stripped, so "- [x] task" becomes "[x] task" first and
        // then just "task".
        sum = sum.replace(Regex("\\[[ xX]\\]\\s*"), "")//清任务列表
        sum = sum.replace(Regex("<[^>]+>"), " ")//去HTML标签成空格
        return sum.lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
            .replace(Regex("\\s+"), " ")//压空格
            .trim()
    }
}
