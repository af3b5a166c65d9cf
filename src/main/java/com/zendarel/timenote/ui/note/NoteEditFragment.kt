package com.zendarel.timenote.ui.note

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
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
import com.zendarel.timenote.ui.note.template.NoteTemplate
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

/**
 * 笔记编辑页：打开笔记（按 note_key）或新建笔记，编辑标题、正文和样式，撤销/重做，离开时自动保存。
 */
@AndroidEntryPoint
class NoteEditFragment : Hilt_NoteEditFragment(), NoteListener {

    lateinit var binding: NoteEditFragmentBinding
    lateinit var editBinding: LayoutNoteEditBinding

    val viewModel: NoteEditViewModel by viewModels()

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

    private val attachmentSpanMap = mutableMapOf<RichImageSpan, AttachentData>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NoteEditFragmentBinding.inflate(inflater, container, false)
        editBinding = LayoutNoteEditBinding.inflate(inflater, binding.noteEditContainer)
        mRecover = NoteEditRecover(editBinding, requireContext(), this, this)
        return binding.root
    }

    override fun initFragment() {
        val args = arguments
        viewModel.setMarkdownMode(args?.getBoolean("key_is_markdown", false) == true)
        args?.getParcelable<NoteFolderData>("key_folder")?.let { viewModel.setFolderId(it.id) }

        editBinding.richContent.setupWithToolContainer(binding.richToolContainer)
        // 底栏的待办按钮: 当前行变成勾选框
        binding.richToolContainer.toolTodo.bindView(binding.windowTodo)
        editBinding.richContent.setFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.richToolContainer.attachEditor(editBinding.richContent)
        }
        binding.undoButton.setClickListener {
            binding.richToolContainer.changeRecorder.undo()
        }
        binding.redoButton.setClickListener {
            binding.richToolContainer.changeRecorder.redo()
        }
        binding.noteEditComplete.setClickListener {
            saveNote()
        }
        binding.editReturn.setClickListener {
            saveNote { mActivity?.onBackPressedDispatcher?.onBackPressed() }
        }

        viewModel.onShowNote = { note ->
            if (note != null) {
                isStored = true
                editBinding.richContent.text?.clear()
                editBinding.attachmentLayout.removeAllViews()
                mRecover.bindNote(note, false)
            } else {
                viewModel.currentNote = DocumentNote(UUID.randomUUID().toString())
                viewModel.currentNote?.folderId = viewModel.getFolderId()
            }
            binding.richToolContainer.changeRecorder.clear()
            contentModified = args?.getString("keyword").isNullOrEmpty().not()
        }
        viewModel.loadNoteData(args?.getString("note_key"), false).observe(viewLifecycleOwner) {}
    }

    override fun onPause() {
        super.onPause()
        // 离开编辑页（切后台、打开其它页面）时自动保存
        saveNote()
    }

    fun setContentModified(b: Boolean) {
        contentModified = b
    }

    /** 标题或正文为空的新笔记不保存 */
    private fun hasContent() =
        editBinding.noteTitleEditView.text?.isNotEmpty() == true || editBinding.richContent.text?.isNotEmpty() == true

    /**
     * 保存当前内容; 打开的笔记更新, 新笔记第一次保存时写入。
     */
    fun saveNote(onDone: (() -> Unit)? = null) {
        val note = viewModel.currentNote
        if (note == null || isReadOnly || (!isStored && !hasContent())) {
            onDone?.invoke()
            return
        }
        val attachents = LinkedHashMap<Any, AttachentData>(attachmentSpanMap)
        val update = isStored
        isStored = true
        viewModel.saveNoteEditData(
            note,
            editBinding.richContent,
            editBinding.noteTitleEditView.text?.toString() ?: "",
            attachents,
            attachents.values.map { it.att },
            mutableMapOf<EditSpan, Drawable>(),
            mutableListOf(),
            mapOf(),
            copyNote = false,
            update = update,
            isClear = false,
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
        saveNote()
    }

    /** 模板笔记的模板面板由模板页接入; 普通笔记没有模板 */
    fun applyTemplate(templateName: String?, note: DocumentNote) {
    }

    /** AI 会话入口, 打开系统里的 AI 助手 */
    fun jump2SystemAi() {
        val intent = Intent(Intent.ACTION_ASSIST).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { startActivity(intent) }
    }

    /** 点图片打开大图 */
    fun getImageClickListener(): ImageClickListener = object : ImageClickListener {
        override fun onImageClick(source: String?, type: String?) {
            if (source.isNullOrEmpty()) return
            saveNoteBeforeNavigate()
            runCatching {
                startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(source), "image/*"))
            }
        }
    }

    fun getAttachmentSpanMap(): MutableMap<RichImageSpan, AttachentData> = attachmentSpanMap

    fun getNoteEditRecover(): NoteEditRecover = mRecover

    fun openNoteById(noteId: String) {
        saveNoteBeforeNavigate()
        mNavigation.navigate(com.zendarel.timenote.R.id.noteEditFragment, NoteEditFragmentArgs.Builder(noteId).build().toBundle())
    }

    // NoteListener

    override fun getToolContainer(): RichToolContainer? = binding.richToolContainer

    override fun getToolbarView(): View? = binding.noteScrollView

    override fun setToolbarHeight(height: Int) {
        editBinding.richContent.setLineSpacing(RichToolContainer.getLineSpacing(height), 1f)
        binding.richToolContainer.setLineSpaceCursor(height)
    }

    override fun showRecoverDialog(title: String, content: String) {
        // 超链接: title 是地址
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(title))) }
    }

    override fun setTitle(bg: String) {
        // 自定义背景图
        binding.noteEditContainer.background = Drawable.createFromPath(bg)
    }

    override fun setContent(noteId: String) {
        openNoteById(noteId)
    }

    override fun getRecover(): NoteEditRecover = mRecover

    override fun getContentView(): View = binding.noteEditContainer

    override fun getTemplatePanel(): NoteTemplate? = template
}
