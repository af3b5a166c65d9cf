/*
 * Restores a stored DocumentNote into the note editor and builds the rich content embedded in it:
 * hyperlink, click, associated-note and image spans, editable tables, and audio, video and file
 * attachment cards. bindNote is the entry point; it sets the title and body text and the
 * background, then hands the stored spans to setEditSpans, which turns each one into a live span
 * or a card. Tables and cards are real views added to attachmentLayout, while a placeholder span
 * sits in the text, and layout callbacks move each view onto its placeholder's line. Images load
 * through Glide, and a shared counter calls the onAllLoaded callback once every counted IMAGE span
 * has loaded, failed or been skipped.
 */
package com.zendarel.timenote.ui.note

import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.animation.doOnEnd
import androidx.core.content.FileProvider
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import media.MediaPlayerWrapper
import com.bumptech.glide.Glide
import com.zendarel.base.ext.*
import com.zendarel.database.entities.DocumentNote
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.AttachentData
import com.zendarel.timenote.data.AttachentType
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewNoteAttachmentBinding
import com.zendarel.timenote.databinding.ViewNoteRecordePlayBinding
import com.zendarel.timenote.databinding.ViewNoteTableBinding
import com.zendarel.timenote.databinding.ViewNoteVideoBinding
import com.zendarel.timenote.manager.NightMode
import com.zendarel.timenote.manager.StorageDirectories
import com.zendarel.timenote.netservice.Download
import com.zendarel.timenote.netservice.SyncState
import com.zendarel.timenote.netservice.FileUploadSource
import com.zendarel.timenote.ui.dialog.AttachementMoreDialog
import com.zendarel.timenote.ui.dialog.AttachmentMenu
import com.zendarel.timenote.ui.note.component.ImageClickListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.AssociatedNoteSpan
import com.zendarel.timenote.ui.note.component.span.HyperlinkSpan
import com.zendarel.timenote.ui.note.component.span.MarkdownTableSpan
import com.zendarel.timenote.ui.note.component.span.RichClickableSpan
import com.zendarel.timenote.ui.note.component.span.RichFirstLineIndentSpan
import com.zendarel.timenote.ui.note.component.span.RichImageSpan
import com.zendarel.timenote.ui.note.component.span.RichMarginSpan
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.ui.note.component.utils.BitmapUtils
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import com.zendarel.timenote.ui.note.template.EditSpanHandler
import com.zendarel.timenote.ui.note.template.EditViewListProvider
import com.zendarel.timenote.ui.note.template.NoteTemplate
import com.zendarel.timenote.ui.note.template.TextHolder
import com.zendarel.timenote.ui.share.ShareUtils
import com.bumptech.glide.request.target.CustomTarget
import org.jetbrains.anko.runOnUiThread
import com.bumptech.glide.request.transition.Transition
import androidx.core.content.ContextCompat.getColor
import java.io.File

/*
*
* 处理笔记恢复和富文本相关操作
*
* */
class NoteEditRecover(
    val editBinding: LayoutNoteEditBinding,
    val context: Context,
    val fragment: NoteEditFragment?,
    val listener: NoteListener
) {
    // 需加载的图片数量和已加载数量
    private var totalSpanCount = 0
    private var loadedSpanCount = 0
    /**
     * Set through setOnAllLoaded; runs when loadedSpanCount reaches totalSpanCount, or straight
     * away in setEditSpans when the note has no IMAGE span with a source. It has to be set before
     * setEditSpans runs, or that call is missed.
     */
    private var onAllLoaded: (() -> Unit)? = null
    /**
     * Set by bindNote from the note id; downloadResource uses it to pick the note's storage
     * subdirectory for downloaded files.
     */
    internal var noteId = ""
    /**
     * Sum of byteCount / 1024 over every bitmap delivered to applyImageSpan by this instance; a
     * 1000 x 1000 ARGB_8888 bitmap adds 4,000,000 / 1024 = 3906. Nothing here resets it.
     */
    var totalSizeKb = 0L
        private set

    /**
     * One options dialog, built on first use and shared by every video and file card this instance
     * creates.
     */
    private val mAttaMoreMenu by lazy {
        AttachementMoreDialog(context)
    }

    /**
     * Builds a single table cell: a NoteEditText with no background, write mode off, at least 44
     * dp tall and with 8 dp of extra line spacing.
     */
    internal fun createRichEditText(): NoteEditText {
        return NoteEditText(context).apply {
            background = null
            textSize = 16f
            setTextColor(getColor(context, R.color.black2))
            gravity = Gravity.CENTER_VERTICAL
            minHeight = 44f.dpToPx()

            // The custom cursor drawable is only applied on API 29 and above, where
            // TextView.setTextCursorDrawable exists; older versions keep the theme cursor.
            if (Build.VERSION.SDK_INT >= 29) {
                textCursorDrawable = context.getDrawableCompat(R.drawable.bg_curosr)
            }

            setWriteEnable(false)

            setPadding(5f.dpToPx(), 3f.dpToPx(), 5f.dpToPx(), 10f.dpToPx())
            // When a cell gains focus the body editor drops its focus, so the body and a cell are
            // not both focused at once.
            setFocusChangeListener { _, b ->
                if (b) {
                    editBinding.richContent.clearFocus()
                }
            }

            setLineSpacing(8f.dpToPxFloat(), 1f)
        }
    }

    /**
     * Wraps a view in a MarkdownTableSpan whose width is the screen width minus the body editor's
     * start and end margins, e.g. 1080 − 16 − 16 = 1048 px, with a starting height of 50 dp. The
     * span's position callback moves the view to where the span is drawn, through placeSpanView.
     */
    fun createMarkdownTableSpan(view: View) =
        MarkdownTableSpan(
            view.context.screenWidth() - ((editBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart
                ?: 0)- ((editBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0),
            50f.dpToPx(),
            view
        ) { _, _, x, y, _, _ ->
            placeSpanView(view, x, y)
        }.apply {
            val span = this
            // Each time the wrapped view is laid out again, the span is removed, given the view's
            // new height (bottom − top) and set again over the same range, so the text re-measures
            // that line and leaves room for the view.
            view.addOnLayoutChangeListener { v, _, t, _, b, _, _, _, _ ->
                if (v.parent == null) {
                    return@addOnLayoutChangeListener
                }
                editBinding.richContent.text?.let {
                    val start = it.getSpanStart(span)
                    val end = it.getSpanEnd(span)
                    // -1 means the span is no longer in the text, for instance after its range was
                    // deleted; then nothing changes.
                    if (start == -1 || end == -1) {
                        return@let
                    }
                    (editBinding.richContent.text as? Spannable)?.removeSpan(span)
                    setMaxWidthWithPadding(b - t)
                    (editBinding.richContent.text as? Spannable)?.setSpan(
                        span,
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // measure(0, 0) passes UNSPECIFIED specs, so the editor recomputes its size
                    // with the new span height.
                    editBinding.richContent.measure(0, 0)
                }
            }
        }


    /**
     * Builds an audio card with a duration label in seconds, a progress bar animated linearly over
     * the recording, and a play button. For a 12 s recording the animator runs 0 to 1200 over
     * 12000 ms and the bar max is 1200, so the bar moves 100 steps per second.
     */
    @SuppressLint("SetTextI18n")
    fun createRecordingView(attachent: AttachentData): View {
        val binding = ViewNoteRecordePlayBinding.inflate(LayoutInflater.from(context))
        val root = binding.root
        val instance = MediaPlayerWrapper.getInstance()
        binding.duration.text = "${attachent.att.duration}s"

        val animatr = ValueAnimator.ofInt(0, attachent.att.duration.toInt() * 100)
        animatr.interpolator = LinearInterpolator()
        animatr.duration = attachent.att.duration * 1000
        binding.progress.max = attachent.att.duration.toInt() * 100
        animatr.addUpdateListener {
            val value =  it.animatedValue as Int
            binding.progress.progress = value
        }
        // When the animation ends the bar goes back to 0 and the play button is unselected.
        animatr.doOnEnd {
            binding.progress.progress = 0
            binding.play.isSelected = false
        }
        // The play button only gets a listener when a fragment is present; without one the card
        // cannot start playback.
        fragment?.let { _ ->
            binding.play.setClickListener(RecordingClickListener(instance, animatr, this, attachent))
        }

        // The card width is fixed to the body editor's current width, which is 0 if the editor has
        // not been laid out yet.
        root.layoutParams = ViewGroup.LayoutParams(editBinding.richContent.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return root
    }

    /**
     * 从表格View中读取的数据
     */
    interface SpanViewProvider {
        /**
         * Turns an embedded view back into a storable EditView; tempDrawableMap is passed through
         * to the per-cell conversion.
         */
        fun getSpanViewData(tabView: View, tempDrawableMap: MutableMap<EditSpan, Drawable>): EditView
    }

    /**
     * 读取占位TabSpan的表格View中的数据
     */
    class TabSpanView : SpanViewProvider {

        /**
         * Finds the first descendant tagged TABLE_TYPE under R.id.edit_type (the row container
         * that createTableView tags) and returns an EditView of type TABLE_TYPE with one child
         * EditView per row, each holding that row's converted cells. With no tagged view the row
         * list stays empty.
         */
        override fun getSpanViewData(tabView: View, tempDrawableMap: MutableMap<EditSpan, Drawable>): EditView {
            val editView = EditView(TABLE_TYPE, null,true, ArrayList())
            val tempView = tabView.allViews.firstOrNull {
                it.getTag(R.id.edit_type) == TABLE_TYPE
            } as? ViewGroup

            tempView?.let {
                for (i in 0 until (it.childCount)) {
                    // Every child of the tagged container must be a LinearLayout row; any other
                    // view makes this cast throw.
                    val tempRow = it.getChildAt(i) as LinearLayout
                    val rowEditViews = tempRow.children.map {
                        it.editDatasOf(tempDrawableMap)
                    }.toList()
                    val rowView = EditView(editDatas = ArrayList(rowEditViews))
                    editView.dataViews?.add(rowView)
                }

            }
            return editView
        }


    }

    /**
     * Same width rule as createMarkdownTableSpan, but builds a ViewSpan that also carries a
     * TabSpanView for reading its table view.
     */
    fun createTabSpan(view: View) = ViewSpan(
        view.context.screenWidth() - ((editBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart
            ?: 0)- ((editBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0),
        50f.dpToPx(),
        view,
        TabSpanView()
    ) { _, _, x, y, _, _ ->
        placeSpanView(view, x, y)
    }.apply {
        val span = this
        // On each relayout of the table view the span takes the view's height and is set again on
        // the same range, which makes the body text re-measure that line.
        view.addOnLayoutChangeListener { v, _, t, _, b, _, _, _, _ ->
            if (v.parent == null) {
                return@addOnLayoutChangeListener
            }

            editBinding.richContent.text?.let {
                val start = (it as Spanned).getSpanStart(span)
                val end = it.getSpanEnd(span)
                if (start == -1 || end == -1) {
                    return@let
                }
                (editBinding.richContent.text as? Spannable)?.removeSpan(span)
                height = b - t
                (editBinding.richContent.text as? Spannable)?.setSpan(
                    span,
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                editBinding.richContent.measure(0, 0)
            }
        }
    }

    /**
     * Builds a table view from saved rows, or an empty 3 x 2 table when there are none, adds it to
     * attachmentLayout and wires the add and remove buttons. Each cell is 65% of the body width,
     * e.g. 650 px for a 1000 px editor.
     */
    fun createTableView(editViews: List<EditView>) : View {
        val tabBinding = ViewNoteTableBinding.inflate(LayoutInflater.from(context))
        val itemWidth = (editBinding.richContent.width * 0.65).toInt()
        // Markdown mode comes from the fragment argument key_is_markdown; it hides the containers
        // of the add buttons and clears the scroll view's end and bottom margins.
        val isMarkdown = fragment?.arguments?.getBoolean("key_is_markdown", false) == true

        // This tag is what TabSpanView looks for when reading the table back.
        tabBinding.tabLayout.setTag(R.id.edit_type, TABLE_TYPE)
        if (editViews.isNotEmpty()) {
            for (view in editViews) {
                // Each row gets the saved cell count, or 2 when the row has no cell list;
                // getOrNull then passes null for any cell index past the saved data.
                val tabLayout = createRow(itemWidth, tabBinding, view.editDatas?.size ?: 2)
                for (i in 0 until tabLayout.childCount) {
                    tabLayout.getChildAt(i).apply {
                        this as NoteEditText
                        NoteTemplate.restoreEditData(this, view.editDatas?.getOrNull(i), this@NoteEditRecover)
                    }
                }
            }
        } else {
            createRow(itemWidth, tabBinding, 2)
            createRow(itemWidth, tabBinding, 2)
            createRow(itemWidth, tabBinding, 2)
        }

        // The table root goes into attachmentLayout at the body's width; its on-screen position is
        // set later by placeSpanView through the span.
        editBinding.attachmentLayout.addView(tabBinding.root, ViewGroup.LayoutParams(editBinding.richContent.width, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The body editor's change record is handed to new cells and to the row and column
        // helpers.
        val editChangeRecord = editBinding.richContent.edieChangeRecord

        if (isMarkdown) {
            tabBinding.addColumn.parent?.let {
                (it as? View)?.setGone()
            }
            tabBinding.addRow.parent?.let {
                (it as? View)?.setGone()
            }
            (tabBinding.scroll.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginEnd = 0
                bottomMargin = 0
                tabBinding.scroll.layoutParams = this
            }
        }

        // Menu item 0 inserts a cell at index 0 of every row and item 1 at the focused cell's
        // column; item 2 hands the table to TableRowAdder and returns.
        tabBinding.addColumn.setClickListener {
            val builder = AlertDialog.Builder(context).setItems(R.array.add_column_position) { _, which ->
                val insetIndex = when (which) {
                    0 -> 0
                    1 -> getTabCurrentDestColumn(tabBinding)
                    // 加在最后一列: 每行末尾加一格, 一次撤销全部撤回
                    2 -> return@setItems TableRowAdder(tabBinding, editChangeRecord, this@NoteEditRecover, itemWidth).invoke(tabBinding.root)
                    else -> return@setItems
                }
                // Each row gets a new cell at insetIndex, and its middle dividers are set again.
                tabBinding.tabLayout.children.forEachIndexed { index, linearLayout ->
                        (linearLayout as LinearLayout).apply {
                            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                            dividerDrawable = context.getDrawableCompat(R.drawable.bg_divider_table)
                            val tabItem = createRichEditText().apply {
                                setupWithToolContainer(editChangeRecord)
                                setWriteEnable(false)
                                setImageEnable(true)
                            }
                            addView(tabItem, insetIndex, ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
            }
            builder.show()
        }

        // Item 0 removes the first cell of every row, item 1 the focused column's cell, and item 2
        // goes to TableRowRemover. A row with a single cell keeps it, so no row becomes empty.
        tabBinding.removeColumn.setClickListener {
            val builder = AlertDialog.Builder(context).setItems(R.array.delete_column_position) { _, which ->
                val deleteIndex = when (which) {
                    0 -> 0
                    1 -> getTabCurrentDestColumn(tabBinding)
                    2 -> return@setItems TableRowRemover(tabBinding, editChangeRecord).invoke(tabBinding.root)
                    else -> return@setItems
                }
                tabBinding.tabLayout.children.forEach {
                        val tLayout = it as LinearLayout
                        if (tLayout.childCount > 1) {
                            tLayout.removeViewAt(deleteIndex)
                        }
                }

            }
            builder.show()
        }

        // Item 0 inserts a new row at the top and item 1 at the focused row's index; item 2 goes
        // to TableAddColumn. The new row gets as many cells as the first row has, or 0 if there is
        // no first row.
        tabBinding.addRow.setClickListener {
            val builder = AlertDialog.Builder(context).setItems(R.array.add_row_position) { _, which ->
                val insetIndex = when (which) {
                    0 -> 0
                    1 -> getTabCurrentDestRow(tabBinding)
                    2 -> return@setItems TableAddColumn(tabBinding, editChangeRecord, this@NoteEditRecover, itemWidth).invoke(tabBinding.root)
                    else -> return@setItems
                }

                createRow(itemWidth, tabBinding, tabBinding.tabLayout.getChildAt(0).let {
                    (it as? ViewGroup)?.childCount ?: 0
                }).apply {
                    // createRow always appends at the end, so the new row is detached and added
                    // again at insetIndex.
                    tabBinding.tabLayout.removeView(this)
                    tabBinding.tabLayout.addView(this, insetIndex)
                    requestLayout()
                }
            }
            builder.show()
        }

        // Item 0 removes the first row, item 1 the focused row, item 2 goes to TableRemoveColumn;
        // the last remaining row is never removed.
        tabBinding.removeRow.setClickListener {
            val builder = AlertDialog.Builder(context).setItems(R.array.delete_row_position) { _, which ->
                val remotePos = when (which) {
                    0 -> 0
                    1 -> getTabCurrentDestRow(tabBinding)
                    2 -> return@setItems TableRemoveColumn(tabBinding, editChangeRecord, this@NoteEditRecover).invoke(tabBinding.root)
                    else -> return@setItems
                }

                if (tabBinding.tabLayout.childCount > 1) {
                    tabBinding.tabLayout.removeViewAt(remotePos)
                }
            }
            builder.show()
        }
        return tabBinding.root
    }

    /**
     * Builds one row of count cells, each itemWidth wide, appends it to the table container and
     * returns it. Cells are hooked to the tool container and get image support only when the
     * listener provides a container.
     */
    internal fun createRow(
        itemWidth: Int,
        tabBinding: ViewNoteTableBinding,
        count: Int
    ): LinearLayout {

        val tabLayout = LinearLayout(context)
        for (i in 0 until count) {
            createRichEditText().apply {
                listener.getToolContainer()?.let {
                    setupWithToolContainer(it)
                    setWriteEnable(false)
                    setImageEnable(true)
                }
                tabLayout.addView(this, ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
        tabLayout.background = context.getDrawableCompat(R.drawable.bg_tab_item_cell)
        tabLayout.gravity = Gravity.START or Gravity.TOP
        tabLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tabLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        tabLayout.dividerDrawable = context.getDrawableCompat(R.drawable.bg_divider_table)
        tabBinding.tabLayout.addView(tabLayout)
        tabBinding.tabLayout.requestLayout()
        // Tapping the row focuses its shortest cell, the first one if several tie, and moves the
        // cursor to the end of that cell's text.
        tabLayout.setClickListener {
            // 聚焦到行内高度最小的单元格
            tabLayout.children.firstOrNull { child ->
                child.height == tabLayout.children.minOf { it.height }
            }?.let {
                if (it is NoteEditText) {
                    it.requestFocus()
                    it.setSelection(it.text?.length ?: 0)
                }
            }
        }
        // The body editor is also attached to the tool container again each time a row is built.
        listener.getToolContainer()?.let {
            editBinding.richContent.setupWithToolContainer(it)
        }
        return tabLayout
    }

    /**
     * 创建附件VideoView
     */
    fun createVideoView(data: AttachentData): View {
        // Builds a video card showing the title and the size in MB, e.g. 3,145,728 bytes shows
        // 3.00MB; tapping the card opens the video in an external viewer.
        val videoBinding = ViewNoteVideoBinding.inflate(LayoutInflater.from(context))
        val root = videoBinding.root

        videoBinding.videoName.text = data.att.title
        videoBinding.fileSize.text = String.format("%1.2f%s", (data.att.size / 1024f / 1024), "MB")

        videoBinding.root.setClickListener {
            openVideoAttachment(data)
        }
        videoBinding.moreButton.setClickListener {
            // The first argument is true only for a video whose path is a web URL. Delete removes
            // the placeholder text only when end lies in start+1..length (start 10, end 11, length
            // 50 deletes one char; end 60 skips it), then detaches the card either way.
            mAttaMoreMenu.showAttachmentMenu(data.type == AttachentType.VIDEO && data.att.path.isWebUrl(), AttachmentMenu {
                if (it == AttachmentMenu.ATTACHMENT_DELETE) {
                    editBinding.richContent.text?.takeIf { text -> data.end in data.start + 1..text.length }?.delete(data.start, data.end)
                    (root.parent as? ViewGroup)?.removeView(root)
                    fragment?.setContentModified(true)
                } else if (it == AttachmentMenu.ATTACHMENT_RENAME) {
                    SaveEditNoteNameDialog(context).show("编辑文件名称", data.att.title, VideoRenameCallback(data, videoBinding, this@NoteEditRecover))
                    fragment?.setContentModified(true)
                } else if (it == AttachmentMenu.ATTACHMENT_SAVE) {
                    // 网络视频先下载到笔记目录, 记下本地路径, 再存入相册
                    downloadResource(data.att.path) { path ->
                        VideoPreviewCallback(data, this@NoteEditRecover).invoke(path)
                        // The two callbacks run in this order with the downloaded file's path.
                        VideoSaveCallback(this@NoteEditRecover).invoke(File(path))
                    }
                } else if (it == AttachmentMenu.ATTACHMENT_PREVIEW) {
                    openVideoAttachment(data)
                }
            })
        }


        root.layoutParams = ViewGroup.LayoutParams(editBinding.richContent.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return root
    }

    /**
     * 下载资源
     */
    internal fun downloadResource(url: String, callback: (String) -> Unit) {
        // Runs only when there is a fragment, inside its lifecycle scope, so it starts once that
        // lifecycle is at least CREATED. The file goes in the note's subdirectory under a name
        // taken from the URL; Finished passes the URI path, or an empty string if it has none, to
        // callback, Failure shows a toast on the UI thread, and progress is ignored.
        fragment?.lifecycleScope?.launchWhenCreated {
            val file = File(StorageDirectories.ensureSubDir(noteId), url.getFileNameFromUrl())
            Download.download(url, FileUploadSource(TimeNoteApp.appContext, file))
                .collect {
                    when (it) {
                        is SyncState.Finished -> {
                            callback.invoke(it.uri.path ?: "")
                        }
                        is SyncState.Progress -> {

                        }
                        is SyncState.Failure -> {
                            context.runOnUiThread {
                                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show()
                            }
                        }

                    }
                }
        }
    }

    private fun getCharAfterNewline(input: String?, int: Int): Char {
        if (!input.isNullOrEmpty() && int - 2 >= 0) {
            for (i in int - 2 downTo 0) {
                if (input[i] == '\n' && i < input.length - 1) {
                    return input[i + 1]
                }
            }
            return input[0]
        }
        return ' '
    }

    /**
     * Called once per counted IMAGE outcome; the callback fires only on an exact match, so further
     * calls past the total do not fire it again.
     */
    private fun notifyLoadProgress() {
        loadedSpanCount++
        if (loadedSpanCount == totalSpanCount) {
            onAllLoaded?.invoke()
        }
    }

    fun removeItemTextHeightLine() {
        removeTextHeightLine(editBinding.richContent)
    }

    /**
     * Walks every ViewSpan that has a view, strips all BackgroundColorSpans from each NoteEditText
     * inside it, then recurses into that cell's own text, so views embedded in cells are cleared
     * too.
     */
    private fun removeTextHeightLine(text: EditText) {
        (text.text)?.let {
            for (span in it.getSpans(0, it.length, ViewSpan::class.java).filter { span -> span.view != null }) {
                span.view?.allViews?.filter { v ->
                    v is NoteEditText
                }?.forEach { tabChild ->
                    val childText = (tabChild as NoteEditText).text ?: return@forEach
                    debugTagged("removeTextHeightLine", "text:$childText")
                    (childText).let { text ->
                        text.getSpans(0, text.length, BackgroundColorSpan::class.java).forEach {
                            text.removeSpan(it)
                        }
                    }
                    removeTextHeightLine(tabChild)
                }

            }
        }
    }

    fun setEditSpans(note: DocumentNote) {
        // The note is recorded in NoteEditViewModel before any span is built.
        NoteEditViewModel.setCurrentNote(note)

        // First pass: typed spans whose end lies past the text end are skipped. WRITE, AUDIO,
        // VIDEO and FILE spans skip that check here. WRITE relies on applyImageSpan's end check.
        for (span in note.spanList) {
            when (span.spanType) {
                "HYPERLINK" -> {
                    if (span.end > editBinding.richContent.editableText.length) {
                        continue
                    }
                    editBinding.richContent.editableText.setSpan(
                        HyperlinkSpan(span.source ?: "", span.value) {
                            listener.openHyperlink(span.source ?: "", span.value)
                        },
                        span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                "REPLACEMENT" -> {
                    if (span.end > editBinding.richContent.editableText.length) {
                        continue
                    }

                    val editText = editBinding.richContent.editableText

                    // When the active template handles spans, a span carrying a view goes to its
                    // removeSpan; tables and attachments below are only built when no template is
                    // active.
                    if (span.view != null && templateNote() is EditSpanHandler) {
                        (templateNote() as? EditSpanHandler)?.removeSpan(span)
                    }

                    if (span.view != null && templateNote() == null && span.start <= editText.length) {
                        val view = span.view ?: continue
                        // Only TABLE_TYPE views are rebuilt here: the table is created from the
                        // saved rows and wrapped in a ViewSpan over the same range, then the
                        // editor and toolbar are re-measured.
                        if (view.viewType == TABLE_TYPE) {
                            val dataViews = view.dataViews ?: emptyList()
                            val tabView = createTableView(dataViews)
                            editText.setSpan(
                                createTabSpan(tabView),
                                span.start,
                                span.end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            editBinding.richContent.measure(0, 0)
                            listener.getToolbarView()?.measure(0, 0)
                        }
                    }

                    if (!span.attachmentId.isNullOrEmpty() && templateNote() == null && span.start <= editText.length) {
                        // 可能为audio或video
                        val attachment = note.attachents.firstOrNull { span.attachmentId == it.id }
                        attachment?.let {
                            // span.value must be the exact name of an AttachentType constant;
                            // valueOf throws IllegalArgumentException otherwise.
                            val attachentType = AttachentType.valueOf(span.value)
                            scheduleAttachmentSpan(attachentType, span.start, span.end, attachment)
                        }

                    }
                }
                "WRITE" -> {
                    debugTagged("applyImageSpan", "width:${editBinding.richContent}")
                    // Handwriting images pass width / height as a float ratio, e.g. a 500 x 200
                    // span gives 2.5. They are not counted toward onAllLoaded.
                    applyImageSpan(editBinding.richContent, span.source, span.start, span.end,  true, span.width.toFloat() / span.height)
                }

                "AUDIO" -> {
                    // Audio, video and file spans are matched to the note's attachments by id; a
                    // span with no matching attachment is skipped.
                    val attachment = note.attachents.firstOrNull { span.attachmentId == it.id }
                    attachment?.let {
                        scheduleAttachmentSpan(AttachentType.AUDIO, span.start, span.end, attachment)
                    }
                }
                "VIDEO" -> {
                    val attachment = note.attachents.firstOrNull { span.attachmentId == it.id }
                    attachment?.let {
                        scheduleAttachmentSpan(AttachentType.VIDEO, span.start, span.end, attachment)
                    }
                }
                "FILE" -> {
                    val attachment = note.attachents.firstOrNull { span.attachmentId == it.id }
                    attachment?.let {
                        scheduleAttachmentSpan(AttachentType.FILE, span.start, span.end, attachment)
                    }
                }
                "CLICK" -> {
                    val editableText = editBinding.richContent.editableText
                    if (span.end > editableText.length) {
                        continue
                    }
                    // The action is chosen by span.source; an unknown source does nothing, and any
                    // exception thrown by an action is caught and printed.
                    val clickSpan = RichClickableSpan(span.value, getColor(context, R.color.textColor), false) {
                        debugTagged("processTemplate", "click click click click ${span.value}")

                        try {
                            when (span.source) {
                                "aihs" -> {
                                    // AI会话
                                    fragment?.jump2SystemAi()
                                }
                                "band2C" -> {
                                    // 价格说明
                                    listener.jumpToPriceDesc()
                                }
                                "band2B" -> {
                                    // 登录
                                    listener.login()
                                }
                                "ashs" -> {
                                    // 智能总结
                                    listener.aiSummeryVarified()
                                }
                                "atus" -> {
                                    // AI推荐
                                    listener.aiRecommendVarified()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    editableText.setSpan(
                        clickSpan,
                        span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                "ASSOCIATED" -> {
                    if (span.end > editBinding.richContent.editableText.length) {
                        continue
                    }
                    editBinding.richContent.editableText.setSpan(
                        AssociatedNoteSpan(span.source ?: "", span.value) {
                            listener.setContent(it)
                        },
                        span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        // Only IMAGE spans with a non-empty source are loaded and counted; with three such spans
        // totalSpanCount is 3 and onAllLoaded fires after the third one loads, fails or is
        // skipped. With none, onAllLoaded runs at once.
        val images = note.spanList.filter {
            it.spanType == "IMAGE" && !it.source.isNullOrEmpty()
        }
        if (images.isNotEmpty()) {
            totalSpanCount = images.size
        } else {
            onAllLoaded?.invoke()
        }
        for (span in images) {
            debugTagged("applyImageSpan", "width:${editBinding.richContent}")
            applyImageSpan(editBinding.richContent, span.source, span.start, span.end)
        }

        // Every stored span, of any type, is also handed to ShareUtils.applySpan after the passes
        // above.
        for (span in note.spanList) {
            ShareUtils.applySpan(editBinding.richContent, span, false)
        }
    }

    fun setOnAllLoaded(function: () -> Unit) {
        onAllLoaded = function
    }

    /**
     * Highlights keyword inside every table cell; null does nothing.
     */
    fun setItemTextHeightLine(keyword: String?) {
        if (keyword == null) {
            return
        }
        setTextHeightLine(keyword, editBinding.richContent)
    }

    /**
     * Mirrors removeTextHeightLine: each NoteEditText inside a ViewSpan view has its text replaced
     * by a copy with the keyword highlighted in orange, then its own embedded views are processed
     * the same way.
     */
    private fun setTextHeightLine(keyword: String, text: EditText) {
        (text.text)?.let {
            for (span in it.getSpans(0, it.length, ViewSpan::class.java).filter { span -> span.view != null }) {
                span.view?.allViews?.filter { v ->
                    v is NoteEditText
                }?.forEach { tabChild ->
                    tabChild as NoteEditText
                    debugTagged("setItemTextHeightLine", "text:${tabChild.text}")
                    tabChild.setText(
                        HyperLibUtils.highlightText(tabChild.text, keyword, getColor(context, R.color.orange))
                    )
                    setTextHeightLine(keyword, tabChild)
                }

            }
        }
    }

    /**
     * Local paths are shared through the FileProvider authority made of the package name plus
     * ".fileprovider", with read permission granted; web URLs are passed as they are.
     */
    internal fun openImageAttachment(data: AttachentData) {
        val intent = Intent(Intent.ACTION_VIEW)
        if (data.att.path.isWebUrl()) {
            intent.setDataAndType(Uri.parse(data.att.path), "image/*")
        } else {
            val file = File(data.att.path)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            intent.setDataAndType(
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file),
                "image/*"
            )
        }
        context.startActivity(intent)
    }

    internal fun openVideoAttachment(data: AttachentData) {
        val intent = Intent(Intent.ACTION_VIEW)
        if (data.att.path.isWebUrl()) {
            intent.setDataAndType(Uri.parse(data.att.path), "video/*")
        } else {
            val file = File(data.att.path)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            intent.setDataAndType(
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file),
                "video/*"
            )
        }
        context.startActivity(intent)
    }

    /**
     * 根据笔记内容生成动态表格/附件，并填充笔记。
     *
     * @param note 文档
     * @param useOnlyIfOriginalEmpty 为 true 时不恢复正文内容和Span
     */
    fun bindNote(note: DocumentNote, useOnlyIfOriginalEmpty: Boolean = false) {
        // With useOnlyIfOriginalEmpty true the body text, the span restore and the delayed
        // re-measures are skipped; the title, background, indent, line spacing and table
        // highlights are still applied.
        this.noteId = note.id

        // 设置模板并清除样式
        fragment?.applyTemplate(note.template, note)
        templateNote()?.resetNote()

        // 禁用编辑以防止中间状态
        editBinding.richContent.setEditable(editEnable = false, forceTemporary = true)

        // 获取搜索关键词
        val keyword = fragment?.arguments?.getString("keyword")

        // 高亮搜索关键词
        if (keyword.isNullOrEmpty()) {
            editBinding.noteTitleEditView.setText(note.title)
            if (!useOnlyIfOriginalEmpty) {
                editBinding.richContent.setText(note.content)
            }
        } else {
            // With a keyword, the title and body are set with the keyword highlighted in orange,
            // and the content is then marked modified.
            val titleText = HyperLibUtils.highlightText(note.title, keyword, getColor(context, R.color.orange))
            editBinding.noteTitleEditView.setText(titleText)
            if (!useOnlyIfOriginalEmpty) {
                val contentText =
                    HyperLibUtils.highlightText(note.content, keyword, getColor(context, R.color.orange))
                editBinding.richContent.setText(contentText)
            }
            fragment?.setContentModified(true)
        }

        // 应用笔记背景
        val isDayMode = !NightMode.isSystemNightActive() && templateNote() == null
        if (isDayMode) {
            when {
                note.bgApplyAllNote && note.applyAllBg.isNotEmpty() -> {
                    if (note.applyAllBg.length > 5) {
                        // 处理 applyAllBg 自定义背景
                        listener.setTitle(note.applyAllBg)
                    } else {
                        val noteBgId = note.applyAllBg.toIntOrNull() ?: -1
                        if (noteBgId > 0) {
                            // 设置预设样式背景
                            val bg = context.getDrawableIdByName("note_bg_${note.applyAllBg}")
                            listener.getContentView().background = TimeNoteApp.appContext.getDrawableCompat(bg)
                        } else {
                            // 处理自定义背景
                            listener.setTitle(note.customBg)
                        }
                    }
                }
                note.backgorund > 0 -> {
                    // 设置预设样式背景
                    val bg = context.getDrawableIdByName("note_bg_${note.backgorund}")
                    listener.getContentView().background = TimeNoteApp.appContext.getDrawableCompat(bg)
                }
                note.backgorund == -1 && note.customBg.isNotEmpty() -> {
                    // 处理自定义背景
                    listener.setTitle(note.customBg)
                }
                note.backgorund == 0 -> {
                    // 无需处理，使用默认背景
                }
            }
        }

        // 恢复正文Span或模板数据
        if (useOnlyIfOriginalEmpty.not()) {
            val templateNote = templateNote()
            // doOnLayout runs at once if the editor is already laid out with no pending layout,
            // otherwise after the next layout, which can come after editing is re-enabled below.
            if (templateNote is EditSpanHandler && templateNote !is EditViewListProvider) {
                // 卡片宽度取正文的排版宽度: 正文排好版后再放卡片; 新建的模板笔记还没有卡片, 铺上模板
                editBinding.richContent.doOnLayout {
                    setEditSpans(note)
                    if (note.spanList.none { it.spanType == "REPLACEMENT" }) templateNote.appendTemplate(true)
                }
            } else if (templateNote is EditViewListProvider) {
                // Templates that supply view lists get the saved view list and, if they also hold
                // text, the note's template JSON; setEditSpans does not run for them.
                templateNote.saveEditViews(note.viewList)
                (templateNote() as? TextHolder)?.setTemplateData(note.templateDataJson)
            } else {
                setEditSpans(note)
            }
        }

        // 应用首行缩进
        if (note.indentation) {
            // INCLUSIVE_INCLUSIVE makes the indent span grow over text typed at either end of the
            // body.
            editBinding.richContent.editableText?.setSpan(RichFirstLineIndentSpan(), 0, editBinding.richContent.editableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        // 应用行间距
        if (note.lineSpacing != 0) {
            listener.setToolbarHeight(note.lineSpacing)
        }

        // 高亮表格中的搜索关键词
        if (keyword.isNullOrEmpty().not()) {
            setItemTextHeightLine(keyword)
        }

        // 异步测量视图
        if (!useOnlyIfOriginalEmpty) {
            // Two re-measures, one posted to the next frame and one after 200 ms, let spans and
            // cards that change size after this call returns be measured again.
            editBinding.richContent.post {
                editBinding.richContent.measure(0, 0)
                editBinding.attachmentLayout.requestLayout()
                listener.getToolbarView()?.measure(0, 0)
            }

            editBinding.richContent.postDelayed({
                editBinding.richContent.measure(0, 0)
                listener.getToolbarView()?.measure(0, 0)
                editBinding.richContent.invalidate()
                editBinding.richContent.requestLayout()
            }, 200L)
        }


        // Editing is re-enabled here even while span restore may still wait on layout or on image
        // loads.
        editBinding.richContent.setEditable(editEnable = true)

    }

    /**
     * Loads an image through Glide and places a rounded RichImageSpan over start..end. A range
     * past the text end stops at once, still counting a non-handwriting image toward onAllLoaded;
     * an empty path returns without counting.
     */
    @SuppressLint("CheckResult")
    fun applyImageSpan(
        text: EditText,
        path: String?,
        start: Int,
        end: Int,
        isWrite: Boolean = false,
        alignPerent: Float = 0f
    ) {
        debugTagged("applyImageSpan", "apply source:$path")
        if (end > text.length()) {
            if (!isWrite) notifyLoadProgress()
            return
        }
        if (path.isNullOrEmpty()) return
        Glide.with(context)
            .asBitmap()
            .apply {
                // Paths under the temp directory are loaded as a File; anything else is given to
                // Glide as a string.
                if (path.contains(StorageDirectories.getTempDir())) {
                    this.load(File(path))
                } else {
                    this.load(path)
                }
            }
            .dontAnimate()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 返回本页时图片从缓存先到, 编辑框还没有宽度: 等它布局后再按宽度缩放
                    if (text.width == 0) return text.doOnNextLayout { onResourceReady(resource, transition) }
                    // 计算图片KB值
                    val resKb = resource.byteCount / 1024
                    totalSizeKb += resKb
                    debugTagged("loadImage resKb", "size:$resKb")
                    // The load is counted before the size checks, so a zero-size bitmap or a
                    // failed scale still counts once; a retry after layout does not reach here
                    // twice.
                    if (!isWrite) {
                        notifyLoadProgress()
                    }
                    if (resource.width == 0 || resource.height == 0) {
                        return
                    }
                    // Handwriting width is (body width / 10) x ratio, with integer division first:
                    // width 1005 and ratio 2.5 give 100 x 2.5 = 250 px; without a ratio the bitmap
                    // keeps its width. Other images fill the editor width minus its padding.
                    var sWidth = if (isWrite) {
                        if (alignPerent > 0) {
                            (editBinding.richContent.width / 10 * alignPerent).toInt()
                        } else {
                            resource.width
                        }
                    } else {
                        text.width - text.paddingStart - text.paddingEnd
                    }
                    // An image after position 0 whose range is covered by a RichMarginSpan is made
                    // 120 px narrower.
                    if (isWrite.not() && start > 0) {
                        val marginSpan = text.text.getSpans(start, end, RichMarginSpan::class.java)
                        if (marginSpan.isNotEmpty()) {
                            sWidth -= 120
                        }
                    }
                    debugTagged("applyImageSpan", "sWidth:$sWidth")
                    val bitmap = BitmapUtils.scaleToWidth(resource, sWidth) ?: return
                    debugTagged("applyImageSpan", "bitmap width:${bitmap.width}")
                    // Corners are rounded with a 10 dp radius after scaling.
                    val drawenComputeScale = BitmapUtils.roundCorners(bitmap, 10f.dpToPxFloat())

                    val span = if (isWrite) {
                        RichImageSpan(context, drawenComputeScale, true).apply {
                            setUri(path)
                        }
                    } else {
                        RichImageSpan(context, drawenComputeScale, path)
                    }

                    // Click handling comes from the fragment, and is null when there is no
                    // fragment.
                    span.setClickListener(fragment?.getImageClickListener())

                    // Any ImageSpan already in the range is removed first, so repeated loads over
                    // the same range do not stack spans.
                    context.runOnUiThread {
                        val editable = text.text
                        editable.getSpans(start, end, ImageSpan::class.java).firstOrNull()?.let {
                            editable.removeSpan(it)
                        }
                        editable.setSpan(
                            span, start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // A failed load still counts, so onAllLoaded can fire even when images fail.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    debugTagged("applyImageSpan", "onLoadFailed")
                    if (!isWrite) {
                        notifyLoadProgress()
                    }
                }
            })
    }

    /**
     * 创建录音、视频或文件附件的占位Span
     */
    fun scheduleAttachmentSpan(type: AttachentType, start: Int, end: Int, attachent: DocumentNote.Attachent) {
        // 延迟创建
        editBinding.richContent.postDelayed({
            // Runs after 500 ms on the editor's handler. The placeholder bitmap is the editor's
            // width by 60 dp, 120 px narrower when a RichMarginSpan covers the range after
            // position 0; Bitmap.createBitmap rejects a zero width, so the editor must be laid out
            // by then.
            val editText = editBinding.richContent
            val data = AttachentData(type, attachent)
            // 计算宽度
            var width = editText.width
            if (start > 0) {
                val marginSpans = (editText.text as? Spanned)?.getSpans(start, end, RichMarginSpan::class.java)
                if (marginSpans?.isNotEmpty() == true) {
                    width -= 120
                }
            }
            // 创建占位位图
            val bitmap = Bitmap.createBitmap(width, 60f.dpToPx(), Bitmap.Config.ARGB_8888)

            // 创建视图
            val view = when (type) {
                // The when has no else, so VIDEO, AUDIO and FILE are all of AttachentType's
                // values.
                AttachentType.VIDEO -> createVideoView(data)
                AttachentType.AUDIO -> createRecordingView(data)
                AttachentType.FILE -> createAttachmentView(data)
            }

            // 设置Span数据
            data.view = view
            // The span gets a SpanChangeListener only when there is a fragment; its drawListener
            // then receives the card's position.
            val span = RichImageSpan(context, bitmap, type, fragment?.let { SpanChangeListener(data, view, it) })
            span.setClickListener(object : ImageClickListener {
                override fun onImageClick(source: String?, type: String?) {
                    when (data.type) {
                        AttachentType.VIDEO -> openVideoAttachment(data)
                        else -> view.performClick()
                    }
                }
            })

            // 设置Span
            (editText.text as? Spannable)?.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The fragment's span map links the placeholder span to its attachment data.
            fragment?.getAttachmentSpanMap()?.put(span, data)
            view.layoutParams.width = width
            editBinding.attachmentLayout.addView(view)
            editBinding.attachmentLayout.requestLayout()
            editText.measure(0, 0)
            listener.getToolbarView()?.measure(0, 0)
            // The card's bottom lines up with the line's descent: top = baseline + fontMetrics
            // bottom − placeholder height, e.g. 300 + 8 − 180 = 128.
            placeAtLine(span, span.drawListener) { layout, line ->
                layout.getLineBaseline(line) + editText.paint.fontMetricsInt.bottom - span.drawable.bounds.height()
            }
        }, 500L)
    }

    /**
     * 占位 span 画出来之前（不在可见处时不画）它的卡片按排版放到占位的行上, 和 draw 算的位置一样;
     * top 按行号给出 draw 交给 listener 的上沿
     */
    fun placeAtLine(span: Any, listener: RichTextLayoutListener?, top: (Layout, Int) -> Int) {
        // Posted so the editor has a layout; it does nothing if there is no layout or the span is
        // no longer in the text. It passes start, end, the x offset of the start, the computed top
        // and the line baseline to the listener.
        val editText = editBinding.richContent
        editText.post {
            val layout = editText.layout ?: return@post
            val at = editText.text?.getSpanStart(span)?.takeIf { it >= 0 } ?: return@post
            val line = layout.getLineForOffset(at)
            listener?.onLayoutChanged(at, editText.text!!.getSpanEnd(span), layout.getPrimaryHorizontal(at), top(layout, line).toFloat(), layout.getLineBaseline(line), 0)
        }
    }

    /** 卡片排好版（高度定了）后都放到各自占位的行上: 不在可见处的占位不画, 卡片不会自己过去 */
    fun placeCardsWhenLaidOut() {
        // Each call registers another listener; on every layout of attachmentLayout each ViewSpan
        // is placed at the top of its span's line.
        editBinding.attachmentLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            editBinding.richContent.text?.let { it.getSpans(0, it.length, ViewSpan::class.java) }?.forEach { span ->
                placeAtLine(span, span.listener) { layout, line -> layout.getLineTop(line) }
            }
        }
    }

    /**
     * Builds a file card with title and size in MB in the same format as video cards; the menu's
     * web flag is always false. Delete, rename and preview go to onDelete, onConfirm and onDismiss
     * of an AttachmentActionListener created on each menu tap.
     */
    fun createAttachmentView(data: AttachentData): View {
        val binding = ViewNoteAttachmentBinding.inflate(LayoutInflater.from(context))
        val root = binding.root

        binding.fileName.text = data.att.title
        binding.fileSize.text = String.format("%1.2f%s", (data.att.size / 1024f / 1024), "MB")

        binding.moreButton.setClickListener {
            val actions = AttachmentActionListener(data, this@NoteEditRecover, binding, binding.root)
            mAttaMoreMenu.showAttachmentMenu(false, AttachmentMenu {
                if (it == AttachmentMenu.ATTACHMENT_DELETE) {
                    // 卡片和它在正文里的占位一起删掉
                    actions.onDelete()
                    fragment?.setContentModified(true)
                } else if (it == AttachmentMenu.ATTACHMENT_RENAME) {
                    actions.onConfirm()
                    fragment?.setContentModified(true)
                } else if (it == AttachmentMenu.ATTACHMENT_PREVIEW) {
                    actions.onDismiss()
                }
            })

        }
        root.layoutParams = ViewGroup.LayoutParams(editBinding.richContent.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return root
    }

    /**
     * The template panel from the listener; null means no template is active, which several
     * branches above check.
     */
    private fun templateNote() = listener.getTemplatePanel()

    // 表格视图跟着占位 span 的位置走
    private fun placeSpanView(view: View, x: Float, y: Float) {
        // x is measured within the editor, so the editor's left edge is added; y is used as it is.
        view.translationX = editBinding.richContent.left + x
        view.translationY = y
    }

    companion object {
        /**
         * Used both as the view tag marking a table's row container and as the EditView type for
         * tables.
         */
        const val TABLE_TYPE = "table"
    }
}

// 表格里有焦点的单元格所在的行, 没有焦点时为 0
internal fun getTabCurrentDestRow(tabBinding: ViewNoteTableBinding): Int =
    tabBinding.tabLayout.children.indexOfFirst { (it as? ViewGroup)?.findFocus() != null }.coerceAtLeast(0)

// 表格里有焦点的单元格所在的列, 没有焦点时为 0
internal fun getTabCurrentDestColumn(tabBinding: ViewNoteTableBinding): Int {
    // Uses the focused row, or row 0 when none has focus; indexOfChild gives -1 when the focused
    // view is not a direct child of the row, and that becomes 0.
    val row = tabBinding.tabLayout.getChildAt(getTabCurrentDestRow(tabBinding)) as? ViewGroup ?: return 0
    val focused = row.findFocus() ?: return 0
    return row.indexOfChild(focused).coerceAtLeast(0)
}

// 单元格的文字和样式
internal fun View.editDatasOf(tempDrawableMap: MutableMap<EditSpan, Drawable>) = EditDataMapper(tempDrawableMap).invoke(this)
