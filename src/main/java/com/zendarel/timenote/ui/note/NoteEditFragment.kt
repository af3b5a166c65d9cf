/*
 * Runs the note editor screen. initFragment reads the arguments and wires the toolbar, bottom bar,
 * handwriting and menu buttons. It then either rebinds the note still held by the view model or
 * asks the view model to load one, and onShowNote rebuilds the body through NoteEditRecover or
 * starts a new DocumentNote. Edits either set contentModified or land in the tool container's
 * change recorder, and saveNote uses both, along with isStored and the title, to decide whether to
 * write. Attachments pair a placeholder span in the body with a card in attachmentLayout, and
 * attachmentSpanMap keeps the pairs.
 */
package com.zendarel.timenote.ui.note

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import android.graphics.Bitmap
import androidx.activity.result.contract.ActivityResultContracts
import android.app.Activity
import androidx.fragment.app.viewModels
import com.zendarel.base.ext.setVisibleOrGone
import com.zendarel.base.utils.KeyboardUtils
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.getDrawableIdByName
import com.zendarel.timenote.ui.dialog.VipEquity
import com.zendarel.timenote.ui.note.component.toolitem.RichImageTool
import com.zendarel.timenote.ui.note.component.toolitem.MarkdownImageInserter
import com.zhihu.matisse.Matisse
import com.zendarel.base.ext.dpToPx
import org.jetbrains.anko.doAsync
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.DialogCreateHyperlinkBinding
import com.zendarel.timenote.ui.note.component.span.HyperlinkSpan
import com.zendarel.timenote.ui.note.component.toolitem.RichSplitLineTool
import androidx.lifecycle.lifecycleScope
import com.zendarel.base.ext.showToast
import com.zendarel.base.ext.safeLaunch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zendarel.base.ext.setClickListener
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.ImageSpanView
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.NoteEditFragmentBinding
import com.zendarel.timenote.ui.note.component.ImageClickListener
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan
import com.zendarel.timenote.data.NoteType
import androidx.paging.filter
import com.zendarel.timenote.ui.note.template.EditSpanHandler
import com.zendarel.timenote.ui.note.template.EditViewListProvider
import com.zendarel.timenote.ui.note.template.NoteTemplate
import com.zendarel.timenote.ui.note.template.TextHolder
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.databinding.AdapterAssociatedNoteItemBinding
import com.zendarel.timenote.databinding.DialogAssociatedNoteBinding
import com.zendarel.timenote.ui.note.component.span.AssociatedNoteSpan
import kotlinx.coroutines.flow.collectLatest
import android.Manifest
import androidx.core.content.FileProvider
import com.zendarel.timenote.data.AttachentType
import com.zendarel.timenote.databinding.BottomImportMenuBinding
import com.zendarel.timenote.manager.NoteFileManager
import com.zendarel.timenote.ui.dialog.NoteRecordingDialog
import java.io.File
import com.zendarel.timenote.ui.attachment.ImageBrowserFragment
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.ui.dialog.CustomTemplateCompleteDialog
import com.zendarel.timenote.ui.dialog.CustomTemplateNameDialog
import com.zendarel.timenote.ui.mine.PasswordSetFragment
import androidx.core.view.doOnLayout
import com.zendarel.timenote.ui.mine.VipWindowFragment
import com.zendarel.timenote.ui.share.BottomShareMenu
import com.zendarel.timenote.ui.share.ShareCallback
import com.zendarel.timenote.ui.dialog.WriteColorSettingPopupWindow
import com.zendarel.timenote.ui.dialog.WriteWidthSettingPopupWindow
import com.zendarel.timenote.ui.dialog.MarkdownPreviewUpdater
import com.zendarel.timenote.ui.dialog.AiResultMode
import android.animation.ObjectAnimator
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import com.zendarel.timenote.ui.note.component.MarkdownBottomActionManager
import kotlin.jvm.internal.Ref

/**
 * 笔记编辑页：打开笔记（按 note_key）或新建笔记，编辑标题、正文和样式，撤销/重做，离开时自动保存。
 */
@AndroidEntryPoint
class NoteEditFragment : Hilt_NoteEditFragment(), NoteListener, NoteMoreMenu.MoreListener {

    lateinit var binding: NoteEditFragmentBinding
    /**
     * Its views go into binding.noteEditContainer, so binding has to be inflated first.
     */
    lateinit var editBinding: LayoutNoteEditBinding

    val viewModel: NoteEditViewModel by viewModels()

    /**
     * Rebuilds a stored note's body and creates table views and spans; it is made in onCreateView
     * from the edit binding.
     */
    private lateinit var mRecover: NoteEditRecover

    /** 模板笔记的模板面板, 普通笔记为 null */
    var template: NoteTemplate? = null

    /** 只读打开（如 AI 生成的笔记预览） */
    var isReadOnly = false

    /** 打开后内容是否改过 */
    private var contentModified = false

    /** 打开的笔记已在库里（之后的保存是更新） */
    private var isStored = false

    /** 图片/附件占位视图的位置, 以 span 的结束位置为键 */
    val imageSpanMap = mutableMapOf<Int, ImageSpanView>()

    /**
     * Keys are the placeholder spans in the body, and values are the attachment data holding each
     * card view; the map keeps insertion order, and attachmentMap and saveNote copy it in that
     * order.
     */
    private val attachmentSpanMap = mutableMapOf<RichImageSpan, AttachentData>()

    /** 交给 NoteEditRecover 和模板的回调 */
    private val recoverListener by lazy { NoteEditRecoverListener(this) }

    /**
     * One dialog serves the whole screen; every tap on the hyperlink button resets its
     * onLinkCreated before showing it.
     */
    private val hyperlinkCreator by lazy { HyperlinkCreator(requireContext()) }

    /**
     * Used when recording audio, to check the attachment limit and to build the attachment card.
     */
    val noteFeatureManager = NoteFeatureManager(this)

    /** 手写板的笔触粗细、画笔颜色弹窗 */
    val widthSettingPopup by lazy { WriteWidthSettingPopupWindow(requireContext()) }
    val colorSettingPopup by lazy { WriteColorSettingPopupWindow(requireContext()) }

    /** 顶栏的笔记列表浮窗、笔记本选择浮窗 */
    val noteListPopupWindow by lazy(NoteListPopupWindowFactory)
    /**
     * Kept as a single instance so that each show() can close the popup left from the previous
     * tap.
     */
    val noteBookListPopupWindow = NoteBookListPopupWindow()

    /** 笔记所在的笔记本 */
    val currentFolderId: String? get() = viewModel.getFolderId()

    /** 标题栏下的笔记本按钮可以换笔记本（只读时不能） */
    val isFolderPickerEnabled get() = !isReadOnly

    /** 已插入的附件数（非会员的附件数上限按它算） */
    val attachmentCount get() = getAttachmentSpanMap().size

    /** Markdown 笔记的图片插入 */
    val pictureInserter by lazy { MarkdownImageInserter(editBinding.richContent, binding.richToolContainer.changeRecorder) }

    /** 编辑区（正文滚动区连同其下的底栏）打开时的高度; 打开手写板时正文区缩到它减去底栏 */
    var editorHeight = 0f

    /** 系统文件选择器: 选中的文件作为附件插入 */
    private val filePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) doAsync(task = NoteEditFragmentSelectFile(this, uri))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NoteEditFragmentBinding.inflate(inflater, container, false)
        editBinding = LayoutNoteEditBinding.inflate(inflater, binding.noteEditContainer)
        // Rebuilt with every new view, since it holds the freshly inflated edit binding.
        mRecover = NoteEditRecover(editBinding, requireContext(), this, recoverListener)
        // 正文和模板格子回来时由 onShowNote 按笔记重建; 视图状态里的旧正文会带回旧的附件、表格 span 和预览的文字,
        // 同 id 的格子（如会议纪要各行）会都拿到最后一格的文字
        editBinding.richContent.isSaveEnabled = false
        // Attachment cards are also left out of saved view state; onShowNote clears and refills
        // attachmentLayout itself.
        editBinding.attachmentLayout.isSaveFromParentEnabled = false
        // 视图重建（从"更多"等页面回来）时编辑框重新显示原文: 预览结束
        if (markdownSource != null) {
            markdownSource = null
            isReadOnly = false
        }
        return binding.root
    }

    /**
     * Arguments are read first because the Markdown flag decides the bottom bar and the AI button
     * shown below.
     */
    override fun initFragment() {
        val args = arguments
        viewModel.setMarkdownMode(args?.getBoolean("key_is_markdown", false) == true)
        // An incoming folder sets the folder id early, so a new note created in onShowNote starts
        // in that folder.
        args?.getParcelable<NoteFolderData>("key_folder")?.let { viewModel.setFolderId(it.id) }

        editBinding.richContent.setupWithToolContainer(binding.richToolContainer)
        // Markdown 笔记: 底部换成 Markdown 工具栏, 正文按语法着色
        markdownController = if (viewModel.isMarkdown()) bindMarkdownBar() else null
        // 底栏的待办按钮: 当前行变成勾选框
        binding.richToolContainer.toolTodo.bindView(binding.windowTodo)
        // 编辑框获得焦点: 底栏工具跟着它显示或收起
        binding.richToolContainer.focusListener = EditFocusChangeListener(this)
        // Each time the body gains focus, the tool container is pointed at it again, so the style
        // tools act on the body.
        editBinding.richContent.setFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.richToolContainer.attachEditor(editBinding.richContent)
        }
        // Line spacing is read from the seekbar at save time; flagging the change keeps saveNote
        // from treating the note as unchanged.
        binding.richToolContainer.onLineSpacingChanged = { contentModified = true }
        // Undo and redo go through the change recorder, whose history also takes part in
        // saveNote's unchanged check.
        binding.undoButton.setClickListener {
            binding.richToolContainer.changeRecorder.undo()
        }
        binding.redoButton.setClickListener {
            binding.richToolContainer.changeRecorder.redo()
        }
        // Saves without leaving the screen.
        binding.noteEditComplete.setClickListener {
            saveNote()
        }
        binding.richToolContainer.imageTool.setSpanListener(getImageClickListener())
        // 附件的占位被删键删掉: 卡片跟着去掉
        editBinding.richContent.doAfterTextChanged { getAttachmentSpanMap() }
        binding.bottomImage.setClickListener {
            pickImage()
        }
        binding.windowPicture.setClickListener {
            pickImage()
        }
        binding.bottomAttachment.setClickListener {
            attachFile()
        }
        // The insert menu offers the camera, picture, video, recording and file actions again
        // behind one button.
        binding.insertButton.setClickListener {
            BottomImportMenu(requireContext()).show()
        }
        binding.bottomCamera.setClickListener {
            takePhoto()
        }
        binding.bottomVideo.setClickListener {
            insertVideo()
        }
        binding.bottomRecord.setClickListener {
            recordAudio()
        }
        // 手写板: 打开、切回键盘、空格、回车、笔触粗细、画笔颜色、删除, 停笔后写的字插入正文
        binding.noteScrollView.post { editorHeight = (binding.noteScrollView.height + binding.bottomLayout.height).toFloat() }
        binding.windowTablet.setClickListener { NoteEditOpenHandwriting(this@NoteEditFragment, binding).invoke() }
        binding.switchKeyboard.setOnClickListener(NoteEditHandwritingKeyboardClick(binding, this))
        binding.blankSpace.setOnClickListener(NoteEditFragmentHandwritingSpaceClick(binding))
        binding.enterKey.setOnClickListener(NoteEditFragmentHandwritingEnterClick(binding))
        binding.paintWidth.setOnClickListener(NoteEditFragmentHandwritingPaintWidthClick(binding, this))
        binding.paintColor.setOnClickListener(NoteEditFragmentHandwritingPaintColorClick(binding, this))
        binding.deleteWrite.setOnClickListener(NoteEditFragmentHandwritingDeleteClick(binding))
        binding.writeTabletView.setSignatureListener(NoteEditFragmentHandwritingSignatureListener(binding, this))
        // 正文滚动时收起顶栏和底部附件栏, 停下 200 ms 后放回
        registerScrollListener()
        // 顶栏的笔记列表, 标题下的笔记本选择
        binding.noteList.setClickListener { lifecycleScope.launch { NoteListLoader(this@NoteEditFragment, binding).invoke() } }
        // The notebook picker anchors to the button itself; onMove uses the same launcher with the
        // same anchor.
        editBinding.noteBookButton.setClickListener { lifecycleScope.safeLaunch(init = FolderPickerLaunch(this@NoteEditFragment, this)) }
        binding.bottomTable.setClickListener {
            insertTable()
        }
        binding.bottomHyperlink.setClickListener {
            // Set on every tap, so the handler from the latest tap is the one called for a
            // confirmed link.
            hyperlinkCreator.onLinkCreated = { (url, title) -> insertHyperlink(url, title) }
            hyperlinkCreator.show()
        }
        binding.bottomAssociated.setClickListener {
            // A new selector on each tap, so its list and its handler start fresh.
            AssociatedNoteSelector(requireContext()).apply {
                onNoteSelected = { insertAssociatedNote(it) }
            }.show()
        }
        binding.moreButton.setClickListener {
            // The menu is told whether the note is pinned, has a template, is still unsaved, is
            // encrypted and is Markdown. When there is no note, or the note has no encryption
            // flag, the key_is_encrypt argument decides.
            NoteMoreMenu.open(
                mNavigation, this@NoteEditFragment, viewModel.isTop, template != null, !isStored,
                viewModel.currentNote?.isEncrypt ?: (args?.getBoolean("key_is_encrypt", false) == true), viewModel.isMarkdown()
            )
        }
        binding.editReturn.setClickListener {
            // Going back waits until the save finishes or is skipped, then pops the screen.
            saveNote { mActivity?.onBackPressedDispatcher?.onBackPressed() }
        }
        // Markdown 笔记: 顶栏的编辑按钮在编辑原文和预览之间切换
        binding.noteEditButton.setClickListener { toggleMarkdownPreview() }
        // AI 助手: 润色当前笔记, Markdown 笔记用它自己的按钮
        binding.btnAiAssistant.setVisibleOrGone(!viewModel.isMarkdown())
        // Exactly one AI button is visible, chosen by the kind of note; each button passes its own
        // result mode.
        binding.btnMarkdownAiAssistant.setVisibleOrGone(viewModel.isMarkdown())
        binding.btnAiAssistant.setClickListener { openAiAssistant(AiResultMode.RICH_TEXT) }
        binding.btnMarkdownAiAssistant.setClickListener { openAiAssistant(AiResultMode.MARKDOWN) }

        // Called with the loaded note, or with null for a new one. In both cases it then shows the
        // folder and clears undo history, so the loading itself can't be undone. contentModified
        // is set only when a non-empty keyword argument was passed.
        viewModel.onShowNote = { note ->
            if (note != null) {
                // Anything but a custom template counts as stored. Once true it stays true, so a
                // template note that was saved earlier is updated rather than inserted again.
                isStored = args?.getString("key_custom_template") == null || isStored
                // Clearing the body, the cards and the span map first keeps a second call from
                // stacking old attachments under the new ones.
                editBinding.richContent.text?.clear()
                editBinding.attachmentLayout.removeAllViews()
                attachmentSpanMap.clear()
                mRecover.bindNote(note, false)
            } else {
                // A new note gets a random id and the current folder before any template is
                // applied.
                viewModel.currentNote = DocumentNote(UUID.randomUUID().toString())
                viewModel.currentNote?.folderId = viewModel.getFolderId()
                // 从模板库等处新建: 用传入的模板
                args?.getString("key_template")?.let { name ->
                    viewModel.currentNote?.template = name
                    // currentNote was set just above, so the non-null assertion holds.
                    applyTemplate(name, viewModel.currentNote!!)
                    // 新笔记没有保存的模板数据: 正文排好版后铺上模板
                    editBinding.richContent.doOnLayout { template?.appendTemplate(true) }
                }
            }
            showFolder()
            binding.richToolContainer.changeRecorder.clear()
            contentModified = args?.getString("keyword").isNullOrEmpty().not()
        }
        val shown = viewModel.currentNote
        // A note still in the view model means only the view was rebuilt. A stored note is
        // rebound; an unsaved one is passed as null, so a new empty note with a new id replaces
        // it.
        if (shown != null) {
            // 从"更多"等页面回来: 编辑页的视图重建, 笔记还在 ViewModel 里
            viewModel.onShowNote?.invoke(shown.takeIf { isStored })
        } else {
            // 我的模板: 按模板的 key 读出模板笔记, 作为一篇新笔记打开
            val customTemplate = args?.getString("key_custom_template")
            // A custom template key loads that note as a new note; otherwise note_key is used. The
            // observer ignores the value, and observing keeps the LiveData active for the view's
            // lifetime.
            viewModel.loadNoteData(customTemplate ?: args?.getString("note_key"), customTemplate != null).observe(viewLifecycleOwner) {}
        }
    }

    // NoteMoreMenu.MoreListener

    /** 分享: 选一个渠道, 当前内容交给分享页生成图片 */
    override fun onShare() {
        // Saves first so the shared content matches what is stored; Markdown notes take their own
        // path and never see the menu.
        saveNoteBeforeNavigate()
        if (viewModel.isMarkdown()) return shareMarkdownNote()
        BottomShareMenu(requireActivity()).showShareMenu(object : ShareCallback() {
            override fun onDoShare(media: SHARE_MEDIA) {
                lifecycleScope.launch { doShare(media) }
            }

            override fun onClickVip() {
                // Share options that need membership open the membership page with the SHARE
                // equity.
                VipWindowFragment.navigateTo(mNavigation, VipEquity.SHARE)
            }
        })
    }

    /** 移动笔记: 选一个笔记本（菜单退出、编辑页回到前台后在笔记本按钮下弹出） */
    override fun onMove() {
        // Waits until the screen is resumed again, after the menu has closed, before showing the
        // picker.
        lifecycleScope.launchWhenResumed {
            lifecycleScope.safeLaunch(init = FolderPickerLaunch(this@NoteEditFragment, editBinding.noteBookButton))
        }
    }

    /**
     * Cards and the span map are cleared together with the text, so no card is left without its
     * placeholder; the flag forces the next save.
     */
    override fun onClearText() {
        editBinding.richContent.text?.clear()
        editBinding.attachmentLayout.removeAllViews()
        attachmentSpanMap.clear()
        contentModified = true
    }

    /**
     * 纸张背景; "应用到所有笔记"只对会员开放, 非会员选了会先看到会员页。
     */
    override fun onChangeBackground() {
        // A note with no stored background starts the selector at 0, the default row.
        val selector = NoteBgSelector(requireContext(), viewModel.currentNote?.backgorund ?: 0)
        // Branches are tried in order: a member-only choice goes to the membership page, a custom
        // picture opens the picker, and anything else applies a preset. A non-member who picks
        // preset 3 with apply-all set gets the membership page, and the background stays
        // unchanged.
        selector.callback = { bgId, applyAll, custom, needVip ->
            when {
                needVip || (applyAll && !NoteHelper.isVip()) -> onVipClicked()
                custom -> BackgroundPickAction(this, applyAll).invoke()
                else -> updateBackground(bgId, applyAll)
            }
        }
        selector.show()
    }

    /** 保存后是否要刷新模板列表 */
    var needRefresh = false

    /** 保存为自定义模板: 起个名字, 当前内容另存成模板笔记, 登记到"我的模板" */
    override fun onSaveTemplate() {
        // Read before the dialog opens, so the callback compares against the count from before
        // this template was saved.
        val lastCount = MMMKV.getValue("key_non_vip_used", 0)
        // The template copy takes a new id so the open note is not overwritten; template panels
        // add their views and data the same way saveNote does.
        CustomTemplateNameDialog(requireContext()).showForCreate { name ->
            val note = viewModel.prepareNote(editBinding.richContent, editBinding.noteTitleEditView, attachmentMap())
                ?.copy(id = UUID.randomUUID().toString()) ?: return@showForCreate
            (template as? EditViewListProvider)?.let { note.viewList = it.createEditViews(mutableMapOf()) }
            (template as? TextHolder)?.let { note.templateDataJson = it.getTemplateData() ?: "" }
            lifecycleScope.launch {
                // Any exception from the save counts as a failure and is shown in the result
                // dialog; the refresh callback runs only on success.
                val saved = runCatching {
                    withContext(Dispatchers.IO) { viewModel.documentNoteRepository.saveAsTemplate(note, "", name) }
                }.isSuccess
                CustomTemplateCompleteDialog(requireContext()).showResult(saved)
                if (saved) SaveCustomTemplateCallback(this@NoteEditFragment, lastCount).invoke(true)
            }
        }
    }

    override fun onSetTop() {
        val note = viewModel.currentNote ?: return
        // Flips the pinned state locally first; the repository write is not awaited.
        val top = !viewModel.isTop
        viewModel.setTop(top)
        lifecycleScope.launch {
            viewModel.documentNoteRepository.setNoteToTop(note.id, top)
        }
    }

    /** 删除: 笔记进回收站, 退出编辑页 */
    override fun onDelete() {
        val note = viewModel.currentNote ?: return
        // Marks the screen read-only so that the save in onPause skips the note being moved to the
        // trash.
        isReadOnly = true
        lifecycleScope.launch {
            withContext(Dispatchers.IO) { viewModel.documentNoteRepository.deleteNoteToTrash(note.id) }
            // If there is nothing to pop, the whole activity finishes.
            if (!mNavigation.popBackStack()) mActivity?.finish()
        }
    }

    /** 加密笔记（会员）: 设过密码的先验证, 再切换加密; 没设过的先设密码再加密 */
    override fun onEncrypt() {
        val note = viewModel.currentNote ?: return
        when {
            // Membership is checked before anything else, so non-members never reach the password
            // screens.
            !NoteHelper.isVip() -> VipWindowFragment.navigateTo(mNavigation, VipEquity.SECURITY)
            NoteHelper.hasNotePassword() -> PasswordSetFragment.navigateWithAction(mNavigation, PasswordSetFragment.ACTION_VERIFY_READ) {
                mNavigation.popBackStack()
                // A note whose flag is null counts as not encrypted, so passing verification
                // encrypts it.
                setEncrypt(note, note.isEncrypt != true)
            }
            else -> PasswordSetFragment.navigateWithAction(mNavigation, PasswordSetFragment.ACTION_SET) {
                mNavigation.popBackStack()
                setEncrypt(note, true)
            }
        }
    }

    private fun setEncrypt(note: DocumentNote, encrypt: Boolean) {
        // contentModified forces saveNote past its unchanged check, so the new flag is written.
        note.isEncrypt = encrypt
        contentModified = true
        saveNote()
        requireContext().showToast(if (encrypt) "笔记已加密" else "已取消加密")
    }

    /** 附件和它们在正文里的占位 span */
    fun attachmentMap(): MutableMap<Any, AttachentData> = LinkedHashMap<Any, AttachentData>(attachmentSpanMap)

    override fun onCopyText() {
        // Copies plain text only, so spans such as links or attachments are lost; a null body
        // copies an empty string.
        val clipboard = requireContext().getSystemService(ClipboardManager::class.java)
        clipboard?.setPrimaryClip(ClipData.newPlainText("note", editBinding.richContent.text?.toString() ?: ""))
        requireContext().showToast("已复制")
    }

    /** 创建副本: 当前内容另存为一篇新笔记 */
    override fun onCopyNote() {
        val note = viewModel.currentNote ?: return
        // The copy is saved with the note's kind; the first callback reports success and the
        // second shows the error message.
        val type = if (viewModel.isMarkdown()) "MARKDOWN" else "DOCUMENT"
        viewModel.saveAsNewNoteWithContent(type, note, { requireContext().showToast("已创建副本") }) {
            requireContext().showToast(it)
        }
    }

    /**
     * Every pause saves, so edits are kept whichever way the user leaves; saveNote itself decides
     * whether anything changed.
     */
    override fun onPause() {
        super.onPause()
        // 离开编辑页（切后台、打开其它页面）时自动保存
        saveNote()
    }

    /**
     * Lets helpers outside this class, such as the AI assistant, mark the content as edited.
     */
    fun setContentModified(b: Boolean) {
        contentModified = b
    }

    /** 标题或正文为空的新笔记不保存; 模板笔记的格子不报改动（许多模板的 hasContent 总为 false）, 照旧保存 */
    private fun hasContent() =
        editBinding.noteTitleEditView.text?.isNotEmpty() == true || editBinding.richContent.text?.isNotEmpty() == true ||
            template != null

    /**
     * 保存当前内容; 打开的笔记更新, 新笔记第一次保存时写入。
     */
    fun saveNote(onDone: (() -> Unit)? = null) {
        // Decides whether to write at all. If so, it collects template data, indentation and line
        // spacing onto the note and hands everything to the view model without blocking.
        val note = viewModel.currentNote
        // 已存的普通笔记没改过（正文、标题、附件、背景、笔记本、行距等都没动）不再保存, 修改时间不变;
        // 标题和存下的比（回到编辑页时标题框恢复文字也算不上改）; 模板笔记的格子不都记进撤销记录, 照旧保存
        val unchanged = isStored && template == null && !contentModified && editBinding.noteTitleEditView.text.toString() == note?.title &&
            binding.richToolContainer.changeRecorder.isHistoryEmpty()
        // Every early exit still calls onDone, so back navigation and the Markdown preview carry
        // on. A new note with an empty title, an empty body and no template is never written.
        if (note == null || isReadOnly || (!isStored && !hasContent()) || unchanged) {
            onDone?.invoke()
            return
        }
        // Takes a snapshot of the pruned attachments, so edits made while the async save runs
        // don't change what it writes.
        val attachents = LinkedHashMap<Any, AttachentData>(getAttachmentSpanMap())
        // 视图模板的内容在 viewList (和 templateDataJson) 里, 正文为空
        (template as? EditViewListProvider)?.let { note.viewList = it.createEditViews(mutableMapOf()) }
        (template as? TextHolder)?.let { note.templateDataJson = it.getTemplateData() ?: "" }
        // 首行缩进和行距记在笔记上, 打开时 NoteEditRecover 按它们恢复
        note.indentation = editBinding.richContent.text?.let { it.getSpans(0, it.length, RichFirstLineIndentSpan::class.java).isNotEmpty() } == true
        // The seekbar's current value is stored as the note's line spacing.
        note.lineSpacing = binding.richToolContainer.binding.lineSpaceSeekbar.progress
        // isStored is set before the write finishes, so a second save right after this one updates
        // the note instead of inserting it twice.
        val update = isStored
        isStored = true
        // View-list templates are saved with isClear, since their content is in viewList rather
        // than the body; contentModified resets only when the save reports done.
        viewModel.saveNoteEditData(
            note,
            editBinding.richContent,
            template?.getTemplateTitle() ?: editBinding.noteTitleEditView.text?.toString() ?: "",
            attachents,
            attachents.values.map { it.att },
            mutableMapOf<EditSpan, Drawable>(),
            mutableListOf(),
            mapOf(),
            copyNote = false,
            update = update,
            isClear = template is EditViewListProvider,
            synchronous = false,
            editNote = true,
            onDone = {
                contentModified = false
                onDone?.invoke()
            }
        )
    }

    /** 离开编辑页去别的页面前先保存 */
    fun saveNoteBeforeNavigate() {
        // Saves before leaving; sharing, image browsing and opening other notes all call it.
        saveNote()
    }

    /** Markdown 预览时的原文（编辑框里是渲染后的文字）; 不在预览时为 null */
    private var markdownSource: String? = null

    /** Markdown 笔记的预览: 先保存原文, 编辑框换成渲染后的文字并只读; 再点一次回到原文 */
    fun toggleMarkdownPreview() {
        // Only Markdown notes have a preview.
        if (!viewModel.isMarkdown()) return
        val editor = editBinding.richContent
        val source = markdownSource
        // Leaving the preview puts the source back and brings back editing and the Markdown bar.
        // History is cleared so the swap itself can't be undone.
        if (source != null) {
            markdownSource = null
            editor.setText(source)
            editor.setEditable(true)
            isReadOnly = false
            markdownController?.setFeatureEnabled(true)
            binding.richToolContainer.changeRecorder.clear()
            return
        }
        // Entering the preview saves first and switches in onDone, which runs even when nothing
        // needed saving. isReadOnly then blocks saves, so the rendered text never overwrites the
        // Markdown source.
        saveNote {
            val markdown = editor.text?.toString() ?: ""
            markdownSource = markdown
            isReadOnly = true
            markdownController?.setFeatureEnabled(false)
            editor.setEditable(false)
            MarkdownPreviewUpdater(editor, markdown).invoke()
            binding.richToolContainer.changeRecorder.clear()
        }
    }

    /** 模板笔记的模板面板由模板页接入; 普通笔记没有模板. 视图重建（从"更多"等页面回来）时按新视图重新生成 */
    fun applyTemplate(templateName: String?, note: DocumentNote) {
        // spanCards is true only for a note with no view list that has a REPLACEMENT span carrying
        // a view.
        template = NoteTemplate.create(templateName, editBinding, this, this,
            spanCards = note.viewList.isEmpty() && note.spanList.any { it.spanType == "REPLACEMENT" && it.view != null })
        // The view model gets the template as its span handler only if the template implements
        // EditSpanHandler; otherwise the handler is null.
        viewModel.spanHandler = template as? EditSpanHandler
    }

    /** AI 会话入口, 打开系统里的 AI 助手 */
    fun jump2SystemAi() {
        val intent = Intent(Intent.ACTION_ASSIST).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // runCatching swallows the failure when no app handles the assist intent, so the tap then
        // does nothing.
        runCatching { startActivity(intent) }
    }

    /** 点图片打开图片浏览页, 可翻看笔记里的所有图片; 点的不是其中之一（手写的字）只看它 */
    fun getImageClickListener(): ImageClickListener = object : ImageClickListener {
        override fun onImageClick(source: String?, type: String?) {
            // Clicks without a source are ignored.
            if (source.isNullOrEmpty()) return
            saveNoteBeforeNavigate()
            val text = editBinding.richContent.editableText
            // Image sources are listed in text order, so a span at offset 10 comes before one at
            // 40, and tapping the latter opens position 1. If the tapped source isn't among the
            // IMAGE spans, only that source is shown, at position 0.
            val images = text.getSpans(0, text.length, RichImageSpan::class.java)
                .sortedBy { text.getSpanStart(it) }.filter { it.spanTypeName == "IMAGE" }.map { it.getSource() }
                .takeIf { source in it } ?: listOf(source)
            mNavigation.navigate(R.id.imageBrowserFragment, Bundle().apply {
                putStringArrayList(ImageBrowserFragment.KEY_IMAGES, ArrayList(images))
                putInt(ImageBrowserFragment.KEY_POSITION, images.indexOf(source))
            })
        }
    }

    /** 附件和它们的占位 span; 占位已不在正文里的（附件删了）不再算, 它的卡片也拿掉 */
    fun getAttachmentSpanMap(): MutableMap<RichImageSpan, AttachentData> = attachmentSpanMap.apply {
        // A span no longer in the text has start -1 and is dropped together with its card. The
        // keys are copied into a list first, so the map can change inside the loop. This runs
        // after every text change.
        keys.filter { editBinding.richContent.text?.getSpanStart(it) ?: -1 < 0 }.forEach { editBinding.attachmentLayout.removeView(remove(it)?.view) }
    }

    fun getNoteEditRecover(): NoteEditRecover = mRecover

    /** 笔记本按钮显示笔记所在的笔记本（打开的笔记的笔记本记在它的列表项上） */
    private fun showFolder() {
        val note = viewModel.currentNote
        lifecycleScope.launch {
            // The note's own folder id comes first; a stored note without one takes the folder
            // from its list entry, and an empty string becomes null.
            val folderId = note?.folderId
                ?: note?.takeIf { isStored }?.let { viewModel.documentNoteRepository.getNoteDataByNoteId(it.id)?.folder }?.ifEmpty { null }
            viewModel.setFolderId(folderId)
            // The id is also kept on the button's tag; an id that matches no folder shows the
            // no-folder label.
            editBinding.noteBookButton.tag = folderId
            val folder = viewModel.loadFolders().find { it.id == folderId }
            editBinding.noteBookButton.text = folder?.name ?: getString(R.string.note_folder_none)
        }
    }

    /** 打开另一篇笔记（笔记列表浮窗里点的） */
    fun openNote(note: NoteModel) {
        openNoteById(note.noteId)
    }

    fun openNoteById(noteId: String) {
        saveNoteBeforeNavigate()
        // Opens a new instance of this screen with the given id, after saving the current note.
        mNavigation.navigate(R.id.noteEditFragment, NoteEditFragmentArgs.Builder(noteId).build().toBundle())
    }

    // NoteListener: 交给 NoteEditRecoverListener

    override fun getToolContainer(): RichToolContainer? = recoverListener.getToolContainer()

    override fun getToolbarView(): View? = recoverListener.getToolbarView()

    override fun setToolbarHeight(height: Int) = recoverListener.setToolbarHeight(height)

    override fun openHyperlink(url: String, title: String) = recoverListener.openHyperlink(url, title)

    override fun setTitle(bg: String) = recoverListener.setTitle(bg)

    override fun setContent(noteId: String) = recoverListener.setContent(noteId)

    override fun getRecover(): NoteEditRecover = mRecover

    override fun getContentView(): View = recoverListener.getContentView()

    /**
     * Returns the template panel itself, or null for a plain note.
     */
    override fun getTemplatePanel(): NoteTemplate? = template

    override fun openAttachment(att: DocumentNote.Attachent) = recoverListener.openAttachment(att)

    /** 从相册选图片插入正文（选图页的结果在 onActivityResult 里交给图片工具） */
    fun pickImage() {
        // The picker's result comes back in onActivityResult below.
        binding.richToolContainer.imageTool.openImagePicker(this)
    }

    @Deprecated("the image tool's picker reports through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying the image tool's request code, an OK result and data are handled;
        // the Markdown or rich callback inserts each picked image.
        if (requestCode == RichImageTool.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // 选中的图片逐张检查附件数、大小和存储空间后插入
            val uris = Matisse.obtainResult(data)
            if (viewModel.isMarkdown()) InsertMarkdownPictureCallback(this).invoke(uris) else InsertPictureCallback(this).invoke(uris)
            contentModified = true
        }
    }

    /** 背景图片选择器的结果交给 onImagePicked */
    private var onImagePicked: ((Uri) -> Unit)? = null

    /**
     * The handler is used once: it is cleared after every result, including a cancel that gives a
     * null uri.
     */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onImagePicked?.invoke(uri)
        onImagePicked = null
    }

    /** 选一张图片交给 onPicked（自定义背景） */
    fun pickImage(onPicked: (Uri) -> Unit) {
        onImagePicked = onPicked
        imagePicker.launch("image/*")
    }

    /** 自定义背景图: 铺满正文区域并记到笔记上 */
    fun applyBackground(uri: Uri, applyAll: Boolean) {
        // contentModified is set only after applyCustomBg finishes.
        lifecycleScope.launch {
            applyCustomBg(applyAll, uri)
            contentModified = true
        }
    }

    /** 预设背景 note_bg_<n>, 0 为默认 */
    fun updateBackground(bgId: Int, applyAll: Boolean) {
        // A preset passes no custom image to the view model and clears the scroll view background;
        // bgId 3 loads note_bg_3, while 0 leaves no drawable.
        viewModel.setCustomBackground(bgId, null, applyAll)
        binding.noteScrollView.background = null
        binding.noteEditContainer.background =
            if (bgId > 0) requireContext().getDrawableCompat(requireContext().getDrawableIdByName("note_bg_$bgId")) else null
        contentModified = true
    }

    /** 正文编辑区 */
    val editor = NoteEditor()

    /** 只读打开时的正文: 编辑框拿到焦点也不弹键盘 */
    inner class NoteEditor {
        fun onEditFocusChanged(editView: NoteEditText) {
            // Hides the soft keyboard whenever the body's focus changes.
            KeyboardUtils.hideKeyboard(editView)
        }
    }

    /**
     * 底部面板: 编辑框有焦点(isNote 为 false)时展开富文本工具栏, 笔记层面只留底栏;
     * immediately 时工具栏不等动画直接归位。只读时不展开。
     */
    fun refreshBottomPanels(isNote: Boolean, immediately: Boolean) {
        // The attachment bar shows only while the editor has focus and the note is editable.
        binding.attachmentBottomBar.setVisibleOrGone(!isNote && !isReadOnly)
        // immediately resets the bar's offset so a scroll animation can't leave it hidden.
        if (immediately) binding.attachmentBottomBar.translationY = 0f
    }

    /** 正文滚动后底部附件栏还没放回（ScrollRestoreTimer 走完时复位） */
    var isScrollRestoring = false

    /** 软键盘是否弹出（按正文编辑框判断） */
    val isKeyboardShowing get() = editBinding.richContent.isKeyboardOpen()

    /** Markdown 笔记的底部工具栏; 编辑页没有接上它时为 null */
    var markdownController: MarkdownBottomActionManager? = null

    /** 底栏跟着当前编辑框刷新: 富文本工具按焦点显示或收起, Markdown 工具栏可编辑时可用（收起已展开的面板） */
    fun updateToolbarState() {
        // Replays a focus change for the current editor, so the tool container refreshes as if
        // focus had just arrived.
        binding.richToolContainer.richEditor?.let { binding.richToolContainer.focusListener?.onFocusChange(it) }
        // The Markdown bar is enabled exactly when the note is editable.
        markdownController?.setFeatureEnabled(!isReadOnly)
    }

    /**
     * 正文滚动: 顶栏往上收、底部附件栏往下收（动画和高度第一次滚动时才取, 那时已排好版）,
     * 停下 200 ms 后两个计时器各自放回。
     */
    private fun registerScrollListener() {
        // Heights and animators are lazy, so they are read at the first scroll, after layout; a
        // 120 px toolbar slides to -120.
        val toolbarHeight = lazy { binding.noteEditToolbar.height }
        val toolbarHide = lazy { ObjectAnimator.ofFloat(binding.noteEditToolbar, View.TRANSLATION_Y, -toolbarHeight.value.toFloat()) }
        val toolbarShow = lazy { ObjectAnimator.ofFloat(binding.noteEditToolbar, View.TRANSLATION_Y, 0f) }
        val bottomBarHide = lazy { ObjectAnimator.ofFloat(binding.attachmentBottomBar, View.TRANSLATION_Y, binding.bottomLayout.height.toFloat()) }
        val bottomBarShow = lazy { ObjectAnimator.ofFloat(binding.attachmentBottomBar, View.TRANSLATION_Y, 0f) }
        // Mutable flags shared between the scroll listener and the two timers.
        val isUserScrolling = Ref.BooleanRef()
        val isToolbarDelayed = Ref.BooleanRef()
        val restoreTimer = ScrollRestoreTimer(isUserScrolling, this, binding, bottomBarShow, bottomBarHide)
        // The toolbar timer is only reached once the toolbar has been hidden and the delayed flag
        // is set.
        val toolbarRestore = lazy { AnimatorDelayTimer(isToolbarDelayed, binding, toolbarShow, toolbarHide) }
        binding.noteScrollView.setOnScrollChangeListener(NoteEditScrollListener(this, binding, isUserScrolling, restoreTimer,
            isToolbarDelayed, toolbarHide, bottomBarHide, toolbarShow, bottomBarShow, toolbarRestore, toolbarHeight))
    }

    /** 需要会员的功能: 打开会员页 */
    fun onVipClicked() {
        // Opens the membership page at the background equity.
        VipWindowFragment.navigateTo(mNavigation, VipEquity.BG)
    }

    /** 选一个文件作为附件 */
    fun attachFile() {
        // Accepts any MIME type; the filePicker callback inserts the chosen file in the
        // background.
        filePicker.launch("*/*")
    }

    /** 系统视频选择器: 选中的视频拷进附件目录后作为视频附件插入 */
    private val videoPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) VideoUriCallback(this).invoke(uri)
    }

    /** 选一个视频作为附件 */
    fun insertVideo() {
        videoPicker.launch("video/*")
    }

    /** 拍照的照片文件, 拍完插入正文 */
    private var photoFile: File? = null

    /**
     * The field is cleared before checking, so a stale path is never reused; only a completed
     * capture whose file exists is inserted.
     */
    private val photoTaker = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val file = photoFile
        photoFile = null
        if (taken && file != null && file.exists()) {
            binding.richToolContainer.imageTool.insertImage(Uri.fromFile(file), RichImageSpan.ImageType.URI)
            contentModified = true
        }
    }

    /** 拍一张照片插入正文（照片存在临时目录, 经 FileProvider 交给相机） */
    fun takePhoto() {
        // The camera permission is checked first, and the file name uses the current time so
        // photos don't overwrite each other.
        checkOnlyCameraPermissions {
            val file = File(requireContext().cacheDir, "photo_${System.currentTimeMillis()}.jpg")
            photoFile = file
            // The authority, the package name plus .fileprovider, must match a FileProvider
            // declared for the app, or getUriForFile throws.
            photoTaker.launch(FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file))
        }
    }

    private val recordingDialog by lazy { NoteRecordingDialog(requireContext()) }

    /** 正在录音（录音时不能播放音频附件） */
    private var recording = false

    /** 音频附件正在播放 */
    private var audioPlaying = false

    /**
     * A denied permission only shows a toast.
     */
    private val recordPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startRecord() else requireContext().showToast("需要录音权限")
    }

    /** 录一段音频作为附件插入 */
    fun recordAudio() {
        // Refuses to start while a recording or audio playback is in progress.
        if (recording || audioPlaying) {
            requireContext().showToast("请停止当前录音后再操作")
            return
        }
        if (hasPermission(Manifest.permission.RECORD_AUDIO)) startRecord() else recordPermission.launch(Manifest.permission.RECORD_AUDIO)
    }

    private fun startRecord() {
        // Set before the dialog starts and cleared in its callback, whatever the outcome.
        recording = true
        recordingDialog.startRecording(NoteFileManager.getStorageDir()) { complete, savePath, duration ->
            recording = false
            // Checks run in order: incomplete recording, missing path, file size, then attachment
            // limit. A true result from either of the last two stops without inserting.
            if (!complete) return@startRecording
            val file = File(savePath.path ?: return@startRecording)
            if (NoteHelper.insertFileCheck(file.length(), mNavigation)) return@startRecording
            if (noteFeatureManager.checkAttachmentLimit(mNavigation, file.length(), editBinding.richContent, isNoteLocked())) return@startRecording
            // The duration from the recorder is stored on the attachment as a Long.
            val data = AttachentData(AttachentType.AUDIO, DocumentNote.Attachent(file.name, file.length(), file.path).apply { this.duration = duration.toLong() })
            insertAttachment(noteFeatureManager.buildAttachment(data), data)
        }
    }

    fun isRecording() = recording

    fun setAudioPlaying(playing: Boolean) {
        audioPlaying = playing
    }

    /** 只读的笔记不能插入附件 */
    fun isNoteLocked() = isReadOnly

    /**
     * 在光标处插入附件: 正文里一个占位 span, 附件视图在正文下方的图层里跟着它走。
     */
    fun insertAttachment(view: View, data: AttachentData) {
        val editText = editBinding.richContent
        val text = editText.editableText
        // selectionStart is -1 when there is no selection, so it is clamped to 0 and the
        // attachment goes at the start.
        val start = editText.selectionStart.coerceAtLeast(0)
        text.insert(start, RichSplitLineTool.SPLIT_TEXT)
        // A bitmap needs a positive width, so an editor that isn't laid out yet still yields 1 px.
        val width = editText.width.coerceAtLeast(1)
        // The placeholder bitmap is 60 dp tall and as wide as the editor; the card in
        // attachmentLayout follows it.
        val bitmap = Bitmap.createBitmap(width, 60f.dpToPx(), Bitmap.Config.ARGB_8888)
        data.view = view
        val span = RichImageSpan(requireContext(), bitmap, data.type, SpanChangeListener(data, view, this))
        span.setClickListener(object : ImageClickListener {
            override fun onImageClick(source: String?, type: String?) {
                view.performClick()
            }
        })
        // The span covers the second inserted character: a cursor at 5 gives a span from 6 to 7,
        // and data.start and data.end record the same range.
        text.setSpan(span, start + 1, start + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        data.start = start + 1
        data.end = start + 2
        // Registering the span lets getAttachmentSpanMap drop the card once the placeholder is
        // deleted.
        attachmentSpanMap[span] = data
        // The card's width matches the placeholder's; any existing layout params are kept apart
        // from the width.
        view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)).apply { this.width = width }
        editBinding.attachmentLayout.addView(view)
        // The cursor ends up after the whole inserted text.
        editText.setSelection(start + RichSplitLineTool.SPLIT_TEXT.length)
        contentModified = true
    }

    /** 在光标处插入一个表格（三行两列） */
    fun insertTable() {
        val editText = editBinding.richContent
        val text = editText.editableText
        val start = editText.selectionStart.coerceAtLeast(0)
        text.insert(start, RichSplitLineTool.SPLIT_TEXT)
        // No rows are passed, so mRecover decides how the table starts out.
        val tableView = mRecover.createTableView(emptyList())
        // Uses the same placeholder range as attachments, one character after the insertion point.
        text.setSpan(mRecover.createTabSpan(tableView), start + 1, start + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText.setSelection(start + RichSplitLineTool.SPLIT_TEXT.length)
        contentModified = true
    }

    /** 在光标处插入超链接: 显示标题, 点开打开地址 */
    fun insertHyperlink(url: String, title: String) {
        val editText = editBinding.richContent
        val text = editText.editableText
        val start = editText.selectionStart.coerceAtLeast(0)
        text.insert(start, title)
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the link; an empty title
        // leaves a zero-length span.
        text.setSpan(HyperlinkSpan(url, title) { openHyperlink(url, title) }, start, start + title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentModified = true
    }

    /** 在光标处插入关联笔记: 显示它的标题, 点开打开那篇笔记 */
    fun insertAssociatedNote(note: NoteModel) {
        val editText = editBinding.richContent
        val text = editText.editableText
        val start = editText.selectionStart.coerceAtLeast(0)
        // A note without a title shows the untitled_note string.
        val title = note.title.ifEmpty { getString(R.string.untitled_note) }
        text.insert(start, title)
        // A tap goes through setContent, which the recover listener handles.
        text.setSpan(AssociatedNoteSpan(note.noteId, title) { setContent(it) }, start, start + title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentModified = true
    }

    /** 底栏"插入"的导入菜单: 拍照、图片、视频、录音、附件 */
    inner class BottomImportMenu(context: Context) : AppCompatDialog(context, R.style.commonDialog) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val binding = BottomImportMenuBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            window?.setGravity(Gravity.BOTTOM)
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            // Each menu listener gets the dialog so it can close it as well as run its action.
            binding.takePicture.setClickListener(ImportMenuTakePhoto(this@NoteEditFragment, this, binding))
            binding.addImageButton.setClickListener(ImportMenuInsertImage(this, this@NoteEditFragment, binding))
            binding.addVideo.setClickListener(ImportMenuInsertVideo(this, this@NoteEditFragment, binding))
            binding.recording.setClickListener(ImportMenuRecordAudio(this, this@NoteEditFragment, binding))
            binding.addAttachment.setClickListener(ImportMenuAttach(this@NoteEditFragment, this, binding))
            binding.importDialogCancel.setClickListener(ImportMenuDismiss(this))
        }
    }

    /** 关联笔记的选择框: 列出笔记（加密的除外）, 点一篇交给 onNoteSelected */
    inner class AssociatedNoteSelector(context: Context) : AppCompatDialog(context, R.style.commonDialog) {

        var onNoteSelected: ((NoteModel) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val binding = DialogAssociatedNoteBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            window?.setGravity(Gravity.BOTTOM)
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            val adapter = AssociatedNoteAdapter()
            binding.noteList.layoutManager = LinearLayoutManager(context)
            binding.noteList.adapter = adapter
            binding.closeButton.setOnClickListener(AssociatedNoteSelectorDismiss(this))
            // Pages hold 20 notes. PLACEHOLDER notes are dropped, and collectLatest abandons an
            // older page stream when a new one arrives. Collection is tied to the dialog's
            // lifecycle, not the fragment's.
            val observer = AssociatedNoteSelectorDataObserver(adapter, this)
            this@AssociatedNoteSelector.lifecycleScope.launch {
                viewModel.documentNoteRepository.fetchAllNoteList(PagingConfig(20)).collectLatest { observer(it.filter { note -> note.type != NoteType.PLACEHOLDER }) }
            }
        }

        inner class AssociatedNoteAdapter : PagingDataAdapter<NoteModel, AssociatedNoteAdapter.Holder>(NoteDiff) {

            inner class Holder(val binding: AdapterAssociatedNoteItemBinding) : RecyclerView.ViewHolder(binding.root)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(AdapterAssociatedNoteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun onBindViewHolder(holder: Holder, position: Int) {
                /**
                 * getItem returns null for a placeholder row, which is then left unbound.
                 */
                val note = getItem(position) ?: return
                holder.binding.noteTitle.text = note.title.ifEmpty { holder.itemView.context.getString(R.string.untitled_note) }
                holder.itemView.setOnClickListener(AssociatedNoteItemClick(this@AssociatedNoteSelector, note))
            }
        }
    }

    /**
     * Items are the same when their note ids match; contents are the same when equals says so, so
     * a changed title rebinds the row.
     */
    private object NoteDiff : DiffUtil.ItemCallback<NoteModel>() {
        override fun areItemsTheSame(oldItem: NoteModel, newItem: NoteModel) = oldItem.noteId == newItem.noteId
        override fun areContentsTheSame(oldItem: NoteModel, newItem: NoteModel) = oldItem == newItem
    }

    /** 插入超链接的对话框 */
    inner class HyperlinkCreator(context: Context) : AppCompatDialog(context, R.style.commonDialog) {

        /**
         * Receives the url and title as a pair; the caller destructures it as (url, title).
         */
        var onLinkCreated: ((Pair<String, String>) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val binding = DialogCreateHyperlinkBinding.inflate(LayoutInflater.from(context))
            setContentView(binding.root)
            window?.setGravity(Gravity.BOTTOM)
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            binding.inputConfirm.setOnClickListener(HyperlinkCreatorConfirm(binding, this@NoteEditFragment, this))
            binding.inputCancel.setOnClickListener(HyperlinkCreatorDismiss(this))
        }
    }

    /**
     * handleScrollChange is static, so the listener object can call it with the state built in
     * registerScrollListener.
     */
    companion object {
        /**
         * 正文滚动（NoteEditScrollListener 转来）: 只跟手指的滚动, 光标移动、插入内容带来的滚动不收栏。
         * 每次滚动都重新计时, 停下 200 ms 后 restoreTimer 放回底部附件栏; 往下翻过顶栏的高度收起顶栏,
         * 停下 200 ms 后 toolbarRestore 放回。
         */
        @JvmStatic
        fun handleScrollChange(
            fragment: NoteEditFragment, binding: NoteEditFragmentBinding, isUserScrolling: Ref.BooleanRef,
            restoreTimer: ScrollRestoreTimer, isToolbarDelayed: Ref.BooleanRef,
            toolbarHide: Lazy<ObjectAnimator>, bottomBarHide: Lazy<ObjectAnimator>,
            toolbarShow: Lazy<ObjectAnimator>, bottomBarShow: Lazy<ObjectAnimator>,
            toolbarRestore: Lazy<AnimatorDelayTimer>, toolbarHeight: Lazy<Int>,
            view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
        ) {
            // Ignores scrolls that are not driven by a finger and changes with no vertical
            // movement.
            if (!binding.noteScrollView.isUserScrollActive || scrollY == oldScrollY) return
            isUserScrolling.element = true
            fragment.isScrollRestoring = true
            // The bottom bar hides on any user scroll, and its restore timer restarts, so the bar
            // returns only after scrolling has stopped for the timer's delay.
            slide(binding.attachmentBottomBar, bottomBarHide, bottomBarShow)
            restoreTimer.cancel()
            restoreTimer.start()
            // The toolbar hides only when scrolling down past its height. With a 120 px toolbar,
            // going from 280 to 300 hides it and going from 300 to 280 doesn't, but the delayed
            // flag keeps restarting its timer.
            if (scrollY > oldScrollY && scrollY > toolbarHeight.value) {
                slide(binding.noteEditToolbar, toolbarHide, toolbarShow)
                isToolbarDelayed.element = true
            }
            if (isToolbarDelayed.element) {
                toolbarRestore.value.cancel()
                toolbarRestore.value.start()
            }
        }

        /** 栏还在原位（或正在放回）时收起它, 先停下放回的动画 */
        private fun slide(bar: View, hide: Lazy<ObjectAnimator>, show: Lazy<ObjectAnimator>) {
            // Nothing happens while a hide is already running, or when the bar is out of place and
            // not coming back. A running show is cancelled so the hide starts from where the bar
            // is.
            if (hide.value.isRunning || (bar.translationY != 0f && !show.value.isRunning)) return
            if (show.value.isRunning) show.value.cancel()
            hide.value.start()
        }
    }
}
