package com.zendarel.timenote.repository

import com.zendarel.base.ext.debug
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.TemplateData
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.MediationNormalNote
import com.zendarel.timenote.ext.reportError
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.remote.NoteSynchronizer
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.UUID
import javax.net.ssl.SSLException
import kotlinx.coroutines.flow.Flow

class DocumentNoteRepository(
    private val database: AppDataBase,
    private val netService: ApiService,
    private val synchronizer: NoteSynchronizer
) {
    companion object {
        /**
         * 100 * 1024 = 102400 bytes.
         */
        private const val maxFileSize = 100 * 1024L
        const val homeListFolderKey = "key_home_list_folder"
        const val PAGE_SIZE = 200

        private val timeFormat = SimpleDateFormat("HH:mm")
        private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    }

    fun observeChildFolders(parentId: String): Flow<List<NoteFolder>> =
        database.noteFolderDao().observeChildFolders(parentId)

    private fun toErrorMessage(raw: String?): String {
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isEmpty()) return "生成失败，请稍后重试"
        // Timeout is checked before the broader network words, so a message like "connection timed
        // out" maps to the timeout text.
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
        // Messages that match no pattern are shown as the trimmed raw text.
        return trimmed
    }


    fun insertDateNoteIfEmpty() {
        val count = database.noteDao().countAllNotes()
        if (count == 0) {
            // Runs only when there are no active notes. Otherwise the document type is reset
            // instead of inserting.
            database.noteDao().insertOrReplaceNote(
                NoteEntity("DATE", "", UUID.randomUUID().toString())
            )
        } else {
            database.noteDao().resetDocumentType()
        }
    }

    private fun mapNetworkError(e: Throwable): String {
        return when (e) {
            is SocketTimeoutException -> "请求超时，请稍后重试"
            is UnknownHostException, is ConnectException, is EOFException,
            is SSLException -> "网络异常，请稍后重试"
            is IOException -> {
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
        // 504 must be matched here before the 5xx range, which would otherwise give it the
        // server-error message.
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
        for (span in spans) {
            if (span.view != null) {
                val view = span.view
                var replacement = ""
                val editDatas = view?.editDatas
                if (editDatas != null) {
                    for (data in editDatas) {
                        val text = if (!data.spans.isNullOrEmpty()) {
                            // Nested spans are expanded recursively, so a view's text can itself
                            // contain expanded views.
                            expandSpanContent(data.content, data.spans!!)
                        } else {
                            data.content
                        }
                        replacement += text
                    }
                }
                // Spans are assumed sorted by start and non-overlapping. The original range is
                // read from the unmodified content, and offset shifts it into the edited builder.
                // For example, replacing 2..5 with "ab" gives offset -1, so a later span at 7..9
                // is edited at 6..8.
                val original = content.substring(span.start, span.end)
                builder.replace(span.start + offset, span.end + offset, replacement)
                offset += replacement.length - original.length
            }
        }
        return collapseBlankLines(
            builder.toString().replace(CommonChar.SPACE, CommonChar.EMPTY)
        )
    }

    private fun collapseBlankLines(text: String): String {
        // Repeats until nothing changes, because one pass only halves runs. Four NEWLINEs become
        // two, then one.
        val collapsed = text.replace(CommonChar.NEWLINE + CommonChar.NEWLINE, CommonChar.NEWLINE)
        if (collapsed == text) return text
        return collapseBlankLines(collapsed)
    }

    private fun generateSketchFromeViewData(views: List<EditView>): String {
        val builder = StringBuilder()
        for (view in views) {
            if (view.multView && view.dataViews != null) {
                builder.append(generateSketchFromeViewData(view.dataViews!!))
            } else {
                val editDatas = view.editDatas ?: continue
                val visibleData = editDatas.filter { it.content.isNotEmpty() }
                val columns = when (visibleData.size) {
                    in 2..4 -> if (visibleData.size % 3 == 0) 3 else if (visibleData.size % 2 == 0) 2 else -1
                    else -> -1
                }
                if (columns > 0) {
                    // This iterates over all items, empty ones included, while columns was counted
                    // from non-empty items only. The item at index 0 and at indices that are not a
                    // multiple of columns gets a tab, and only when it has content. Other items
                    // get a newline.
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

            // Stops early once the builder holds at least three line breaks. Later views are then
            // left out of the sketch.
            if (builder.split("\n").size > 3) {
                return builder.toString()
                    .replace("\n\n", "\n")
            }
        }

        return builder.toString()
            .replace("\n\n", "\n")
    }

    private suspend fun requestCloudData(localId: String): DocumentNote? {
        try {
            val response = netService.pullDocumentNoteDetail(localId)
            if (!response.isSuccessful) {
                "requestCloudData".debug("pullDocumentNoteDetailData fail:$response")
                // A non-success response returns null without touching the database. Any exception
                // is reported and also yields null.
                return null
            }
            val body = response.body()?.charStream()?.readText()
            "requestCloudData".debug("pullDocumentNoteDetailData：\n$body")
            val remote = GsonHolder.gson.fromJson(body, MediationNormalNote::class.java)
            val remoteNote = inverseMapper.toDocumentNote(remote)
            database.documentNoteDao().insert(remoteNote)
            // A template row is written only when the note carries template JSON.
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

    fun generateUniqueTitle(baseTitle: String): String {
        val count = database.documentNoteDao().countByTitle(baseTitle)
        if (count == 0) return baseTitle
        // Probes "title(1)", "title(2)" and so on, one count query each, and returns the first
        // unused one.
        var index = 1
        while (true) {
            val candidate = "$baseTitle($index)"
            val existing = database.documentNoteDao().countByTitle(candidate)
            if (existing == 0) return candidate
            index++
        }
    }
}
