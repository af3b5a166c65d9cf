/*
 * Holds the note edit page's state and turns the editor's text and spans into a DocumentNote that
 * can be saved. The companion's static helpers walk the EditText's spans, map each known span
 * class to an EditSpan type name, and swap temp-directory file paths for copies in the resource
 * directory. saveNoteEditData hands this work to NoteEditViewModelSaveNoteEditDataTask on the IO
 * dispatcher. That task runs prepareNoteData, collectTemplateSpans, processAttachments and
 * processSource, then writes through the repository. Instance flags such as isNew, markdown and
 * nonVipBackground are read and reset by the task through the companion's static accessors.
 */
package com.zendarel.timenote.ui.note

import com.zendarel.timenote.ui.note.template.EditSpanHandler
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zendarel.base.ext.CoroutineCallback
import com.zendarel.base.ext.isWebUrl
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.NoteFolderData
import com.zendarel.timenote.data.NoteModel
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.remote.NoteSynchronizer
import com.zendarel.timenote.repository.DocumentNoteRepository
import com.zendarel.timenote.repository.ResourceRepository
import com.zendarel.timenote.ui.note.component.span.AssociatedNoteSpan
import com.zendarel.timenote.ui.note.component.span.BulletListSpan
import com.zendarel.timenote.ui.note.component.span.HyperlinkSpan
import com.zendarel.timenote.ui.note.component.span.IntValueHolder
import com.zendarel.timenote.ui.note.component.span.ListNumberSpan
import com.zendarel.timenote.ui.note.component.span.PaddedColorSpan
import com.zendarel.timenote.ui.note.component.span.QuoteSpan
import com.zendarel.timenote.ui.note.component.span.CheckableSpan
import com.zendarel.timenote.ui.note.component.span.RichClickableSpan
import com.zendarel.timenote.ui.note.component.span.RichGroupSpan
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.ui.note.component.span.RichSplitLineSpan
import com.zendarel.timenote.ui.note.component.span.HorizontalLineSpan
import com.zendarel.timenote.ui.note.component.span.RichUnderlineSpan
import com.zendarel.timenote.ui.note.component.MarkdownSyntaxHighlighter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 笔记编辑页的 ViewModel：读取、保存笔记，以及把编辑器里的样式收集为 EditSpan。
 */
@HiltViewModel
class NoteEditViewModel @Inject constructor(
    val documentNoteRepository: DocumentNoteRepository,
    val noteSynchronizer: NoteSynchronizer,
    val resourceRepository: ResourceRepository
) : ViewModel() {

    /** 当前打开的笔记 */
    var currentNote: DocumentNote? = null

    /** 已处理过的图片: 原路径 -> 保存后的路径 */
    val imageCache = mutableMapOf<String, String>()

    /** Markdown 笔记保存后的正文 */
    val contentLiveData = MutableLiveData<String>()

    /** 读到的笔记显示到编辑器, 由编辑页设置 */
    var onShowNote: ((DocumentNote?) -> Unit)? = null

    /**
     * Starts true. notifyNoteSaved clears it after the first createNote, and isNewNote passes it
     * on to updateNote.
     */
    private var isNew = true
    /**
     * The save task sets this only at the end of a non-copy save.
     */
    private var saved = false
    /**
     * Changed only through setTop. The save task passes it to both createNote and updateNote.
     */
    var isTop = false
        private set
    /**
     * Decides whether the type name is "MARKDOWN" or "DOCUMENT", whether the content is rewritten
     * by processContent, how images are counted, and whether contentLiveData is posted.
     */
    private var markdown = false
    private var folderId: String? = null
    /**
     * Set by setCustomBackground. The save task's update branch counts it once as "nonVipBgCount"
     * and then resets it to false.
     */
    private var nonVipBackground = false

    fun markNew(b: Boolean) {
        isNew = b
    }

    fun markSaved(b: Boolean) {
        saved = b
    }

    fun isSaved() = saved

    fun setTop(b: Boolean) {
        isTop = b
    }

    fun setMarkdownMode(b: Boolean) {
        markdown = b
    }

    fun isMarkdown() = markdown

    /** 登录后才同步 */
    fun isSyncEnabled() = NoteHelper.isLoggedIn()

    /** 笔记放进的笔记本（也记到当前笔记上, 保存时带上） */
    fun setFolderId(id: String?) {
        folderId = id
        // With no note loaded, only the field changes.
        currentNote?.folderId = id
    }

    fun getFolderId() = folderId

    suspend fun loadNotes(): List<NoteModel> = withContext(Dispatchers.IO) {
        // toNoteModel is an extension declared in the repository's scope, so it is called inside
        // with(documentNoteRepository).
        documentNoteRepository.getAllNotes().map { with(documentNoteRepository) { it.toNoteModel() } }
    }

    suspend fun loadFolders(): List<NoteFolderData> = withContext(Dispatchers.IO) {
        documentNoteRepository.getAllFolders().map {
            // The amount is turned into text, and the folders keep the order getAllFolders
            // returns.
            NoteFolderData(it.id, it.name, it.amount.toString(), it.isEncrypt, it.cover, it.parentId, it.description)
        }
    }

    /**
     * 记下自定义背景; 非会员设置的背景在保存时计数。
     */
    fun setCustomBackground(bgId: Int, uri: String?, applyAll: Boolean) {
        // Without a loaded note nothing is recorded, not even the non-VIP flag.
        val note = currentNote ?: return
        note.backgorund = bgId
        note.tempCustomBg = uri
        note.bgApplyAllNote = applyAll
        if (applyAll) {
            // Prefers the uri and falls back to the id as text; for example, bgId 5 with a null
            // uri gives "5". When applyAll is false, applyAllBg is left as it was.
            note.applyAllBg = uri ?: bgId.toString()
        }
        // A VIP always gets false. For a non-VIP user, bgId 0 with an empty uri gives false, while
        // bgId 3 gives true.
        nonVipBackground = !NoteHelper.isVip() && (bgId != 0 || !uri.isNullOrEmpty())
    }

    /** 吸附卡片式模板 (正文里的 ViewSpan): 保存时由它把卡片转成 REPLACEMENT span */
    var spanHandler: EditSpanHandler? = null

    fun loadNoteData(key: String?, customTemplate: Boolean): LiveData<DocumentNote?> = liveData {
        // The liveData builder runs this block when the returned LiveData gets an active observer.
        loadNoteData(key, customTemplate, this@NoteEditViewModel)
    }

    fun loadOtherNote(key: String?): LiveData<DocumentNote?> = liveData {
        loadOtherNote(key, this@NoteEditViewModel)
    }

    /**
     * 保存编辑内容; update 为 false 时作为新笔记写入。
     */
    fun saveNoteEditData(
        noteData: DocumentNote,
        editView: EditText,
        title: String,
        attachents: MutableMap<Any, AttachentData>,
        attachentList: List<DocumentNote.Attachent>,
        tempDrawableMap: MutableMap<EditSpan, Drawable>,
        localImages: MutableList<EditSpan>,
        drawableSpans: Map<Drawable, RichImageSpan>,
        copyNote: Boolean,
        update: Boolean,
        isClear: Boolean,
        synchronous: Boolean,
        editNote: Boolean,
        onDone: (() -> Unit)?
    ) {
        // The callback reaches the task as safeLaunch, which reports events. Because the launch
        // uses viewModelScope, the save stops if the ViewModel is cleared. This method returns at
        // once, and the task calls onDone on Main.
        val callback = CoroutineCallback()
        viewModelScope.launch(Dispatchers.IO) {
            NoteEditViewModelSaveNoteEditDataTask(
                noteData, editView, title, attachents, attachentList, tempDrawableMap, this@NoteEditViewModel,
                localImages, drawableSpans, copyNote, update, isClear, callback, synchronous, editNote, onDone
            ).invoke()
        }
    }

    /** 分享等用的当前内容: 标题、正文、样式和附件写进当前笔记 */
    fun prepareNote(editView: EditText, titleView: TextView, attachents: MutableMap<Any, AttachentData>): DocumentNote? {
        val note = currentNote ?: return null
        // Passes empty drawable maps and a throwaway localImages list, so local images are not
        // copied here. Paths already in imageCache are still substituted.
        prepareNoteData(
            note, editView, titleView.text?.toString() ?: "", attachents, attachents.values.map { it.att },
            mapOf(), imageCache, mutableListOf(), mapOf()
        )
        // The attachment list is rebuilt from the map's values as a new mutable list.
        note.attachents = attachents.values.map { it.att }.toMutableList()
        return note
    }

    /** 把笔记另存为一篇新笔记 */
    fun saveAsNewNoteWithContent(type: String, note: DocumentNote, onDone: () -> Unit, onError: (String) -> Unit) {
        // A new random id keeps the copy from taking the source note's id.
        val tempNote = note.copy(id = UUID.randomUUID().toString())
        tempNote.folderId = note.folderId
        tempNote.templateDataJson = note.templateDataJson
        val onFailure = NoteEditViewModelSaveAsNewNoteWithContentFailure(this, onError)
        viewModelScope.launch(Dispatchers.IO) {
            // Any Exception from the task goes to onFailure, which passes its message to onError
            // on Main. In that case onDone is not called.
            try {
                NoteEditViewModelSaveAsNewNoteWithContentTask(this@NoteEditViewModel, type, tempNote, onDone).invoke()
            } catch (e: Exception) {
                onFailure(e)
            }
        }
    }

    companion object {
        /**
         * Companion fields are held once for all instances, not per ViewModel.
         */
        private var lastNoteId: String? = null
        private var current: DocumentNote? = null

        @JvmStatic
        fun rememberId(id: String) {
            lastNoteId = id
        }

        fun setCurrentNote(note: DocumentNote?) {
            current = note
        }

        @JvmStatic
        fun cacheNote(model: NoteEditViewModel, note: DocumentNote) {
            // Later calls to prepareNote and setFolderId act on this note.
            model.currentNote = note
        }

        @JvmStatic
        fun notifyNoteSaved(model: NoteEditViewModel, note: DocumentNote) {
            // 新笔记第一次保存后, 之后的保存都是更新
            model.markNew(false)
            rememberId(note.id)
        }

        @JvmStatic
        fun isNewNote(model: NoteEditViewModel) = model.isNew

        @JvmStatic
        fun hasNonVipBackground(model: NoteEditViewModel) = model.nonVipBackground

        @JvmStatic
        fun setBackgroundLimitReached(model: NoteEditViewModel, b: Boolean) {
            // The save task passes false after it counts the background.
            model.nonVipBackground = b
        }

        /**
         * 收集编辑器里的样式。attachents 按 span 找附件 id; 本地图片记入 localImages 以便保存时处理;
         * 图片 span 的 drawable 记入 tempDrawableMap。
         */
        @JvmStatic
        fun extractEditSpans(
            editText: EditText,
            attachents: Map<Any, AttachentData>?,
            localImages: MutableList<EditSpan>?,
            tempDrawableMap: Map<EditSpan, Drawable>?
        ): ArrayList<EditSpan> {
            // Entries follow the order of getSpans. A single span can add two entries (see
            // BOLD_ITALIC).
            val list = ArrayList<EditSpan>()
            val text = editText.text ?: return list
            // Asking for Any returns every span. Classes not matched below end in else -> null.
            for (span in text.getSpans(0, text.length, Any::class.java)) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                // A span that is no longer attached reports -1 for its start and end, so it is
                // skipped.
                if (start < 0 || end < 0) continue
                // when takes the first matching branch, so order matters. For example, the
                // MarkdownColorSpan branch sits above ForegroundColorSpan, which keeps it from
                // being saved as COLOR if it is also a ForegroundColorSpan.
                val editSpan = when (span) {
                    is StyleSpan -> when (span.style) {
                        Typeface.BOLD -> EditSpan("BOLD", start, end)
                        Typeface.ITALIC -> EditSpan("ITALIC", start, end)
                        // BOLD_ITALIC at 2..5 adds BOLD 2..5 straight away, then returns ITALIC
                        // 2..5. NORMAL and other styles give nothing.
                        Typeface.BOLD_ITALIC -> {
                            list.add(EditSpan("BOLD", start, end))
                            EditSpan("ITALIC", start, end)
                        }
                        else -> null
                    }
                    is RichUnderlineSpan -> EditSpan("UNDERLINE", start, end)
                    is StrikethroughSpan -> EditSpan("STRIKETHROUGH", start, end)
                    is QuoteSpan -> EditSpan("QUOTE", start, end)
                    is RichGroupSpan -> EditSpan("GROUP", start, end)
                    is RichClickableSpan -> EditSpan("CLICK", start, end, value = span.value)
                    is RichSplitLineSpan, is HorizontalLineSpan -> EditSpan("SPLIT_LINE", start, end)
                    is PaddedColorSpan -> EditSpan("TEXT", start, end, textColor = span.color)
                    is AbsoluteSizeSpan -> EditSpan("SIZE", start, end, textSize = span.size)
                    // Markdown 语法着色不是笔记的样式, 不保存
                    is MarkdownSyntaxHighlighter.MarkdownColorSpan -> null
                    is ForegroundColorSpan -> EditSpan("COLOR", start, end, textColor = span.foregroundColor)
                    is BackgroundColorSpan -> EditSpan("BACKGROUND", start, end, background = span.backgroundColor)
                    is AlignmentSpan -> EditSpan("ALIGNMENT", start, end, align = span.alignment.name)
                    is IntValueHolder -> EditSpan("HEADLINE", start, end, index = span.value)
                    is BulletListSpan -> EditSpan("LIST_BULLET", start, end)
                    is ListNumberSpan -> EditSpan("LIST_NUM", start, end)
                    is CheckableSpan -> EditSpan("LIST_TASK", start, end, isChecked = span.isChecked)
                    is HyperlinkSpan -> EditSpan("HYPERLINK", start, end, source = span.link, value = span.title)
                    is AssociatedNoteSpan -> EditSpan("ASSOCIATED", start, end, source = span.noteId, value = span.title)
                    // 普通笔记里的表格: 表格视图的数据存成 REPLACEMENT span
                    is ViewSpan -> span.spanView?.let { provider -> span.view?.let { view ->
                        EditSpan("REPLACEMENT", start, end).apply {
                            // A ViewSpan with no spanView or no view gives null and is not saved.
                            // If tempDrawableMap is not mutable, a fresh HashMap is passed, so
                            // drawables put into it are not kept.
                            this.view = provider.getSpanViewData(view, tempDrawableMap as? MutableMap<EditSpan, Drawable> ?: HashMap())
                        }
                    } }
                    is RichImageSpan -> {
                        val type = span.spanTypeName
                        // The span object itself is the key into the attachment map.
                        val attachment = attachents?.get(span)
                        if (attachment != null) {
                            // An image backed by an attachment stores only the attachment id, with
                            // no source or size.
                            EditSpan(type, start, end, attachmentId = attachment.att.id)
                        } else {
                            val bounds = span.drawable.bounds
                            // Width and height come from the drawable's bounds; for example,
                            // bounds of 300x200 store width 300 and height 200.
                            EditSpan(type, start, end, source = span.getSource(), width = bounds.width(), height = bounds.height()).also {
                                (tempDrawableMap as? MutableMap<EditSpan, Drawable>)?.put(it, span.drawable)
                                // Only non-empty, non-web sources are queued for copying. Web URLs
                                // are saved as they are.
                                if (!it.source.isNullOrEmpty() && !it.source.isWebUrl()) {
                                    localImages?.add(it)
                                }
                            }
                        }
                    }
                    else -> null
                }
                // A null branch result adds nothing.
                editSpan?.let { list.add(it) }
            }
            return list
        }

        /** 正文里的模板卡片 (ViewSpan) 存成 REPLACEMENT span, 内容由模板的 createEditView 给出 */
        @JvmStatic
        fun collectTemplateSpans(
            editView: EditText,
            handler: EditSpanHandler,
            tempDrawableMap: Map<EditSpan, Drawable>
        ): List<EditSpan> {
            // Null text gives an empty list.
            val text = editView.text ?: return emptyList()
            return text.getSpans(0, text.length, ViewSpan::class.java).mapNotNull { span ->
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                // A card's span is taken off and set again when its height changes; skipped while off, as above
                if (start < 0 || end < 0) return@mapNotNull null
                // A card for which the handler returns null is left out.
                val view = handler.createEditView(span.view, tempDrawableMap) ?: return@mapNotNull null
                EditSpan("REPLACEMENT", start, end).apply { this.view = view }
            }
        }

        /**
         * 把标题、正文和样式写进 noteData, 附件按正文里的顺序排好。
         */
        @JvmStatic
        fun prepareNoteData(
            noteData: DocumentNote,
            editView: EditText,
            title: String,
            attachents: MutableMap<Any, AttachentData>,
            attachentList: List<DocumentNote.Attachent>,
            tempDrawableMap: Map<EditSpan, Drawable>,
            imageCache: MutableMap<String, String>,
            localImages: List<EditSpan>,
            drawableSpans: Map<Drawable, RichImageSpan>
        ) {
            noteData.title = title
            // The content is stored as plain text, and styles are kept separately as spans with
            // character offsets into it.
            noteData.content = editView.text?.toString() ?: ""
            // This fills localImages, which the save task later passes through processSource.
            val spans = extractEditSpans(editView, attachents, localImages as? MutableList<EditSpan>, tempDrawableMap)
            // 已处理过的本地图片直接用缓存的路径
            spans.forEach { span ->
                span.source?.let { source -> imageCache[source]?.let { span.source = it } }
            }
            // This replaces the whole span list. The save task then appends template spans to this
            // same list.
            noteData.spanList = spans
            // The timestamp is refreshed on every call, including from prepareNote.
            noteData.updateTime = System.currentTimeMillis()
        }

        /** 附件里本地的临时文件移到笔记自己的目录 */
        @JvmStatic
        fun processAttachments(
            attachentList: List<DocumentNote.Attachent>,
            tempDrawableMap: Map<EditSpan, Drawable>,
            drawableSpans: Map<Drawable, RichImageSpan>
        ) {
            // Paths inside the temp directory are replaced with their copies. Any other path, or a
            // missing file, is left unchanged.
            attachentList.forEach { att ->
                processLocalFile(att.path)?.let { att.path = it }
            }
        }

        /**
         * 临时目录里的文件复制到资源目录, 返回保存后的路径; 网络地址和其它路径不变。
         */
        @JvmStatic
        suspend fun processSource(source: String?): String? = withContext(Dispatchers.IO) {
            // Null, empty and web sources come back as they are, and so does a local path outside
            // the temp directory. A temp file comes back with its copied path.
            if (source.isNullOrEmpty() || source.isWebUrl()) source else processLocalFile(source) ?: source
        }

        /**
         * Returns null to mean "keep the original", either because the path is outside the temp
         * directory or because the file does not exist.
         */
        private fun processLocalFile(path: String): String? {
            val temp = StorageDirectories.getTempDir()
            if (!path.startsWith(temp)) return null
            val file = File(path)
            if (!file.exists()) return null
            // The copy keeps the file name and overwrites any file of the same name already in the
            // resource directory.
            val dest = File(StorageDirectories.ensureSubDir("resource"), file.name)
            file.copyTo(dest, true)
            return dest.absolutePath
        }

        /** Markdown 正文里的本地图片换成保存后的路径 */
        @JvmStatic
        suspend fun processContent(content: String): String {
            var result = content
            for (image in extractImageSpans(content)) {
                val path = processSource(image)
                if (path != null && path != image) {
                    // replace swaps every occurrence of that path in the text.
                    result = result.replace(image, path)
                }
            }
            return result
        }

        /**
         * Captures the target of ![alt](target "title") up to the first space or ")". For example,
         * ![a](/tmp/x.png "t") gives /tmp/x.png.
         */
        private val markdownImage = Regex("!\\[[^\\]]*]\\(([^)\\s]+)[^)]*\\)")

        /** Markdown 正文里的图片地址 */
        @JvmStatic
        fun extractImageSpans(content: String): List<String> =
            markdownImage.findAll(content).map { it.groupValues[1] }.toList()

        @JvmStatic
        suspend fun resolveCover(cover: String?): String? = processSource(cover)
    }
}

/**
 * These helpers give other code in the package access to the repository and the onShowNote
 * callback.
 */
internal fun noteRepository(model: NoteEditViewModel) = model.documentNoteRepository

internal fun showNote(model: NoteEditViewModel, note: DocumentNote) {
    // If no callback is set, nothing happens.
    model.onShowNote?.invoke(note)
}

internal fun showEmptyNote(model: NoteEditViewModel) {
    // Passes null so the page shows an empty note.
    model.onShowNote?.invoke(null)
}
