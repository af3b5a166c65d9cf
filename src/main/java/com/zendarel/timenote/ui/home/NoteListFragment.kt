/*
 * This base note list screen binds HomeNoteFragmentBinding to HomeNoteViewModel and feeds paged
 * NoteModel data into a NoteAdapter. It routes item clicks, long presses and folder drags to
 * navigation, dialogs and view-model calls. initFragment sets up the adapter first, then calls the
 * open hooks postNoteListData and initEvent, which subclasses override along with the folder,
 * header and empty-check hooks. The screen also hosts the AI entry points: file, audio, camera and
 * gallery picks are validated and then lead to import pages. The camera target Uri survives
 * recreation through saved state, and many actions are handed to helper classes that receive this
 * fragment.
 */
package com.zendarel.timenote.ui.home

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendarel.timenote.R
import com.zendarel.timenote.base.BaseFragment
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.data.NoteType
import com.zendarel.timenote.data.TemplateType
import com.zendarel.timenote.databinding.HomeNoteFragmentBinding
import com.zendarel.timenote.manager.AiVoiceTaskManager
import com.zendarel.timenote.ui.dialog.AiImageErrorDialog
import com.zendarel.timenote.ui.dialog.AiImageSourceDialog
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import com.zendarel.timenote.ui.note.AiFilePickerHelper
import com.zendarel.timenote.ui.note.AiImageValidator
import com.zendarel.timenote.ui.note.AiImageSelectResultFragment
import com.zendarel.timenote.ui.note.NoteAdapter
import com.zendarel.timenote.ui.note.NoteDeleteDialog
import com.zendarel.timenote.ui.share.BottomShareMenu
import com.zendarel.timenote.ui.share.MarkdownShareDialog
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditFragmentArgs
import com.zendarel.timenote.ui.note.NoteHelper
import com.zendarel.timenote.ui.note.voice.AiAudioPickerHelper
import javax.inject.Inject

/**
 * 笔记列表页的基类：首页（HomeNoteFragment）的分页笔记列表，置顶在前、按日期分组。
 * 点击笔记打开编辑页，加密笔记先验证密码；拖动子笔记本调整顺序。
 */
open class NoteListFragment : BaseFragment() {

    @Inject
    lateinit var aiVoiceTaskManager: AiVoiceTaskManager

    lateinit var binding: HomeNoteFragmentBinding

    val viewModel: HomeNoteViewModel by viewModels()

    val noteAdapter: NoteAdapter by lazy(NoteAdapterProvider)

    /** 分页列表的适配器（同 noteAdapter） */
    val pagingAdapter: NoteAdapter get() = noteAdapter

    /** 删除笔记的确认框 */
    val deleteDialog: NoteDeleteDialog? by lazy { NoteDeleteDialog(requireContext()) }

    /** 正在删除（确认后一秒内），列表变化时不回到顶部 */
    private var deleting = false

    /** 新用户帮助笔记已删除 */
    private var helpNoteDeleted = false

    /** 列表所在的文件夹（首页为空），新建笔记放进这里 */
    val currentFolder: NoteFolderData? get() = getFolderData()

    /** 导入文件的目标知识库（导入弹窗里选的，"无"为空） */
    private var importFolder: NoteFolderData? = null

    /** AI 拍照的图片 Uri，拍完后交给选图结果页 */
    private var photoUri: Uri? = null

    /** 导入音频：通过校验并复制到缓存后打开导入页 */
    private val audioPicker = AiAudioPickerHelper(this) { localPath, _ ->
        mNavigation.navigate(R.id.aiAudioImportFragment, Bundle().apply { putString("key_audio_path", localPath) })
    }

    /** 导入文件（PDF/Word/TXT）：校验并复制到缓存后打开文件导入页 */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri ?: return@registerForActivityResult
        // A cancelled picker gives null and returns above; otherwise the Uri is processed in the
        // view lifecycle's scope, so the work stops if the view is destroyed.
        AiFilePickerHelper.processUri(requireContext(), viewLifecycleOwner.lifecycleScope, uri, KbFilePickerCallback(this))
    }

    /** AI 拍照：拍好后打开选图结果页 */
    val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = photoUri
        // photoUri is cleared before the check, so a later shot cannot reuse an old Uri; only a
        // successful shot with a stored Uri opens the result page.
        photoUri = null
        if (success && uri != null) openImageSelectResult(listOf(uri))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This restores the Uri saved in onSaveInstanceState, so a camera result that arrives
        // after recreation still finds its target.
        savedInstanceState?.getParcelable<Uri>("key_photo_uri")?.let { photoUri = it }
        binding = HomeNoteFragmentBinding.inflate(inflater, container, false)
        // Setting the view lifecycle owner lets the binding's LiveData expressions update while
        // the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("key_photo_uri", photoUri)
    }

    override fun initFragment() {
        binding.homeNoteList.layoutManager = LinearLayoutManager(requireContext())
        binding.homeNoteList.adapter = noteAdapter
        noteAdapter.itemListener = InitViewItemListener(this)
        // Every load-state change reruns scheduleEmptyCheck, which subclasses may replace with
        // their own rule.
        noteAdapter.addLoadStateListener { scheduleEmptyCheck() }
        // The adapter is attached above before data is posted, and events are wired only after the
        // data observation starts.
        postNoteListData()
        initEvent()
    }

    /** 子类在这里接上按钮的点击 */
    open fun initEvent() {
    }

    /** 列表是否插入日期分组（笔记本页不插） */
    open fun shouldShowDateHeaders(): Boolean = true

    /** 标题栏左边是否为返回 */
    open fun isBackNavigationEnabled(): Boolean = false

    /** 列表所在的文件夹（首页为空） */
    open fun getFolderData(): NoteFolderData? = null

    /** 列表变化后重新判断空页面 */
    open fun scheduleEmptyCheck() {
        // By default the check runs immediately, with no delay.
        refreshEmptyState()
    }

    fun submitNoteList(data: PagingData<NoteModel>) {
        submitPagingData(data)
    }

    fun onNoteListUpdated() {
        // The list scrolls to the top after an update unless setDeleting(true) is in effect.
        refreshLoadState()
    }

    /** 当前文件夹的笔记列表（占位、草稿、日期分组、置顶分组、子笔记本） */
    open fun postNoteListData() {
        // The liveData builder runs postOfDataLiveData while the view lifecycle observes, and each
        // emitted value goes to PostNoteListDataAction.
        liveData { postOfDataLiveData(viewModel, this) }
            .observe(viewLifecycleOwner, PostNoteListDataAction(this))
    }

    fun submitPagingData(data: PagingData<NoteModel>) {
        // The submission is bound to the view lifecycle, so paging stops collecting when the view
        // is destroyed.
        noteAdapter.submitData(viewLifecycleOwner.lifecycle, data)
    }

    /** 列表里没有一条笔记时显示空页面 */
    fun refreshEmptyState() {
        // Only the loaded items in the snapshot are checked, and placeholder, date and
        // pinned-group rows are ignored. Example: [PLACEHOLDER, DATE] is empty, while [DATE, note]
        // is not.
        val empty = noteAdapter.snapshot().items.none {
            it.type != NoteType.PLACEHOLDER && it.type != NoteType.DATE && it.type != NoteType.STICK_TOP
        }
        viewModel.adapterIsEmpty.set(empty)
    }

    /** 加载结束后列表回到顶部（删除中不动） */
    fun refreshLoadState() {
        // Nothing scrolls while deleting is true or the list has no items.
        if (!deleting && noteAdapter.itemCount > 0) binding.homeNoteList.scrollToPosition(0)
    }

    fun setDeleting(deleting: Boolean) {
        this.deleting = deleting
    }

    fun setHelpNoteDeleted(deleted: Boolean) {
        helpNoteDeleted = deleted
    }

    /** 分享菜单：分享到平台、保存到相册、导出 PDF; Markdown 笔记导出 PDF 或 Markdown 文件 */
    fun shareNote(model: NoteModel) {
        // Markdown notes return here through the Markdown dialog; every other type gets the bottom
        // share menu.
        if (model.type == NoteType.MARKDOWN) return MarkdownShareDialog(requireActivity()).showWithCallback(MarkdownShareCallback(model, this))
        BottomShareMenu(requireActivity()).showShareMenu(NoteShareCallback(model, this))
    }

    /** 会员窗口关闭后照常分享 */
    fun handleVipShare(model: NoteModel) {
        shareNote(model)
    }

    /** 登录用户的云空间已满 */
    fun isStorageLimited(): Boolean = NoteHelper.isStorageExceeded(0)

    fun navControllerOf() = mNavigation

    /**
     * This returns the import target set by addFileToFolder, not the list's folder from
     * getFolderData.
     */
    fun currentFolderOf(): NoteFolderData? = importFolder

    /** 导入文件：记下目标知识库，打开系统文件选择 */
    fun addFileToFolder(folder: NoteFolderData?) {
        // The target is stored before the picker opens and stays until the next call replaces it.
        importFolder = folder
        filePickerLauncher.launch(AiFilePickerHelper.getSupportedMimeTypes())
    }

    fun reloadNotes() {
        // The paging data is reloaded from its source.
        noteAdapter.refresh()
    }

    /** 导入音频 */
    fun openAudioPicker() {
        audioPicker.launchPicker()
    }

    /** AI 图片笔记：拍照或从相册选（最多 9 张） */
    fun openImagePicker() {
        // The camera path goes through OpenAiCameraAction; the gallery path shows the rationale
        // first, allows up to 9 images and passes the result to openImageSelectResult.
        val dialog = AiImageSourceDialog(requireContext(), OpenAiCameraAction(this)) {
            showPermissionRationale("示例应用需要访问您的文件或相册，用于导入图片以及生成AI笔记等功能。",
                9, AiPermissionDeniedAction, AiPickerCancelAction) { uris -> openImageSelectResult(uris) }
        }
        dialog.setOnCancelListener { AiSourceDialogCancelAction() }
        dialog.show()
    }

    /** 相机权限通过后拍照 */
    fun openAiCamera() {
        // When permission is granted, TakePictureForAiAction runs; when it is denied,
        // CameraPermissionDeniedLogger gets the call.
        checkCameraPermissions(CameraPermissionDeniedLogger, TakePictureForAiAction(this))
    }

    fun takePictureForAi() {
        CameraLaunchAction(requireContext(), this).invoke()
    }

    fun storePhotoUri(uri: Uri) {
        // The Uri must be stored before the TakePicture result arrives, because the result
        // callback reads and clears photoUri.
        photoUri = uri
    }

    private fun openImageSelectResult(uris: List<Uri>) {
        // An empty selection does nothing.
        if (uris.isEmpty()) return
        // 与选图页添加图片时同样的校验：一张不通过，整批都不要
        val error = when (AiImageValidator.validateAll(requireContext(), uris)) {
            AiImageValidator.Result2.UnsupportedType -> "不支持的文件格式" to "只支持格式为 .jpg, .jpeg, .png的图片，请重新选择"
            AiImageValidator.Result2.TooLarge -> "照片大小超出限制" to "文件不能大于20MB，请选择更小的图片"
            AiImageValidator.Result2.TooSmall -> "照片分辨率过低" to "图片分辨率不能低于480p，会影响识别效果"
            AiImageValidator.Result2.Valid -> null
        }
        // The error dialog's retry action reopens the picker, and no navigation happens.
        if (error != null) return AiImageErrorDialog(requireContext(), error.first, error.second, { openImagePicker() }).show()
        mNavigation.navigate(R.id.aiImageSelectResultFragment, Bundle().apply {
            // The Uris travel as strings in one array under KEY_IMAGE_URIS.
            putStringArray(AiImageSelectResultFragment.KEY_IMAGE_URIS, uris.map { it.toString() }.toTypedArray())
        })
    }

    /** 长按菜单（分享、移动、置顶、加密、删除） */
    fun showNoteActions(data: NoteModel, position: Int) {
        // Unlike onNoteLongClick, this does not check the item type before showing the menu.
        NoteLongPressMenu(requireContext()).show(data, NoteListFragmentLongPressListener(data, this, position))
    }

    /** 列表条目的点击、长按与子笔记本拖动 */
    inner class NoteItemListenerImpl : NoteAdapter.NoteItemListener {
        override fun onFolderClick(data: NoteFolderData) {
            val bundle = Bundle()
            // The folder itself is passed under key_note_book_id to the notebook list screen.
            bundle.putParcelable("key_note_book_id", data)
            mNavigation.navigate(R.id.noteBookNoteListFragment, bundle)
        }

        override fun onItemClick(data: NoteModel, position: Int, y: Int) {
            // Date headers, pinned-group rows and placeholders are not notes, so clicks on them
            // are ignored.
            if (data.type == NoteType.DATE || data.type == NoteType.STICK_TOP || data.type == NoteType.PLACEHOLDER) return
            // 加密笔记在设置过笔记密码时先验证，验证页关闭后再打开
            if (data.isEncrypt && NoteHelper.hasNotePassword()) {
                // The continuation receives this fragment, this listener and the click data, so it
                // can call handleItemClick once verification is done.
                PasswordSetFragment.navigateWithAction(mNavigation, "action_verify_read",
                    NoteListFragmentItemClickAction(this@NoteListFragment, this, data, position, y))
            } else {
                handleItemClick(data, position, y)
            }
        }

        /** 打开编辑页 */
        fun handleItemClick(data: NoteModel, position: Int, y: Int) {
            // 编辑页已在最上面时不再打开第二个
            if (mNavigation.currentDestination?.label == NoteEditFragment::class.java.simpleName) return
            val bundle = NoteEditFragmentArgs.Builder(data.noteId).build().toBundle()
            // key_anim_y carries the tap's y so the edit screen can start its animation from
            // there.
            bundle.putInt("key_anim_y", y)
            if (data.templateType != TemplateType.NON && data.templateType != TemplateType.TODO) {
                bundle.putString("key_template", data.templateType.name)
            }
            // The encrypt flag is always sent; the Markdown flag is added only for Markdown notes.
            bundle.putBoolean("key_is_encrypt", data.isEncrypt)
            if (data.type == NoteType.MARKDOWN) {
                bundle.putBoolean("key_is_markdown", true)
            }
            mNavigation.navigate(R.id.noteEditFragment, bundle)
        }

        // 长按菜单（分享、移动、置顶、加密、删除）
        override fun onNoteLongClick(data: NoteModel, position: Int) {
            if (data.type == NoteType.DATE || data.type == NoteType.STICK_TOP || data.type == NoteType.PLACEHOLDER) return
            NoteLongPressMenu(requireContext()).show(data, NoteListFragmentLongPressListener(data, this@NoteListFragment, position))
        }

        override fun onItemMove(from: Int, target: Int) {
            // The dragged positions go to the view model, which reorders the folders.
            viewModel.setOrderOfFolders(from, target)
        }
    }
}
