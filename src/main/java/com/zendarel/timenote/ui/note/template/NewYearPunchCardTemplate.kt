/*
 * Builds a New Year punch card inside the rich-text note editor: each card part is an inflated
 * view placed in attachmentLayout and anchored to a placeholder character in richContent by a
 * ViewSpan that tracks the view's height. appendTemplateData lays out a header and then either
 * sections popped from a saved EditView stack or the six built-in categories, while removeSpan
 * rebuilds one section from the EditView stored on its span. createEditView walks a live view back
 * into EditView and EditData for saving, and the companion maps EditSpans to and from widget maps
 * keyed by widgetType. Check toggles and added rows go to the optional change recorder.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplatePunchCardHeaderBinding
import com.zendarel.timenote.databinding.ViewTemplatePunchCardItemBinding
import com.zendarel.timenote.databinding.ViewTemplatePunchCardTodoBinding
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.widget.CheckBoxButton
import java.util.Stack

/**
 * When changeRecorder is null, check toggles and added rows are not recorded; rows built while
 * loading get the add-row editor setup only when fragment has an activity.
 */
@SuppressLint("SetTextI18n")
open class NewYearPunchCardTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null,
) : NoteTemplate, EditSpanHandler {

    /**
     * Set by createHeaderView to the title field of the most recently inflated header; stays null
     * until a header exists, which is why getTemplateTitle falls back to an empty string.
     */
    private var titleEditText: EditText? = null

    /**
     * allViews also reaches nested descendants, so every NoteEditText under view is bound, and
     * nothing is bound if the listener returns no tool container.
     */
    private fun setupEditTexts(view: View) {
        //延迟到下一帧，再给新建的EditText设置toolContainer
        view.post {
            view.allViews.forEach {
                noteListener.getToolContainer()?.let { container ->
                    if (it is NoteEditText)
                        it.setupWithToolContainer(container)
                }
            }
        }
    }

    /**
     * The inflater appends the new row at the end of categoryList; index is only carried into the
     * recorded ViewChange.
     */
    private fun addNewLineView(index: Int, categoryList: ViewGroup, text: CharSequence? = null) {
        val viewBinding = ViewTemplatePunchCardTodoBinding.inflate(
            LayoutInflater.from(categoryList.context),
            categoryList,
            true
        )
        viewBinding.itemCheckBox.setOnCheckedChangeListener(checkListener)

        val editText = viewBinding.itemEdit
        text?.let { editText.setText(it) }
        // The new row gets addNewLineView as its own add callback, so rows it creates are wired
        // the same way.
        NoteTemplate.setupEditorWithAdd(editText, changeRecorder, fragment?.activity, ::addNewLineView)

        // Multimedia is turned off only when a tool container exists.
        noteListener.getToolContainer()?.apply {
            viewBinding.itemEdit.setupWithToolContainer(this)
            viewBinding.itemEdit.isMultimediaEnable = false
        }

        //平板模式下延时请求焦点
        if (TimeNoteApp.instance.isTablet()) {
            viewBinding.itemEdit.postDelayed({
                viewBinding.itemEdit.requestFocus()
            }, 200)
        } else {
            viewBinding.itemEdit.post {
                viewBinding.itemEdit.requestFocus()
            }
        }
        // The ADD_VIEW change keeps the row root, its parent list and index, and is recorded
        // against the row's edit text.
        val change = EditChangeData(
            ViewChange(viewBinding.root, categoryList, index),
            EditChangeData.ActionType.ADD_VIEW
        )
        changeRecorder?.recordChange(EditChange(viewBinding.itemEdit, change))
    }

    /**
     * A NoteEditText yields its text plus spans extracted by NoteEditViewModel, a plain TextView
     * yields only its text, and any other view yields null.
     */
    private fun toEditData(view: View, tempDrawableMap: Map<EditSpan, Drawable>): EditData? {
        return when (view) {
            is NoteEditText -> {
                val editDatas =
                    NoteEditViewModel.extractEditSpans(
                        view,
                        null,
                        null,
                        tempDrawableMap
                    )
                EditData(view.text.toString(), editDatas).apply {
                    // An icon index tagged under R.id.view_int is stored as a string in image,
                    // e.g. tag 3 becomes "3"; a tag that is not an Int becomes "0".
                    view.getTag(R.id.view_int)?.let {
                        image = (it as? Int ?: 0).toString()
                    }
                }
            }
            is TextView -> {
                EditData(view.text.toString())
            }
            else -> null
        }
    }

    /**
     * The span width is the screen width minus richContent's start and end margins, e.g. 1080 px
     * with 16 px margins each gives 1048 px; the height starts at 50 dp and is corrected after
     * layout.
     */
    private fun createPlacementSpan(view: View): ViewSpan {
        val placementSpan = ViewSpan(
            view.context.screenWidth() -
                    ((viewBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) -
                    ((viewBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0),
            dpToPx(50f),
            view,
            TravelWishOffsetListener(view, 0)
        )

        // After each layout of view, the span is removed and set again over the same range with
        // height bottom - top, so the editor lays out that line at the view's real height.
        view.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (view.parent == null)
                return@addOnLayoutChangeListener
            val text = viewBinding.richContent.text ?: return@addOnLayoutChangeListener
            val start = text.getSpanStart(placementSpan)
            val end = text.getSpanEnd(placementSpan)
            // getSpanStart and getSpanEnd return -1 when the span is no longer in the text, so a
            // deleted placeholder is left alone.
            if (start == -1 || end == -1)
                return@addOnLayoutChangeListener
            viewBinding.richContent.text?.removeSpan(placementSpan)
            placementSpan.height = bottom - top
            viewBinding.richContent.text?.setSpan(
                placementSpan,
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // measure(0, 0) re-measures richContent with unspecified specs after the height
            // change.
            viewBinding.richContent.measure(0, 0)
        }
        return placementSpan
    }

    private fun appendCategories() {
        // The category title is inserted at position 0 ahead of its items, with image holding the
        // category index that createPunchCardItemListView uses to pick the icon; each section is
        // followed by two newlines.
        for ((index, item) in categories.withIndex()) {
            val spannableString = SpannableStringBuilder(CommonChar.PH_Zero)
            createPunchCardItemListView(
                (item.second.map { EditData(it) }.toMutableList().apply {
                    add(0, EditData(item.first, image = index.toString()))
                }).copyToStack(),
                spannableString,
                0,
                spannableString.length
            )
            viewBinding.richContent.append(spannableString)
            viewBinding.richContent.append(CommonChar.NEWLINE)
            viewBinding.richContent.append(CommonChar.NEWLINE)
        }
    }

    /**
     * Returns an empty EditView when view is null or has no R.id.edit_type tag, and a typed one
     * for header and item views.
     */
    override fun createEditView(
        view: View?,
        tempDrawableMap: Map<EditSpan, Drawable>,
    ): EditView? {
        return EditView().apply {
            if (null == view) {
                return@apply
            }
            val tag = view.getTag(R.id.edit_type) ?: return@apply
            if (tag == HEADER_TYPE) {
                viewType = HEADER_TYPE
                editDatas = ArrayList()
                // Every TextView in the header tree, NoteEditText included, becomes one EditData
                // in allViews order.
                view.allViews.forEach {
                    when (it) {
                        is NoteEditText, is TextView -> {
                            toEditData(it, tempDrawableMap)?.let { data -> editDatas?.add(data) }
                        }
                    }
                }
            } else if (tag == ITEM_TYPE) {
                viewType = ITEM_TYPE
                editDatas = ArrayList()
                val categoryList = view as? ViewGroup ?: return@apply//本身应该是linearLayout
                // Check states are collected in tree order so they can be paired with rows by
                // position.
                val itemStateList = categoryList.allViews.filter { it is CheckBoxButton }
                    .map { (it as CheckBoxButton).isChecked }
                // The first NoteEditText is the section title and gets no check state; edit text i
                // then takes checkbox i - 1, e.g. a title plus five rows gives six EditData and
                // row 3 uses checkbox 2, with false when no checkbox is left.
                categoryList.allViews.filter { it is NoteEditText }.forEachIndexed { index, view ->
                    val data = toEditData(view, tempDrawableMap) ?: EditData()
                    if (index > 0) {
                        data.isCheck = itemStateList.elementAtOrNull(index - 1) ?: false
                    }
                    editDatas?.add(data)
                }
            }
        }
    }

    /**
     * Each triple holds a section title, its default rows and its icon drawable; the list position
     * is the index stored in EditData.image and the titleIcon tag.
     */
    private val categories = listOf(
        Triple(
            "进阶成长", listOf(
                "利用21天时间改掉一个坏习惯",
                "利用21天时间培养一个好习惯",
                "找到合适自己的娱乐及健身方式",
                "找到自己的3个新优点或特长",
                "找到自己的3个新缺点或不足"
            ), R.drawable.icon_punchcard_jinjie
        ),
        Triple(
            "享受生活", listOf(
                "倾听大自然的声音",
                "在乡间居住数日",
                "一个人旅行",
                "按照自己设计的样式装饰家里",
                "把你所想到的一件浪漫的事变成现实"
            ), R.drawable.icon_punchcard_enjoylife
        ),
        Triple(
            "持续学习", listOf(
                "看完50本书",
                "学会一种乐器",
                "学习一门以前完全不了解的课程",
                "每星期反省一次，做真实的自己",
                "学习一门新的外语"
            ), R.drawable.icon_punchcard_study
        ),
        Triple(
            "情感升温", listOf(
                "找到合适的另一半",
                "为对方举办一场生日会",
                "记录ta的爱好",
                "对伴侣认真说一次我爱你",
                "一起穿情侣装出去旅游"
            ), R.drawable.icon_punchcard_love
        ),
        Triple(
            "阖家欢乐", listOf(
                "回家看父母",
                "和家人打一次1小时的视频通话",
                "带父母重拍婚纱照",
                "策划一场家庭旅行",
                "带家人去体检"
            ), R.drawable.icon_punchcard_family
        ),
        Triple(
            "拓宽人际", listOf(
                "认真聆听别人的谈话，学习沟通之道",
                "和好朋友叙旧聊天",
                "与一个陌生人攀谈",
                "给朋友切实的帮助，做真正对他有用的事",
                "衷心赞美朋友和同事"
            ), R.drawable.icon_punchcard_friend
        )
    )

    /**
     * A null or empty stack builds the default categories; otherwise every EditView is turned into
     * a section.
     */
    fun appendTemplateData(viewStack: Stack<EditView>? = null) {
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // Each view occupies one placeholder character, and its placement span covers that whole
        // builder.
        val headerSpannableString = SpannableStringBuilder(CommonChar.PH_Zero)
        val headerView = createHeaderView(headerSpannableString, 0, headerSpannableString.length)
        // The title comes from element 0, which is the bottom of a java.util.Stack, whereas the
        // loop below consumes the stack from the top with pop.
        NoteTemplate.restoreEditData(headerView.templateTitle, viewStack?.getOrNull(0)?.editDatas?.firstOrNull(), noteListener.getRecover())
        viewBinding.richContent.append(headerSpannableString)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        if (viewStack != null && viewStack.isNotEmpty()) {
            while (viewStack.isNotEmpty()) {
                val spannableString = SpannableStringBuilder(CommonChar.PH_Zero)
                // Each popped EditView becomes one section followed by a single newline; an
                // EditView without editDatas yields an empty section with no placement span.
                createPunchCardItemListView(viewStack.pop().editDatas?.copyToStack() ?: Stack(), spannableString, 0, spannableString.length)
                viewBinding.richContent.append(spannableString)
                viewBinding.richContent.append(CommonChar.NEWLINE)
            }
        } else {
            appendCategories()
        }
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // Runs once after all views are inflated, so every edit text in attachmentLayout is bound
        // to the tool container on the next frame.
        setupEditTexts(viewBinding.attachmentLayout)
    }

    /**
     * Rebuilds the view for a span from its saved EditView and spans richContent's editable text
     * over span.start to span.end; a span with no view or another view type is ignored.
     */
    override fun removeSpan(span: EditSpan) {
        val editView = span.view ?: return
        if (editView.viewType == HEADER_TYPE) {
            val headerBinding = createHeaderView(viewBinding.richContent.editableText, span.start, span.end)
            NoteTemplate.restoreEditData(headerBinding.templateTitle, editView.editDatas?.firstOrNull(), noteListener.getRecover())
            setupEditTexts(headerBinding.root)
        } else if (editView.viewType == ITEM_TYPE) {
            val categoryListView =
                createPunchCardItemListView(
                    editView.editDatas?.copyToStack() ?: Stack(),
                    viewBinding.richContent.editableText,
                    span.start,
                    span.end
                )
            setupEditTexts(categoryListView.root)
        }
    }

    fun createPunchCardItemListView(stack: Stack<EditData>, spannableString: Spannable, start: Int, end: Int): ViewTemplatePunchCardItemBinding {
        val context = viewBinding.root.context
        val categoryListView = ViewTemplatePunchCardItemBinding.inflate(
            LayoutInflater.from(context),
            viewBinding.attachmentLayout,
            true
        )
        categoryListView.root.setTag(R.id.edit_type, ITEM_TYPE)
        if (stack.isNotEmpty()) {
            val editData = stack.pop()
            val index = editData.image?.toIntOrNull() ?: 0
            NoteTemplate.restoreEditData(categoryListView.subTitle, editData, noteListener.getRecover())
            categoryListView.titleIcon.setTag(R.id.view_int, index)
            // An out-of-range or unparsable index leaves the layout's default icon.
            categories.getOrNull(index)?.let {
                categoryListView.titleIcon.setImageResource(it.third)
            }
            spannableString.setSpan(createPlacementSpan(categoryListView.root), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // repeat reads stack.size once before any row pops, so exactly one row is inflated per
            // remaining entry.
            repeat(stack.size) {
                ViewTemplatePunchCardTodoBinding.inflate(
                    LayoutInflater.from(context),
                    categoryListView.punchCardList,
                    true
                ).apply {
                    itemEdit.isMultimediaEnable = false
                    if (stack.isNotEmpty()) {
                        val lineContent = stack.pop()
                        NoteTemplate.bindCheckState(itemCheckBox, lineContent)
                        NoteTemplate.restoreEditData(itemEdit, lineContent, noteListener.getRecover())
                        itemCheckBox.setOnCheckedChangeListener(checkListener)//加载完勾选状态后再绑定监听
                        fragment?.activity?.let {
                            NoteTemplate.setupEditorWithAdd(itemEdit, changeRecorder, it, this@NewYearPunchCardTemplate::addNewLineView)
                        }
                    }
                }
            }
        }
        return categoryListView
    }

    /**
     * Inflates into attachmentLayout, tags the root as a header, records its title field for
     * getTemplateTitle, turns off images and writing on it and anchors it with a placement span.
     */
    fun createHeaderView(stringSpannable: Spannable, start: Int, end: Int): ViewTemplatePunchCardHeaderBinding {
        return ViewTemplatePunchCardHeaderBinding.inflate(
            LayoutInflater.from(viewBinding.root.context),
            viewBinding.attachmentLayout,
            true
        ).apply {
            root.setTag(R.id.edit_type, HEADER_TYPE)
            titleEditText = templateTitle
            templateTitle.setImageEnable(false)
            templateTitle.setWriteEnable(false)
            stringSpannable.setSpan(createPlacementSpan(root), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun getTemplateTitle(): String {
        return titleEditText?.text?.toString().orEmpty()
    }

    /**
     * Always reports no content, whatever the editor holds.
     */
    override fun hasContent(): Boolean {
        return false
    }

    /**
     * Hides the note title field and both title lines and gives the content view a fixed
     * background colour.
     */
    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        noteListener.getContentView().setBackgroundColor(Color.parseColor("#ECDBD1"))
    }

    /**
     * Always appends the default categories, since no saved stack is passed.
     */
    override fun appendTemplate(reset: Boolean) {
        if (reset) {
            resetNote()
        }
        appendTemplateData(null)
    }

    /**
     * Builds plain text where each item section's placeholder is replaced by its rows joined with
     * newlines; header placeholders stay and are left to cleanContent, and an empty result becomes
     * a single space.
     */
    override fun getNoteIntroduction(): String {
        val contentText = viewBinding.richContent.text ?: return ""
        val content = StringBuilder(contentText)
        var offset = 0
        // Spans are sorted by start so the offset grows left to right; positions are read from the
        // unchanged contentText while edits go into content.
        val spans = contentText.getSpans(0, contentText.length, ViewSpan::class.java)
            .sortedWith(compareBy<ViewSpan> { contentText.getSpanStart(it) })
        spans.forEach { span ->
            //把条目占位的内容替换为各行的文字
            if (span.view?.getTag(R.id.edit_type) == ITEM_TYPE) {
                val lineLayout = span.view as ViewGroup
                // The row list is taken from the section's second child.
                val contentArea = lineLayout.getChildAt(1)
                val taskList = contentArea.allViews.filter { it is NoteEditText }.joinToString(CommonChar.NEWLINE,
                    transform = { (it as NoteEditText).text.toString() })
                val realStart = contentText.getSpanStart(span)
                val realEnd = contentText.getSpanEnd(span)
                val originText = content.substring(realStart, realEnd)
                content.replace((realStart + offset), (realEnd + offset), taskList.toString())
                // Replacing a 1-character placeholder with "ab\ncd" (5 characters) adds 4 to
                // offset, so the next span's start is shifted by 4 in content.
                offset += taskList.length - originText.length
            }
        }
        return NoteTemplate.cleanContent(content.toString()).trim().ifEmpty { CommonChar.SPACE }
    }

    /**
     * Records the toggled button and its new state as a VIEW_CHECK change without an edit text.
     */
    private val checkListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        changeRecorder?.recordChange(
            EditChange(
                null,
                EditChangeData(
                    ViewChange(view = buttonView, null, 0, isChecked),
                    EditChangeData.ActionType.VIEW_CHECK
                )
            )
        )
    }

    /**
     * HEADER_TYPE and ITEM_TYPE are the values written to the R.id.edit_type tag and to
     * EditView.viewType; the keys name the item widget's value entries.
     */
    companion object {
        const val HEADER_TYPE = "header"
        const val ITEM_TYPE = "item"

        const val TOPIC_ATT_KEY = "topicatt"
        const val ITEMS_KEY = "items"

        /**
         * Writes a span's location, length, value and widgetType into childWidget; a span whose
         * view has no type is skipped.
         */
        fun fillSpanData(
            editSpan: EditSpan,
            childWidget: MutableMap<String, Any?>,
            mapper: NoteDetailMapper,
        ) {
            if (editSpan.view?.viewType.isNullOrEmpty())
                return
            childWidget["location"] = editSpan.start
            childWidget["length"] = editSpan.end - editSpan.start
            if (editSpan.view?.viewType == HEADER_TYPE) {//header
                childWidget["value"] = linkedMapOf(
                    "titleatt" to mapper.popDataWidget(editSpan.view?.editDatas?.copyToStack())
                )
                childWidget["widgetType"] = "newyearplaycardtitlewidget"
            } else if (editSpan.view?.viewType == ITEM_TYPE) {//content
                // One stack feeds both entries: linkedMapOf evaluates its pairs in order, so the
                // title is popped first and stackToCheckMaps gets only the rows.
                val stack = editSpan.view?.editDatas?.copyToStack()
                childWidget["value"] = linkedMapOf(
                    TOPIC_ATT_KEY to mapper.popDataWidget(stack),
                    ITEMS_KEY to mapper.stackToCheckMaps(stack)
                )
                childWidget["widgetType"] = "newyearplaycarditemwidget"
            }
        }

        /**
         * Inverse of fillSpanData; an unknown widgetType leaves editSpan unchanged.
         */
        fun readSpanFromWidget(
            cloudData: Map<String, Any?>,
            dataValue: Map<String, Any?>,
            editSpan: EditSpan,
            inversrMapper: NoteDetailInverseMapper,
        ) {
            when (cloudData["widgetType"]) {
                "newyearplaycardtitlewidget" -> {
                    // The header view gets two EditData, titleatt then datevalue;
                    // appendTemplateData and removeSpan read only the first.
                    editSpan.view = EditView().apply {
                        viewType = HEADER_TYPE
                        editDatas = ArrayList()
                    }
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(dataValue["titleatt"]))
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(dataValue["datevalue"]))
                }
                "newyearplaycarditemwidget" -> {
                    editSpan.view = EditView().apply {
                        viewType = ITEM_TYPE
                        editDatas = ArrayList()
                    }
                    // The title is added before the parsed rows, matching the title-first order
                    // createPunchCardItemListView expects when popping.
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(dataValue[TOPIC_ATT_KEY]))
                    editSpan.view?.editDatas?.addAll(
                        inversrMapper.parseCheckedEditDatas(dataValue[ITEMS_KEY])
                    )
                }
            }
        }
    }

    /**
     * Preview variant that exposes no EditViews of its own and rebuilds the card from the
     * EditViews it is handed.
     */
    @SuppressLint("SetTextI18n")
    class PreviewTemplate(
        private val viewBinding: LayoutNoteEditBinding,
        private val noteListener: NoteListener,
        private val fragment: NoteEditFragment? = null,
        private val changeRecorder: MultiEditChangeRecorder? = null,
    ) : NewYearPunchCardTemplate(viewBinding, noteListener, fragment, changeRecorder), EditViewListProvider {
        override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
            return emptyList()
        }

        override fun saveEditViews(viewDatas: List<EditView>) {
            // Passing the list through copyToStack lets appendTemplateData pop each saved view
            // into a section.
            appendTemplateData(viewDatas.copyToStack())
        }

    }
}
