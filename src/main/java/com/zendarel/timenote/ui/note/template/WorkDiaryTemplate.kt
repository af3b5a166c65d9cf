/*
 * Builds the work-diary note as three view cards placed inside the rich text. Each card is a
 * vertical LinearLayout tagged with its type, added to attachmentLayout and tied to a ViewSpan set
 * over a placeholder range of the body. appendTemplate creates empty cards for a new note,
 * removeSpan rebuilds a card from saved EditView data, and createEditView turns a card back into
 * an ordered list of EditData. Restoring pops entries from a stack made from those data, so each
 * type's entry order must match in createEditView, createCard and both companion converters.
 */
package com.zendarel.timenote.ui.note.template

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateWorkDiaryListBinding
import com.zendarel.timenote.databinding.ViewTemplateWorkDiaryTodoBinding
import com.zendarel.timenote.repository.NoteConverter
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
import java.util.Stack

/**
 * 工作日志 (正文里的吸附卡片): 没有 viewList 的工作日志笔记 (旧笔记、云端下来的) 用它打开,
 * 有 viewList 的用 [WorkDiaryTemplate1]。三段各是正文里的一个 ViewSpan:
 * 标题与日期 ([TITLE_TYPE])、今日工作的编号行 ([LIST_TYPE])、明日计划的勾选行 ([TODO_TYPE])。
 */
class WorkDiaryTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditSpanHandler {

    /**
     * Set by createCard each time a title card is built, so getTemplateTitle reads the latest
     * title editor; null until then.
     */
    private var titleEdit: NoteEditText? = null
    /**
     * Formats the shown date and also parses it back before the picker opens, so both uses depend
     * on this one pattern.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")
    /**
     * Built on the first date tap; null when the root view has no context, and then taps do
     * nothing.
     */
    private val dateSelector: MothDayPickerView? by lazy {
        viewBinding.root.context?.let { MothDayPickerView(it) }
    }

    /**
     * Empty string before any title card exists.
     */
    override fun getTemplateTitle(): String = titleEdit?.text?.toString().orEmpty()

    /**
     * Collects non-blank editor texts from every card in view order, one per line, then cleans and
     * trims them; a title "T" and rows "A" and "" give "T\nA" before cleaning. The date is a plain
     * TextView and is left out; an empty result becomes a single space.
     */
    override fun getNoteIntroduction(): String {
        val text = cards().flatMap { card ->
            card.allViews.filterIsInstance<NoteEditText>().map { it.text.toString() }.filter { it.isNotBlank() }
        }.joinToString(CommonChar.NEWLINE)
        return NoteTemplate.cleanContent(text).trim().ifEmpty { CommonChar.SPACE }
    }

    override fun hasContent(): Boolean = cards().any { card ->
        card.getTag(R.id.edit_type) != TITLE_TYPE &&
            card.allViews.any { it is NoteEditText && !it.text.isNullOrBlank() }
    }

    /**
     * Each card gets its own one-space placeholder, and its span is set on that builder before the
     * append, so the span is carried into the body. A newline follows each card, and the body is
     * disabled afterwards; input goes into the cards' own editors.
     */
    override fun appendTemplate(autoFocus: Boolean) {
        if (autoFocus) {
            resetNote()
        }
        listOf(TITLE_TYPE, LIST_TYPE, TODO_TYPE).forEach { type ->
            val editable = SpannableStringBuilder(CommonChar.SPACE)
            // The span covers 0..1, the single space.
            createCard(type, null, editable, 0, editable.length)
            viewBinding.richContent.append(editable)
            viewBinding.richContent.append(CommonChar.NEWLINE)
        }
        viewBinding.richContent.isEnabled = false
    }

    /**
     * Hides the separate note title and its two divider lines; the title card's editor supplies
     * the title instead.
     */
    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
    }

    override fun createEditView(view: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditView? {
        // Views without a String edit_type tag are not cards and give null.
        val type = view?.getTag(R.id.edit_type) as? String ?: return null
        val datas = ArrayList<EditData>()
        // 行内按视图顺序: 勾选框一条 (isCheck), 输入框一条 (文字与样式), 日期一条
        view.allViews.forEach {
            when {
                it is CheckBox -> datas.add(EditData(isCheck = it.isChecked))
                it is NoteEditText -> datas.add(
                    EditData(it.text.toString(), NoteEditViewModel.extractEditSpans(it, null, null, tempDrawableMap))
                )
                it is TextView && it.getTag(R.id.view_text) == DATE_TAG -> datas.add(EditData(it.text.toString()))
            }
        }
        return EditView(type, datas)
    }

    /**
     * Rebuilds the card over the span's existing range in the body, feeding the saved entries as a
     * stack that createCard pops row by row.
     */
    override fun removeSpan(editSpan: EditSpan) {
        val view = editSpan.view ?: return
        createCard(view.viewType, view.editDatas?.copyToStack(), viewBinding.richContent.editableText, editSpan.start, editSpan.end)
        viewBinding.richContent.isEnabled = false
    }

    /**
     * allViews also walks nested views, so the parent check keeps only the direct children of
     * attachmentLayout.
     */
    private fun cards(): List<View> =
        viewBinding.attachmentLayout.allViews.filter { it.getTag(R.id.edit_type) is String && it.parent == viewBinding.attachmentLayout }
            .toList()

    /**
     * A null stack means a new card with empty rows. The span starts at 50dp high and is resized
     * once the card lays out.
     */
    private fun createCard(type: String, stack: Stack<EditData>?, editable: Editable, start: Int, end: Int) {
        val context = viewBinding.root.context
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setTag(R.id.edit_type, type)
        }
        when (type) {
            TITLE_TYPE -> {
                val title = NoteEditText(context).apply {
                    hint = "工作日志"
                    setWriteEnable(false)
                    setImageEnable(false)
                }
                titleEdit = title
                // The title entry is popped before the date, the order createEditView writes them
                // in.
                NoteTemplate.popAndRestore(title, stack, noteListener.getRecover())
                val date = TextView(context).apply { setTag(R.id.view_text, DATE_TAG) }
                // With no entry left, or on a new card, the date defaults to today in dateFormat.
                date.text = stack?.takeIf { it.isNotEmpty() }?.pop()?.content ?: TimeUtils.formatDate(Date(), dateFormat)
                date.setClickListener {
                    // Taps are ignored while the picker is open; it opens at the shown date and
                    // writes the chosen day back in the same format.
                    if (dateSelector?.isShowing() == true) return@setClickListener
                    dateSelector?.showAt(TimeUtils.parseMillis(date.text.toString(), dateFormat)) { millis ->
                        date.text = TimeUtils.formatMillis(millis, dateFormat)
                    }
                }
                date.setTag(R.id.view_change, TagTextSwapListener(date))
                card.addView(title)
                card.addView(date)
            }
            LIST_TYPE -> {
                // 保存的行数, 新建时三行
                val rows = stack?.size ?: 3
                // One entry per row, labelled "1.", "2.", ...; five saved entries give five
                // numbered rows.
                for (i in 1..rows) {
                    val row = ViewTemplateWorkDiaryListBinding.inflate(LayoutInflater.from(context), card, true)
                    row.item_list_num.text = "$i."
                    NoteTemplate.popAndRestore(row.item_edit, stack, noteListener.getRecover())
                    setupEditText(row.item_edit)
                }
            }
            TODO_TYPE -> {
                // 每行两条: 勾选状态、文字
                val rows = stack?.size?.div(2) ?: 3
                for (i in 1..rows) {
                    val row = ViewTemplateWorkDiaryTodoBinding.inflate(LayoutInflater.from(context), card, true)
                    // The check state is popped before the text, the same pairing fillSpanData and
                    // addTemplateViews use.
                    NoteTemplate.popCheckState(row.item_check_box, stack)
                    NoteTemplate.popAndRestore(row.item_edit, stack, noteListener.getRecover())
                    setupEditText(row.item_edit)
                }
            }
        }
        // The span is as wide as the body minus its horizontal padding.
        val width = viewBinding.richContent.width - viewBinding.richContent.paddingStart - viewBinding.richContent.paddingEnd
        val span = ViewSpan(width, dpToPx(50f), card, TravelWishOffsetListener(card, 0))
        // With EXCLUSIVE_EXCLUSIVE, text typed right at either edge lands outside the span, so the
        // span keeps covering only its placeholder.
        editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 卡片高度变化时重设 span, 正文按新高度排版
        card.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (card.parent == null) return@addOnLayoutChangeListener
            viewBinding.richContent.text?.run {
                val s = getSpanStart(span)
                val e = getSpanEnd(span)
                // Nothing changes when the span is no longer in the body.
                if (s == -1 || e == -1) return@addOnLayoutChangeListener
                // The range s..e is kept and only the height changes; a card laid out from top 0
                // to bottom 420 gets a 420 px span.
                removeSpan(span)
                span.height = bottom - top
                setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                viewBinding.richContent.measure(0, 0)
            }
        }
        viewBinding.attachmentLayout.addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun setupEditText(editText: NoteEditText) {
        noteListener.getToolContainer()?.let { editText.setupWithToolContainer(it) }
        editText.isMultimediaEnable = false
        NoteTemplate.setupEditor(editText, recorder, fragment?.activity)
    }

    /**
     * These strings are stored as EditView.viewType and as "type" in the sync map, so renaming
     * them stops saved notes from matching any branch.
     */
    companion object {
        const val TITLE_TYPE = "work_title"
        const val LIST_TYPE = "work_list"
        const val TODO_TYPE = "work_todo"
        private const val DATE_TAG = "date"

        /**
         * 同步: 一段卡片写成 worknotewidget; 标题段 titleatt + datevalue, 编号行 items 为组件列表,
         * 勾选行 items 为 {isSel, content}。
         */
        fun fillSpanData(span: EditSpan, childWidget: MutableMap<String, Any?>, mapper: NoteDetailMapper) {
            val view = span.view ?: return
            // location and length come from the span range; start 10 and end 11 give location 10
            // and length 1.
            childWidget["location"] = span.start
            childWidget["length"] = span.end - span.start
            childWidget["widgetType"] = NoteConverter.workNoteWidgetKey
            val stack = view.editDatas?.copyToStack()
            val value = LinkedHashMap<String, Any?>()
            value["type"] = view.viewType
            when (view.viewType) {
                TITLE_TYPE -> {
                    value["titleatt"] = mapper.popDataWidget(stack)
                    // datevalue is an empty string when the date entry has no content.
                    value["datevalue"] = mapper.popDataWidget(stack).content ?: ""
                }
                LIST_TYPE -> value["items"] = mapper.stackToWidgets(stack)
                TODO_TYPE -> value["items"] = view.editDatas.orEmpty().chunked(2).map {
                    mapOf("isSel" to (it.getOrNull(0)?.isCheck ?: false), "content" to with(mapper) { (it.getOrNull(1) ?: EditData()).toWidget() })
                }
            }
            childWidget["value"] = value
        }

        /** 同步: worknotewidget 还原成正文里的 REPLACEMENT span */
        fun addTemplateViews(cloudData: Map<String, Any?>, spanList: MutableList<EditSpan>, inversrMapper: NoteDetailInverseMapper) {
            // A value that is not a map, or a type that is not a String, adds no span at all.
            val value = cloudData["value"] as? Map<*, *> ?: return
            val type = value["type"] as? String ?: return
            val span = EditSpan()
            span.start = NoteTemplate.toIntValue(cloudData["location"])
            span.end = span.start + NoteTemplate.toIntValue(cloudData["length"])
            span.spanType = "REPLACEMENT"
            val datas = ArrayList<EditData>()
            when (type) {
                TITLE_TYPE -> {
                    datas.add(inversrMapper.toEditData(value["titleatt"]))
                    datas.add(EditData(value["datevalue"] as? String ?: ""))
                }
                LIST_TYPE -> datas.addAll(inversrMapper.parseWidgetListEditDatas(value["items"]))
                // Each item expands back into two entries, check then text, the pairing createCard
                // pops.
                TODO_TYPE -> inversrMapper.parseCheckedEditDatas(value["items"]).forEach {
                    datas.add(EditData(isCheck = it.isCheck ?: false))
                    datas.add(EditData(it.content, it.spans))
                }
            }
            span.view = EditView(type, datas)
            spanList.add(span)
        }
    }
}
