/*
 * Builds a weekly work summary note inside the rich text editor: a title, a date range, a work
 * info block and five fixed section items. Each section is an inflated view placed in
 * attachmentLayout, with a ViewSpan over placeholder text in richContent that reserves its space.
 * appendTemplate creates a fresh summary, removeSpan rebuilds the views from saved EditSpans, and
 * createEditView reads the view contents back into EditData lists. The companion converts
 * EditSpans to cloud widget maps and back, and both sides rely on the same EditData order. The
 * summaryReady flag, which appendTemplate clears, controls hasContent and the item click handling.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.google.gson.reflect.TypeToken
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.GsonUtil
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.data.NoteWidget
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateWeekSummarDateBinding
import com.zendarel.timenote.databinding.ViewTemplateWeekSummarItemBinding
import com.zendarel.timenote.databinding.ViewTemplateWeekSummarWorkInfoBinding
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.component.span.ListNumberSpan
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import java.text.SimpleDateFormat
import java.util.Stack

/**
 * 周工作总结模版
 */
@SuppressLint("SimpleDateFormat")
class WeekSummaryTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditSpanHandler {

    /**
     * The four type constants are stored both as EditView.viewType and as each view's
     * R.id.edit_type tag, so saved spans, live views and cloud widget types can be matched to each
     * other.
     */
    companion object {
        /**
         * 细粒度模版的type
         */
        const val TYPE_TITLE = "title"
        const val TYPE_DATE = "date"
        const val TYPE_INFO = "info"
        const val TYPE_ITEM = "item"
        const val SPACE = " "

        /**
         * Writes one span's cloud widget fields into childWidget. location is the span start and
         * length is end minus start, so a span from 10 to 11 gives location 10 and length 1. A
         * null or empty viewType leaves the map untouched. A non-empty viewType that none of the
         * four types matches still gets location and length, but no widgetType or value.
         */
        fun fillSpanData(
            editSpan: EditSpan,
            childWidget: MutableMap<String, Any?>,
            mapper: NoteDetailMapper
        ) {
            //添加周总结对应的小组件type
            if (editSpan.view?.viewType.isNullOrEmpty()) {
                return
            }
            childWidget["location"] = editSpan.start
            childWidget["length"] = editSpan.end - editSpan.start
            when (editSpan.view?.viewType) {
                TYPE_TITLE -> {
                    childWidget["widgetType"] = "weekworktitlewidget"
                    childWidget["value"] = mapper.spanToWidget(editSpan)
                }
                TYPE_DATE -> {
                    childWidget["widgetType"] = "worknotedatewidget"
                    // The first two widgets from spanToWidgets become the start and end date text,
                    // and a missing one becomes an empty string. This matches the index 0 and 1
                    // order that generateWeekSummaryDateView reads back.
                    childWidget["value"] = mutableMapOf(
                        "starttime" to mapper.spanToWidgets(editSpan).getOrNull(0)?.content.orEmpty(),
                        "endtime" to mapper.spanToWidgets(editSpan).getOrNull(1)?.content.orEmpty()
                    )
                }
                TYPE_INFO -> {
                    childWidget["widgetType"] = "worknoteintroducewidget"
                    childWidget["value"] = mapper.spanToWidgets(editSpan)
                }
                TYPE_ITEM -> {
                    childWidget["widgetType"] = "worknoteitemwidget"
                    // Index 0 is the item's subtitle and index 1 its detail text, and an empty
                    // NoteWidget stands in for either one when it is missing.
                    childWidget["value"] = mutableMapOf(
                        "titlecontent" to (mapper.spanToWidgets(editSpan).getOrNull(0) ?: NoteWidget()),
                        "detailcontent" to (mapper.spanToWidgets(editSpan).getOrNull(1) ?: NoteWidget())
                    )
                }
            }
        }

        /**
         * Rebuilds an EditSpan from one cloud widget map and adds it to spanList. For location 10
         * and length 1 the span covers 10 to 11. The span is added before widgetType is checked,
         * so an unrecognised widgetType still leaves a REPLACEMENT span, just one with no view.
         */
        fun addTemplateViews(
            cloudData: Map<String, Any?>,
            spanList: MutableList<EditSpan>,
            inversrMapper: NoteDetailInverseMapper
        ) {
            val editSpan = EditSpan()
            editSpan.start = NoteTemplate.toIntValue(cloudData["location"])
            editSpan.end = editSpan.start + NoteTemplate.toIntValue(cloudData["length"])
            editSpan.spanType = "REPLACEMENT"
            spanList.add(editSpan)

            val widgetValue = cloudData["value"]
            when (cloudData["widgetType"]) {
                "weekworktitlewidget" -> {
                    // Converting the value to JSON and back turns whatever object Gson produced
                    // for it into a plain string-keyed map that can be read by key.
                    val map = GsonUtil.gson.fromJson<Map<String, Any?>>(
                        GsonUtil.gson.toJson(widgetValue),
                        object : TypeToken<MutableMap<String, Any?>>() {}.type
                    )
                    editSpan.view = EditView(editDatas = arrayListOf())
                    editSpan.view?.viewType = TYPE_TITLE
                    val editData = inversrMapper.toEditData(map)
                    editSpan.view?.editDatas?.add(editData)
                }
                "worknotedatewidget" -> {
                    val map = GsonUtil.gson.fromJson<Map<String, Any?>>(
                        GsonUtil.gson.toJson(widgetValue),
                        object : TypeToken<MutableMap<String, Any?>>() {}.type
                    )
                    editSpan.view = EditView(editDatas = arrayListOf())
                    editSpan.view?.viewType = TYPE_DATE
                    // The start date must come first and the end date second, because
                    // generateWeekSummaryDateView reads editDatas by position 0 and 1.
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(map["starttime"]))
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(map["endtime"]))
                }
                "worknoteintroducewidget" -> {
                    editSpan.view = EditView(editDatas = arrayListOf())
                    editSpan.view?.viewType = TYPE_INFO
                    // The info entries are kept in list order, and generateWorkInfoView hands them
                    // out in the order its editor children are found.
                    editSpan.view?.editDatas?.addAll(inversrMapper.parseWidgetListEditDatas(widgetValue))
                }
                "worknoteitemwidget" -> {
                    val map = GsonUtil.gson.fromJson<Map<String, Any?>>(
                        GsonUtil.gson.toJson(widgetValue),
                        object : TypeToken<MutableMap<String, Any?>>() {}.type
                    )
                    editSpan.view = EditView(editDatas = arrayListOf())
                    editSpan.view?.viewType = TYPE_ITEM
                    // Title first, then detail: removeSpan reverses this list into a Stack, so the
                    // title is popped into the subtitle editor before the detail is popped.
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(map["titlecontent"]))
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(map["detailcontent"]))
                }
            }
        }
    }

    /**
     * appendTemplate sets this to false. While it is false, hasContent reports no content and
     * onItemViewClick returns without inserting anything.
     */
    var summaryReady = false
    /**
     * Read by getTemplateTitle and replaced whenever appendTemplate or removeSpan creates a title
     * view.
     */
    private var titleEditText: NoteEditText? = null
    /**
     * Set to the title editor made by each call of createWeekSummaryTitle, whether that call came
     * from appendTemplate or from removeSpan.
     */
    private var latestTitleEditText: NoteEditText? = null
    /**
     * Built on the first showDatePicker call, and null when the root view has no context.
     * showDatePicker then does nothing.
     */
    private val dateSelector by lazy {
        MothDayPickerView(viewBinding.root.context ?: return@lazy null)
    }
    /**
     * The same pattern formats the default dates and parses the shown text in showDatePicker, so
     * date text has to stay in this year-month-day form for the picker to open at the right day.
     */
    val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Runs once at construction, before any section view has been created.
     */
    init {
        noteListener.getRecover().placeCardsWhenLaidOut()
    }

    /**
     * 富文本工具条
     */
    private val toolContainer: RichToolContainer?
        get() = noteListener.getToolContainer()

    /**
     * 贴着页面宽度
     */
    private fun fillToWidth(builder: SpannableStringBuilder, paint: TextPaint): SpannableStringBuilder {
        //计算宽度
        val width = paint.measureText(builder, 0, builder.length)
        // Pads recursively until the text nearly fills the line, stopping once the free width in
        // richContent is at most 36dp. For example, with a 1000px layout and 36dp equal to 108px,
        // a space is added on each side per call until the measured width reaches 892px. It
        // depends on richContent already having a layout.
        if (viewBinding.richContent.layout.width - width <= dpToPx(36f)) {
            return builder
        }
        builder.insert(0, SPACE)
        builder.append(SPACE)
        return fillToWidth(builder, paint)
    }

    /**
     * 根据模版组件生成EditView
     */
    override fun createEditView(view: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditView? {
        // Only views tagged with an edit type can be saved, and an untagged or null view gives
        // null. The EditData order follows collectEditData's traversal.
        val type = view?.getTag(R.id.edit_type) ?: return null
        val list = arrayListOf<EditData>()
        collectEditData(list, view, tempDrawableMap)
        return EditView(type as String, list)
    }

    /**
     * 根据EditSpan还原模版组件
     */
    override fun removeSpan(editSpan: EditSpan) {
        // Recreates the section view for a saved span over its existing range in richContent's
        // editable and fills it from the span's editDatas. A span without a view, or with an
        // unknown viewType, is skipped.
        editSpan.view ?: return
        debugTagged("attachmentLayout", "createEditView viewType:${editSpan.view?.viewType}")
        when (editSpan.view?.viewType) {
            TYPE_DATE -> {
                generateWeekSummaryDateView(
                    viewBinding,
                    viewBinding.richContent.editableText,
                    editSpan.start,
                    editSpan.end,
                    editSpan.view?.editDatas
                )
            }
            TYPE_INFO -> {
                // Reversing before pushing puts the first saved entry on top of the stack. For [a,
                // b] the stack holds b then a, so pop returns a first, matching the order the
                // views were saved in.
                val editDatas = editSpan.view?.editDatas?.let {
                    Stack<EditData>().apply {
                        addAll(it.toMutableList().reversed())
                    }
                } ?: return
                generateWorkInfoView(
                    viewBinding,
                    viewBinding.richContent.editableText,
                    editSpan.start,
                    editSpan.end,
                    editDatas
                )
            }
            TYPE_ITEM -> {
                val editDatas = editSpan.view?.editDatas?.let {
                    Stack<EditData>().apply {
                        addAll(it.toMutableList().reversed())
                    }
                } ?: return
                debugTagged("attachmentLayout","createEditView editDatas:${editDatas}")
                // The placeholder text under the span is passed as the default subtitle, but it is
                // only shown when editDatas is empty.
                viewBinding.richContent.text?.subSequence(editSpan.start, editSpan.end)?.toString()?.let {
                    generateWeekSummaryItemView(
                        viewBinding,
                        it,
                        viewBinding.richContent.editableText,
                        editSpan.start,
                        editSpan.end,
                        editDatas
                    )
                }
            }
            TYPE_TITLE -> {
                val titleView = createWeekSummaryTitle(
                    viewBinding,
                    viewBinding.richContent.editableText,
                    editSpan.start,
                    editSpan.end
                )
                // Setting this means getTemplateTitle returns the restored title rather than one
                // from an earlier view.
                titleEditText = titleView
                //恢复
                NoteTemplate.restoreEditData(titleView, editSpan.view?.editDatas?.getOrNull(0), noteListener.getRecover())
            }
        }
    }

    /**
     * Builds each section in its own small builder holding the placeholder, attaches the ViewSpan
     * there, and then appends the builder to richContent after a line break. The order is title,
     * dates, info, then the five items, and richContent's text ends up in that same order.
     */
    override fun appendTemplate(resetFirst: Boolean) {
        summaryReady = false
        if (resetFirst) {
            //先还原笔记到默认的样式和数据再加载模版
            resetNote()
        }
        viewBinding.apply {
            //标题
            val editText = SpannableStringBuilder(CommonChar.PH_Zero)
            val titleView = createWeekSummaryTitle(viewBinding, editText, 0, editText.length)
            titleEditText = titleView
            // The title editor's length filter limits typed text to 20 characters.
            titleView.setText("周工作总结")
            viewBinding.richContent.append("\n")
            viewBinding.richContent.append(editText)
            //日期范围
            val editText2 = SpannableStringBuilder(CommonChar.PH_Zero)
            generateWeekSummaryDateView(viewBinding, editText2, 0, editText2.length)
            viewBinding.richContent.append("\n\n")
            viewBinding.richContent.append(editText2)
            //工作情况说明
            val editText3 = SpannableStringBuilder(CommonChar.PH_Zero)
            generateWorkInfoView(viewBinding, editText3, 0, editText3.length)
            viewBinding.richContent.append("\n\n")
            viewBinding.richContent.append(editText3)
            listOf("本周完成的主要工作", "未完成的工作及原因", "本周工作中遇到的问题或困难", "下周工作计划及备注", "建议及意见").forEach {
                val editText4 = SpannableStringBuilder(CommonChar.PH_Zero)
                generateWeekSummaryItemView(viewBinding, it, editText4, 0, editText4.length)
                viewBinding.richContent.append("\n\n")
                viewBinding.richContent.append(editText4)
            }
        }
    }

    /**
     * Hides the normal note title editor and its two bottom lines and gives the content area the
     * template background colour.
     */
    override fun resetNote() {
        viewBinding.apply {
            noteTitleEditView.setGone()
            val contentView = noteListener.getContentView()
            contentView.setBackgroundColor(root.context.getColorCompat(R.color.FAFBFD))
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
        }
    }

    /**
     * Based only on the summaryReady flag; the text in the sections is not checked.
     */
    override fun hasContent(): Boolean {
        return summaryReady
    }

    /**
     * Builds the plain text preview from a copy of richContent. Spans are visited in start order,
     * and only TYPE_ITEM spans have their placeholder range replaced by the item's detail text,
     * while the other sections keep their placeholder characters. The result is then cleaned and
     * trimmed. An empty result becomes CommonChar.SPACE, and a null text gives an empty string.
     */
    override fun getNoteIntroduction(): String {
            return viewBinding.richContent.text?.let {
                val origin = StringBuilder(it)
                val length = it.length
                val spans = it.getSpans(0, length, ViewSpan::class.java)
                var tipSpan = 0
                //添加排序机制
                spans.sortedBy { span -> it.getSpanStart(span) }.forEach { span ->
                    //简介不需要记录一级标题
                    span.view?.getTag(R.id.edit_type)?.let { tag ->
                        if (tag == TYPE_ITEM) {
                            // The item layout must keep its detail editor as child 1 of the root
                            // view, or this cast fails.
                            val editText = (span.view as ViewGroup).getChildAt(1) as EditText
                            val text =
                                NoteTemplate.getTextWithSpans(editText)
                            val spanStart = it.getSpanStart(span)
                            val spanEnd = it.getSpanEnd(span)
                            val replaceText = origin.substring(spanStart + tipSpan, spanEnd + tipSpan)
                            // Spans are replaced in start order, so each replacement shifts every
                            // later span by the change in length, and tipSpan carries that running
                            // shift. For example, if a 1-character span is replaced by 12
                            // characters of item text, later spans move 11 places right. Only the
                            // length of replaceText is used, and it is read at the shifted indices
                            // so it stays within the current text.
                            origin.replace(spanStart + tipSpan, spanEnd + tipSpan, text)
                            tipSpan += text.length - replaceText.length
                        }
                    }
                }
                NoteTemplate.cleanContent(origin.toString()).trim().toString().ifEmpty {
                    CommonChar.SPACE
                }
            } ?: ""
        }

    /**
     * Returns an empty string until a title view has been created.
     */
    override fun getTemplateTitle(): String {
            return titleEditText?.text?.toString() ?: ""
        }

    /**
     * 添加段落占位符
     */
    private fun appendPlaceholder(text: NoteEditText) {
        // Three zero-width-space lines give a new, empty item detail three blank lines, each
        // carrying ListNumberSpan and a 16dip size. The exclusive flags stop the spans from
        // spreading over text typed at either edge.
        val placeholder = SpannableStringBuilder("\u200B\n\u200B\n\u200B").apply {
            setSpan(ListNumberSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                AbsoluteSizeSpan(16, true),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        text.append(placeholder)
    }

    /**
     * Walks the tree depth first and handles children before their parent, so the entries follow
     * layout order. Each NoteEditText adds its text and extracted spans, and any other TextView
     * adds its text only when enabled, so disabled labels are left out. The positions removeSpan
     * reads back depend on this order.
     */
    private fun collectEditData(
        list: ArrayList<EditData>,
        view: View?,
        map: Map<EditSpan, Drawable>
    ) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collectEditData(list, view.getChildAt(i), map)
            }
        }
        val isEditor = view is NoteEditText
        if (isEditor) {
            val textEditData = NoteEditViewModel.extractEditSpans(
                view as EditText,
                null,
                null,
                map
            )
            list.add(EditData(content = view.text.toString(), spans = textEditData))
        }
        if (view is TextView && !isEditor) {
            if (view.isEnabled) {
                list.add(EditData(view.text.toString()))
            }
        }
    }

    /**
     * 创建周总结标题段落
     */
    private fun createWeekSummaryTitle(
        binding: LayoutNoteEditBinding,
        editable: Editable,
        start: Int,
        end: Int
    ): NoteEditText {
        // The title is a NoteEditText that does not take media. It is shown through a ViewSpan
        // that starts 50dp high and as wide as richContent's layout.
        val context = binding.root.context
        //标题
        val editText = NoteEditText(context, null).apply {
            //不支持插入多媒体
            isMultimediaEnable = false
        }
        val span = ViewSpan(
            binding.richContent.layout.width,
            dpToPx(50f),
            editText,
            WeekSummaryEditTextOffsetListener(editText, binding)
        )
        // Only the span goes into the text; it reserves space there, while the view itself is
        // added to attachmentLayout below.
        editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //如果有工具栏的话，绑定工具栏
        toolContainer?.let {
            editText.setupWithToolContainer(it)
        }
        val params = FrameLayout.LayoutParams(binding.richContent.layout.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // On every layout pass while the editor is attached, the span is removed and set again
        // over the same range with the view's new height, so the text layout reserves matching
        // space. getSpanStart and getSpanEnd return -1 once the span is gone from richContent, and
        // nothing is done then.
        editText.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (editText.parent != null) {
                //布局变化时按新高度重新绑定span
                val text = binding.richContent.text ?: return@addOnLayoutChangeListener
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                if (spanStart != -1 && spanEnd != -1) {
                    binding.richContent.text?.removeSpan(span)
                    span.height = bottom - top
                    binding.richContent.text?.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Re-measuring richContent makes it pick up the new span height straight away.
                    binding.richContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                }
            }
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(
            context.getDrawableCompat(R.drawable.icon_template_work_summary_left),
            null,
            context.getDrawableCompat(R.drawable.icon_template_work_summary_right),
            null
        )
        editText.apply {
            maxWidth = binding.richContent.layout.width
            setTextColor(context.getColorCompat(R.color.black2))
            gravity = Gravity.CENTER
            textSize = 20f
            filters = arrayOf(InputFilter.LengthFilter(20))
            typeface = Typeface.DEFAULT_BOLD
            setPadding(0, dpToPx(12f), 0, dpToPx(12f))
            background = null
            layoutParams = params
            setTag(R.id.edit_type, TYPE_TITLE)
            setWriteEnable(false)
        }
        // The view has to be in attachmentLayout for the parent check in the layout listener to
        // pass.
        binding.attachmentLayout.addView(editText)
        latestTitleEditText = editText
        return editText
    }

    /**
     * 创建日期选择View
     */
    private fun generateWeekSummaryDateView(
        binding: LayoutNoteEditBinding,
        editable: Editable,
        start: Int,
        end: Int,
        editDatas: ArrayList<EditData>? = null
    ) {
        //添加子布局
        val dateBinding = ViewTemplateWeekSummarDateBinding.inflate(LayoutInflater.from(binding.root.context))
        //设置初始时间
        editDatas?.getOrNull(0)?.let {
            // Uses the saved start date text if there is one, otherwise the current week's start
            // formatted with dateFormat. The fallback runs only when there is no entry at index 0.
            dateBinding.itemEdit1.text = it.content
        } ?: let {
            dateBinding.itemEdit1.text = TimeUtils.formatDate(TimeUtils.getWeekStartDate(), dateFormat)
        }
        editDatas?.getOrNull(1)?.let {
            // Same rule for the end date: the saved text at index 1, or else the current week's
            // end date.
            dateBinding.itemEdit2.text = it.content
        } ?: let {
            dateBinding.itemEdit2.text = TimeUtils.formatDate(TimeUtils.getWeekEndDate(), dateFormat)
        }
        //可编辑点击事件
        dateBinding.itemEdit1.setClickListener(WeekSummaryDateEdit1ClickListener(dateBinding, this))
        // Both click listeners receive this template along with the binding, which lets them work
        // with the template's date handling.
        dateBinding.itemEdit2.setClickListener(WeekSummaryDateEdit2ClickListener(dateBinding, this))
        val root = dateBinding.root
        val span = ViewSpan(
            binding.richContent.layout.width,
            dpToPx(50f),
            root,
            WeekSummaryLayoutOffsetListener1(root, binding)
        )
        // The span starts 50dp high, and the layout listener below sets it to the inflated view's
        // real height.
        editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val params = ViewGroup.LayoutParams(
            binding.richContent.layout.width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        //注册高度变化时更新spandiv高度
        root.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (root.parent != null) {
                //布局变化时按新高度重新绑定span
                val text = binding.richContent.text ?: return@addOnLayoutChangeListener
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                // A -1 position means the span is no longer in richContent, so no height is
                // written back.
                if (spanStart != -1 && spanEnd != -1) {
                    binding.richContent.text?.removeSpan(span)
                    span.height = bottom - top
                    binding.richContent.text?.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.richContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                }
            }
        }
        root.apply {
            layoutParams = params
            // The TYPE_DATE tag lets createEditView save this view and sets the viewType that
            // removeSpan later matches.
            setTag(R.id.edit_type, TYPE_DATE)
        }
        binding.attachmentLayout.addView(root)
    }

    /**
     * Opens the picker at the date currently shown in view, parsed with dateFormat, and passes the
     * view along with this template to the selection listener.
     */
    fun showDatePicker(view: TextView) {
        dateSelector?.showAt(TimeUtils.parseMillis(view.text.toString(), dateFormat), WeekSummarySelectDateListener(view, this))
    }

    /**
     * 创建周总结子项段落
     */
    private fun generateWeekSummaryItemView(
        binding: LayoutNoteEditBinding,
        s: String,
        editable: Editable,
        start: Int,
        end: Int,
        stack: Stack<EditData>? = null
    ) {
        val itemBinding = ViewTemplateWeekSummarItemBinding.inflate(LayoutInflater.from(binding.root.context))
        val root = itemBinding.root
        // Uses a non-empty stack first: the top entry restores the subtitle, and otherwise s
        // becomes the subtitle text.
        stack?.takeIf {
            !stack.isNullOrEmpty()
        }?.let {
            NoteTemplate.popAndRestore(itemBinding.itemSubTitle, stack, noteListener.getRecover())
        } ?: let {
            itemBinding.itemSubTitle.setText(s)
        }
        // The editors are linked to the tool container only when one exists, and the subtitle's
        // media insertion is turned off only in that case too.
        noteListener.getToolContainer()?.let {
            itemBinding.itemSubTitle.setupWithToolContainer(it)
            itemBinding.itemEdit.setupWithToolContainer(it)
            itemBinding.itemSubTitle.isMultimediaEnable = false
        }
        // The next entry restores the detail editor. If the stack has run out, for example because
        // only the subtitle was saved, the detail gets the empty numbered placeholder instead.
        stack?.takeIf {
            !stack.isNullOrEmpty()
        }?.let {
            NoteTemplate.popAndRestore(itemBinding.itemEdit, stack, noteListener.getRecover())
        } ?: let {
            appendPlaceholder(itemBinding.itemEdit)
        }
        // Clicking anywhere on the item root inserts padding into the subtitle, but only once
        // summaryReady is true.
        root.setClickListener {
            onItemViewClick(itemBinding)
        }
        val span = ViewSpan(
            binding.richContent.layout.width,
            dpToPx(50f),
            root,
            WeekSummaryLayoutOffsetListener2(root, binding)
        )
        editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val params = ViewGroup.LayoutParams(
            binding.richContent.layout.width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        //注册高度变化时更新spandiv高度
        root.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (root.parent != null) {
                //布局变化时按新高度重新绑定span
                val text = binding.richContent.text ?: return@addOnLayoutChangeListener
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                // As with the other sections, the span height is re-applied only while the span
                // still has a position in richContent.
                if (spanStart != -1 && spanEnd != -1) {
                    binding.richContent.text?.removeSpan(span)
                    span.height = bottom - top
                    binding.richContent.text?.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.richContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                }
            }
        }
        root.apply {
            layoutParams = params
            // The TYPE_ITEM tag marks this view for getNoteIntroduction, which then reads the
            // detail editor at child index 1.
            setTag(R.id.edit_type, TYPE_ITEM)
        }
        binding.attachmentLayout.addView(root)
        debugTagged("attachmentLayout", "addView:${s}")
    }

    /**
     * 子项点击时在光标处插入铺满宽度的空白
     */
    private fun onItemViewClick(itemBinding: ViewTemplateWeekSummarItemBinding) {
        // Inserts a space-padded string that nearly fills the subtitle's width at the cursor.
        // selectionStart is -1 when there is no cursor, and it is clamped to 0 so the text goes in
        // at the start.
        if (summaryReady.not()) {
            //总结未准备好的时候先不往下执行了
            return
        }
        val begin = itemBinding.itemSubTitle.selectionStart.coerceAtLeast(0)
        fillToWidth(
            SpannableStringBuilder(CommonChar.SPACE),
            itemBinding.itemSubTitle.paint
        ).let {
            itemBinding.itemSubTitle.text?.insert(begin, it)
            // Applies the subtitle's current selection range again after the insert.
            itemBinding.itemSubTitle.setSelection(itemBinding.itemSubTitle.selectionStart, itemBinding.itemSubTitle.selectionEnd)
        }
    }

    /**
     * 创建工作情况说明段落
     */
    private fun generateWorkInfoView(
        binding: LayoutNoteEditBinding,
        editable: Editable,
        start: Int,
        end: Int,
        stack: Stack<EditData>? = null
    ) {
        // Only direct ViewGroup children of the root, and the NoteEditText views directly inside
        // them, are visited, in child order. Each editor pops one saved entry until the stack is
        // empty, and editors after that keep their layout defaults.
        val itemBinding = ViewTemplateWeekSummarWorkInfoBinding.inflate(LayoutInflater.from(binding.root.context))
        val root = itemBinding.root
        root.children.forEach { child ->
            if (child is ViewGroup) {
                child.children.forEach { editText ->
                    if (editText is NoteEditText) {
                        stack?.takeIf {
                            !stack.isNullOrEmpty()
                        }?.let {
                            NoteTemplate.popAndRestore(editText, it, noteListener.getRecover())
                        }
                        noteListener.getToolContainer()?.let {
                            editText.setupWithToolContainer(it)
                            // Every info editor is linked to the tool container and has media
                            // insertion turned off, but only when a tool container exists.
                            editText.isMultimediaEnable = false
                        }
                    }
                }
            }
        }
        // The span starts 50dp high, and the listener below sets it to the view's measured height
        // on later layout passes.
        val span = ViewSpan(
            binding.richContent.layout.width,
            dpToPx(50f),
            root,
            WeekSummaryLayoutOffsetListener3(root, binding)
        )
        editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val params = ViewGroup.LayoutParams(
            binding.richContent.layout.width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        //注册高度变化时更新spandiv高度
        root.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (root.parent != null) {
                //布局变化时按新高度重新绑定span
                val text = binding.richContent.text ?: return@addOnLayoutChangeListener
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                // Same guard as the other sections: the height is updated only while the span is
                // still in richContent.
                if (spanStart != -1 && spanEnd != -1) {
                    binding.richContent.text?.removeSpan(span)
                    span.height = bottom - top
                    binding.richContent.text?.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.richContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                }
            }
        }
        root.apply {
            layoutParams = params
            // The TYPE_INFO tag is saved as the viewType that removeSpan and fillSpanData match
            // on.
            setTag(R.id.edit_type, TYPE_INFO)
        }
        binding.attachmentLayout.addView(root)
    }


}
