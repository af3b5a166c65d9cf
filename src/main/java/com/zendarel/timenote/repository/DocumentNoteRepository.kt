/*
 * Serves as the data layer behind the notes screens: it reads and writes notes, folders, to-dos,
 * templates and config rows through the Room DAOs, builds Paging flows for the home and search
 * lists, and streams an AI rewrite of a note from the network. Most write paths run in the same
 * order: resolve the note's folder pair with resolveFolderAndParent, log the operation, record a
 * knowledge vector op through logNoteChange when a top-level folder is involved, write rows with a
 * status such as "edit", "update" or "del", then ask the synchronizer to sync. List settings held
 * on the instance (currentFolderId, homeListSort, noteListAll, homeListIntro) are read when a
 * paging source or NoteModel is created, so changing them only affects sources and models built
 * afterwards. The companion holds date formatting, text cleanup and the static delete and
 * date-card routines.
 */
package com.zendarel.timenote.repository

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.map
import androidx.room.withTransaction
import app.common.anyLiveData
import com.zendarel.base.common.FileUtils
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.safeSubstring
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.ConfigEntity
import com.zendarel.database.entities.CustomTemplate
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.database.entities.KnowledgeVectorOpEntity
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.TemplateData
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.base.ext.infoAny
import com.zendarel.base.ext.isWebUrl
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.MediationNormalNote
import com.zendarel.timenote.ext.reportError
import com.zendarel.timenote.ui.note.template.NoteTemplate
import kotlinx.coroutines.delay
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.data.UploadState
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.component.toolitem.RichSplitLineTool
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteOpType
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.UUID
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * @Description: 文档笔记存储库
 */
class DocumentNoteRepository(
    val database: AppDataBase,
    val netService: ApiService,
    val synchronizer: NoteSynchronizer,
) {
    /**
     * Seeded from MMMKV at construction; setCompact later changes only this in-memory copy. When
     * true, getEffectiveCreateTime prefers realCreateTime and fetchNoteList picks the
     * realCreateTime paging queries.
     */
    private var homeListSort: Boolean = MMMKV.getValue("key_home_list_sort", false)
    /**
     * When false, toNoteModel blanks the describe of every document, markdown and OCR row.
     * setIntroShown changes only this in-memory value.
     */
    private var homeListIntro: Boolean = MMMKV.getValue("key_home_list_intro", true)
    /**
     * An empty id means the home (root) list. It is read by the paging source factory in
     * fetchNoteList, by getSubFolders, and by createNote as the fallback folder for a new note.
     */
    var currentFolderId: String = ""
        private set
    /**
     * Only matters at the root: true pages every non-encrypted note, false pages only root notes.
     * setListAll writes it back to MMMKV.
     */
    private var noteListAll: Boolean = MMMKV.getValue("key_home_note_listall", true)

    init {
        // The home list always starts without a selected folder.
        MMMKV.setValue(KEY_HOME_LIST_FOLDER, "")
    }

    /**
     * Created on first access by LoadingCloudLiveDataFactory and handed out by getQueryState.
     */
    private val loadingCloudData: MutableLiveData<Int> by lazy(LoadingCloudLiveDataFactory)

    private var introShown: Boolean = false
    var isEditing = false
    private var pendingRefresh: Boolean = false

    /**
     * Resolves a folder's display name; an empty id yields [defaultName],
     * an unknown folder yields the id itself.
     */
    private fun getFolderNameById(folderId: String, defaultName: String): String {
        return if (folderId.isNotEmpty()) {
            database.noteFolderDao().getFolderById(folderId)?.name ?: folderId
        } else {
            defaultName
        }
    }

    /**
     * Hands the collected lines of one stream event to the callback matching its type.
     */
    private suspend fun dispatchStreamEvent(
        event: String,
        lines: List<String>,
        onWrite: suspend (String) -> Unit,
        onCompleted: suspend () -> Unit,
        onError: suspend (String) -> Unit,
    ) {
        // An empty event name means no "event:" line came before the data, so nothing is
        // dispatched.
        if (event.isEmpty()) {
            return
        }
        val content = lines.joinToString("\n")
        // Unknown event names are dropped; error content goes through toErrorMessage, so an empty
        // error payload still gives the generic retry message.
        when (event) {
            "write" -> onWrite(content)
            "error" -> onError(toErrorMessage(content))
            "completed" -> onCompleted()
        }
    }


    /** 笔记列表和总数变化 */
    fun observeNotes(): Flow<List<NoteEntity>> = database.noteDao().observeAllNotes()
    fun observeNoteCount(): Flow<Int> =
        database.noteDao().observeActiveNoteCount()


    /** 获取所有文件夹 */
    fun getFolders(): List<NoteFolder> = database.noteFolderDao().getActiveFolders()

    /** 文件夹包含的笔记数量 */
    fun countNotesInFolder(folderId: String): Int {
        // Counts the folder's own notes plus those of its direct child folders only, one level
        // deep. For example, 3 notes in the folder and children holding 2 and 4 give 9.
        var other = database.noteDao().countNotesInFolder(folderId)
        database.noteFolderDao().getChildFolders(folderId).forEach {
            other += database.noteDao().countNotesInFolder(it.id)
        }
        return other
    }

    fun observeToDos(): Flow<List<ToDoEntity>> =
        database.toDoDao().observeActive()


    fun observeTrashedNoteCount(): Flow<Int> =
        database.noteDao().observeRecycledNoteCount()

    fun getToDo(id: String): ToDoEntity? =
        database.toDoDao().findById(id)


    /**
     * Collects, in order, the non-empty source of every IMAGE span in the view's edit data; a null
     * editDatas or spans list adds nothing.
     */
    private fun collectImagePaths(view: EditView): List<String> {
        val paths = mutableListOf<String>()
        view.editDatas?.forEach { data ->
            data.spans?.forEach { span ->
                if (span.spanType == "IMAGE" && !span.source.isNullOrEmpty()) {
                    span.source?.let { paths.add(it) }
                }
            }
        }
        return paths
    }
    private fun recordVectorOp(
        noteId: String,
        content: String,
        opType: String,
        triggerType: String,
        format: String,
        timestamp: Long
    ) {
        // As logNoteChange calls it, content is the folder id and format is the note type, so
        // notes outside a folder are skipped, and so are typed notes other than MARKDOWN.
        if (content.isEmpty()) return
        if (format.isNotEmpty() && format != "MARKDOWN") return
        // Earlier edit ops for the note are cleared before the new one is inserted, so a run of
        // edits does not pile up rows.
        if (opType == "edit") {
            database.knowledgeVectorOpDao().deleteEditsByNoteId(noteId)
        }
        // Each row gets a fresh UUID, the current time as its record time, and the note's creation
        // time passed in by the caller.
        database.knowledgeVectorOpDao().insert(
            KnowledgeVectorOpEntity(
                UUID.randomUUID().toString(),
                noteId,
                content,
                opType,
                triggerType,
                System.currentTimeMillis(),
                timestamp
            )
        )
    }
    /** 首页列表按真实创建时间排序 (key_home_list_sort) 时, 分页取 realCreateTime 排序的数据 */
    fun isCloudEnabled(): Boolean = homeListSort

    fun database(): AppDataBase = database

    /** 笔记在知识库 (文件夹) 中的变化记录, 交给 recordVectorOp */
    private fun logNoteChange(
        noteId: String,
        folderId: String,
        action: String,
        extra: String = "",
        noteType: String,
        createTime: Long
    ) {
        // Arguments map by position: folderId becomes recordVectorOp's content, action its opType,
        // extra its triggerType (the target folder for "move"), noteType its format and createTime
        // its timestamp.
        recordVectorOp(noteId, folderId, action, extra, noteType, createTime)
    }

    private fun collectImageSources(
        totalSpans: List<EditSpan>,
        contentViews: List<EditView>
    ): List<String> {
        val sources = mutableListOf<String>()
        // Images from the flat span list win; the views are searched only when that list gives no
        // image source at all.
        val totalImages = totalSpans
            .filter { it.spanType == "IMAGE" }
            .mapNotNull { it.source }
        sources.addAll(totalImages)
        if (totalImages.isNullOrEmpty()) {
            // Multi-views are searched through each of their dataViews one level down, plain views
            // directly, and the paths are appended in view order.
            contentViews.forEach { view ->
                if (view.multView) {
                    view.dataViews?.forEach { dataView ->
                        val paths = collectImagePaths(dataView)
                        if (paths.isNotEmpty()) {
                            sources.addAll(paths)
                        }
                    }
                } else {
                    val paths = collectImagePaths(view)
                    if (paths.isNotEmpty()) {
                        sources.addAll(paths)
                    }
                }
            }
        }
        return sources
    }

    fun observeNoteList(): Flow<List<NoteEntity>> =
        database.noteDao().observeRecycledNotes()


    /**
     * Uploads the note text as a "note.md" file part together with the prompt, then reads the
     * response body as a server-sent-event stream. "chunk" data goes to onChunk, and "completed"
     * or "error" ends the stream. Failures (bad HTTP status, missing body, exceptions while
     * reading) are reported through onError with a short message instead of being thrown.
     */
    suspend fun refineNote(
        noteId: String,
        noteText: String,
        prompt: String,
        onChunk: suspend (String) -> Unit,
        onDone: suspend () -> Unit,
        onError: suspend (String) -> Unit
    ) {
        try {
            val contentBytes = noteText.toByteArray(Charsets.UTF_8)
            val filePart = MultipartBody.Part.createFormData(
                "file",
                "note.md",
                contentBytes.toRequestBody("text/plain".toMediaType())
            )
            val promptPart = prompt.toRequestBody("text/plain".toMediaType())
            // A non-success code is turned into a message by httpStatusMessage: 408 and 504 become
            // the timeout text, other 5xx the server text, anything else the generic text.
            val response = netService.refineNoteStream(noteId, filePart, promptPart)
            if (!response.isSuccessful) {
                onError(httpStatusMessage(response.code()))
                return
            }
            // A successful response without a body is reported with the generic retry message.
            val body = response.body() ?: run {
                onError("生成失败，请稍后重试")
                return
            }

            // 手动解析 SSE 流
            val reader = BufferedReader(InputStreamReader(body.byteStream(), Charsets.UTF_8))
            var currentEvent = ""
            val dataLines = mutableListOf<String>()

            // Joins the buffered data lines with newlines, as SSE does for multi-line data. Empty
            // chunks are skipped, and error data is passed as it is, falling back to the generic
            // message only when it is empty.
            suspend fun dispatch() {
                val event = currentEvent

                val dataStr = dataLines.joinToString("\n")
                if (event.isNotEmpty()) {

                    when (event) {
                        "chunk" -> {
                            if (dataStr.isNotEmpty()) {
                                onChunk(dataStr)
                            }
                        }
                        "completed" -> onDone()
                        "error" -> onError(if (dataStr.isEmpty()) "生成失败，请稍后重试" else dataStr)
                    }
                }
            }

            try {
            while (true) {
                // readLine returns null at end of stream, which leaves the loop for the
                // trailing-event handling below.
                val line = reader.readLine() ?: break
                when {
                    // The event name is trimmed, and a data line loses only one leading space, so
                    // "data:  x" keeps " x".
                    line.startsWith("event:") -> currentEvent = line.removePrefix("event:").trim()
                    line.startsWith("data:") -> {
                        val raw = line.removePrefix("data:")
                        dataLines.add(if (raw.startsWith(" ")) raw.substring(1) else raw)
                    }
                    // A blank line closes an event. For example, "event: chunk", "data: Hel",
                    // "data: lo" and then a blank line call onChunk with "Hel\nlo", after which
                    // the buffers are reset for the next event.
                    line.isEmpty() -> {
                        // The return leaves refineNote as a whole, so the trailing onDone below is
                        // skipped; the finally block still closes the reader.
                        val event = currentEvent
                        dispatch()
                        // 收到 completed 或 error 后结束
                        if (event == "completed" || event == "error") return
                        currentEvent = ""
                        dataLines.clear()
                    }
                    else -> {}
                }
            }
            // 流结束时派发残留事件；未收到 completed 或 error 时按完成处理
            val event = currentEvent
            // Handles a final event that was not followed by a blank line; a terminal one returns
            // here without calling onDone.
            if (event.isNotEmpty()) {
                dispatch()
                if (event == "completed" || event == "error") return
            }
            // Reached when the stream ended without a completed or error event, which counts as a
            // normal finish.
            onDone()
            } finally {
                reader.close()
            }
        } catch (e: Exception) {
            // Covers network and read failures as well as exceptions thrown by the callbacks, all
            // turned into a user message by mapNetworkError.
            onError(mapNetworkError(e))
        }
    }



    fun observeChildFolders(parentId: String): Flow<List<NoteFolder>> =
        database.noteFolderDao().observeChildFolders(parentId)

    /**
     * Maps raw error text to a user message. Empty text gives the generic retry message; timeout
     * wording gives the timeout text; host, connect, network, connection or SSL wording gives the
     * network text; anything else is returned trimmed. For example, "Read timed out" gives the
     * timeout text.
     */
    private fun toErrorMessage(raw: String?): String {
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isEmpty()) return "生成失败，请稍后重试"
        if (trimmed.contains("timeout", ignoreCase = true) ||
            trimmed.contains("timed out", ignoreCase = true)
        ) {
            return "请求超时，请稍后重试"
        }
        if (trimmed.contains("Unable to resolve host", ignoreCase = true) ||
            trimmed.contains("Failed to connect", ignoreCase = true) ||
            trimmed.contains("network", ignoreCase = true) ||
            trimmed.contains("connection", ignoreCase = true)
        ) {
            return "网络异常，请稍后重试"
        }
        if (trimmed.contains("SSL", ignoreCase = true)) {
            return "网络异常，请稍后重试"
        }
        return trimmed
    }


    /**
     * With an empty note table, a single DATE row with an empty title and a random id is inserted;
     * otherwise resetDocumentType runs on the existing rows.
     */
    fun insertDateNoteIfEmpty() {
        val count = database.noteDao().countAllNotes()
        if (count == 0) {
            database.noteDao().insertOrReplaceNote(
                NoteEntity("DATE", "", UUID.randomUUID().toString())
            )
        } else {
            database.noteDao().resetDocumentType()
        }
    }

    /**
     * Checking order matters: every listed exception type is an IOException, so the specific
     * branches must come before the generic IOException branch or they would never match.
     */
    private fun mapNetworkError(e: Throwable): String {
        return when (e) {
            is SocketTimeoutException -> "请求超时，请稍后重试"
            is UnknownHostException, is ConnectException, is EOFException,
            is SSLException -> "网络异常，请稍后重试"
            is IOException -> {
                // A wrapped IOException is judged by its direct cause only, one level deep;
                // anything else falls back to the text rules in toErrorMessage.
                if (e.cause is SocketTimeoutException) {
                    "请求超时，请稍后重试"
                } else if (e.cause is UnknownHostException || e.cause is ConnectException) {
                    "网络异常，请稍后重试"
                } else {
                    toErrorMessage(e.message)
                }
            }
            else -> toErrorMessage(e.message)
        }
    }

    fun clearFolders() {
        database.noteFolderDao().deleteAll()
    }

    private fun httpStatusMessage(code: Int): String = when (code) {
        // 408 and 504 are matched first, so a 504 gives the timeout text rather than the server
        // text. For example, 503 gives the server text and 404 the generic one.
        408, 504 -> "请求超时，请稍后重试"
        in 500..599 -> "服务开小差了，请稍后重试"
        else -> "生成失败，请稍后重试"
    }

    private fun reportStatus(status: String) {
    }

    // Replaces each span's range with the text of its embedded view (recursively),
    // then strips spaces and collapses blank lines.
    private fun expandSpanContent(content: String, spans: List<EditSpan>): String {
        val builder = StringBuilder(content)
        var offset = 0
        // Only spans that carry a view are replaced; spans without one keep their text in place.
        for (span in spans.sortedWith(SpanStartComparator())) {
            if (span.view != null) {
                val view = span.view
                var replacement = ""
                val editDatas = view?.editDatas
                if (editDatas != null) {
                    for (data in editDatas) {
                        // Nested data with spans is expanded recursively, so its spaces and blank
                        // lines are already stripped before it is joined into the replacement.
                        val text = if (!data.spans.isNullOrEmpty()) {
                            expandSpanContent(data.content, data.spans!!)
                        } else {
                            data.content
                        }
                        replacement += text
                    }
                }
                // Spans are taken in order of their start (the stored list keeps the order they
                // were set) and are assumed non-overlapping. The original range is read from the
                // unmodified content, and offset shifts it into the edited builder.
                // For example, replacing 2..5 with "ab" gives offset -1, so a later span at 7..9
                // is edited at 6..8.
                val original = content.substring(span.start, span.end)
                builder.replace(span.start + offset, span.end + offset, replacement)
                offset += replacement.length - original.length
            }
        }
        // Every CommonChar.SPACE is removed from the whole result before runs of newlines are
        // collapsed.
        return collapseBlankLines(
            builder.toString().replace(CommonChar.SPACE, CommonChar.EMPTY)
        )
    }

    /**
     * Repeats until no doubled NEWLINE is left, so any run becomes a single one. For example,
     * three NEWLINEs in a row become two on the first pass and one on the second.
     */
    private fun collapseBlankLines(text: String): String {
        val collapsed = text.replace(CommonChar.NEWLINE + CommonChar.NEWLINE, CommonChar.NEWLINE)
        if (collapsed == text) return text
        return collapseBlankLines(collapsed)
    }

    /**
     * Builds a short plain-text sketch from the views. Multi-views recurse into their dataViews;
     * other views lay out their non-empty entries as a grid or as one entry per line.
     */
    private fun generateSketchFromeViewData(views: List<EditView>): String {
        val builder = StringBuilder()
        for (view in views) {
            if (view.multView && view.dataViews != null) {
                builder.append(generateSketchFromeViewData(view.dataViews!!))
            } else {
                val editDatas = view.editDatas ?: continue
                val visibleData = editDatas.filter { it.content.isNotEmpty() }
                // The column count comes from the number of non-empty entries: 2 or 4 give two
                // columns, 3 gives three, and any other count gives -1, which selects the
                // line-per-entry layout.
                val columns = when (visibleData.size) {
                    in 2..4 -> if (visibleData.size % 3 == 0) 3 else if (visibleData.size % 2 == 0) 2 else -1
                    else -> -1
                }
                if (columns > 0) {
                    // The grid loop walks all entries, empty ones included. Index 0 and any index
                    // not divisible by the column count get a tab after non-empty content, while
                    // the other indices get a newline.
                    for (index in editDatas.indices) {
                        val data = editDatas[index]
                        builder.append(data.content)
                        if (index == 0 || index % columns != 0) {
                            if (data.content.isNotEmpty()) {
                                builder.append("\t")
                            }
                        } else {
                            builder.append("\n")
                        }
                    }
                } else {
                    val viewText = visibleData.joinToString("\n") { it.content }
                    if (viewText.isNotEmpty()) {
                        builder.append(viewText + "\n")
                    }
                }
            }

            // Stops as soon as the sketch holds more than three lines, so later views are never
            // read. The final replace is a single pass, which leaves two newlines where there were
            // three.
            if (builder.split("\n").size > 3) {
                return builder.toString()
                    .replace("\n\n", "\n")
            }
        }

        return builder.toString()
            .replace("\n\n", "\n")
    }


    /**
     * Probes titles with a database count each time: for example, with "Plan" and "Plan(1)" both
     * taken, it returns "Plan(2)". Only document note titles are checked.
     */
    fun generateUniqueTitle(baseTitle: String): String {
        val count = database.documentNoteDao().countByTitle(baseTitle)
        if (count == 0) return baseTitle
        var index = 1
        while (true) {
            val candidate = "$baseTitle($index)"
            val existing = database.documentNoteDao().countByTitle(candidate)
            if (existing == 0) return candidate
            index++
        }
    }


    /**
     * 回到主页
     */
    fun clearCurrentFolder() {
        // Resets the home list to the root and sets the "event_home_notebook" LiveData from
        // anyLiveData to null.
        currentFolderId = ""
        anyLiveData("event_home_notebook").value = null
    }


    /**
     * 解析目录：有父目录时返回(父目录Id, 目录Id)，否则返回(目录Id, "")
     * @param folderId 目录Id
     */
    fun resolveFolderAndParent(folderId: String): Pair<String, String> {
        // An empty id gives two empty ids, and an id with no stored folder is treated as top
        // level. For example, subfolder B under A gives (A, B). Callers use the pair as the
        // level-1 and level-2 folder ids.
        if (folderId.isEmpty()) return Pair("", "")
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
    /**
     * Surrounding whitespace is trimmed; a blank id such as "  " is replaced by a new UUID.
     */
    fun resolveIdOrDefault(preferredId: String): String {
        val cur = preferredId.trim()
        return if (cur.isNotEmpty()) {
            cur
        } else {
            generateUuid()
        }
    }

    fun getSubFolders(): List<NoteFolder> {
        // Uses whatever currentFolderId holds at call time.
        return getChildFolders(currentFolderId)
    }

    fun getQueryState(): MutableLiveData<Int> {
        return loadingCloudData
    }

    fun getEffectiveCreateTime(noteEntity: NoteEntity): Long {
        // While the home list sorts by creation time (按创建时间), the real creation time is preferred. A
        // value of zero or less counts as missing and the other field is tried, then the current time.
        val best = if (homeListSort) noteEntity.realCreateTime else noteEntity.createTime
        // For example, with the creation-time sort on, realCreateTime 0 and createTime 1700 give
        // 1700; if both are zero or less, the current time is used.
        if (best > 0) return best
        val alt = if (homeListSort) noteEntity.createTime else noteEntity.realCreateTime
        if (alt > 0) return alt
        return System.currentTimeMillis()
    }


    /**
     * Takes the note out of the recycle bin, marks it "update", writes it, and records an edit op
     * under its top-level folder (first of the pair); no sync is requested here.
     */
    fun updateNote(noteEntity: NoteEntity) {
        val folderId = resolveFolderAndParent(noteEntity.folder).first
        noteEntity.inRecycle = false
        noteEntity.status = "update"
        database.noteDao().updateNote(noteEntity)
        if (folderId.isNotEmpty()) {
            logNoteChange(
                noteEntity.noteId,
                folderId,
                "edit",
                noteType = noteEntity.noteType,
                createTime = noteEntity.realCreateTime
            )
        }
    }


    fun getNoteById(noteId: String): NoteEntity? {
        return database.noteDao().getNoteByNoteId(noteId)
    }

    /**
     * The document row and its template data are written first, then a custom template row points
     * at them through templateId, using the note's template as its type; a sync is requested at
     * the end.
     */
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
        synchronizer.requestSync()
    }

    suspend fun getNoteDataByNoteId(noteId: String): NoteEntity? {
        // Runs the lookup on the IO dispatcher so it can be called from main-thread coroutines.
        return withContext(Dispatchers.IO) { database.noteDao().getNoteByNoteId(noteId) }
    }

    /**
     * Orders spans by ascending start; sortedWith is stable, so spans that share a start keep
     * their stored order.
     */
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
        // Only MARKDOWN text is changed. Order matters: fenced code goes before inline code so
        // fence backticks are not paired, and images go before links so no "!" is left over. For
        // example, "# Title\n**bold** [x](u)" becomes "Title bold x".
        if (template != "MARKDOWN") return input
        var sum = input
        sum = sum.replace(
            Regex("(?:^|(?<=\\n))\\s{0,3}#{1,6}[ \\t]+", RegexOption.MULTILINE),
            ""
        )//去头部#号
        // A run of # followed by spaces, found mid-line after a character other than #, is turned
        // into a space; the final whitespace collapse then absorbs it.
        sum = sum.replace(
            Regex("(?<=[^#])#{1,6}[ \\t]+"),
            " "
        )//兼容去掉“不规范”的#号
        sum = sum.replace(Regex("[ \\t]+#+[ \\t]*$", RegexOption.MULTILINE), "")//清除尾部# ####
        // Emphasis markers are matched lazily within one line, since the dot does not cross
        // newlines without DOT_MATCHES_ALL.
        sum = sum.replace(Regex("\\*{1,3}(.+?)\\*{1,3}"), "$1")
        sum = sum.replace(Regex("_{1,3}(.+?)_{1,3}"), "$1")
        sum = sum.replace(Regex("~~(.+?)~~"), "$1")
        // A fenced block, contents included and across lines, is replaced by a single space.
        sum = sum.replace(Regex("`{3}[\\s\\S]*?`{3}"), " ")//代码块
        sum = sum.replace(Regex("`(.+?)`"), "$1")//行内代码
        sum = sum.replace(Regex("!\\[[^\\]]*\\]\\([^)]*\\)", RegexOption.DOT_MATCHES_ALL), " ")//图片→空格
        sum = sum.replace(Regex("\\[([^\\]]+)\\]\\([^)]*\\)"), "$1")//链接仅保留文字
        // Strips one leading quote or bullet marker per line, and the next pattern strips
        // ordered-list numbers such as "12. ".
        sum = sum.replace(Regex("^[>\\-\\*\\+]\\s+", RegexOption.MULTILINE), "")//列表
        sum = sum.replace(Regex("^\\d+\\.\\s+", RegexOption.MULTILINE), "")//有序列表
        sum = sum.replace(Regex("^[-*_]{3,}\\s*$", RegexOption.MULTILINE), "")//分割线
        // Task boxes such as "[ ]" and "[x]" are removed wherever they appear, not only at the
        // start of a line.
        sum = sum.replace(Regex("\\[[ xX]\\]\\s*"), "")//清任务列表
        sum = sum.replace(Regex("<[^>]+>"), " ")//去HTML标签成空格
        // Trims each line, drops empty ones, joins the rest with spaces and squeezes any
        // whitespace run into one space.
        return sum.lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
            .replace(Regex("\\s+"), " ")//压空格
            .trim()
    }


    /**
     * A note counts as encrypted if it, its folder or that folder's parent is encrypted.
     */
    fun reloadEncryptData(noteId: String): Boolean {
        // A missing note counts as not encrypted. Only the note's own folder and that folder's
        // direct parent are checked.
        val entity = database.noteDao().getNoteByNoteId(noteId)
        var encrypted = entity?.isEncrypt ?: false
        if (entity != null && entity.folder.isNotEmpty()) {
            val folder = database.noteFolderDao().getFolderById(entity.folder)
            if (folder != null && folder.isEncrypt) {
                encrypted = true
            }
            val parentId = folder?.parentId
            if (!parentId.isNullOrEmpty()) {
                val parentFolder = database.noteFolderDao().getFolderById(parentId)
                if (parentFolder?.isEncrypt ?: false) {
                    encrypted = true
                }
            }
        }
        return encrypted
    }


    /**
     * The paging source factory in fetchNoteList reads this when it creates a source, so a list
     * already shown changes only after its source is invalidated.
     */
    fun setCurrentFolderId(folderId: String) {
        if (currentFolderId != folderId) {
            currentFolderId = folderId
        }
    }


    /** 首页按真实创建时间排序（设置弹窗已把 key_home_list_sort 存下） */
    fun setCompact(yes: Boolean) {
        homeListSort = yes
    }

    /**
     * Unlike setCompact and setIntroShown, this also writes the value back to MMMKV.
     */
    fun setListAll(isListAll: Boolean) {
        noteListAll = isListAll
        MMMKV.setValue("key_home_note_listall", isListAll)
    }

    fun updateNoteEntity(entity: NoteEntity) {
        database.noteDao().insertOrReplaceNote(entity)
    }

    /** 首页设置的列表模式：行里是否显示摘要 */
    fun setIntroShown(shown: Boolean) {
        homeListIntro = shown
    }

    suspend fun setNoteToTop(noteId: String, isTop: Boolean) {
        // The read and the update run in one Room transaction. Pinning stamps setTopTime, while
        // unpinning keeps the old stamp; a missing note changes nothing, and no sync is requested.
        database.withTransaction {

            database.noteDao().getNoteByNoteId(noteId)?.also { note ->
                note.isTop = isTop
                if (isTop) note.setTopTime = System.currentTimeMillis()
                note.status = "edit"
            }?.run {
                database.noteDao().updateNote(this)

            }

        }


    }



    fun setPendingRefresh(pending: Boolean) {
        pendingRefresh = pending
    }

    /**
     * Requests syncing through startSync, while saveToDo2 uses requestSync.
     */
    fun saveToDo(todo: ToDoEntity) {
        database.toDoDao().insert(todo)
        synchronizer.startSync()
    }

    fun sync(autoTriggered: Boolean) {
        synchronizer.startSync(auto = autoTriggered)
    }


    suspend fun isAiImportedNote(noteId: String): Boolean = withContext(Dispatchers.IO) {
        // True only when a document row exists and its source equals "airecognize".
        database.documentNoteDao().loadById(noteId)?.source == "airecognize"
    }

    fun logFolderChange(type: NoteOpType, folderId: String, deleteNotes: Boolean) {
        // Only writes a debug log; an unknown folder logs nothing. Names fall back to ids, and a
        // top-level folder logs "(无)" as its level 2.
        val entity = database.noteFolderDao().getFolderById(folderId) ?: return

        // A folder with a parent is logged as level 2 under that parent
        val firstId = if (entity.parentId.isNotEmpty()) entity.parentId else folderId
        val secondId = if (entity.parentId.isNotEmpty()) folderId else ""
        val firstFolder = database.noteFolderDao().getFolderById(firstId)
        val resolvedFirstName = firstFolder?.name ?: firstId

        val resolvedSecondName = if (secondId.isNotEmpty()) {
            val secondFolder = database.noteFolderDao().getFolderById(secondId)
            secondFolder?.name ?: secondId
        } else {
            "(无)"
        }

            debugTagged("NoteOp", "[${type.name}] folderId=$folderId name=${entity.name} deleteNotes=$deleteNotes | level1=[$firstId]$resolvedFirstName | level2=[$secondId]$resolvedSecondName")
    }

    suspend fun deleteNote(noteId: String) {
        // Passes synchronizer.syncState() as updateStatus. When that is true the note's index row
        // is only marked "del"; the document row and its files are removed either way.
        Companion.deleteNote(database, noteId, synchronizer.syncState())
    }

    fun logNoteOperation(
        type: NoteOpType,
        level1FolderId: String,
        level2FolderId: String,
        noteId: String,
        noteType: String,
        noteTitle: String,
        fromFolderId1: String? = null,
        fromFolderId2: String? = null
    ) {
        // The fallback replaces only null ids, which happens for MOVE source folders left out.
        // Titles are cut to 30 characters before logging.
        fun folderLabel(id: String?, fallback: String) = id ?: fallback

        val msg = buildString {
            append("[${type.name}] noteId=$noteId type=$noteType title=${noteTitle.take(30)}")
            if (type == NoteOpType.MOVE) {
                append(" | from: level1=[$fromFolderId1]${folderLabel(fromFolderId1, "(全部笔记)")} level2=[$fromFolderId2]${folderLabel(fromFolderId2, "(无)")}")
                append(" | to: level1=[$level1FolderId]${folderLabel(level1FolderId, "(全部笔记)")} level2=[$level2FolderId]${folderLabel(level2FolderId, "(无)")}")
            } else {
                append(" | level1=[$level1FolderId]${folderLabel(level1FolderId, "(全部笔记)")}")
                append(" | level2=[$level2FolderId]${folderLabel(level2FolderId, "(无)")}")
            }
        }
            debugTagged("NoteOp", msg)
    }


    fun updateNote2(note: NoteEntity) {
        database.noteDao().updateNote(note)
    }


    /**
     * 标题脱敏：只显示标题的第一位和最后一位，中间用（***）隐藏
     */
    fun maskTitle(title: String): String {
        // For example, "Note" becomes "N***e" and a single "A" becomes "A***A"; an empty title
        // stays empty.
        return when {
            title.isEmpty() -> title
            else -> {
                "${title.firstOrNull()?.toString() ?: ""}***${
                    title.lastOrNull()?.toString() ?: ""
                }"
            }
        }
    }

    /**
     * 删除文件夹
     */
    fun deleteFolders(folder: List<NoteFolder>) {
        database.noteFolderDao().deleteFolders(folder)
    }


    fun deleteToDo(id: String) {
        // 同笔记、文件夹：同步开启时只标记 "del"，同步把删除带到云端和其他设备后再移除
        val todo = database.toDoDao().findById(id)
        // When the to-do is missing, deleteById runs whether or not sync is on, and a sync is
        // requested in both branches.
        if (todo != null && synchronizer.isSyncEnabled()) {
            todo.status = "del"
            todo.updateTime = System.currentTimeMillis()
            database.toDoDao().update(todo)
        } else {
            database.toDoDao().deleteById(id)
        }
        synchronizer.requestSync()
    }

    fun saveToDo2(todo: ToDoEntity) {
        database.toDoDao().insert(todo)
        // Unlike clearToDos, saving a to-do also requests a sync.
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
        // VIP users always get false. Otherwise the counter is read from the "nonVipFormCount"
        // config row (missing or non-numeric counts as 0) and NoteHelper decides from it; the
        // three checks below follow the same pattern with their own keys.
        val noteHelper = NoteHelper
        if (noteHelper.isVip()) return false

        val countStr = database.configDao().getConfigByName("nonVipFormCount")?.value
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

    fun incrementNonVipFeatureCount(featureName: String) {
        // A missing row is created with value "1". An existing row is parsed, raised by one and
        // marked "edit"; an unparseable value counts as 0, so it becomes "1".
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
            entity.status = "edit"
            database.configDao().updateConfig(entity)
            debugTagged("nonVipFeatureCount", "params:" + entity)
        }
    }
    // endregion



    suspend fun deleteNoteFolder(id: String, isPermanent: Boolean) {

        // Logged first because logFolderChange looks the folder up and logs nothing once the row
        // is gone.
        logFolderChange(NoteOpType.DELETE_FOLDER, id, isPermanent)

        // A non-permanent delete moves the notes of the folder and of its direct children to the
        // root. Each note is logged as a MOVE and gets a "del" op under its former top-level
        // folder.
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
            // A permanent delete removes each note through deleteNote, which marks or removes the
            // index row according to the sync state. Only direct child folders are visited.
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


        // With sync on, the folder and its direct children are only marked "del", leaving the rows
        // for the sync to act on; otherwise they are deleted.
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
            // The children are found by their parentId after the parent row is gone, and a sync is
            // requested in both branches.
            database.noteFolderDao().deleteFolderById(id)
            database.noteFolderDao().getChildFolders(id).forEach {
                database.noteFolderDao().deleteFolderById(it.id)
            }
        }
        synchronizer.requestSync()
    }

    suspend fun deleteNoteToTrash(id: String, saveStatus: Boolean = false) {
        database.noteDao().getNoteByNoteId(id)?.let {
            // The second value is the child folder id, logged as level 2.
            val (folderId, folderName) = resolveFolderAndParent(it.folder)
            logNoteOperation(
                NoteOpType.DELETE_TO_TRASH, folderId, folderName,
                id, it.noteType, it.title
            )
            // A "del" op is recorded only for a note in a folder that is not already in the
            // recycle bin, so trashing it a second time records nothing new.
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
            // With saveStatus set, the note is also detached from its folder.
            if (saveStatus) {
                it.folder = ""
            }
            database.noteDao().updateNote(it)
        }
        // A sync is requested even when the note was not found.
        synchronizer.requestSync()
    }

    /**
     * 移动文件后的操作
     */
    suspend fun moveNoteToFolder(noteId: String, folderId: String) = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. Ops are keyed by top-level folder ids: moving from the root
        // or out of the recycle bin into a folder records "edit" under the target, and a move
        // between different top folders records "move" under the origin with the target as extra.
        database.noteDao().getNoteByNoteId(noteId)?.let {
            val (originFolderId, originFolderName) = resolveFolderAndParent(it.folder)
            val (targetFolderId, targetFolderName) = resolveFolderAndParent(folderId)
            logNoteOperation(
                NoteOpType.MOVE, targetFolderId, targetFolderName,
                noteId, it.noteType, it.title,
                originFolderId, originFolderName
            )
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
                        // A move that stays under the same top folder, such as A to its subfolder
                        // A/B, records no op.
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

                // Moving to the root from a folder, when the note is not in the recycle bin,
                // records "del" under the origin.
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

            // The stored folder is the raw id passed in, which may be a subfolder, while the ops
            // above use top-level ids.
            it.folder = folderId
            it.status = "update"
            database.noteDao().updateNote(it)
            // Folder sort order is reset after every move, and a sync is requested only when the
            // note exists.
            database.noteFolderDao().resetFolderSort()
            synchronizer.requestSync()
        }
    }


    fun getAllNotes() = database.noteDao().getAllNotes()
    fun updateToDo(todo:ToDoEntity) {
        database.toDoDao().update(todo)
    }

    fun getConfigEntity(paramKey:String) = database.configDao().getConfigByName(paramKey)

    fun getOcrCount():Int {
        // A missing "ocrCount" row or a non-numeric value gives 0.
        val ocrCount = getConfigEntity("ocrCount")
        return ocrCount?.value?.toIntOrNull() ?: 0
    }

    // Returns the image links of all markdown images (![alt](link)) in the text
    fun extractMarkdownImages(content:String):List<String> {
        if (content.isEmpty()) {
            return emptyList()
        }
        // For example, "![a](x.png) ![](y)" gives ["x.png", "y"]; blank links are dropped.
        return Regex("!\\[[^\\]]*\\]\\(([^)]+)\\)").findAll(content)
            .map { it.groupValues[1] }
            .filter { it.isNotBlank() }
            .toList()
    }

    @OptIn(ExperimentalPagingApi::class)
    fun fetchAllNoteList(pageConfig:PagingConfig):Flow<PagingData<NoteModel>> {
        // Lists every non-encrypted note by createTime, whatever the folder or sort setting.
        // NoteRemoteMediator ends paging at once, so only local rows are paged.
        return Pager(
            config = pageConfig,
            remoteMediator = NoteRemoteMediator(database, netService),
            pagingSourceFactory = { database.noteDao().pageNotesExcludingEncryptedByCreateTime() }
        ).flow.map { pagingData -> pagingData.map { it.toNoteModel() } }
    }

    @OptIn(ExperimentalPagingApi::class)
    fun fetchNoteList(pageConfig:PagingConfig):Flow<PagingData<NoteModel>> {
        // The query is chosen each time a source is created. For example, with the creation-time
        // sort on and folder "A", it pages pageNotesInFolderByRealCreateTime("A").
        return Pager(
            config = pageConfig,
            remoteMediator = NoteRemoteMediator(database, netService),
            pagingSourceFactory = {
                val isRootFolder = currentFolderId.isEmpty()
                if (!isCloudEnabled()) {
                    if (isRootFolder) {
                        if (noteListAll) database.noteDao().pageNotesExcludingEncryptedByCreateTime()
                        else database.noteDao().pageRootNotes()
                    } else {
                        database.noteDao().pageNotesInFolder(currentFolderId)
                    }
                } else {
                    if (isRootFolder) {
                        if (noteListAll) database.noteDao().pageNotesExcludingEncryptedByRealCreateTime()
                        else database.noteDao().pageRootNotesByRealCreateTime()
                    } else {
                        database.noteDao().pageNotesInFolderByRealCreateTime(currentFolderId)
                    }
                }
            }
        ).flow.map { pagingData -> pagingData.map { it.toNoteModel() } }
    }


    suspend fun queryNoteFlow(noteId:String) = database.noteDao().observeNoteById(noteId)
    suspend fun getNoteFolders():Flow<List<NoteFolder>> = database.noteFolderDao().observeRootFolders()
    fun getNoteFolder(folderId:String) = database.noteFolderDao().getFolderById(folderId)
    fun getChildFolders(parentId:String) = database.noteFolderDao().getChildFolders(parentId)

    fun getNotesByFolder(folderId:String) = database.noteDao().getNotesInFolder(folderId)




    fun toPlainText(note: DocumentNote): String {
        when {
            note.template.isEmpty() || note.template == "NON" -> {
                // Plain notes: the first character of each LIST_TASK span is replaced by TASK_T
                // when checked and TASK_F otherwise.
                var content = StringBuilder(note.content)
                val spanList = mutableListOf<EditSpan>().apply {
                    note.spanList.forEach {
                        if (it.spanType == "LIST_TASK") {
                            add(it)
                        }
                    }
                }.sortedWith(SpanStartComparator())
                var extraLen = 0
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
                    // extraLen shifts later spans by each marker's growth. If the marker is n
                    // characters long, a span starting at 10 after one earlier replacement is
                    // edited at 10 + n - 1.
                    extraLen += checkStr.length - 1
                }
                return cleanText(content.toString().replace(CommonChar.PH_Zero, CommonChar.EMPTY))
            }

            else -> {
                // Templated notes: flat content with no views is expanded through its spans;
                // otherwise the text is sketched from the view list.
                val allText = if (note.content.length > 0 && note.viewList.isEmpty()) {
                    expandSpanContent(note.content, note.spanList)
                } else {
                    generateSketchFromeViewData(note.viewList)
                }
                // Image placeholders, split-line text and PH_Zero are removed before the title
                // prefix is stripped.
                var rawText = allText.replace("[image]\n", "")
                rawText = rawText.replace(RichSplitLineTool.SPLIT_TEXT, "")
                rawText = rawText.replace(CommonChar.PH_Zero, CommonChar.EMPTY)//占位
                if (note.template.isNotEmpty() && note.template != "NON" && rawText.startsWith(note.title)) {
                    rawText = rawText.substring(note.title.length, rawText.length)//去标题
                }

                return cleanText(rawText)
            }
        }
    }

    @OptIn(ExperimentalPagingApi::class)
    fun searchNoteList(pageConfig: PagingConfig, keyword: String, folderId: String): Flow<PagingData<NoteModel>> {
        // The arguments are positional: config, a null initial key, the mediator, then the source
        // factory.
        return Pager(
            pageConfig,
            null,
            NoteRemoteMediator(database, netService)
        ) {
            SearchNoteListPagingSourceFactory(folderId, this, keyword).invoke()
        }.flow.map {
            it.map { noteEntity ->
                val note = noteEntity.toNoteModel(true)
                // When a note password exists and the note or its folders are encrypted, the row
                // keeps a masked title and loses its thumbnail and image count. Each row costs up
                // to three lookups in reloadEncryptData.
                if (NoteHelper.hasNotePassword() && reloadEncryptData(note.noteId)) {
                    note.isEncrypt = true
                    if (note.title.isNotBlank()) {
                        note.title = maskTitle(note.title)
                    }
                    note.source = ""
                    note.imgSize = "0"
                }
                note
            }
        }
    }

    fun reLoadByNoteId(noteId: String): NoteModel? {
        // Returns null for an unknown id and applies the same masking as searchNoteList to the
        // single model.
        val entity = database.noteDao().getNoteByNoteId(noteId) ?: return null
        val model = entity.toNoteModel(true)
        if (NoteHelper.hasNotePassword() && reloadEncryptData(noteId)) {
            model.isEncrypt = true
            if (model.title.isNotBlank()) {
                model.title = maskTitle(model.title)
            }
            model.source = ""
            model.imgSize = "0"
        }
        return model
    }

    suspend fun createNote(type: String, note: DocumentNote, isTop: Boolean, isSave: Boolean, applyAll: Boolean) {

        // The note's own folder wins over currentFolderId. The op is recorded before any row
        // exists, and recordVectorOp skips it when there is no top-level folder.
        val parentId = note.folderId?.takeIf { it.isNotEmpty() } ?: currentFolderId
        val (folderId, parentFolderId) = resolveFolderAndParent(parentId)
        logNoteOperation(NoteOpType.CREATE, folderId, parentFolderId, note.id, type, note.title)
        logNoteChange(note.id, folderId, "edit", noteType = type, createTime = note.createTime)
        database.documentNoteDao().insert(note)
        database.templateDataDao().insert(TemplateData(note.id, note.templateDataJson))


        if (note.bgApplyAllNote) {
            //设置背景壁纸
            if (database.configDao().getConfigByName("GeneralWallpaper")?.also {
                    if (note.customBg.isNotEmpty())
                        it.value = note.customBg
                    else it.value = note.backgorund.toString()
                    it.status = "edit"
                    database.configDao().updateConfig(it)
                } == null) {
                database.configDao().insertConfig(
                    ConfigEntity(
                        UUID.randomUUID().toString(),
                        "GeneralWallpaper",
                        note.customBg.ifEmpty { note.backgorund.toString() },
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        "edit"
                    )
                )
            }
            //应用全局背景
            database.noteDao().getAllNotes().forEach {
                // Every existing note gets the custom background, or applyAllBg when there is
                // none, and is marked "edit"; the new note is not in the table yet.
                if (note.customBg.isNotEmpty()) {
                    it.bg = note.customBg
                } else it.bg = note.applyAllBg
                it.status = "edit"
                database.noteDao().updateNote(it)
            }
        }


        // Summary: the given summary is used when present, otherwise the plain text; the markdown
        // is stripped (for MARKDOWN only) and the result cut to 200 characters. Thumbnails are
        // markdown image links for MARKDOWN and span or view image sources otherwise.
        val item =
            NoteEntity(type, note.title, note.id).also {
                it.isTop = isTop
                if (note.summary.isEmpty()) {
                    it.summary = truncateSummary(stripMarkdown(toPlainText(note), type), type)
                } else {
                    it.summary = truncateSummary(stripMarkdown(note.summary, type), type)
                }
                it.templateType = note.template

                val tempList = if (type == "MARKDOWN")
                    extractMarkdownImages(note.content).toMutableList()
                else collectImageSources(note.spanList, note.viewList).toMutableList()

                it.thumbnails = tempList
                it.status = "edit"
                it.createTime = System.currentTimeMillis()
                // Both times are set to now, so the creation-time and real-creation-time orders
                // agree for a new note.
                it.realCreateTime = it.createTime
                if (!note.folderId.isNullOrEmpty()) {
                    it.folder = note.folderId ?: ""
                } else {
                    it.folder = currentFolderId
                }
                if (note.isEncrypt != null) {
                    it.isEncrypt = note.isEncrypt!!
                }

                note.folderId?.takeIf { f -> f.isNotEmpty() }?.let { folder ->
                    it.folder = folder
                }

                // The background becomes applyAllBg when it was applied to all notes, or when
                // applyAll is set and applyAllBg is not empty.
                if (note.bgApplyAllNote) {
                    it.bg = note.applyAllBg
                }

                if (applyAll) {
                    if (note.applyAllBg.isNotEmpty())
                        it.bg = note.applyAllBg
                }
            }

        database.noteDao().insertOrReplaceNote(item)

        // The index row is written last; startSync runs only when isSave is set.
        if (isSave) synchronizer.startSync()


    }

    suspend fun updateNote( documentNote: DocumentNote, isTop: Boolean , hasSetTop: Boolean, synchronous:Boolean,onlySetTop:Boolean) {
        val existing = database.noteDao().getNoteByNoteId(documentNote.id)
        // The folder stored on the existing index row wins over the one carried by the document.
        val folderId = existing?.folder ?: documentNote.folderId.takeIf { !it.isNullOrEmpty() } ?: ""
        val (level1Id, level2Id) = resolveFolderAndParent(folderId)
        logNoteOperation(NoteOpType.UPDATE, level1Id, level2Id, documentNote.id, existing?.noteType ?: "", documentNote.title)

        // With onlySetTop, no op is recorded and neither update time nor createTime is bumped.
        if (!onlySetTop) {
            logNoteChange(
                noteId     = documentNote.id,
                folderId   = level1Id,
                action     = "edit",
                noteType   = existing?.noteType ?: "",
                createTime = existing?.realCreateTime ?: 0L
            )
        }

        val curTime = System.currentTimeMillis()
        if (!onlySetTop) {
            documentNote.updateTime = curTime
        }

        val note = database.documentNoteDao().loadById(documentNote.id)
        // This return comes after the operation log and op record, but before any row is written.
        if (note == null) {
            // Keep the unsaved note so it can be restored later
            MMMKV.setValue("key_temp_note", GsonUtil.gson.toJson(documentNote))
            return
        }

        // The wallpaper config row is written, or created if missing, and every index row gets the
        // new background marked "edit".
        if (documentNote.bgApplyAllNote) {
            val globalConfig = database.configDao().getConfigByName("GeneralWallpaper")
            if (globalConfig == null) {
                val wallpaperValue = if (documentNote.customBg.isEmpty()) documentNote.backgorund.toString() else documentNote.customBg
                database.configDao().insertConfig(ConfigEntity(UUID.randomUUID().toString(), "GeneralWallpaper", wallpaperValue, System.currentTimeMillis(), System.currentTimeMillis(), "edit"))
            } else {
                globalConfig.value = if (documentNote.customBg.isNotEmpty()) documentNote.customBg else documentNote.applyAllBg
                globalConfig.status = "edit"
                database.configDao().updateConfig(globalConfig)
            }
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
                // On the index row, createTime serves as the last-edit time and realCreateTime
                // keeps the original. queryNoteByKey maps them back to the document's updateTime
                // and createTime.
                simpleData.createTime = curTime
            }
            if (hasSetTop) simpleData.setTopTime = curTime

            // The per-note background is cleared unless it was applied to all notes.
            if (!documentNote.bgApplyAllNote) {
                simpleData.bg = ""
            }

            simpleData.thumbnails = if (simpleData.noteType == "MARKDOWN") {
                extractMarkdownImages(documentNote.content).toMutableList()
            } else {
                collectImageSources(documentNote.spanList, documentNote.viewList).toMutableList()
            }

            // A given summary is used only for templated notes; plain notes always regenerate it
            // from their text.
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
                    // Only the flat span list is searched for the OCR picture. When it is gone,
                    // the note becomes DOCUMENT, the file is deleted and the document row is saved
                    // again with an empty ocrPicture.
                    simpleData.noteType = "DOCUMENT"
                    val originalFilePath = documentNote.ocrPicture
                    FileUtils.deleteFile(File(originalFilePath))
                    documentNote.ocrPicture = ""
                    database.documentNoteDao().update(documentNote)
                }
            }

            simpleData.status = "edit"
            simpleData.templateType = documentNote.template
            // Encryption and folder are copied only when the document carries non-null values.
            documentNote.isEncrypt?.let { simpleData.isEncrypt = it }
            documentNote.folderId?.let { simpleData.folder = it }

            database.noteDao().updateNote(simpleData)
        }

        // A sync is requested only when synchronous is set.
        if (synchronous) synchronizer.requestSync()
    }

    //内存Cache
    private val lazyDraftCache: Lazy<HashMap<String, String>> = lazy {
        hashMapOf()
    }

    /**
     * 将NoteEntity转化为NoteModel
     */
    fun NoteEntity.toNoteModel(decryptThumbnails: Boolean = true): NoteModel {
        // NoteType.valueOf runs before the try, so an unknown noteType string throws to the caller
        // instead of being logged.
        val model = NoteModel(noteId, NoteType.valueOf(noteType))
        val isLogin = NoteHelper.isLoggedIn()
        try {
            model.isTop = isTop
            when (noteType) {
                "DOCUMENT",
                "MARKDOWN",
                "OCR" -> {
                    model.noteId = noteId
                    model.folder = folder
                    val effectiveTime = getEffectiveCreateTime(this)
                    // 计算显示所用的日期时间
                    model.dateDay = extractDayOfMonth(effectiveTime).toString()
                    model.dateHourMinute = formatHourMinute(effectiveTime)
                    // 根据当前条目的置顶状态决定主页面时间显示的内容
                    model.dateDisplay = if (model.isTop) {
                        formatFullDateTime(effectiveTime)
                    } else {
                        formatShortDateTime(effectiveTime)
                    }
                    // Encrypted display needs both a note password and the row's flag. Encrypted
                    // rows get a masked title and no thumbnail source or image count.
                    model.isEncrypt = NoteHelper.hasNotePassword() && isEncrypt
                    if (model.isEncrypt) {
                        model.title = "${this.title.firstOrNull()?.toString() ?: ""}***${this.title.lastOrNull()?.toString() ?: ""}"
                    } else {
                        model.title = this.title
                        model.source = this.thumbnails.firstOrNull() ?: ""
                        // The label is "共" followed by the thumbnail count and "张"; an empty list
                        // gives a count of 0.
                        model.imgSize = "共" + this.thumbnails.size + "张"
                    }
                    if (templateType.isNotEmpty()) {
                        // valueOf can throw here; the catch below then returns the model filled
                        // only up to this point.
                        model.templateType = TemplateType.valueOf(templateType)
                    }
                    // When logged out, every row shows UN_UPLOAD whatever its stored upload state.
                    if (isLogin) {
                        model.uploadState = this.upload
                    } else {
                        model.uploadState = UploadState.UN_UPLOAD.ordinal
                    }
                    // Fills describe only when decryptThumbnails is set and the note is either not
                    // encrypted or the user is not VIP, as written.
                    if (decryptThumbnails && (!model.isEncrypt || !NoteHelper.isVip())) {
                        val describe = this.summary
                        model.describe = describe
                        if ((templateType == "NON" || templateType.isEmpty())
                            && (describe.contains(CommonChar.TASK_T)
                                    || describe.contains(CommonChar.TASK_F))
                        ) {
                            model.templateType = TemplateType.TODO
                            model.describe =
                                model.describe?.replace(CommonChar.PH_Zero, CommonChar.EMPTY)
                            model.describe = model.describe?.replace(
                                CommonChar.TASK_T,
                                CommonChar.ZeroLength
                            )
                            model.describe = model.describe?.replace(
                                CommonChar.TASK_F,
                                CommonChar.ZeroLength2
                            )
                        } else {
                            model.describe = model.describe?.trim()
                            model.describe =
                                model.describe?.replace(CommonChar.PH_Zero, CommonChar.EMPTY)
                            model.describe =
                                model.describe?.replace(CommonChar.TASK_T, CommonChar.EMPTY)
                            model.describe =
                                model.describe?.replace(CommonChar.TASK_F, CommonChar.EMPTY)
                            model.describe = model.describe?.replace(
                                "${CommonChar.NEWLINE}${CommonChar.NEWLINE}",
                                CommonChar.EMPTY
                            )
                        }
                    }
                    // 首页设置的列表模式关闭时行里不显示摘要（空摘要收起摘要栏）
                    if (!homeListIntro) model.describe = ""

                    model.sortTime = effectiveTime
                    if (noteType == "MARKDOWN") {
                        // Markdown rows read their document row for audio fields; a missing row
                        // leaves them unset and the source fields empty.
                        val albumEntity = database.documentNoteDao().findById(noteId)
                        if (albumEntity != null) {
                            if (!albumEntity.audioSource.isNullOrEmpty()) {
                                model.audioSource = albumEntity.audioSource!!
                            }
                        }
                        if (albumEntity != null) {
                            if (albumEntity.audioLength > 0) {
                                // 音频文件的播放时长
                                val length = (albumEntity.audioLength / 1000L).toInt().coerceAtLeast(0)
                                model.duration =
                                    if (length < 60) "${length}s" else String.format(
                                        "%d:%02d", length / 60, length % 60
                                    )
                            }
                        }
                        if (albumEntity != null) {
                            if (!albumEntity.playbackUrl.isNullOrEmpty()) {
                                model.playbackUrl = albumEntity.playbackUrl!!
                            }
                        }
                        model.sourceSubType = albumEntity?.sourceSubType ?: ""

                        model.sourceFileName = albumEntity?.sourceFileName ?: ""
                    }
                }
                "DATE" -> {
                    model.title = this.title
                }
                "ASR" -> {
                    // Voice notes take their id, name and first 60 characters of speech text from
                    // the voice table; a missing row leaves the model nearly empty.
                    val data = database.voiceNoteDao().queryById(noteId)
                    if (data != null) {
                        model.noteId = data.id
                        model.title = data.name
                        if (data.speechText.length > 60) {
                            model.describe = data.speechText.substring(0, 60)
                        } else {
                            model.describe = data.speechText
                        }
                        model.describe = cleanText(model.describe)
                        model.duration = "${data.duration}s"
                        val effectiveTime = getEffectiveCreateTime(this)
                        // 计算显示所用的日期时间
                        model.dateDay = extractDayOfMonth(effectiveTime).toString()
                        model.dateHourMinute = formatHourMinute(effectiveTime)
                        // 根据当前条目的置顶状态决定主页面时间显示的内容
                        model.dateDisplay = if (model.isTop) {
                            formatFullDateTime(effectiveTime)
                        } else {
                            formatShortDateTime(effectiveTime)
                        }
                        model.sortTime = effectiveTime
                        model.data = data
                    }
                }
                else -> {}
            }
        } catch (ex: Exception) {
            // Exceptions are only logged, and the partly filled model is still returned.
            this@DocumentNoteRepository.infoAny(ex.toString())
        }
        return model
    }

    @OptIn(ExperimentalPagingApi::class)
    fun fetchNoteList(
        pageConfig: PagingConfig,
        folderId: String
    ): Flow<PagingData<NoteModel>> {
        // The source factory and mapper are separate objects given this repository, with the same
        // end-at-once mediator as the other lists.
        return Pager(
            pageConfig,
            remoteMediator = NoteRemoteMediator(database, netService),
            pagingSourceFactory = FetchNoteListPagingSourceFactory(folderId, this)
        ).flow.map { pagingData ->
            pagingData.map(FetchNoteListMapper(this))
        }
    }




    /**
     * 仅记录加载请求，不加载远程数据，直接返回已到末尾
     */
    @Suppress("unused")
    @ExperimentalPagingApi
    class NoteRemoteMediator(
        val db: AppDataBase,
        val api: ApiService
    ) : RemoteMediator<Int, NoteEntity>() {

        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, NoteEntity>
        ): MediatorResult {
            debugTagged("NoteRemoteMediator", "loadType:$loadType")
            debugTagged("NoteRemoteMediator", "state:$state")
            // Success(true) reports the end of pagination, so the Pager never waits for a remote
            // load.
            return MediatorResult.Success(true)
        }
    }

    suspend fun queryNoteByKey(noteKey: String): DocumentNote? {
        var find: DocumentNote? = null
        withContext(Dispatchers.IO) {
            // Runs on IO. When found locally, refreshNote(true) runs on Main, preset templates get
            // their stored template JSON, and the index row's times are mapped back:
            // realCreateTime to createTime, createTime to updateTime.
            find = database.documentNoteDao().loadById(noteKey)
            if (find != null) {
                withContext(Dispatchers.Main) { refreshNote(true) }
                if (NoteTemplate.isPresetTemplate(find!!.template)) {
                    //获取模板数据
                    val templateData =
                        database.templateDataDao().findByNoteId(find!!.id)
                    if (templateData != null) {
                        find!!.templateDataJson = templateData.dataJson
                    }
                }
                //如果有所有笔记背景置换, 设置笔记背景
                database.noteDao().getNoteByNoteId(noteKey)?.let { entity ->
                    if (entity.bg.isNotEmpty()) {
                        find!!.bgApplyAllNote = true
                        find!!.applyAllBg = entity.bg
                    }
                    find!!.createTime = entity.realCreateTime
                    find!!.updateTime = entity.createTime
                }
            } else {
                // When not found locally, the status is posted on Main, the code waits 110 ms, and
                // the note is pulled from the cloud, which also stores it locally; any failure
                // yields null.
                withContext(Dispatchers.Main) { refreshNote(false) }
                try {
                    withContext(Dispatchers.Main, NoteStatusSetter0(this@DocumentNoteRepository))
                    delay(100 + 10L)
                    find = fetchNoteByKey(noteKey)
                } catch (e: Exception) {
                    e.printStackTrace()
                    find = null
                }
            }
            // The last pass applies the index row's background. A "-1" background is applied only
            // when the note has a custom background; otherwise the block ends with find already
            // set.
            database.noteDao().getNoteByNoteId(noteKey)?.let { entity ->
                if (entity.bg.isNotEmpty()) {
                    // 背景为 "-1" 时, 只有笔记有自定义背景才应用
                    if (entity.bg == "-1") {
                        if (find?.customBg.isNullOrEmpty()) {
                            return@withContext
                        }
                    }
                    find?.bgApplyAllNote = true
                    find?.applyAllBg = entity.bg
                }
            }
        }
        return find
    }
    /** 待同步数量 */
    fun observePendingCount(): Flow<Int> =
        database.noteDao().observePendingCount()

    suspend fun queryCustomTemplateByKey(key:String):DocumentNote? = withContext(Dispatchers.IO) {
        // Runs on IO. When the document is missing, it is loaded from the remote URL of the custom
        // template stored under the key; a missing template or URL, or any exception, gives null.
        val note = database.documentNoteDao().findById(key)
        if (note == null) {
            withContext(Dispatchers.Main, CustomTemplateStatusSetter0(this@DocumentNoteRepository))
            // Not stored locally: load the note of the custom template from its remote url
            return@withContext try {
                withContext(Dispatchers.Main, CustomTemplateStatusSetter1(this@DocumentNoteRepository))
                delay(110L)
                val template:CustomTemplate? = database.customTemplateDao().queryTemplateByKey(key)
                val remoteUrl = template?.remoteUrl ?: return@withContext null
                fetchRemoteDocumentNote(remoteUrl)
            } catch (e:Exception) {
                e.printStackTrace()
                null
            }
        }
        withContext(Dispatchers.Main, CustomTemplateStatusSetter2(this@DocumentNoteRepository))
        // Found locally: preset templates get their stored template JSON merged in before the note
        // is returned.
        if (NoteTemplate.isPresetTemplate(note.template)) {
            val data = database.templateDataDao().findByNoteId(note.id)
            if (data != null) {
                note.templateDataJson = data.dataJson
            }
        }
        note
    }

    private suspend fun requestCloudData(localId: String): DocumentNote? {
        try {
            // Pulls the note detail, parses it as MediationNormalNote, converts it with the
            // inverse mapper, and stores the document row and any non-empty template data. Any
            // failure is reported through reportError and gives null.
            val response = netService.pullDocumentNoteDetail(localId)
            if (!response.isSuccessful) {
                debugTagged("requestCloudData", "pullDocumentNoteDetailData fail:$response")
                return null
            }
            val body = response.body()?.charStream()?.readText()
            debugTagged("requestCloudData", "pullDocumentNoteDetailData：\n$body")
            val remote = GsonHolder.gson.fromJson(body, MediationNormalNote::class.java)
            val remoteNote = mNoteDetailInverseMapper.convert(remote)
            database.documentNoteDao().insert(remoteNote)
            if (remoteNote.templateDataJson.isNotEmpty()) {
                database.templateDataDao().insert(
                    TemplateData(remoteNote.id, remoteNote.templateDataJson)
                )
            }
            return remoteNote
        } catch (ex: Exception) {
            this.reportError(ex)
            return null
        }
    }


    suspend fun requestNoteCloudData(noteId: String): DocumentNote? {
        val noteLocalData = getNoteById(noteId)
        // Builds the note from the JSON stored in the index row's dataSource without a network
        // call, then copies the id and the mapped times; a missing row or empty dataSource gives
        // null.
        if (noteLocalData != null && noteLocalData.dataSource.isNotEmpty()) {
            val note = parseNoteDataSource(noteLocalData.dataSource)
            note?.id = noteId
            note?.createTime = noteLocalData.realCreateTime
            note?.updateTime = noteLocalData.createTime
            return note
        }
        return null
    }

    fun getNoteDetailInverseMapper(): NoteDetailInverseMapper {
        return mNoteDetailInverseMapper
    }

    /**
     * Created on first use by NoteDetailInverseMapperFactory and shared by every parse path.
     */
    private val mNoteDetailInverseMapper by lazy(NoteDetailInverseMapperFactory)

    /** 查询状态: queryNoteByKey / queryCustomTemplateByKey 的进度 (0 重试, 1 本地找到, 2 本地没有) */
    private fun refreshNote(found: Boolean) {
        if (found) postQueryNoteByKeyState1() else postQueryNoteByKeyState2()
    }

    /** 本地没有的笔记从云端取正文 */
    private suspend fun fetchNoteByKey(noteKey: String): DocumentNote? = requestCloudData(noteKey)

    /** 自定义模板的笔记正文 (云端地址) */
    private suspend fun fetchRemoteDocumentNote(remoteUrl: String): DocumentNote? {
        // A non-success download gives null; otherwise the body text is parsed like a stored
        // dataSource.
        val response = netService.downloadFile(remoteUrl)
        if (!response.isSuccessful) return null
        return parseNoteDataSource(response.body()?.string().orEmpty())
    }

    /** 笔记的云端正文 (MediationNormalNote 的 JSON) 转成 DocumentNote */
    private fun parseNoteDataSource(dataSource: String): DocumentNote? =
        GsonHolder.gson.fromJson(dataSource, MediationNormalNote::class.java)?.let { mNoteDetailInverseMapper.convert(it) }

    suspend fun createFolder(noteBook: NoteFolderData): NoteFolderData {
        val noteFolder = NoteFolder(noteBook.name).apply {
            // A custom cover on a top-level folder that does not start with "bg" is replaced by
            // the resolveCover result (empty when null); subfolders and "bg" covers are stored as
            // given.
            if (noteBook.parentId.isEmpty() && noteBook.cover.isNotEmpty() && !noteBook.cover.startsWith("bg")) {
                cover = NoteEditViewModel.resolveCover(noteBook.cover) ?: ""
            } else {
                cover = noteBook.cover
            }
            this.parentId = noteBook.parentId
            this.description = noteBook.description
            val maxOrder = database.noteFolderDao().getChildFolders(this.parentId).maxByOrNull { it.sort }
            // The new folder sorts after its siblings: the highest sibling sort plus one, or 1
            // with no siblings.
            this.sort = (maxOrder?.sort ?: 0) + 1
        }
        database.noteFolderDao().insertOrReplaceFolder(noteFolder)
        synchronizer.startSync()
        val folder = NoteFolderData(noteFolder.id, noteFolder.name, "0", noteFolder.isEncrypt, noteFolder.cover).apply {
            parentId = noteFolder.parentId
            description = noteFolder.description
        }
        return folder
    }

    /**
     * 更新文档文件夹
     */
    suspend fun updateFolder(folder: NoteFolderData) {
        val original = database.noteFolderDao().getFolderById(folder.id)
        // An unknown id changes nothing. A web URL cover on a top-level folder keeps the previous
        // cover; local covers go through resolveCover.
        if (original != null) {
            original.name = folder.name
            original.description = folder.description
            original.updateTime = System.currentTimeMillis()
            original.isEncrypt = folder.isEncrypt
            if (folder.parentId.isEmpty() && folder.cover.isNotEmpty() && !folder.cover.startsWith("bg")) {
                if (!folder.cover.isWebUrl()) {
                    original.cover = NoteEditViewModel.resolveCover(folder.cover) ?: ""
                }
            } else {
                original.cover = folder.cover
            }
            original.status = "edit"
            database.noteFolderDao().updateFolder(original)
            synchronizer.startSync()
        }
    }

    companion object {
        const val KEY_HOME_LIST_FOLDER = "key_home_list_folder"
        const val PAGE_SIZE = 200
        const val MAX_CONTENT_SIZE = 102400L

        /**
         * These shared SimpleDateFormat instances are not thread-safe, which is why the format
         * helpers below synchronize on them. They use the default time zone.
         */
        val timeFormat = SimpleDateFormat("HH:mm")
        val fullDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val monthDayFormat = SimpleDateFormat("MM-dd HH:mm")
        /** 删除月份日期卡片 */
        suspend fun deleteDate(db: AppDataBase, isSortByRealCreateTime: Boolean, note: NoteEntity) {
            // Uses the month of the note's time under the chosen sort. If, after pinned notes are
            // dropped, the only row left in that range is a DATE card, the card is deleted.
            val date =
                if (isSortByRealCreateTime) note.realCreateTime else note.createTime
            val start = TimeUtils.getStartOfMonth(date)
            val end = TimeUtils.getEndOfMonth(date)
            var notesByRealCreateTimeRange = if(!isSortByRealCreateTime)db.noteDao().findNotesByCreateTimeRange(start,end)
            else db.noteDao().getNotesByRealCreateTimeRange(start,end)
            notesByRealCreateTimeRange = notesByRealCreateTimeRange.filter{!it.isTop}
            if (notesByRealCreateTimeRange.size == 1 && notesByRealCreateTimeRange[0].noteType == "DATE") {
                db.noteDao().deleteNotes(notesByRealCreateTimeRange)
            }
        }

        /** 删除具体的卡片 */
        suspend fun deleteNote(db: AppDataBase, noteId: String, updateStatus: Boolean = false) {
            var isSortByRealCreateTime = false
            // The document row and the note's storage directory are removed first; the index row
            // is then marked "del" when updateStatus is set, or deleted otherwise.
            db.documentNoteDao().findById(noteId)?.let {
                    db.documentNoteDao().delete(it)
                }

            // The directory path comes from StorageDirectories.ensureSubDir for the note id and is
            // deleted only if it exists.
            val file = File(StorageDirectories.ensureSubDir(noteId))
            if(file.exists()){
                FileUtils.deleteFile(file)
            }
            db.noteDao().getNoteByNoteId(noteId)?.let {
                val createtime = it.createTime
                if(updateStatus){ //篡改状态为删除
                    it.status="del"
                    db.noteDao().updateNote(it)
                }else{
                    db.noteDao().deleteNote(it)
                }
                isSortByRealCreateTime = MMMKV.getValue("key_home_list_sort", false)
            }
        }

        fun extractYear(createTime: Long): Int =
            GregorianCalendar().let {
                it.time = Date(createTime)
                return@let it.get(GregorianCalendar.YEAR)
            }

        /**
         * Uses the default time zone; extractMonth adds one so January is 1.
         */
        fun extractDayOfMonth(createTime: Long): Int =
            GregorianCalendar().run {
                time = Date(createTime)
                get(Calendar.DAY_OF_MONTH)
            }

        fun extractMonth(createTime: Long): Int =
            GregorianCalendar().run {
                time = Date(createTime)
                get(Calendar.MONTH) + 1
            }

        @SuppressLint("SimpleDateFormat")
        fun formatYear(createTime: Long): String {
            // Formats the year followed by 年; a time of zero or less uses the current time.
            val df: DateFormat = SimpleDateFormat("yyyy年")
            return df.format(Date(if (createTime > 0) createTime else System.currentTimeMillis()))
        }

        suspend fun inserDate(db: AppDataBase, isSortByRealCreateTime: Boolean, note: NoteEntity) {
            // The card sits at the month-end time from TimeUtils, with an empty id. It is skipped
            // when any row already has exactly that createTime, and both times are set so either
            // sort order places it there.
            val curTime =
                if (isSortByRealCreateTime) note.realCreateTime else note.createTime
            val monthLastDate = TimeUtils.getEndOfMonth(curTime)
            if (db.noteDao().getNoteByCreateTime(monthLastDate) != null) return
            val newNote = NoteEntity(
                "DATE",
                formatYear(curTime),
                ""
            )

            newNote.createTime = monthLastDate
            newNote.realCreateTime = monthLastDate
            newNote.noteId = ""
            db.noteDao().insertOrReplaceNote(newNote)
        }

        @SuppressLint("SimpleDateFormat")
        fun formatFullDateTime(time: Long): String = synchronized(fullDateFormat) { fullDateFormat.format(Date(if (time > 0) time else System.currentTimeMillis())) }

        @SuppressLint("SimpleDateFormat")
        fun formatShortDateTime(time: Long): String = synchronized(monthDayFormat) { monthDayFormat.format(Date(if (time > 0) time else System.currentTimeMillis())) }

        @SuppressLint("SimpleDateFormat")
        fun formatHourMinute(time: Long): String = synchronized(timeFormat) { timeFormat.format(Date(time)) }

        fun cleanText(str: String?): String {
            if (str.isNullOrEmpty()) {
                return ""
            }

            // Text made only of zero-width spaces (U+200B) and ZeroLength2 counts as empty.
            // Leading newlines are then stripped one at a time before those characters are
            // removed.
            if (str.replace("\u200b", CommonChar.EMPTY)
                    .replace(CommonChar.ZeroLength2, CommonChar.EMPTY).isEmpty()
            ) {
                return ""
            }

            if (str.startsWith("\n")) {
                return cleanText(str.substring(1, str.length))
            }
            return str.replace("\u200b", CommonChar.EMPTY)
                .replace(CommonChar.ZeroLength2, CommonChar.EMPTY)
        }

        fun truncateSummary(summary: String, noteType: String): String {
            // 不用判断noteType,直接截取前200个字符
            return summary.safeSubstring(0, 200)
        }
    }
}
