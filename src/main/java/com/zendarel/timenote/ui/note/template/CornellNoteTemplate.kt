/*
 * Builds a Cornell-style note inside the rich text editor. It inflates a header view (title plus
 * date) and a content view into the attachment layout, and anchors each to a placeholder character
 * in the editor text through a ViewSpan. Saving walks each embedded view's children into
 * EditView/EditData lists, and loading (appendTemplateData, removeSpan) pops those lists back into
 * freshly inflated views in the same child order. The companion converts these EditSpan views to
 * and from cloud widget maps keyed by widgetType. Span heights follow the embedded view's layout,
 * and the editor is disabled once template views are placed.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import com.google.gson.reflect.TypeToken
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateCornellContentBinding
import com.zendarel.timenote.databinding.ViewTemplateCornellHeaderBinding
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SetTextI18n")
open class CornellNoteTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val noteFragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate,
    EditSpanHandler {

    /**
     * HEADER_TYPE and CONTENT_TYPE serve both as the R.id.edit_type view tag and as
     * EditView.viewType; the two widget constants are the cloud widgetType values they map to.
     */
    companion object {
        const val HEADER_TYPE = "header"
        const val CONTENT_TYPE = "content"
        const val TITLE_WIDGET_TYPE = "kangnaiertitlewidget"
        const val CONTENT_WIDGET_TYPE = "kangnaiercontentwidget"

        /**
         * 将模板组件写入云端组件数据
         */
        fun fillSpanData(
            editSpan: EditSpan,
            childWidget: MutableMap<String, Any?>,
            mapper: NoteDetailMapper
        ) {
            // Spans without a view type leave childWidget unchanged.
            if (editSpan.view?.viewType.isNullOrEmpty()) {
                return
            }
            childWidget["location"] = editSpan.start
            // Length is taken from the span bounds, e.g. start 5 and end 6 give 1.
            childWidget["length"] = editSpan.end - editSpan.start
            val viewType = editSpan.view?.viewType
            if (viewType == HEADER_TYPE) {
                val value = LinkedHashMap<String, Any?>()
                // The order of the two pops decides which entry becomes titleatt and which
                // supplies datevalue.
                val viewDataStack = editSpan.view?.editDatas?.copyToStack()
                value["titleatt"] = mapper.popDataWidget(viewDataStack)
                // A null date content is stored as an empty string.
                value["datevalue"] = mapper.popDataWidget(viewDataStack).content ?: ""
                childWidget["widgetType"] = TITLE_WIDGET_TYPE
                childWidget["value"] = value
            } else if (viewType == CONTENT_TYPE) {
                childWidget["widgetType"] = CONTENT_WIDGET_TYPE
                childWidget["value"] = mapper.spanToWidgets(editSpan)
            }
        }

        /**
         * 从云端组件数据还原模板组件
         */
        fun addTemplateView(
            cloudData: Map<String, Any?>,
            editSpan: EditSpan,
            inversrMapper: NoteDetailInverseMapper
        ) {
            val widgetType = cloudData["widgetType"]
            if (widgetType == TITLE_WIDGET_TYPE) {
                // Round-tripping the value through JSON turns whatever map shape the cloud data
                // holds into a plain string-keyed map.
                val value: Map<String, Any?> = GsonUtil.gson.fromJson(
                    GsonUtil.gson.toJson(cloudData["value"]),
                    object : TypeToken<Map<String, Any?>>() {}.type
                )
                // Any existing view is replaced. The title goes in at index 0 and the date at
                // index 1, the positions removeSpan reads back.
                editSpan.view = EditView(editDatas = arrayListOf())
                editSpan.view?.viewType = HEADER_TYPE
                val titleData = inversrMapper.toEditData(value["titleatt"])
                editSpan.view?.editDatas?.add(titleData)
                editSpan.view?.editDatas?.add(inversrMapper.toEditData(value["datevalue"]))
            } else if (widgetType == CONTENT_WIDGET_TYPE) {
                // Content entries are added in the order the mapper returns them, which is the
                // order the content view's children consume them on restore.
                editSpan.view = EditView(editDatas = arrayListOf())
                editSpan.view?.viewType = CONTENT_TYPE
                val contentDatas = inversrMapper.parseWidgetListEditDatas(cloudData["value"])
                editSpan.view?.editDatas?.addAll(contentDatas)
            }
        }
    }

    /**
     * Overwritten by every header inflation, so getTemplateTitle reads the most recently inflated
     * header.
     */
    private var titleEdit: EditText? = null

    /**
     * Created on the first date tap. The let yields null if the root has no context, and every use
     * goes through a safe call.
     */
    private val dateSelector by lazy {
        viewBinding.root.context?.let {
            MothDayPickerView(it)
        }
    }

    /**
     * The same pattern formats the default date and parses the shown text for the picker; picker
     * results are formatted by hand to match it.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Appends a header placeholder, two newlines, a content placeholder and two newlines.
     * viewDatas is read by position: the first entry of index 0 is the title, the first entry of
     * index 1 is the date, and all of index 2 is content.
     */
    fun appendTemplateData(viewDatas: List<EditView>? = null) {
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // The placeholder character carries the ViewSpan that draws the inflated view in place of
        // the text.
        val newSpan = SpannableStringBuilder(CommonChar.PH_Zero)
        val header = inflateHeaderView(newSpan, 0, newSpan.length)
        NoteTemplate.restoreEditData(
            header.templateTitle,
            viewDatas?.getOrNull(0)?.editDatas?.firstOrNull(),
            noteListener.getRecover()
        )
        setDate(header.date, viewDatas?.getOrNull(1)?.editDatas?.firstOrNull())
        viewBinding.richContent.append(newSpan)

        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        val newContentSpan = SpannableStringBuilder(CommonChar.PH_Zero)
        val content = inflateContentView(newContentSpan, 0, newContentSpan.length)

        val viewDataStack = viewDatas?.getOrNull(2)?.editDatas?.copyToStack()

        // Each non-text child consumes one entry, so the remaining entries line up with the edit
        // texts. This mirrors createEditView, which writes non-text entries first. The isNotEmpty
        // guard keeps pop from failing on a short or missing list.
        content.root
            .allViews
            .filter { it !is NoteEditText && it !is TextView }
            .forEach { viewDataStack?.takeIf { stack -> stack.isNotEmpty() }?.pop() }

        // Each edit text then restores its text from the next popped entry.
        content.root
            .allViews
            .filter { it is EditText }
            .forEach { NoteTemplate.popAndRestore(it as NoteEditText, viewDataStack, noteListener.getRecover()) }

        // Each tap toggles the clue field: show it and focus it, or hide it.
        content.cluesClick.setClickListener {
            if (content.cornellClues.visibility != View.VISIBLE) {
                content.cornellClues.visibility = View.VISIBLE
                content.cornellClues.requestFocus()
            } else {
                content.cornellClues.setGone()
            }
        }

        content.noteClick.setClickListener {
            if (content.cornellNote.visibility != View.VISIBLE) {
                content.cornellNote.visibility = View.VISIBLE
                content.cornellNote.requestFocus()
            } else {
                content.cornellNote.setGone()
            }
        }

        viewBinding.richContent.append(newContentSpan)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        // Posted so the tool container is wired only after the new views are attached.
        viewBinding.attachmentLayout.postSetupEditTexts()

        // Disabling happens after the placeholders are appended; typing around embedded views is
        // then blocked.
        viewBinding.richContent.isEnabled = false
    }

    /**
     * Inflates the content layout and attaches it to attachmentLayout. It tags the root and sets a
     * ViewSpan over [start, end) of the given text.
     */
    fun inflateContentView(
        newSpan: Spannable,
        start: Int,
        end: Int
    ): ViewTemplateCornellContentBinding {
        val content =
            ViewTemplateCornellContentBinding.inflate(
                LayoutInflater.from(
                    viewBinding.root.context
                ), viewBinding.attachmentLayout, true
            )
        content.root.setTag(R.id.edit_type, CONTENT_TYPE)
        newSpan.setSpan(
            createSpan(content.root),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return content
    }

    /**
     * Same as inflateContentView for the header, and also records the title field for
     * getTemplateTitle.
     */
    fun inflateHeaderView(
        newSpan: Spannable,
        start: Int,
        end: Int
    ): ViewTemplateCornellHeaderBinding {
        val header =
            ViewTemplateCornellHeaderBinding.inflate(
                LayoutInflater.from(
                    viewBinding.root.context
                ), viewBinding.attachmentLayout, true
            )

        header.root.setTag(R.id.edit_type, HEADER_TYPE)
        titleEdit = header.templateTitle
        newSpan.setSpan(
            createSpan(header.root),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return header
    }

    fun setDate(dateView: TextView, editData: EditData? = null) {
        // Saved date text wins; otherwise today's date is formatted with dateFormat.
        val date = editData?.content ?: TimeUtils.formatDate(Date(), dateFormat)
        dateView.text = date
        dateView.setClickListener {
            // Taps while the picker is open are ignored.
            if (dateSelector?.isShowing() == true) {
                return@setClickListener
            }
            // The picker opens at the millis parsed from the shown text. The chosen millis are
            // written back zero-padded, e.g. month index 2 and day 5 become 03月 and 05日.
            dateSelector?.showAt(
                TimeUtils.parseMillis(
                    dateView.text.toString(),
                    dateFormat
                )
            ) { millis ->
                val c = java.util.Calendar.getInstance().apply { timeInMillis = millis }
                val y = c.get(java.util.Calendar.YEAR)
                // Calendar.MONTH is zero-based, hence the m + 1 below.
                val m = c.get(java.util.Calendar.MONTH)
                val d = c.get(java.util.Calendar.DAY_OF_MONTH)
                dateView.text = "${y}年${String.format("%02d", m + 1)}月${
                    String.format(
                        "%02d",
                        d
                    )
                }日"
            }
        }

        // 提供当前的日期文本
        dateView.setTag(R.id.view_change) {
            dateView.text.toString()
        }
    }

    fun createSpan(view: View): ViewSpan {
        // Available width is the screen width minus the editor's start and end margins, e.g. 1080
        // - 32 - 32 = 1016. A missing margin counts as 0.
        val screenWidth =
            view.context.screenWidth() - ((viewBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart
                ?: 0) -
                    ((viewBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)

        // The span starts at 50dp high until the view's first layout reports its real height.
        val span = ViewSpan(screenWidth, 50f.dpToPx(), view, { _, _, _, _, _, _ ->
            // 跨度变化时重新布局内嵌视图
            view.requestLayout()
        })
        // After each layout the span is removed and set again at the same bounds with the view's
        // new height, so the editor re-measures that line. Nothing happens if the view is detached
        // or the span is no longer in the text.
        view.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (view.parent == null) return@addOnLayoutChangeListener

            val start = viewBinding.richContent.text?.getSpanStart(span) ?: return@addOnLayoutChangeListener
            val end = viewBinding.richContent.text?.getSpanEnd(span) ?: return@addOnLayoutChangeListener
            if (start == -1 || end == -1) {
                return@addOnLayoutChangeListener
            }

            viewBinding.richContent.text?.removeSpan(span)
            span.height = bottom - top
            viewBinding.richContent.text?.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Forces the editor to measure again with the updated span height.
            viewBinding.richContent.measure(0, 0)
        }
        return span
    }

    /**
     * Contributes no edit views when asked to create them, and rebuilds the whole template from
     * the list passed to saveEditViews.
     */
    class EmptyCornellNoteTemplate(
        private val viewBinding: LayoutNoteEditBinding,
        private val noteListener: NoteListener,
        private val noteFragment: NoteEditFragment? = null,
        private val changeRecorder: MultiEditChangeRecorder? = null
    ) : CornellNoteTemplate(
        viewBinding = viewBinding,
        noteListener = noteListener,
        noteFragment = noteFragment,
        changeRecorder = changeRecorder
    ),
        EditViewListProvider {

        override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
            return emptyList()
        }

        /**
         * 模型转换为编辑器组件实体
         */
        override fun saveEditViews(viewDatas: List<EditView>) {
            appendTemplateData(viewDatas)
        }
    }

    /**
     * 加载模板，delete 为 true 时先重置笔记界面
     */
    override fun appendTemplate(delete: Boolean) {
        // resetNote hides the ordinary title before the template is appended.
        if (delete) {
            resetNote()
        }
        appendTemplateData()
    }

    /**
     * Hides the normal title and its two divider lines and tints the content background for the
     * template.
     */
    override fun resetNote() {
        viewBinding.run {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()

            noteListener.getContentView().setBackgroundColor(root.context.getColorCompat(R.color.F4FAFA))
        }
    }

    /**
     * Always reports no content for this template.
     */
    override fun hasContent(): Boolean {
        return false
    }

    /**
     * Replaces each content placeholder with its edit texts joined by newlines, with empty fields
     * written as a space. Header placeholders are left as they are.
     */
    override fun getNoteIntroduction(): String {
        val spanTxt = viewBinding.richContent.text ?: return ""
        val rebuiltSpan = StringBuilder(spanTxt)
        val spans = spanTxt.getSpans(0, spanTxt.length, ViewSpan::class.java)
        var offsetChar = 0
        spans.sortedBy { spanTxt.getSpanStart(it) }
            .filter { it.view?.getTag(R.id.edit_type) == CONTENT_TYPE }
            .forEach { viewSpan ->
                val contentBuilder = viewSpan.view!!
                    .allViews
                    .filter { it is NoteEditText }
                    .joinToString(separator = CommonChar.NEWLINE) {
                        val value = (it as NoteEditText).text.toString()
                        if (value.isEmpty()) CommonChar.SPACE else value
                    }

                val start = spanTxt.getSpanStart(viewSpan)
                val end = spanTxt.getSpanEnd(viewSpan)
                val origin = rebuiltSpan.substring(start, end)
                rebuiltSpan.replace(start + offsetChar, end + offsetChar, contentBuilder.toString())
                // offsetChar tracks how far later spans have shifted. E.g. a 1-character
                // placeholder replaced by 10 characters moves every later span by 9.
                offsetChar += (contentBuilder.length - origin.length)
            }
        // A result that is blank after cleaning and trimming becomes a single space.
        return NoteTemplate.cleanContent(rebuiltSpan.toString()).trim().ifEmpty {
            CommonChar.SPACE
        }
    }

    override fun getTemplateTitle(): String {
        return titleEdit?.text?.toString() ?: ""
    }

    /**
     * A NoteEditText keeps its text plus extracted spans, a TextView keeps only its text, and any
     * other view yields null.
     */
    private fun createEditData(view: View, tempDrawableMap: Map<EditSpan, Drawable>): EditData? {
        return when (view) {
            is NoteEditText -> {
                val spans = NoteEditViewModel.extractEditSpans(view, null, null, tempDrawableMap)
                EditData(view.text.toString(), spans)
            }
            is TextView -> EditData(view.text.toString())
            else -> null
        }
    }

    /**
     * A null or untagged view yields an empty EditView. Header views collect every text child in
     * allViews order. Content views write one entry per non-text child first and then one per
     * NoteEditText, the order the restore code pops them in.
     */
    override fun createEditView(view: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditView? {
        val childView = EditView()
        val viewType = view?.getTag(R.id.edit_type) ?: return childView
        if (viewType == HEADER_TYPE) {
            childView.viewType = HEADER_TYPE
            childView.editDatas = arrayListOf()
            view.allViews.forEach {
                if (it is TextView || it is NoteEditText) {
                    createEditData(it, tempDrawableMap)?.let { view -> childView.editDatas?.add(view) }
                }
            }
        } else if (viewType == CONTENT_TYPE) {
            childView.viewType = CONTENT_TYPE
            childView.editDatas = arrayListOf()
            val rootContentView = view as? ViewGroup ?: return childView
            rootContentView.allViews.filter { it !is NoteEditText && it !is TextView }.forEach {
                // createEditData returns null for non-text views, so these entries are always
                // empty EditData placeholders.
                childView.editDatas?.add(createEditData(it, tempDrawableMap) ?: EditData())
            }
            rootContentView.allViews.filter { it is NoteEditText }.forEach {
                childView.editDatas?.add(createEditData(it, tempDrawableMap) ?: EditData())
            }
        }
        return childView
    }

    /**
     * Re-inflates the saved template view over the span's bounds in the editor's own text and
     * restores its data in the same order appendTemplateData uses.
     */
    override fun removeSpan(editSpan: EditSpan) {
        val viewSpan = editSpan.view ?: return
        if (viewSpan.viewType == HEADER_TYPE) {
            val header = inflateHeaderView(
                viewBinding.richContent.editableText,
                editSpan.start,
                editSpan.end
            )
            NoteTemplate.restoreEditData(header.templateTitle, viewSpan.editDatas?.getOrNull(0), noteListener.getRecover())
            setDate(header.date, viewSpan.editDatas?.getOrNull(1))
            header.root.postSetupEditTexts()
        } else if (viewSpan.viewType == CONTENT_TYPE) {
            val content = inflateContentView(
                viewBinding.richContent.editableText,
                editSpan.start,
                editSpan.end
            )

            val viewDatas = viewSpan.editDatas?.copyToStack()
            content.root
                .allViews
                .filter { it !is NoteEditText && it !is TextView }
                .forEach {
                    viewDatas?.takeIf { stack -> stack.isNotEmpty() }?.pop()
                }
            content.root
                .allViews
                .filter { it is NoteEditText }
                .forEach {
                    NoteTemplate.popAndRestore(
                        it as NoteEditText,
                        viewDatas,
                        noteListener.getRecover()
                    )
                }
            content.root.postSetupEditTexts()
        }

        viewBinding.richContent.isEnabled = false
    }

    /**
     * Posted to run after the views are attached. It connects each NoteEditText to the tool
     * container, and only when a container exists.
     */
    fun View.postSetupEditTexts() {
        post {
            allViews.forEach {
                if (it is NoteEditText && noteListener.getToolContainer() != null) {
                    it.setupWithToolContainer(noteListener.getToolContainer()!!)
                }
            }
        }
    }
}
