/*
 * Bridges calls from a Flutter engine's recording screens to local notes: it opens a note, forces
 * OSS usage refreshes, strips references to deleted recordings from notes, and reports note
 * metadata. Repositories are fetched from bridgeEntryPoint() on each call. Opening and deletion
 * sync run in new coroutine scopes that are not stored, so nothing cancels them.
 * queryLocalNoteMeta runs synchronously on the caller's thread. The deletion flow goes
 * parseDeletedRecordPayload, then a lookup by id, then clearDeletedResources, which edits the
 * loaded note in place, and saves only when something changed.
 */
package com.zendarel.timenote.bridge

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.debugTagged
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.ResourceRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.widget.Toast
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import org.json.JSONArray

/**
 * Flutter -> Android 录音链路桥接实现：
 * - openLocalNote：打开本地笔记（通过 FlutterEngineManager 取 Activity）
 * - refreshOssUsageByTypeForce：强制刷新按类型统计的 OSS 用量
 * - syncDeletedRecordConfig：识别端删除录音后，清理本地笔记中的相关资源引用
 * - queryLocalNoteMeta：按 noteId 查询本地笔记元数据
 */
class RecordNativeApiImpl(
    private val bridge: NativeBridgeApi,
    private val engineId: String,
) : RecordNativeApi {
    companion object {
        private const val TAG = "RecordNativeApiImpl"
        private const val AI_RECOGNIZE_ENGINE = "airecognize"
    }

    /**
     * openLocalNote：打开本地笔记；noteId 为空时忽略。
     */
    override fun openLocalNote(noteId: String) {
        debugTagged(TAG, "openLocalNote noteId=$noteId")
        // The id is trimmed before use, so an id made only of whitespace is ignored just like an
        // empty one.
        val id = noteId.trim()
        if (id.isEmpty()) return

        // 优先使用当前引擎的 Activity；取不到时退回当前 Activity。
        val activity = (FlutterEngineManager.findActivity(engineId)
            ?: runCatching { TimeNoteApp.currentActivity }.getOrNull())
            ?: return
        // The repository is resolved on the calling thread before the coroutine starts.
        val docRepo = getDocumentNoteRepository()
        // Main.immediate starts the work without a dispatch hop when already on the main thread;
        // the IO switches inside openLocalNoteJob are the first suspension points.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            openLocalNoteJob(docRepo, id, activity)
        }
    }

    /**
     * refreshOssUsageByTypeForce：强制刷新按类型统计的 OSS 用量。
     */
    override fun refreshOssUsageByTypeForce() {
        debugTagged(TAG, "refreshOssUsageByTypeForce")
        val resourceRepo = getResourceRepository()
        // This type-based refresh always runs, even when the lookup below finds no
        // FragmentActivity; only the second fetch needs one.
        resourceRepo.fetchOssUsageByTypeForce()
        // 以当前引擎所在的 FragmentActivity 作为生命周期承载；没有则不刷新。
        val activity = FlutterEngineManager.findActivity(engineId) as? FragmentActivity ?: return
        // The block waits until the activity is at least STARTED and is dropped with its
        // lifecycle.
        activity.lifecycleScope.launchWhenStarted {
            resourceRepo.fetchOssUsageForced()
        }
    }

    /** 删除回调载荷。 */
    private data class DeletedRecordPayload(
        val noteId: String,
        val ossUrls: List<String>,
    )

    /**
     * One shared formatter is created on first use; the pattern prints month and day without
     * leading zeros.
     */
    private val dateFormatLazy by lazy {
        SimpleDateFormat("yyyy-M-d", Locale.CHINA)
    }

    /**
     * syncDeletedRecordConfig：解析删除回调后按 noteId 定位本地笔记，
     * 清理已删除资源的引用，有改动时保存。
     */
    override fun syncDeletedRecordConfig(payloadJson: String) {
        debugTagged(TAG, "syncDeletedRecordConfig payloadJson=$payloadJson")
        // A blank payload, or one that parses to nothing, returns before any coroutine is
        // launched.
        if (payloadJson.isBlank()) return
        val deletedList = parseDeletedRecordPayload(payloadJson)
        if (deletedList.isEmpty()) return
        CoroutineScope(Dispatchers.IO).launch {
            val docRepo = getDocumentNoteRepository()
            deletedList.forEach { item ->
                val note = docRepo.database().documentNoteDao().findById(item.noteId) ?: return@forEach
                if (clearDeletedResources(note, item.ossUrls)) {
                    // The note was changed in place by clearDeletedResources, so this call saves
                    // the cleaned fields; isTop is passed through unchanged.
                    docRepo.updateNote(note, note.isTop, false, true, false)
                    debugTagged(TAG, "syncDeletedRecordConfig updated noteId=${item.noteId}")
                }
            }
        }
    }

    /**
     * queryLocalNoteMeta：按 noteId 查询本地笔记元数据，title 返回原文。
     */
    override fun queryLocalNoteMeta(noteIds: List<String>): List<LocalNoteMeta> {
        val docRepo = getDocumentNoteRepository()
        // The result has the same size and order as the input. A blank id keeps its raw text, so "
        // " gives noteId "  " with exists=false, while " a1 " is reported as "a1".
        return noteIds.map { id ->
            val normalized = id.trim()
            if (normalized.isEmpty()) {
                LocalNoteMeta(noteId = id, exists = false, title = "", dateText = "")
            } else {
                val note = docRepo.getNoteById(normalized)
                if (note == null) {
                    LocalNoteMeta(noteId = normalized, exists = false, title = "", dateText = "")
                } else {
                    LocalNoteMeta(
                        noteId = normalized,
                        exists = true,
                        title = note.title,
                        dateText = getDateFormat().format(Date(note.createTime))
                    )
                }
            }
        }
    }

    private fun getDocumentNoteRepository(): DocumentNoteRepository =
        bridgeEntryPoint().documentNoteRepository()

    private fun getDateFormat(): SimpleDateFormat = dateFormatLazy

    /** 解析删除回调 JSON：每项含 interfaceRequestId 与 ossUrls。 */
    private fun parseDeletedRecordPayload(payloadJson: String): List<DeletedRecordPayload> {
        // Any parse failure, such as a payload that is not a JSON array, is logged and yields an
        // empty list, so the sync does nothing.
        return runCatching {
            val result = mutableListOf<DeletedRecordPayload>()
            val array = JSONArray(payloadJson)
            for (i in 0 until array.length()) {
                // Entries that are not objects, that have a blank interfaceRequestId, or that have
                // no non-blank URL are dropped.
                val item = array.optJSONObject(i) ?: continue
                val noteId = item.optString("interfaceRequestId").trim()
                if (noteId.isEmpty()) continue
                // ossUrls 缺失时按空数组处理。
                val urlsArray = item.optJSONArray("ossUrls") ?: JSONArray()
                val ossUrls = buildList {
                    for (j in 0 until urlsArray.length()) {
                        val url = urlsArray.optString(j).trim()
                        if (url.isNotEmpty()) add(url)
                    }
                }.distinct()
                if (ossUrls.isNotEmpty()) {
                    result.add(DeletedRecordPayload(noteId, ossUrls))
                }
            }
            result
        }.getOrElse {
            debugTagged(TAG, "parseDeletedRecordPayload failed: ${it.message}")
            emptyList()
        }
    }

    /**
     * 从 Markdown 中删除指向 deletedUrls 的图片/链接。
     */
    private fun stripMarkdownLinks(
        markdown: String,
        deletedUrls: Set<String>,
    ): String {
        if (markdown.isEmpty() || deletedUrls.isEmpty()) return markdown
        // 逆序移除匹配段，避免替换后的位移影响后续匹配。
        val regex = Regex("""(!?\[[^\]]*]\()([^)]+)(\))""")
        val matches = regex.findAll(markdown).toList()
        if (matches.isEmpty()) return markdown
        var result = markdown
        matches.asReversed().forEach { match ->
            val url = match.groupValues[2].trim()
            if (deletedUrls.contains(url)) {
                // The whole link is removed, label or alt text included; the text around it stays.
                result = result.replaceRange(match.range, "")
            }
        }
        return result
    }

    /**
     * 从 content/附件/span/editData 以及 playbackUrl、originalText、sourceFileUrl 中
     * 清理已被删除的资源引用；有改动时返回 true。
     */
    private fun clearDeletedResources(note: DocumentNote, ossUrls: List<String>): Boolean {
        // An empty set means nothing can match, so the note is reported unchanged.
        val deletedUrls = ossUrls.map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        if (deletedUrls.isEmpty()) return false
        var updated = false
        val newContent = stripMarkdownLinks(note.content, deletedUrls)
        if (newContent != note.content) {
            note.content = newContent
            updated = true
        }
        // Each check below compares the trimmed whole value with the set, never a substring.
        val filteredAttachments = note.attachents.filterNot { deletedUrls.contains(it.path.trim()) }
        if (filteredAttachments.size != note.attachents.size) {
            note.attachents = filteredAttachments.toMutableList()
            updated = true
        }
        // Spans with a null source are always kept.
        val filteredSpans = note.spanList.filterNot { span ->
            span.source?.trim()?.let { deletedUrls.contains(it) } ?: false
        }
        if (filteredSpans.size != note.spanList.size) {
            note.spanList = filteredSpans.toMutableList()
            updated = true
        }
        // The nested editData tree is changed in place; only its result flag is merged here.
        if (clearDeletedEditData(note.viewList, deletedUrls)) {
            updated = true
        }
        if (deletedUrls.contains(note.playbackUrl.trim())) {
            note.playbackUrl = ""
            updated = true
        }
        // originalText is cleared only when its entire trimmed text equals a deleted URL.
        if (deletedUrls.contains(note.originalText.trim())) {
            note.originalText = ""
            updated = true
        }
        if (deletedUrls.contains(note.sourceFileUrl.trim())) {
            note.sourceFileUrl = ""
            updated = true
        }
        return updated
    }

    /** 递归清理 editData 里已删除的图片与 span。 */
    private fun clearDeletedEditData(views: List<EditView>, deletedUrls: Set<String>): Boolean {
        // Every view is visited even after a match, so all references are cleared in one pass.
        var updated = false
        views.forEach { view ->
            view.editDatas?.forEach { editData ->
                if (deletedUrls.contains(editData.image.trim())) {
                    // The image is blanked rather than removed, so the editData entry keeps its
                    // place.
                    editData.image = ""
                    updated = true
                }
                val spans = editData.spans
                if (spans != null) {
                    val filteredSpans = spans.filterNot { span ->
                        span.source?.trim()?.let { deletedUrls.contains(it) } ?: false
                    }
                    if (filteredSpans.size != spans.size) {
                        // filter 返回新列表，需写回 editData。
                        editData.spans = ArrayList(filteredSpans)
                        updated = true
                    }
                }
            }
            val dataViews = view.dataViews
            // The recursion runs for every non-null dataViews list; && skips it only when the list
            // is null.
            if (dataViews != null && clearDeletedEditData(dataViews, deletedUrls)) {
                updated = true
            }
        }
        return updated
    }

    /** 打开本地笔记：笔记不存在时提示；加密笔记按其加密状态打开。 */
    private suspend fun openLocalNoteJob(docRepo: DocumentNoteRepository, noteId: String, activity: Activity) {
        // The note is loaded on IO, then control returns to the main context for the Toast and the
        // activity start.
        val model = withContext(Dispatchers.IO) { docRepo.reLoadByNoteId(noteId) }
        if (model == null) {
            Toast.makeText(activity, "笔记不存在或已删除", Toast.LENGTH_SHORT).show()
            return
        }
        // The second IO read happens only for an existing note, and its result is passed as pwd.
        val encrypted = withContext(Dispatchers.IO) { docRepo.reloadEncryptData(noteId) }
        NoteEditHostActivity.start(
            context = activity,
            noteId = noteId,
            isMarkdown = model.type == NoteType.MARKDOWN,
            todoId = null,
            encryptType = model.isEncrypt,
            pwd = encrypted
        )
    }

    /**
     * Resolved through the same entry point on every call, like the document repository.
     */
    private fun getResourceRepository(): ResourceRepository =
        bridgeEntryPoint().resourceRepository()
}
