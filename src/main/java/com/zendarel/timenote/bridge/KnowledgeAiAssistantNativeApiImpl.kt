/*
 * Implements the native side of the knowledge-base AI assistant bridge for one Flutter engine,
 * identified by engineId. Incoming requests gate asking on login and resource status, turn AI
 * answers into Markdown notes, list a chat's source notes and forward chat-stream state. Work runs
 * in coroutines on the main dispatcher, with repository I/O moved to Dispatchers.IO. Resource
 * shortages lead to Flutter purchase pages, which are started with parameter maps assembled from
 * stored usage and user data.
 */
package com.zendarel.timenote.bridge

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zendarel.base.data.MMMKV
import com.zendarel.base.utils.GsonUtil
import com.zendarel.database.entities.DocumentNote
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.manager.SolarManager
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.ui.dialog.AiImageAbandonDialog
import com.zendarel.timenote.ui.dialog.KnowledgeAiSourcesDialog
import com.zendarel.timenote.ui.note.AiGeneratedMarkdownFooter
import com.zendarel.timenote.ui.note.NoteEditHostActivity
import com.zendarel.timenote.ui.note.NoteHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance is bound to a single engineId. Every activity lookup, stream push and
 * purchase-page launch uses that id.
 */
class KnowledgeAiAssistantNativeApiImpl(
    private val host: NativeBridgeApi,
    private val engineId: String
) : KnowledgeAiAssistantNativeApi {
    /**
     * Main-thread handler, used only to post the host notification when the user is not logged in.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Main.immediate starts a launched block at once when the caller is already on the main
     * thread. Toasts, dialogs and activity starts after a withContext therefore run back on the
     * main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    // 发送对话前检查登录状态与资源状态。
    override fun ensureCanAsk(
        request: KnowledgeAiAskPermissionRequest,
        callback: (Result<Boolean>) -> Unit
    ) {
        // Without an activity for this engine there is nothing to show dialogs on, so the request
        // is refused with false rather than an error.
        val activity = FlutterEngineManager.findActivity(engineId)
        if (activity == null) {
            callback(Result.success(false))
            return
        }
        if (!NoteHelper.isLoggedIn()) {
            // The host notification is posted to the main looper, while the false result is
            // delivered right away.
            handler.post { notifyHostOfEngine() }
            callback(Result.success(false))
            return
        }
        scope.launch {
            val repository = getResourceRepository()
            val tokenStatus = repository.getAddClickResourceCheck()
            // Only a non-Available status reaches the checks below. Of those, only token
            // shortages, alone or together with storage, are tracked as an event.
            if (tokenStatus != ResourceRepository.AddClickResourceCheck.Available) {
                if (
                    tokenStatus == ResourceRepository.AddClickResourceCheck.InsufficientToken
                    || tokenStatus == ResourceRepository.AddClickResourceCheck.BothInsufficient
                ) {
                    SolarManager.trackEvent(
                        event = "kb_ai_token_not_enough",
                        bizId = request.knowledgeBaseId,
                        description = "知识库问答 Token 不足拦截"
                    )
                }
                // handleResourceStatus returns true for InsufficientStorage, so a storage shortage
                // alone still lets the question through. A token shortage shows a dialog and ends
                // with false.
                if (!handleResourceStatus(activity, tokenStatus)) {
                    callback(Result.success(false))
                    return@launch
                }
            }
            // 刷新资源状态失败时忽略，不影响本次提问。
            withContext(Dispatchers.IO) {
                // runCatching drops any refresh failure. The callback still gets true, but only
                // after the forced refresh has finished or failed.
                runCatching {
                    repository.fetchOssUsageForced()
                }
            }
            callback(Result.success(true))
        }
    }

    // 根据 AI 内容生成 Markdown 笔记并打开编辑页。
    override fun createMarkdownNote(request: KnowledgeAiCreateNoteRequest) {
        // The click is tracked before any validation, so failed attempts are counted too.
        SolarManager.trackEvent(
            event = "kb_ai_generate_note_click",
            bizId = request.knowledgeBaseId,
            description = "知识库问答点击生成笔记"
        )
        val activity = resolveActivity()
        val content = request.content
        if (content.isBlank()) {
            activity?.let { Toast.makeText(it, "生成笔记失败", Toast.LENGTH_SHORT).show() }
            // Blank content raises an error synchronously to the caller after the toast, unlike
            // the missing-activity case below, which only toasts and returns.
            throw KnowledgeAiFlutterError(
                code = "empty_content",
                message = "Markdown content is empty"
            )
        }
        if (activity == null) {
            // The application context is used because there is no activity to attach the toast to.
            Toast.makeText(TimeNoteApp.appContext, "生成笔记失败", Toast.LENGTH_SHORT).show()
            return
        }
        scope.launch {
            val storageStatus = getResourceRepository().getAddClickResourceCheck()
            // Only storage shortages block note creation. A token shortage is not checked here.
            if (
                storageStatus == ResourceRepository.AddClickResourceCheck.InsufficientStorage
                || storageStatus == ResourceRepository.AddClickResourceCheck.BothInsufficient
            ) {
                Toast.makeText(activity, "存储空间不足，无法生成笔记", Toast.LENGTH_SHORT).show()
                startFlutterPage(activity, "buy_storage_package", buildOssParams())
                return@launch
            }
            // The id is generated up front so that the same value names the stored note and opens
            // its editor.
            val noteId = UUID.randomUUID().toString()
            val result = runCatching {
                val note = DocumentNote(
                    noteId,
                    buildNoteTitle(request.knowledgeBaseName),
                    AiGeneratedMarkdownFooter.withFooter(content)
                )
                // A blank knowledge-base id stores the note with a null folder instead of an empty
                // string.
                note.folderId = request.knowledgeBaseId.ifBlank { null }
                withContext(Dispatchers.IO) {
                    getNoteRepository().createNote("MARKDOWN", note, false, true, false)
                }
            }
            // Success and failure are checked separately. With runCatching exactly one of them
            // holds, so exactly one toast is shown.
            if (result.isSuccess) {
                Toast.makeText(activity, "已生成笔记", Toast.LENGTH_SHORT).show()
                NoteEditHostActivity.start(
                    context = activity,
                    noteId = noteId,
                    isMarkdown = true,
                    todoId = null,
                    encryptType = false,
                    pwd = false
                )
            }
            if (result.isFailure) {
                Toast.makeText(activity, "生成笔记失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 按 id 查找来源笔记并在对话框中展示，点击后打开对应笔记的编辑页。
    override fun showSources(request: KnowledgeAiSourcesRequest) {
        // Ids are trimmed, emptied ones are dropped and duplicates are removed. For example, ["
        // a", "a", ""] becomes ["a"].
        val requestedIds = request.noteIds.map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        scope.launch {
            // The activity is resolved inside the coroutine. If none is found, the request ends
            // silently with no toast.
            val activity = resolveActivity() ?: return@launch
            if (requestedIds.isEmpty()) {
                Toast.makeText(activity, "暂无笔记来源", Toast.LENGTH_SHORT).show()
                return@launch
            }
            val repository = getNoteRepository()
            val models = withContext(Dispatchers.IO) {
                // Ids that reLoadByNoteId cannot resolve are dropped by mapNotNull. The dialog
                // therefore shows only the notes that were found.
                requestedIds.mapNotNull { requestedId -> repository.reLoadByNoteId(requestedId) }
            }
            if (models.isEmpty()) {
                Toast.makeText(activity, "暂无笔记来源", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // The lookup map lets a selected id recover its model. An id not in the map is
            // ignored.
            val modelById = models.associateBy { noteModel -> noteModel.noteId }
            KnowledgeAiSourcesDialog(activity, models) { selectedId ->
                val model = modelById[selectedId] ?: return@KnowledgeAiSourcesDialog
                scope.launch {
                    // A failed reload of encryption data counts as false and is passed to the
                    // editor as pwd.
                    val isEncrypted = runCatching {
                        repository.reloadEncryptData(selectedId)
                    }.getOrDefault(false)
                    NoteEditHostActivity.start(
                        context = activity,
                        noteId = selectedId,
                        isMarkdown = model.type == NoteType.MARKDOWN,
                        todoId = null,
                        encryptType = model.isEncrypt,
                        pwd = isEncrypted
                    )
                }
            }.show()
        }
    }

    // 把对话流状态转发给同一个引擎。
    override fun setChatStreamActive(request: KnowledgeAiChatStreamStateRequest) {
        FlutterEngineManager.pushChatStreamState(engineId, request)
    }

    private fun notifyHostOfEngine() {
        host.showToast(engineId)
    }

    private fun fillUserInfo(params: MutableMap<String, String>) {
        // An empty stored string is skipped. Parse errors are swallowed, so the two user keys are
        // simply left out.
        val userJson = MMMKV.getString("KEY_USERINFO").takeIf { it.isNotEmpty() }
        userJson?.let { json ->
            runCatching {
                val userInfo = GsonUtil.gson.fromJson(json, UserEntity::class.java)
                params["nickname"] = userInfo.nickName.orEmpty()
                params["avatarUrl"] = userInfo.photo.orEmpty()
            }
        }
    }

    private fun buildTokenParams(): MutableMap<String, String> {
        val params = linkedMapOf<String, String>()
        val usage = getResourceRepository().getOssUsage()
        // Usage values go through toLong before becoming strings, which drops any fractional part.
        // Missing usage leaves both keys absent.
        usage?.usedToken?.let { params["usedToken"] = it.toLong().toString() }
        usage?.totalToken?.let { params["totalToken"] = it.toLong().toString() }
        fillUserInfo(params)
        // The stored price JSON is passed through as is under packagesJson, and only when it is
        // non-empty.
        MMMKV.getString("key_token_price").takeIf { it.isNotEmpty() }?.let { packagesJson ->
            params["packagesJson"] = packagesJson
        }
        return params
    }

    private fun buildOssParams(): MutableMap<String, String> {
        val params = linkedMapOf<String, String>()
        val usage = getResourceRepository().getOssUsage()
        usage?.usedOssKb?.let { params["usedOssKb"] = it.toLong().toString() }
        usage?.availableOssKb?.let { params["availableOssKb"] = it.toLong().toString() }
        // currentPackageId is added only for a non-blank product id.
        usage?.spaceBagProductId
            ?.takeIf { it.isNotBlank() }
            ?.let { params["currentPackageId"] = it }
        fillUserInfo(params)
        // The same packagesJson key as in buildTokenParams is filled here from a different stored
        // key.
        MMMKV.getString("key_vip_storage_params")
            .takeIf { it.isNotEmpty() }
            ?.let { packagesJson ->
                params["packagesJson"] = packagesJson
            }
        return params
    }

    private fun buildNoteTitle(knowledgeBaseName: String): String {
        // A blank name falls back to "AI助手". For example, "  读书  " gives "读书对话整理 " followed by the
        // current time in yyyy-MM-dd HH:mm format.
        val sourceName = knowledgeBaseName.trim().ifBlank { "AI助手" }
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
        return "${sourceName}对话整理 $timestamp"
    }

    private fun resolveActivity(): Activity? {
        // The engine's own activity comes first. Otherwise the app's current activity is used, and
        // an exception while reading it becomes null.
        return FlutterEngineManager.findActivity(engineId) ?: runCatching {
            TimeNoteApp.currentActivity
        }.getOrNull()
    }

    private fun getNoteRepository(): DocumentNoteRepository {
        // The repository is fetched from the entry point on every call.
        val entryPoint = bridgeEntryPoint()
        return entryPoint.documentNoteRepository()
    }

    private fun handleResourceStatus(
        activity: Activity,
        status: ResourceRepository.AddClickResourceCheck
    ): Boolean {
        // The when has no else branch, so any new status value needs its own branch here.
        return when (status) {
            ResourceRepository.AddClickResourceCheck.Available,
            ResourceRepository.AddClickResourceCheck.InsufficientStorage -> true
            ResourceRepository.AddClickResourceCheck.InsufficientToken,
            ResourceRepository.AddClickResourceCheck.BothInsufficient -> {
                showInsufficientDialog(
                    activity = activity,
                    title = "AI 能量点不足",
                    message = "当前 AI 能量点不足，暂时无法继续和 AI 助手对话。补充后可以继续提问、总结资料和生成笔记。",
                    confirmText = "补充能量点",
                    onConfirm = {
                        startFlutterPage(activity, "buy_ai_energy", buildTokenParams())
                    }
                )
                false
            }
        }
    }

    private fun startFlutterPage(
        activity: Activity,
        route: String,
        params: MutableMap<String, String>
    ) {
        // The intent carries this engine's id under extra_parent_engine_id, next to the route and
        // params.
        activity.startActivity(
            FlutterEngineManager.createIntent(activity, route, params)
                .putExtra("extra_parent_engine_id", engineId)
        )
    }

    private fun getResourceRepository(): ResourceRepository {
        // Like getNoteRepository, the entry point is queried on every call.
        val entryPoint = bridgeEntryPoint()
        return entryPoint.resourceRepository()
    }

    private fun showInsufficientDialog(
        activity: Activity,
        title: String,
        message: String,
        confirmText: String,
        onConfirm: () -> Unit
    ) {
        // The cancel label is fixed. Only the confirm action varies and is supplied by the caller.
        AiImageAbandonDialog(
            context = activity,
            onConfirm = onConfirm,
            title = title,
            message = message,
            cancelText = "稍后再说",
            confirmText = confirmText
        ).show()
    }
}
