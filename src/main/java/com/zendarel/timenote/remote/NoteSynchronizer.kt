/*
 * Keeps the local database and the server in step for notes, folders, to-dos, app configs and
 * custom templates, and pushes note attachments to OSS. syncNotes runs under syncLock: it fetches
 * the cloud snapshot, merges each kind into the local tables, then calls uploadLocalData.
 * uploadLocalData sends pending or cloud-missing rows in one uploadSyncData request, uploads each
 * note body with its files, and only then clears status or deletes "del" rows. requestSync and
 * startSync reach the sync through the permission check and safeLaunch. finishSync and
 * finishSynchronize report to the registered callbacks and show a toast for manual syncs. The
 * token, user JSON and OSS path live in MMMKV, which clear and uploadFileToOss share.
 */
package com.zendarel.timenote.remote

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest
import com.alibaba.sdk.android.oss.model.ListObjectsRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import app.common.anyLiveData
import com.google.gson.JsonObject
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.ext.showToast
import com.zendarel.base.utils.GsonUtil
import com.zendarel.database.AppDataBase
import com.zendarel.database.entities.ConfigEntity
import com.zendarel.database.entities.CustomTemplate
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.database.entities.ToDoEntity
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.database.entities.TemplateData
import com.zendarel.timenote.data.MediationCustomTemplate
import com.zendarel.timenote.data.MediationNormalNote
import com.zendarel.timenote.data.NoteConfigSynchronData
import com.zendarel.timenote.data.NoteHomeListData
import com.zendarel.timenote.data.NoteSyncFolderData
import com.zendarel.timenote.data.NoteSynchronousData
import com.zendarel.timenote.data.ResponseData
import com.zendarel.timenote.data.ToDoSynchronousData
import com.zendarel.timenote.data.UploadState
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.di.NetWorkModule
import com.zendarel.timenote.netservice.ApiService
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.GsonHolder
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.ui.note.NoteHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync

/**
 * 笔记同步: 笔记、笔记本、待办、配置与自定义模板与服务器双向同步。
 * 本地有改动 (status 为 edit / update / del) 或云端没有的数据上传, 云端的数据写回本地;
 * 删除以 status "del" 上传, 另一端同步时删除本地数据。
 */
class NoteSynchronizer(
    private val db: AppDataBase,
    val apiService: ApiService,
    private val resourceRepository: ResourceRepository,
) {

    /** 同步结束回调 */
    interface SynchronousCallback {
        /**
         * finishSync always passes true; finishSynchronize passes true only when its error is
         * null.
         */
        fun onSynchronousFinish(success: Boolean)
    }

    /** 同步失败原因 */
    class SyncError(val isNetworkError: Boolean, val message: String?)

    /** 服务器拒绝同步 (code 不为 "10000") */
    class SyncException(message: String?) : Exception(message)

    /** 上传选项: 图片压缩到 targetKbSize 以内 */
    class UploadOptions(val targetKbSize: Int)

    companion object {
        const val TAG = "NoteSynchronizer"

        /** 附件所在的 OSS bucket */
        const val OSS_BUCKET = "zhijiannote"
    }

    /** OSS 的 STS 凭证, 由服务器的 getOssToken 发放 */
    val ossCredentials: OssTokenProvider by lazy { OssTokenProvider(apiService) }

    /** OSS 与服务器同一地址, 以路径方式访问 bucket */
    val ossClient: OSSClient by lazy {
        // Path-style access puts the bucket in the path, giving endpoint/bucket/key, the same
        // shape uploadFileToOss returns as the file URL.
        val conf = ClientConfiguration().apply { isPathStyleAccessEnable = true }
        OSSClient(TimeNoteApp.appContext, ossEndpoint(), ossCredentials, conf)
    }

    /**
     * Trailing slashes are dropped from the base URL so that joining with "/" does not produce a
     * double slash.
     */
    private fun ossEndpoint() = NetWorkModule.baseUrl.trimEnd('/')

    /** 同步结束后容量检查前的等待时间 */
    var waitTime: Long = 0

    /**
     * SupervisorJob keeps one failed launch, such as a sync or a toast job, from cancelling the
     * scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Held for the whole of syncNotes and syncTodoData, so a second sync waits for the first to
     * finish instead of merging the same rows at the same time.
     */
    private val syncLock = Mutex()
    /**
     * Copy-on-write lets callbacks be added while finishSync or finishSynchronize iterate on
     * another thread.
     */
    private val callbacks = CopyOnWriteArrayList<SynchronousCallback>()

    /** 手动同步时提示同步结果 */
    @Volatile
    private var manualSync = false

    /** 暂停自动同步（手动同步不受影响） */
    @Volatile
    private var syncPaused = false

    /**
     * Only automatic syncs check this flag; startSync with auto false runs regardless.
     */
    fun setSyncPaused(paused: Boolean) {
        syncPaused = paused
    }

    /**
     * Created on first use from the cached user JSON; updateUserInfo replaces the value after each
     * full sync.
     */
    private val userInfo: MutableStateFlow<UserEntity?> by lazy { MutableStateFlow(getLocalUser()) }

    fun logTag() = TAG

    /** 登录后才同步 */
    fun isSyncEnabled(): Boolean = MMMKV.getString("key_user_token").isNotEmpty()

    /** 删除时是否保留 "del" 记录等待同步 */
    fun syncState(): Boolean = isSyncEnabled()

    fun addCallback(callback: SynchronousCallback) {
        callbacks.add(callback)
    }

    /** 界面观察的当前用户 (登录、资料修改、同步后更新) */
    fun userInfoState(): MutableStateFlow<UserEntity?> = userInfo

    /**
     * 退出登录: 先把 VIP 皮肤换回默认 (此时仍按登录用户判断), 再清除登录信息、OSS 路径与云空间用量缓存。
     */
    suspend fun clear() {
        withContext(Dispatchers.Main) { CleanUserDataCallback(TimeNoteApp.appContext) }
        NoteHelper.setCurrentUser(null)
        MMMKV.setValue("key_user_token", "")
        MMMKV.setValue("KEY_USERINFO", "")
        MMMKV.setValue("key_user_path", "")
        // With the path empty, the next uploadFileToOss calls fetchToken before building its key.
        ossCredentials.path = ""
        resourceRepository.clearCache()
    }

    fun getLocalUser(): UserEntity? {
        val json = MMMKV.getString("KEY_USERINFO")
        // No cached user gives null, and so does JSON that Gson cannot parse.
        if (json.isEmpty()) return null
        return try {
            GsonUtil.gson.fromJson(json, UserEntity::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** 延迟后自动同步 */
    fun requestSync(delay: Long = 0L) {
        // Without a token nothing is launched and no callback fires; otherwise the sync runs as
        // automatic after delay milliseconds.
        if (!isSyncEnabled()) return
        scope.launch {
            delay(delay)
            synchronizerNoteData(auto = true)
        }
    }

    /** 先检查同步权限, 成功或失败都开启同步 */
    private fun synchronizerNoteData(auto: Boolean) {
        // checkPermissionThenSync runs first; the handler from syncAfterPermissionError is passed
        // as onError, and it calls startSync with the error classified by isNetworkError.
        scope.safeLaunch {
            block { checkPermissionThenSync(auto) }
            onError(syncAfterPermissionError(auto))
        }
    }

    /**
     * The permission reply itself is not inspected: any returned ResponseData leads on to
     * startSync, and only a thrown exception takes the error path.
     */
    private suspend fun checkPermissionThenSync(auto: Boolean) {
        /**
         * 检查同步权限
         */
        apiService.checkSyncPermission(MMMKV.getString("key_user_token"))
        /**前置检查成功开启同步*/
        startSync(auto = auto)
    }

    private fun syncAfterPermissionError(auto: Boolean): (Throwable) -> Unit = {
        /**检查同步权限出错时仍开启同步，并标记是否为网络错误*/
        startSync(auto = auto, isNetworkError = isNetworkError(it))
    }

    /**
     * 开始同步。[auto] 为 false 时是用户手动同步, 提示同步中与同步结果。
     */
    fun startSync(auto: Boolean = true, isNetworkError: Boolean = false) {
        // The checks run in order: no token returns, a paused automatic sync returns without
        // notifying callbacks, and a network error ends at once as a failure. Example:
        // startSync(auto = false, isNetworkError = true) reaches finishSynchronize, the callbacks
        // get false, and the network failure toast shows.
        if (!isSyncEnabled()) return
        if (auto && syncPaused) return
        if (isNetworkError) {
            finishSynchronize(auto = auto, error = SyncError(true, null))
            return
        }
        if (!auto) {
            // Set here so that finishSync knows to show the manual result toast.
            manualSync = true
            scope.launch(Dispatchers.Main) { TimeNoteApp.appContext.showSyncingToast() }
        }
        doSynchronizerNoteData(0L, auto)
    }

    private val showSyncingToast: Context.() -> Unit = {
        showToast("正在同步")
    }

    private fun doSynchronizerNoteData(delay: Long, auto: Boolean) {
        // safeLaunch is configured by SynchronizerNoteDataCallback, which is given the delay, this
        // instance and the auto flag.
        scope.safeLaunch(init = SynchronizerNoteDataCallback(delay, this, auto))
    }

    /**
     * finishSync runs only if syncNotes returns; an exception from syncNotes skips the success
     * report.
     */
    fun syncNoteDataBlock(delay: Long, synchronizer: NoteSynchronizer): suspend () -> Unit = {
        delay(delay)
        synchronizer.syncNotes()
        synchronizer.finishSync()
    }

    /** 同步成功结束 */
    fun finishSync() {
        // Callbacks are invoked directly on the calling thread; only the toast is moved to the
        // main thread.
        callbacks.forEach { it.onSynchronousFinish(true) }
        if (manualSync) {
            manualSync = false
            scope.launch(Dispatchers.Main) { DoSynchronizerNoteDataCallback(TimeNoteApp.appContext) }
        }
    }

    /** 同步失败结束; 手动同步时提示失败原因 */
    fun finishSynchronize(auto: Boolean, error: SyncError?) {
        debugTagged(TAG, "finishSynchronize auto:$auto error:${error?.message}")
        callbacks.forEach { it.onSynchronousFinish(error == null) }
        // Only manual syncs reset manualSync and show a toast; a null error is treated as a
        // non-network failure.
        if (!auto) {
            manualSync = false
            val networkError = error?.isNetworkError ?: false
            scope.launch(Dispatchers.Main) { showSyncFailToast(networkError)(TimeNoteApp.appContext) }
        }
    }

    /**
     * Chooses between the network and the generic failure string.
     */
    private fun showSyncFailToast(isNetworkError: Boolean): Context.() -> Unit = {
        if (isNetworkError) {
            showToast(getString(R.string.synchronous_network_fail))
        } else {
            showToast(getString(R.string.synchronous_fail))
        }
    }

    /**
     * The message is kept for logging; only the exception type decides isNetworkError.
     */
    fun toSyncError(t: Throwable): SyncError = SyncError(isNetworkError(t), t.message)

    /**
     * Only IOException counts as a network error. An HTTP error, or a SyncException from a code
     * other than "10000", gets the generic failure message.
     */
    fun isNetworkError(t: Throwable): Boolean = t is IOException

    /**
     * 完整同步一次: 拉取云端数据写回本地, 再上传本地改动。失败时抛出, 本地数据不变。
     */
    suspend fun syncNotes() = syncLock.withLock {
        withContext(Dispatchers.IO) {
            val token = MMMKV.getString("key_user_token")
            // With no token the block returns normally, which syncNoteDataBlock treats as success.
            if (token.isEmpty()) return@withContext
            val cloud = fetchCloudData(token)
            // Merging runs before upload because the upload filters compare against this same
            // snapshot: a row just written from the cloud has status "" and is in the snapshot, so
            // it is not sent back.
            mergeCloudNotes(cloud)
            mergeCloudFolders(cloud)
            mergeCloudToDos(cloud)
            mergeCloudConfigs(cloud)
            mergeCloudTemplates(cloud)
            uploadLocalData(token, cloud, onlyToDos = false)
            // Launched without waiting, so updateUserInfo starts before the main-thread
            // notification has run.
            scope.launch(Dispatchers.Main) { notifyUpdateState() }
            updateUserInfo(token)
        }
    }

    private suspend fun CoroutineScope.notifyUpdateState() {
        /**
         * 通知更新
         */
        anyLiveData("event_update_state").value = true
    }

    /** 只同步待办 */
    suspend fun syncTodoData() = syncLock.withLock {
        // Same lock and token rule as syncNotes, but only to-dos are merged and uploaded, and user
        // info is not refreshed.
        withContext(Dispatchers.IO) {
            val token = MMMKV.getString("key_user_token")
            if (token.isEmpty()) return@withContext
            val cloud = fetchCloudData(token)
            mergeCloudToDos(cloud)
            uploadLocalData(token, cloud, onlyToDos = true)
        }
    }

    private suspend fun fetchCloudData(token: String): NoteSynchronousData {
        val result = apiService.getSyncData(token)
        // A code other than "10000", or null data, throws SyncException, so nothing is merged from
        // a rejected fetch.
        val data = result.checked().data ?: throw SyncException("no sync data")
        return GsonUtil.gson.fromJson(data, NoteSynchronousData::class.java)
    }

    private fun ResponseData.checked(): ResponseData {
        if (code != "10000") throw SyncException(msg)
        return this
    }

    /**
     * updateUserInfoData receives the fresh user before the flow is updated.
     */
    private suspend fun updateUserInfo(token: String) {
        val user = apiService.getUserInfo(token)
        updateUserInfoData(user)
        userInfo.value = user
    }

    /**
     * 上传文件到 OSS 的 [folder] 目录 (在用户的路径下), 返回文件地址。
     * compress 为 "img" 时图片按 [extraOptions] 压缩后上传。
     */
    suspend fun uploadFileToOss(
        folder: String,
        filePath: String,
        compress: String = "",
        extraOptions: UploadOptions? = null,
    ): String = withContext(Dispatchers.IO) {
        // 相册、相机选的图片是 content:// 地址，按 Uri 读取，对象名取其最后一段
        val uri = filePath.takeIf { it.startsWith("content://") }?.let(android.net.Uri::parse)
        val file = if (uri != null) File(uri.lastPathSegment ?: "file") else File(filePath)
        var bytes = if (uri != null) {
            // The !! throws if the resolver gives no stream; uploadRecording turns that into an
            // empty result, while other callers see the exception.
            TimeNoteApp.instance.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        } else {
            file.readBytes()
        }
        // Compression needs compress "img", options and a byte count above targetKbSize; otherwise
        // the bytes go up unchanged.
        if (compress == "img" && extraOptions != null && bytes.size > extraOptions.targetKbSize) {
            bytes = compressImage(bytes, extraOptions.targetKbSize)
        }
        // 路径随凭证下发, 还没有时先取一次
        if (ossCredentials.path.isEmpty()) ossCredentials.fetchToken()
        // Example: path "u1", folder "n1" and file "a.png" give the key "u1/n1/a.png", and the URL
        // endpoint + "/" + OSS_BUCKET + "/u1/n1/a.png".
        val key = ossCredentials.path + "/" + folder + "/" + file.name
        ossClient.putObject(PutObjectRequest(OSS_BUCKET, key, bytes))
        debugTagged(TAG, "uploadFileToOss:$key")
        ossEndpoint() + "/" + OSS_BUCKET + "/" + key
    }

    /**
     * 上传 AI 任务 [taskId] 的录音或文件到 OSS 的 [ossPath] 目录 (为空时为 meeting-note/<taskId>), 返回文件地址;
     * 上传失败时返回空串。
     */
    suspend fun uploadRecording(taskId: String, audioPath: String, ossPath: String = ""): String = try {
        // The folder defaults to meeting-note/<taskId>; cancellation is rethrown so a cancelled
        // task stops, while any other failure is logged and yields "".
        uploadFileToOss(folder = ossPath.ifEmpty { "meeting-note/$taskId" }, filePath = audioPath)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        debugTagged(TAG, "uploadRecording failed: $e")
        ""
    }

    /** JPEG 质量逐步降低, 直到不超过 maxBytes */
    private fun compressImage(bytes: ByteArray, maxBytes: Int): ByteArray {
        // Bytes that BitmapFactory cannot decode are returned unchanged.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return bytes
        var quality = 90
        var out: ByteArray
        // Qualities 90, 80 and so on down to 20 are tried, eight encodes at most; the last output
        // is returned even if it is still above maxBytes.
        do {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            out = stream.toByteArray()
            quality -= 10
        } while (out.size > maxBytes && quality > 10)
        return out
    }

    // region 云端 -> 本地

    private suspend fun mergeCloudNotes(cloud: NoteSynchronousData) {
        cloud.notes?.forEach { remote ->
            val local = db.noteDao().getNoteByNoteId(remote.guid)
            // 新的或云端改过的笔记随后取正文
            val bodyChanged = remote.status != "del" && (local == null || (local.status.isEmpty() && local.createTime != remote.createTime))
            // A remote "del" deletes the local note and a new note is inserted; an existing note
            // is overwritten only when its status is empty, so local edits waiting to upload take
            // priority. Example: local status "edit" keeps the local row and skips the body fetch,
            // while local status "" with a different createTime is overwritten and its body
            // fetched.
            when {
                remote.status == "del" -> if (local != null) DocumentNoteRepository.deleteNote(db, remote.guid)
                local == null -> db.noteDao().insertOrReplaceNote(remote.copyTo(NoteEntity()))
                // 本地有未上传的改动时以本地为准
                local.status.isEmpty() -> db.noteDao().updateNote(remote.copyTo(local))
            }
            // The body is fetched for new notes and for in-sync notes whose createTime changed;
            // cloudDataDisposeAction gets this scope, the pull URL and the note id.
            if (bodyChanged) {
                cloudDataDisposeAction(this, noteDetailUrl(remote.guid), remote.guid)
            }
        }
    }

    private fun noteDetailUrl(noteId: String) =
        NetWorkModule.baseUrl.trimEnd('/') + "/pullDocumentNoteDetail?localId=" + noteId

    /** 云端笔记的正文 (MediationNormalNote) 取下来, 经 NoteDetailInverseMapper 存进本地 */
    suspend fun disposeCloudData(noteUrl: String, noteId: String) {
        // A non-2xx reply is logged and skipped, as are a null body and JSON that parses to null;
        // none of these throw.
        val response = apiService.downloadFile(noteUrl)
        if (!response.isSuccessful) {
            debugTagged(TAG, "note detail $noteId: ${response.code()}")
            return
        }
        val json = response.body()?.string() ?: return
        val detail = GsonHolder.gson.fromJson(json, MediationNormalNote::class.java) ?: return
        val note = newNoteDetailInverseMapper().convert(detail)
        // The id is set to the synced note id, whatever the mapper produced.
        note.id = noteId
        db.documentNoteDao().insert(note)
        // Template data goes to its own table only when the note carries some.
        if (note.templateDataJson.isNotEmpty()) {
            db.templateDataDao().insert(TemplateData(noteId, note.templateDataJson))
        }
    }

    private val newNoteDetailInverseMapper: () -> NoteDetailInverseMapper= {
        NoteDetailInverseMapper()
    }

    /**
     * 一篇笔记的正文经 NoteDetailMapper 上传 (笔记列表项之外)。本机的附件与图片先上传到 OSS 上这篇笔记的目录
     * (删除笔记时按它删除), 上传的正文带它们的地址; 本地保存的仍是本机路径
     */
    private suspend fun uploadNoteDetail(token: String, noteId: String) {
        // A note with no local body is skipped; template JSON is copied in from its own table so
        // the mapper can include it.
        val note = db.documentNoteDao().loadById(noteId) ?: return
        db.templateDataDao().findByNoteId(noteId)?.let { note.templateDataJson = it.dataJson }
        // File paths on this loaded copy are replaced with OSS URLs before mapping, including
        // spans and template views.
        note.attachents.forEach { it.path = uploadNoteFile(noteId, it.path) }
        note.spanList.forEach { uploadSpanFiles(noteId, it) }
        note.customBg = uploadNoteFile(noteId, note.customBg)
        note.viewList.forEach { uploadViewFiles(noteId, it) }
        val detail = newNoteDetailMapper().convert(note)
        // checked throws SyncException on any code other than "10000", which stops uploadLocalData
        // before any status is cleared.
        apiService.uploadDocumentNoteDetail(
            token, noteId, GsonHolder.gson.toJson(detail).toRequestBody("application/json".toMediaType())
        ).checked()
    }

    private val newNoteDetailMapper: () -> NoteDetailMapper = {
        NoteDetailMapper()
    }

    /** 图片与手写样式的来源, 模板卡片 (REPLACEMENT) 里的图片 */
    private suspend fun uploadSpanFiles(noteId: String, span: EditSpan) {
        // Only IMAGE and WRITE spans carry an uploadable source, and a null source stays null; a
        // span's nested view is walked either way.
        if (span.spanType == "IMAGE" || span.spanType == "WRITE") span.source = span.source?.let { uploadNoteFile(noteId, it) }
        span.view?.let { uploadViewFiles(noteId, it) }
    }

    /** 模板视图上的图片 (如萌宠日记的头像) 与各项文字里的图片, 含子结构 */
    private suspend fun uploadViewFiles(noteId: String, view: EditView) {
        // Each data item's image and spans are uploaded, then child views are handled recursively
        // to any depth.
        view.editDatas?.forEach { data ->
            data.image = uploadNoteFile(noteId, data.image)
            data.spans?.forEach { uploadSpanFiles(noteId, it) }
        }
        view.dataViews?.forEach { uploadViewFiles(noteId, it) }
    }

    /**
     * 本机文件 (路径, 相机的 file:// 或相册的 content:// 地址) 传到笔记 [noteId] 的目录, 返回其地址;
     * 网络地址与本机没有或读不到的文件原样返回
     */
    private suspend fun uploadNoteFile(noteId: String, path: String): String {
        val local = if (path.startsWith("file://")) android.net.Uri.parse(path).path.orEmpty() else path
        val readable = path.startsWith("content://") && runCatching {
            TimeNoteApp.instance.contentResolver.openInputStream(android.net.Uri.parse(path))!!.close()
        }.isSuccess
        return when {
            File(local).isFile -> uploadFileToOss(folder = noteId, filePath = local)
            readable -> uploadFileToOss(folder = noteId, filePath = path)
            else -> path
        }
    }

    /**
     * Empty status and UPLOADED mark the row as in sync, so uploadLocalData sends it again only if
     * inCloudNote reports it missing from the cloud.
     */
    private fun NoteHomeListData.copyTo(entity: NoteEntity): NoteEntity = entity.also {
        it.noteId = guid
        it.noteType = noteType
        it.title = title
        it.inRecycle = inRecycle
        it.createTime = createTime
        it.realCreateTime = realCreateTime
        it.isTop = isTop
        it.setTopTime = setTopTime
        it.folder = folder
        it.summary = summary
        it.thumbnails = thumbnails
        it.templateType = templateType
        it.isEncrypt = isEncrypt
        it.bg = bg
        it.status = ""
        it.upload = UploadState.UPLOADED.ordinal
    }

    /**
     * Same rule as notes: a remote "del" removes the folder, and new or unmodified local folders
     * take the cloud values, keeping the local amount, or 0 when the folder is new.
     */
    private fun mergeCloudFolders(cloud: NoteSynchronousData) {
        cloud.notebooks?.forEach { remote ->
            val local = db.noteFolderDao().getFolderById(remote.guid)
            when {
                remote.status == "del" -> if (local != null) db.noteFolderDao().deleteFolderById(remote.guid)
                local == null || local.status.isEmpty() -> db.noteFolderDao().insertOrReplaceFolder(
                    NoteFolder(
                        remote.guid, remote.name, local?.amount ?: 0, remote.createTime, remote.updateTime, "",
                        remote.isEncrypt, remote.cover, remote.parentId, remote.sort, remote.description
                    )
                )
            }
        }
    }

    /**
     * To-dos follow the folder rule; a local to-do with a pending status is left as it is.
     */
    private fun mergeCloudToDos(cloud: NoteSynchronousData) {
        cloud.todos?.forEach { remote ->
            val local = db.toDoDao().findById(remote.guid)
            when {
                remote.status == "del" -> if (local != null) db.toDoDao().deleteById(remote.guid)
                local == null || local.status.isEmpty() -> db.toDoDao().insert(
                    ToDoEntity(remote.guid, remote.content, remote.isChecked, remote.createTime, remote.updateTime, "")
                )
            }
        }
    }

    /**
     * Configs are matched by name, not id, and a remote "del" is skipped without touching the
     * local row.
     */
    private fun mergeCloudConfigs(cloud: NoteSynchronousData) {
        cloud.appconfig?.forEach { remote ->
            if (remote.status == "del") return@forEach
            val local = db.configDao().getConfigByName(remote.name)
            if (local == null || local.status.isEmpty()) {
                // 同名配置只保留一条, 以云端的 id 为准
                db.configDao().insertConfig(
                    ConfigEntity(remote.guid, remote.name, remote.value, remote.createTime, remote.updateTime, "")
                )
            }
        }
    }

    /**
     * A remote "del" deletes by templateId regardless of local status. Otherwise the row is
     * matched by remote noteId, and the saved row takes remote templateId as its id and remote
     * noteId as its templateId.
     */
    private fun mergeCloudTemplates(cloud: NoteSynchronousData) {
        cloud.templateList.orEmpty().forEach { remote ->
            if (remote.status == "del") {
                db.customTemplateDao().deleteById(remote.templateId)
                return@forEach
            }
            val local = db.customTemplateDao().queryTemplateByKey(remote.noteId)
            if (local == null || local.status.isEmpty()) {
                db.customTemplateDao().insert(CustomTemplate(remote.templateId).apply {
                    title = remote.title
                    cover = remote.cover
                    type = remote.type
                    templateId = remote.noteId
                    remoteUrl = remote.remoteUrl
                    createTime = remote.createTime
                    updateTime = remote.updateTime
                    upload = UploadState.UPLOADED.ordinal
                })
            }
        }
    }

    // endregion

    // region 本地 -> 云端

    private suspend fun uploadLocalData(token: String, cloud: NoteSynchronousData, onlyToDos: Boolean) {
        // A row is uploaded when its status is non-empty or when the matching inCloud filter,
        // built from the cloud lists, returns false for it.
        val inCloudToDo = LocalUploadToDoFilter(cloud.todos.orEmpty())
        val todos = db.toDoDao().getAll().filter { it.status.isNotEmpty() || !inCloudToDo(it) }
        var notes = emptyList<NoteEntity>()
        var folders = emptyList<NoteFolder>()
        var configs = emptyList<ConfigEntity>()
        var templates = emptyList<CustomTemplate>()
        if (!onlyToDos) {
            val inCloudNote = LocalUploadNoteFilter(cloud.notes.orEmpty())
            // 月份日期卡片与占位只在本地
            notes = db.noteDao().getAllNotes().filter {
                // DATE and PLACEHOLDER rows, and notes without an id, are excluded here.
                it.noteType != "DATE" && it.noteType != "PLACEHOLDER" && it.noteId.isNotEmpty() &&
                    (it.status.isNotEmpty() || !inCloudNote(it))
            }
            val inCloudFolder = LocalUploadFolderFilter(cloud.notebooks.orEmpty())
            // Folders with any status come first, followed by active in-sync folders the cloud
            // lacks.
            folders = db.noteFolderDao().getFoldersWithStatus() +
                db.noteFolderDao().getActiveFolders().filter { it.status.isEmpty() && !inCloudFolder(it) }
            val inCloudConfig = LocalUploadConfigFilter(cloud.appconfig.orEmpty())
            configs = db.configDao().getAll().filter { it.status.isNotEmpty() || !inCloudConfig(it) }
            val inCloudTemplate = LocalUploadTemplateFilter(cloud.templateList.orEmpty())
            templates = db.customTemplateDao().getAll().filter { it.status.isNotEmpty() || !inCloudTemplate(it) }
        }
        // With nothing pending, no request is made.
        if (todos.isEmpty() && notes.isEmpty() && folders.isEmpty() && configs.isEmpty() && templates.isEmpty()) return

        val gson = GsonUtil.gson
        val body = JsonObject().apply {
            add("notes", gson.toJsonTree(notes.map { it.toSyncData() }))
            add("todos", gson.toJsonTree(todos.map {
                ToDoSynchronousData(it.id, it.content, it.isChecked, it.createTime, it.updateTime, it.status)
            }))
            add("appconfig", gson.toJsonTree(configs.map {
                NoteConfigSynchronData(it.id, it.name, it.value, it.createTime, it.updateTime, it.status)
            }))
            add("notebooks", gson.toJsonTree(folders.map {
                NoteSyncFolderData(
                    it.id, it.name, it.createTime, it.updateTime, it.status, it.isEncrypt, it.cover,
                    it.parentId, it.sort, it.description
                )
            }))
            add("templateList", gson.toJsonTree(templates.map {
                MediationCustomTemplate(
                    it.id, it.title, it.cover, it.status, it.type, it.templateId, it.remoteUrl,
                    it.createTime, it.updateTime
                )
            }))
        }
        debugTagged(TAG, "upload notes:${notes.size} todos:${todos.size} folders:${folders.size}")
        // Everything goes in one request; if checked throws, no status below is cleared and the
        // same rows are picked again next time.
        apiService.uploadSyncData(token, body.toString().toRequestBody("application/json".toMediaType())).checked()
        // 正文随列表项一起上传; 失败时状态不清, 下次同步重传
        notes.filter { it.status != "del" }.forEach { uploadNoteDetail(token, it.noteId) }

        // 上传成功: 删除记录移除, 其余标记为已同步
        notes.forEach {
            // Rows are cleaned only after the batch and every note body upload succeed: "del" rows
            // are removed and their OSS files deleted in the background, and the others are reset
            // to empty status.
            if (it.status == "del") {
                // 删除笔记在 OSS 上的附件
                doAsync(task = deleteNoteOssObjects(it))
                db.noteDao().deleteNote(it)
            } else {
                it.status = ""
                it.upload = UploadState.UPLOADED.ordinal
                db.noteDao().updateNote(it)
            }
        }
        folders.forEach {
            if (it.status == "del") {
                db.noteFolderDao().deleteFolderById(it.id)
            } else {
                it.status = ""
                db.noteFolderDao().updateFolder(it)
            }
        }
        todos.forEach {
            if (it.status == "del") {
                db.toDoDao().deleteById(it.id)
            } else {
                it.status = ""
                db.toDoDao().update(it)
            }
        }
        // Configs have no delete branch; a "del" config is only reset to empty status.
        configs.forEach {
            it.status = ""
            db.configDao().updateConfig(it)
        }
        templates.forEach {
            if (it.status == "del") {
                db.customTemplateDao().deleteById(it.id)
            } else {
                it.status = ""
                it.upload = UploadState.UPLOADED.ordinal
                // Templates are saved with insert after their status and upload state are reset.
                db.customTemplateDao().insert(it)
            }
        }
    }

    /**
     * Lists the keys under the user path plus the note id, the same prefix uploadNoteFile writes
     * to, and deletes each page in one multi-delete, following nextMarker while the listing is
     * truncated.
     */
    private fun deleteNoteOssObjects(noteEntity: NoteEntity): AnkoAsyncContext<NoteSynchronizer>.() -> Unit = {
        val listObjectsRequest = ListObjectsRequest(OSS_BUCKET).apply {
            prefix = ossCredentials.path + "/" + noteEntity.noteId
        }
        do {
            val listObjects = ossClient.listObjects(listObjectsRequest)
            val needDeleteObject = ArrayList<String>(listObjects.objectSummaries.size)
            listObjects.objectSummaries.forEach {
                needDeleteObject.add(it.key)
            }
            debugTagged(TAG, "needDeleteObject:$needDeleteObject")
            val deleteMultipleObjectRequest = DeleteMultipleObjectRequest(OSS_BUCKET, needDeleteObject, true)
            val deleteMultipleObjectResult = ossClient.deleteMultipleObject(deleteMultipleObjectRequest)
            debugTagged(TAG, "deleteMultipleObject:${deleteMultipleObjectResult.statusCode}")
            listObjectsRequest.marker = listObjects.nextMarker
        } while (listObjects.isTruncated)
    }

    /**
     * Maps a note row to the list-item shape that uploadSyncData sends; the body goes separately
     * through uploadNoteDetail.
     */
    private fun NoteEntity.toSyncData() = NoteHomeListData(
        noteId, noteType, title, status, inRecycle, createTime, realCreateTime, isTop, setTopTime, folder,
        summary, thumbnails, templateType, isEncrypt, bg
    )

    // endregion
}
