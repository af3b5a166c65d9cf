package com.zendarel.timenote.ui.home

import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import com.zendarel.base.data.MMMKV
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.safeLaunch
import com.zendarel.base.utils.GsonUtil
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.database.entities.NoteEntity
import com.zendarel.database.entities.NoteFolder
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.data.OssCleanupStatusEntity
import com.zendarel.timenote.data.OssUsageByTypeEntity
import com.zendarel.timenote.data.ToDoData
import com.zendarel.timenote.data.UserEntity
import com.zendarel.timenote.ext.Statistical
import com.zendarel.timenote.manager.AiVoiceTaskManager
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.template.EditViewListProvider
import com.zendarel.timenote.ui.note.template.NoteTemplate
import dagger.hilt.android.lifecycle.HiltViewModel
import app.common.LiveDataStore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.Date
import java.util.UUID
import javax.inject.Inject

/**
 * 首页笔记列表ViewModel，处理首页笔记列表的数据。
 */
@HiltViewModel
@ExperimentalCoroutinesApi
@FlowPreview
class HomeNoteViewModel @Inject constructor(
    internal val noteRepository: DocumentNoteRepository,
    private val noteSynchronizer: NoteSynchronizer,
    private val resourceRepository: ResourceRepository,
    private val aiVoiceTaskManager: AiVoiceTaskManager
) : ViewModel(), HomeTabListener {
    companion object {
        const val stickTopHeaderTag = "__stick_top_header__"
    }

    /**
     * Drives searchResultByKeywordFormBB. A StateFlow drops a value equal to the current one, so
     * setting the same keyword again does not rerun the search.
     */
    private val _searchKeywordStateFlow = MutableStateFlow("")
    /**
     * Read inside flatMapLatest only when a keyword passes the debounce. Changing it alone leaves
     * the current results as they are, so call setSearchFolderId before setSearchKeyword.
     */
    private var mSearchFolderId = ""

    val adapterIsEmpty = ObservableBoolean(false)
    /**
     * Keywords set within 200 ms of each other collapse into the last one, and flatMapLatest drops
     * the previous search's paging flow when a newer keyword arrives. The lambda reads
     * pagingConfig only once the LiveData is observed and the flow is collected, after the
     * constructor has finished, so declaring pagingConfig below this property works. After an
     * upstream error, catch ends the flow without emitting anything more.
     */
    val searchResultByKeywordFormBB: LiveData<PagingData<NoteModel>> = _searchKeywordStateFlow
        .debounce(200)
        .flatMapLatest { keyword ->
            noteRepository.searchNoteList(pagingConfig, keyword, mSearchFolderId)
        }
        .catch { }
        .asLiveData()

    // 定义分页配置
    internal val pagingConfig = PagingConfig(
        pageSize = 20,          // 每页加载 20 条
        prefetchDistance = 10,  // 距离底部 10 条时预加载
        enablePlaceholders = false,
        initialLoadSize = 30,
    )

    private val mUpdateTodoDatas = mutableListOf<ToDoData>()

    /**
     * lazy delays the call to userInfoState() until userInfoFlow is first read, and every later
     * read returns that same stored flow.
     */
    private val userInfoLazy = lazy { noteSynchronizer.userInfoState() }
    val userInfoFlow: MutableStateFlow<UserEntity?> get() = userInfoLazy.value

    val resourceUpdated: SharedFlow<Unit> get() = resourceRepository.refreshFlow

    /**
     * When showAllWhenFolderEmpty is true and folderId is empty, every task passes. Otherwise only
     * tasks with exactly this folderId pass, so an empty folderId with the default flag matches
     * tasks whose folderId is empty.
     */
    internal fun observeAiVoiceTasks(
        folderId: String,
        showAllWhenFolderEmpty: Boolean = false
    ): Flow<List<AiVoiceTaskManager.AiVoiceTask2>> =
        aiVoiceTaskManager.tasks
            .map { current ->
                if (showAllWhenFolderEmpty && folderId.isEmpty()) {
                    // This branch serves the home list, which calls it with ("", true).
                    current
                } else {
                    // Equality here is exact string comparison, so an empty folderId matches only
                    // tasks that also have an empty folder id.
                    current.filter { task -> task.folderId == folderId }
                }
            }
            .distinctUntilChanged { old, new ->
                old.map { listOf(it.taskId, it.noteName, it.transcriptText, it.isSyncedFlag, it.duration) } ==
                    new.map { listOf(it.taskId, it.noteName, it.transcriptText, it.isSyncedFlag, it.duration) }
            }
            .map { tasks -> tasks.sortedByDescending { it.createdAt } }

    /**
     * The sort is stable, so folders with equal sort values keep the order the repository
     * returned.
     */
    fun getSortedFolders(parentId: String): List<NoteFolder> {
        return noteRepository.getChildFolders(parentId).sortedWith(compareBy { it.sort })
    }

    fun refreshStorageStatsIfNeeded() {
        resourceRepository.fetchOssUsageIfNeeded()
    }

    fun isStorageExpireDoneShown() = resourceRepository.isStorageExpireDoneShown()

    fun markStorageExpireDoneShown() {
        resourceRepository.markStorageExpireDoneShown()
    }

    suspend fun syncOssUsage() {
        resourceRepository.fetchOssUsageForced()
    }

    /**
     * When no folder matches the stored id, the block emits nothing and observers are never
     * called.
     */
    fun getCurrentNotebook(): LiveData<NoteFolder> {
        return liveData {
            val folderId = MMMKV.getString("key_home_list_folder")
            val folder = noteRepository.getNoteFolder(folderId)
            if (folder != null)
                emit(folder)
        }
    }

    /**
     * Runs the DAO lookup in the liveData coroutine and can emit null when no row has this key.
     */
    fun getDocumentNoteDataByKey(key: String): LiveData<DocumentNote?> {
        return liveData {
            emit(noteRepository.database.documentNoteDao().findById(key))
        }
    }

    fun getHomeNoteEditData(): LiveData<DocumentNote> {
        return liveData {
            emit(NoteHelper.getHomeNoteEditData())
        }
    }

    fun getOssUsage(): OssUsageByTypeEntity? {
        return resourceRepository.getOssUsage()
    }

    fun getLastShowDate(): String = resourceRepository.getCleanupStartDate()

    fun setLastShowDate(date: String) {
        resourceRepository.setCleanupStartDate(date)
    }

    fun getLastCheckDate(): String = resourceRepository.getCleanupCheckDate()

    fun setLastCheckDate(date: String) {
        resourceRepository.setCleanupCheckDate(date)
    }

    fun getMemberExpireTime(): Long = resourceRepository.getStorageExpireStartTime()

    fun setMemberExpireTime(memberExpireTime: Long) {
        resourceRepository.initStorageExpireStartTime(memberExpireTime)
    }

    fun getFolders(): List<NoteFolder> = noteRepository.getAllFolders()

    suspend fun getFoldersFlow(): Flow<List<NoteFolder>> = noteRepository.getNoteFolders()

    fun checkHomeFolder(): Boolean = NoteHelper.checkFolder(noteRepository.getHomeFolder())

    fun resetNoteState() {
        noteRepository.resetNoteState()
    }

    fun setAllAsDocumentFileDeleted() {
        noteRepository.setAllAsDocumentFileDeleted()
    }

    /**
     * Each call builds a new pager and a new LiveData. Because cachedIn comes before combine, a
     * new task list or folder list reuses the cached pages instead of reloading them. combine
     * waits for at least one value from each of the three sources before its first emission.
     */
    suspend fun postOfData(parentId: String): LiveData<PagingData<NoteModel>> {
        return liveData {
            withContext(Dispatchers.IO) {
                val notes = noteRepository.fetchNoteList(pagingConfig, parentId).cachedIn(viewModelScope)
                // combine reruns the draft insertion whenever the page data, the task list or the
                // child notebooks emit.
                val books = childNoteBooksFlow(this@HomeNoteViewModel, parentId)
                val postList = combine(notes, observeAiVoiceTasks(parentId), books) { pagingData, tasks, childFolders ->
                    val merged = insertDraftTasksAfterPlaceholder(pagingData, tasks)
                    // 子笔记本分组放在最前 (这里没有占位项, 首页的 ChildNoteBookInserter 插在占位项之后)
                    if (childFolders.isEmpty()) merged else merged.insertHeaderItem(
                        TerminalSeparatorType.SOURCE_COMPLETE,
                        NoteModel("笔记本", NoteType.FOLDER, childNoteDataHome = childFolders)
                    )
                }
                // emitSource keeps forwarding the combined flow for as long as this liveData block
                // is active.
                emitSource(postList.asLiveData())
            }
        }
    }

    /**
     * Shows the home list. It passes an empty folder id with showAllWhenFolderEmpty set to true,
     * so drafts from every folder are merged in, and it adds no child-folder header.
     */
    suspend fun postOfData(): LiveData<PagingData<NoteModel>> {
        return liveData {
            withContext(Dispatchers.IO) {
                val notes = noteRepository.fetchNoteList(pagingConfig).cachedIn(viewModelScope)
                val postList = notes.combine(observeAiVoiceTasks("", true)) { pagingData, tasks ->
                    insertDraftTasksAfterPlaceholder(pagingData, tasks)
                }
                emitSource(postList.asLiveData())
            }
        }
    }

    fun setSearchKeyword(parameter: String) {
        _searchKeywordStateFlow.value = parameter
    }

    fun setSearchFolderId(folderId: String) {
        mSearchFolderId = folderId
    }

    fun setCompact(yes: Boolean) {
        noteRepository.setCompact(yes)
    }

    /**
     * Compact mode is turned on only when type is 1, and every other value turns it off.
     */
    override fun onTabSelected(type: Int) {
        noteRepository.setCompact(type == 1)
    }

    override fun onEditModeChanged(display: Boolean) {
        noteRepository.setIntroShown(display)
    }

    /**
     * Waits 500 ms before setting NightMode.switchingNightMode. If the ViewModel is cleared during
     * the wait, viewModelScope cancels the coroutine and the flag is not set.
     */
    override fun onSelectionChanged(night: Boolean) {
        viewModelScope.launch {
            delay(500)
            NightMode.switchingNightMode = night
        }
    }

    /**
     * Saves the list-all flag and then publishes it on two LiveDataStore channels. The notebook
     * channel carries null when allNote is true and the fixed notebook name when it is false. Both
     * calls use LiveData setValue, so this must run on the main thread.
     */
    override fun onNightModeChanged(allNote: Boolean) {
        noteRepository.setListAll(allNote)
        LiveDataStore.getInstance().liveData<Boolean>("event_switch_home_").value = allNote
        val notebook = if (allNote) null else "未归档笔记"
        LiveDataStore.getInstance().liveData<String?>("event_home_notebook").value = notebook
    }

    /**
     * Forwards the flag directly to NightMode.setFollowingSystem.
     */
    override fun onLoadingChanged(follow: Boolean) {
        NightMode.setFollowingSystem(follow)
    }

    fun getAddClickResourceCheck(): ResourceRepository.AddClickResourceCheck {
        return resourceRepository.getAddClickResourceCheck()
    }

    fun getImageResourceCheck(): ResourceRepository.ImageResourceCheck {
        return resourceRepository.getImageResourceCheck()
    }

    fun synchronizerNoteData(auto: Boolean = true) {
        noteSynchronizer.startSync(auto)
        viewModelScope.safeLaunch {
            block {
                noteSynchronizer.syncTodoData()
            }
            onError { }
        }
    }

    fun addSynchronizeCallback(li: NoteSynchronizer.SynchronousCallback) {
        noteSynchronizer.addCallback(li)
    }

    /**
     * Saves only when the title is non-empty or the template reports content. Each call generates
     * a new random UUID, so calling it twice creates two separate notes.
     */
    fun saveNoteEditData(
        title: String,
        tempData: Boolean,
        templateImpl: NoteTemplate?
    ) {
        if (title.isNotEmpty() || (templateImpl?.hasContent() == true)) {
            val noteImages = arrayListOf<DocumentNote.Attachent>()
            val noteSpans = linkedMapOf<EditSpan, Drawable>()
            val resolvedTitle = NoteHelper.resolveTitle(title, "")
            val noteId = UUID.randomUUID().toString()
            val noteEditData = DocumentNote(noteId, resolvedTitle, "")
            noteEditData.template = "TODO"
            (templateImpl as? EditViewListProvider)?.let { noteEditData.viewList = it.createEditViews(noteSpans) }

            // The summary is set only when the template returns a non-null introduction.
            templateImpl?.getNoteIntroduction()?.let {
                noteEditData.summary = it
            }
            //判断是否编辑过任何东西
            if (noteEditData.viewList.size == 1
                && (noteEditData.viewList[0] as EditView).editDatas?.size == 1
            ) {
                val data = noteEditData.viewList.first().editDatas ?: return
                val firstData = data.firstOrNull()
                // For a single view holding a single entry, an entry with empty content that is
                // not checked counts as unedited, and the method returns without saving. An empty
                // entry that is checked is still saved.
                if (firstData == null || (firstData.content.isEmpty() && firstData.isCheck != true)) {
                    return
                }
            }
            // Only non-temporary saves are reported to Statistical. tempData is also passed in
            // negated form as the fourth argument to createNote.
            if (tempData.not()) {
                Statistical.reportEventWithValue("kuaijiebijigongnenglan", "完成")
            }
            // The exception handler is empty, so any failure in createNote on the IO dispatcher is
            // dropped and nothing is returned to the caller.
            viewModelScope.launch(CoroutineExceptionHandler { _, _ ->

            } + Dispatchers.IO) {
                noteRepository.createNote("DOCUMENT", noteEditData, false, !tempData, false)
            }
        }

    }

    /**
     * Runs synchronously on the caller's thread. When the placeholder note is missing, it is
     * created. When it exists but its folder or either of its two create times differs from the
     * expected values, all three are rewritten. When everything already matches, nothing is
     * written.
     */
    fun ensurePlaceholderNote() {
        // 占位笔记，创建时间固定为远期时间
        val entity = noteRepository.getNoteById("PLACEHOLDER")
        if (entity == null) {
            val placeholder = NoteEntity("PLACEHOLDER", "", "PLACEHOLDER")
            placeholder.realCreateTime = 4070880000000L
            placeholder.createTime = 4070880000000L
            placeholder.folder = noteRepository.getPlaceholderFolder()
            // New placeholders are written through updateNoteEntity, while repairs to an existing
            // one go through updateNote.
            noteRepository.updateNoteEntity(placeholder)
        } else if (!(entity.folder == noteRepository.getPlaceholderFolder()
                    && entity.createTime == 4070880000000L
                    && entity.realCreateTime == 4070880000000L)
        ) {
            entity.folder = noteRepository.getPlaceholderFolder()
            entity.createTime = 4070880000000L
            entity.realCreateTime = 4070880000000L
            noteRepository.updateNote(entity)
        }
    }

    fun setNoteEncrypt(model: NoteModel) {
        viewModelScope.safeLaunch(Dispatchers.IO) {
            block {
                noteRepository.setNoteEncrypt(model)
            }
        }
    }

    /**
     * Runs on whatever coroutine context the caller uses, because no dispatcher switch happens
     * here.
     */
    suspend fun setNoteTop(noteId: String, isTop: Boolean) {
        noteRepository.setNoteToTop(noteId, isTop)
    }

    fun addNewTodo(todoData: ToDoData) {
        viewModelScope.safeLaunch(Dispatchers.IO) {
            block {
                noteRepository.addTodo(todoData)
            }
        }
    }

    /**
     * setUpdateTime is passed through unchanged, so the caller decides whether the stored update
     * time moves.
     */
    fun updateTodoData(data: ToDoData, setUpdateTime: Boolean = false) {
        viewModelScope.safeLaunch(Dispatchers.IO) {
            block {
                noteRepository.updateTodoData(data, setUpdateTime)
            }
            onError { }
        }
    }

    fun updateTodoDatas() {
        viewModelScope.safeLaunch(Dispatchers.IO) {
            block {
                saveUpdateTodoDatas()
            }
            onError { }
        }
    }

    /**
     * viewModelScope launches on the main dispatcher. The suspend repository call is responsible
     * for moving any blocking work off that thread.
     */
    fun deleteNote(model: NoteModel) {
        viewModelScope.launch {
            // 列表里删除的笔记进回收站（提示也这样说）；彻底删除只在回收站里
            noteRepository.deleteNoteToTrash(model.noteId)
        }
    }

    fun deleteTodoData(id: String) {
        viewModelScope.safeLaunch(Dispatchers.IO) {
            block {
                noteRepository.deleteToDo(id)
            }
        }
    }

    /**
     * For each pending item, the current row is loaded by id and items with no stored row are
     * skipped. The matched row gets the new content and check state, status "edit", and the
     * current time as its updateTime.
     */
    private fun saveUpdateTodoDatas() {
        mUpdateTodoDatas.forEach { data ->
            val entity = noteRepository.getToDo(data.id)
            if (entity != null) {
                entity.content = data.content
                entity.isChecked = data.isChecked
                entity.status = "edit"
                entity.updateTime = System.currentTimeMillis()
                noteRepository.updateToDo(entity)
            }
        }
    }

    /** 待办列表（新的在前），随待办表的改动更新 */
    fun getTodoLiveData(): LiveData<List<ToDoData>> =
        noteRepository.observeToDos().map { list ->
            list.map { ToDoData(it.id, it.content, it.isChecked, it.updateTime) }.sortedByDescending { it.updateTime }
        }.asLiveData()

    /**
     * Makes one read and emits it once, so unlike getTodoLiveData it does not update when the
     * table changes later.
     */
    fun fetchToDoData(): LiveData<List<ToDoData>> {
        return liveData {
            withContext(Dispatchers.IO) {
                emit(noteRepository.getTodoDataList())
            }
        }
    }

    /**
     * Clears the synchronizer on the IO dispatcher and then sets the user info state flow to null.
     */
    fun cleanUserData() {
        viewModelScope.launch(Dispatchers.IO) {
            noteSynchronizer.clear()
            noteSynchronizer.userInfoState().value = null
        }
    }

    /**
     * Example: for folders A0, B1, C2, D3, moving from 0 to 2 swaps (0,1) and then (1,2), giving
     * B, C, A, D. Both positions must be valid indices into this list, or swap throws an
     * exception. When fromPosition equals toPosition, neither loop runs and only the renumbering
     * below happens.
     */
    fun setOrderOfFolders(fromPosition: Int, toPosition: Int) {
        val folders = noteRepository.getChildFolders(noteRepository.getPlaceholderFolder())
            .sortedBy { it.sort }
        //判断移动方向
        if (fromPosition < toPosition) {
            //向下移动
            for (i in fromPosition until toPosition) {
                Collections.swap(folders, i, i + 1)
            }
        } else {
            //向上移动
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(folders, i, i - 1)
            }
        }
        // Every folder is renumbered from 0 to n-1 and marked "edit", so sort values that had gaps
        // or duplicates become contiguous.
        folders.lastIndex.also {
            for (index in 0..it) {
                folders[index].sort = index
                folders[index].status = "edit"
            }
        }
        // The folders are written first, and commitFolderChanges is called only after that.
        noteRepository.updateFolders(folders)
        noteRepository.commitFolderChanges()
        folders.forEach { folder ->
            debugTagged("setOrderOfFolders", "sort:${folder.sort}-name:${folder.name}")
        }
    }

    /**
     * Returns an empty list when the placeholder folder id is empty. Otherwise it runs one count
     * query for each child folder and sends the count as a string.
     */
    private suspend fun fetchFolderData(parentId: String): MutableList<NoteFolderData> {
        if (noteRepository.getPlaceholderFolder().isEmpty()) return mutableListOf()
        return withContext(Dispatchers.IO) {
            noteRepository.getChildFolders(parentId).sortedBy { it.sort }.map {
                val count = noteRepository.countNotesInFolder(it.id)
                NoteFolderData(
                    it.id,
                    it.name,
                    count.toString(),
                    it.isEncrypt,
                    it.cover,
                )
            }.toMutableList()
        }
    }

    suspend fun fetchOssCleanupStatus(): OssCleanupStatusEntity? =
        resourceRepository.fetchOssCleanupStatus()

    fun clearImageCache() {
        resourceRepository.clearCache()
    }

    fun clearAddCache() {
        // Clears the stored cleanup dates that getLastShowDate and getLastCheckDate read.
        resourceRepository.clearCleanupDates()
    }

    // 草稿依次插入到占位笔记之后
    internal fun insertDraftTasksAfterPlaceholder(
        rawPagingData: PagingData<NoteModel>,
        tasks: List<AiVoiceTaskManager.AiVoiceTask2>
    ): PagingData<NoteModel> {
        // The first draft goes after the placeholder row, and each later draft goes after the
        // draft placed just before it.
        var anchorId = "PLACEHOLDER"
        var newData: PagingData<NoteModel> = rawPagingData
        // Example: tasks T1, which is newer, and T2 produce PLACEHOLDER, T1, T2, followed by the
        // remaining notes. Each pass adds one lazy insertSeparators transform. If no PLACEHOLDER
        // row is present, no anchor ever matches and no drafts are inserted.
        tasks.sortedByDescending { it.createdAt }.forEach { task ->
            val draftModel = task.toNoteModel()
            // The anchor id is copied into a local val because the lambda runs lazily. Reading the
            // anchorId var inside the lambda would give the final draft's id for every pass.
            val previousId = anchorId
            newData =
                newData.insertSeparators { before: NoteModel?, _: NoteModel? ->
                    if (before?.noteId == previousId) draftModel else null
                }
            // The next task uses this draft as its anchor.
            anchorId = draftModel.noteId
        }
        return newData
    }

    /**
     * A key is added only when its source value exists. If the stored user JSON cannot be parsed
     * or deserializes to null, runCatching swallows the exception and the nickname and avatar keys
     * are left out. The token price string is passed on exactly as stored.
     */
    fun buildTokenParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        val oss = resourceRepository.getOssUsage()
        oss?.usedToken?.let { params["usedToken"] = it.toString() }
        oss?.totalToken?.let { params["totalToken"] = it.toString() }
        // userInfo
        val userInfo = MMMKV.getString("KEY_USERINFO")
        if (userInfo.isNotEmpty()) {
            runCatching {
                val parsed = GsonUtil.gson.fromJson(userInfo, UserEntity::class.java)
                params["nickname"] = parsed.nickName.orEmpty()
                params["avatarUrl"] = parsed.photo.orEmpty()
            }
        }

        val packages = MMMKV.getString("key_token_price")
        if (packages.isNotEmpty()) {
            params["packagesJson"] = packages
        }
        return params
    }

    /**
     * Follows the same pattern as buildTokenParams, but reads storage fields and a separate stored
     * package string.
     */
    fun buildStorageParams(): Map<String, String> {
        val map = mutableMapOf<String, String>()

        val entity = resourceRepository.getOssUsage()
        // The values go through toLong() before toString(), which drops any fractional part.
        entity?.usedOssKb?.let { map["usedOssKb"] = it.toLong().toString() }
        entity?.availableOssKb?.let { map["availableOssKb"] = it.toLong().toString() }
        // ifBlank turns a blank product id into null, so no currentPackageId key is added for it.
        entity?.spaceBagProductId?.ifBlank { null }?.let { map["currentPackageId"] = it }

        val userInfo = MMMKV.getString("KEY_USERINFO")
        if (userInfo.isNotEmpty()) {
            runCatching {
                val parsed = GsonUtil.gson.fromJson(userInfo, UserEntity::class.java)
                map["nickname"] = parsed.nickName.orEmpty()
                map["avatarUrl"] = parsed.photo.orEmpty()
            }
        }

        val packages = MMMKV.getString("key_vip_storage_params")
        if (packages.isNotEmpty()) {
            map["packagesJson"] = packages
        }

        return map
    }

    /**
     * Builds a draft row from the task's kind. "FILE" and "IMAGE" each get their own draft type,
     * and any other kind becomes a voice draft. Day and time are formatted from createdAt in the
     * device's default time zone. A blank noteName falls back to a fixed title for each kind.
     */
    private fun AiVoiceTaskManager.AiVoiceTask2.toNoteModel(): NoteModel {
        val createdDate = Date(createdAt)
        val day = DateFormat.format("dd", createdDate).toString()
        val time = DateFormat.format("HH:mm", createdDate).toString()
        // Only file drafts carry documentFileType, which is taken from fileExt.
        if (kind == "FILE") {
            return NoteModel(
                noteId = taskId,
                noteType = NoteType.AI_FILE_DRAFT,
                title = noteName.ifBlank { "文件笔记草稿" },
                day = day,
                time = time,
                category = DocumentNoteRepository.formatYear(createdAt),
                createTime = createdAt,
                documentFileType = fileExt,
                isSynced = isSyncedFlag,
                aiGeneratedContent = transcriptText
            )
        }

        if (kind == "IMAGE") {
            return NoteModel(
                noteId = taskId,
                noteType = NoteType.AI_IMAGE_DRAFT,
                title = noteName.ifBlank { "图片笔记草稿" },
                day = day,
                time = time,
                category = DocumentNoteRepository.formatYear(createdAt),
                createTime = createdAt,
                isSynced = isSyncedFlag,
                aiGeneratedContent = transcriptText
            )
        }

        // Example: 59999 ms becomes 59 s and shows as "59s", while 125000 ms becomes 125 s and
        // shows as "2:05". A negative duration shows as "0s".
        val durationSec = (duration / 1000).toInt().coerceAtLeast(0)
        val durationText = if (durationSec < 60) {
            "${durationSec}s"
        } else {
            "%d:%02d".format(durationSec / 60, durationSec % 60)
        }
        // For "LIVE" tasks the non-empty audioUrl is preferred. For other kinds the non-empty
        // audioSource is preferred. In both cases audioPath is the fallback.
        val audioSourceResolved = if (kind == "LIVE") {
            audioUrl?.takeIf { it.isNotEmpty() } ?: audioPath
        } else {
            audioSource?.takeIf { it.isNotEmpty() } ?: audioPath
        }
        return NoteModel(
            noteId = taskId,
            noteType = NoteType.AI_VOICE_DRAFT,
            title = noteName.ifBlank { "语音笔记草稿" },
            day = day,
            time = time,
            category = DocumentNoteRepository.formatYear(createdAt),
            tip = durationText,
            createTime = createdAt,
            isSynced = isSyncedFlag,
            aiGeneratedContent = transcriptText,
            audioSource = audioSourceResolved
        )
    }

}
