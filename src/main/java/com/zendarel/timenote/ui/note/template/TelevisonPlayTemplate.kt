/*
 * Builds and saves a note template made of three embedded widgets: a title field, a list of
 * checkable plan items, and a seven-row weekly record. The widgets live in an attachment layout
 * and are anchored in the rich text field by ViewSpan placeholders. Each widget root is tagged
 * with R.id.edit_type. createEditView reads that tag to flatten the widget's edit texts and
 * checkboxes into EditData lists in view-traversal order, and removeSpan rebuilds a widget by
 * feeding a saved list back into freshly inflated views in the same order. The companion's
 * fillSpanData turns those flat lists into keyed maps and parseWidgetData turns such maps back
 * into flat lists, so all four depend on the same per-widget entry order.
 */
package com.zendarel.timenote.ui.note.template

import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.view.allViews
import com.google.gson.internal.LinkedTreeMap
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.toStack
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateTelevisonPlayRecordBinding
import com.zendarel.timenote.databinding.ViewTemplateTelevisonPlayRecordItemBinding
import com.zendarel.timenote.databinding.ViewTemplateTelevisonPlayTitleBinding
import com.zendarel.timenote.databinding.ViewTemplateTelevisonPlayWishBinding
import com.zendarel.timenote.databinding.ViewTemplateTelevisonPlayWishItemBinding
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.NoteListener
import java.util.Stack

/**
 *  追剧笔记流程控件展示
 *
 */
class TelevisonPlayTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditSpanHandler {

    /**
     * Row labels for the record widget, one per weekday; createRecordView inflates one row for
     * each, so the list size fixes the record at seven rows.
     */
    private val weekDayNames = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    /**
     * Shared by every checkbox wired in relayoutViews; each toggle is recorded as a VIEW_CHECK
     * change carrying the button and its new state, and nothing is recorded when no changeRecorder
     * was given.
     */
    private val checkChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        val change = ViewChange(view = buttonView, isCheck = isChecked)
        changeRecorder?.recordChange(
            EditChange(
                data = EditChangeData(
                    change,
                    EditChangeData.ActionType.VIEW_CHECK
                )
            )
        )
    }

    /** 标题控件 */
    private var titleEditText: EditText? = null

    init {
        // Runs once at construction, before any widget has been inflated.
        noteListener.getRecover().placeCardsWhenLaidOut()
    }

    override fun hasContent(): Boolean {
        return false
    }

    override fun getNoteIntroduction(): String {
        // With no text at all an empty string comes back, not the single-space fallback used at
        // the end.
        val edit = viewBinding.richContent.text ?: return ""
        val editBuilder = StringBuilder(edit)
        var offset = 0 // 用于操作 spannable 后的长度偏差，这样就不用每次更新 spans 了
        val spans = edit.getSpans(0, edit.length, ViewSpan::class.java)
        // Sorting by start keeps the running offset valid, because each replacement only shifts
        // text that follows it.
        spans.sortedBy { edit.getSpanStart(it) }.forEach { span ->
            if (span.view?.getTag(R.id.edit_type) == VIEW_TYPE_WISH) {
                val allTextView = span.view!!.allViews
                val infoText =
                    allTextView.filter { it is NoteEditText }.map { it as NoteEditText }.joinToString(separator = CommonChar.NEWLINE) { it.text.toString() }.trim()
                val start = edit.getSpanStart(span)
                val end = edit.getSpanEnd(span)
                val oldText = editBuilder.substring(start, end)
                // Worked example: a span over [3,4) replaced by a 10-character string leaves
                // offset at 9, so a later span originally at [20,21) is replaced at [29,30) in the
                // builder.
                editBuilder.replace(start + offset, end + offset, infoText)
                offset += infoText.length - oldText.length
            } else if (span.view?.getTag(R.id.edit_type) == VIEW_TYPE_RECORD) {
                val allTextView = span.view!!.allViews
                val infoText =
                    allTextView.filter { it is NoteEditText }.map { it as NoteEditText }.joinToString(separator = CommonChar.NEWLINE) { it.text.toString() }.trim()

                val start = edit.getSpanStart(span)
                val end = edit.getSpanEnd(span)
                val oldText = editBuilder.substring(start, end)
                editBuilder.replace(start + offset, end + offset, infoText.toString())

                offset += infoText.length - oldText.length
            }
        }
        // If nothing is left after cleaning and trimming, a single space is returned instead of an
        // empty string.
        val content = NoteTemplate.cleanContent(editBuilder.toString()).trim()
        return content.ifEmpty { CommonChar.SPACE }
    }

    override fun getTemplateTitle(): String {
        // Reads the most recently created title field; an empty string means no title widget has
        // been built yet or its text is null.
        return titleEditText?.text?.toString() ?: ""
    }

    override fun createEditView(view: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditView? {
        val editView = EditView()
        // A null view yields an EditView with no type and no data, not null.
        if (view == null) return editView
        // Dispatches on the tag set when the widget was created; untagged views fall to else and
        // give that same empty EditView.
        when (view.getTag(R.id.edit_type)) {
            VIEW_TYPE_TITLE -> {
                editView.viewType = VIEW_TYPE_TITLE
                editView.editDatas = arrayListOf()
                // The title widget stores exactly one entry; when no NoteEditText is found the
                // whole result is null rather than an empty EditView.
                val titleView = view.allViews.firstOrNull { it is NoteEditText } ?: return null
                editView.editDatas?.add(titleView.createEditData(tempDrawableMap))
            }
            VIEW_TYPE_WISH -> {
                editView.viewType = VIEW_TYPE_WISH
                // Text and checkbox entries are collected mixed, in allViews traversal order.
                // removeSpan and fillSpanData read them back in that order, so changing the
                // layout's view order changes which view each entry restores into.
                editView.editDatas = ArrayList(view.allViews.filter { it is NoteEditText || it is CheckBox }.map { it.createEditData(tempDrawableMap) }.toList())
            }
            VIEW_TYPE_RECORD -> {
                editView.viewType = VIEW_TYPE_RECORD
                // Record widgets save only their edit texts.
                editView.editDatas = ArrayList(view.allViews.filter { it is NoteEditText }.map { (it as NoteEditText).createEditData(tempDrawableMap) }.toList())
            }
            else -> return editView
        }
        return editView
    }

    override fun removeSpan(editSpan: EditSpan) {
        // Without a stored EditView there is nothing to rebuild, so the call does nothing.
        val editView = editSpan.view ?: return
        // Inflates a fresh widget of the stored type, anchors its span over the saved [start, end)
        // range of the rich text, and restores the saved entries into it.
        when (editView.viewType) {
            VIEW_TYPE_TITLE -> {
                val editText = viewBinding.richContent.editableText
                val titleLayout = createTitleView(editText, editSpan.start, editSpan.end)
                NoteTemplate.restoreEditData(titleLayout.titleEdit, editView.editDatas?.firstOrNull(), noteListener.getRecover())
                // The posted relayout wires the new title field to the toolbar once it is
                // attached.
                titleLayout.root.relayoutViews()
            }
            VIEW_TYPE_RECORD -> {
                val editText = viewBinding.richContent.editableText
                val recordLayout = createRecordView(editText, editSpan.start, editSpan.end)
                // Entries are handed out one by one to the edit texts in traversal order. Once the
                // stack is empty, the remaining fields keep their inflated state.
                val editDataStack = editView.editDatas?.toStack()
                recordLayout.root.allViews.filter { it is NoteEditText }.forEach { childView ->
                    if (editDataStack.isNullOrEmpty()) return@forEach
                    when (childView) {
                        is NoteEditText -> {
                            NoteTemplate.popAndRestore(childView, editDataStack, noteListener.getRecover())
                        }
                    }
                }
                recordLayout.root.relayoutViews()
            }
            VIEW_TYPE_WISH -> {
                val editText = viewBinding.richContent.editableText
                val wishLayout = createReadProgramWish(editText, editSpan.start, editSpan.end)
                val editDataStack = editView.editDatas?.toStack()
                // The fixed part of the plan layout is filled first: checkboxes take the isCheck
                // value of their entry and edit texts take its content.
                wishLayout.root.allViews.filter { it is NoteEditText || it is CheckBox }.forEach { childView ->
                    if (editDataStack.isNullOrEmpty()) return@forEach
                    when (childView) {
                        is NoteEditText -> {
                            NoteTemplate.popAndRestore(childView, editDataStack, noteListener.getRecover())
                        }
                        is CheckBox -> {
                            // A missing entry or missing flag leaves the box unchecked.
                            childView.isChecked = editDataStack.pop()?.isCheck ?: false
                        }
                    }
                }
                val inflater = LayoutInflater.from(wishLayout.root.context)
                // Whatever is left belongs to list items, four entries each, matching the isfinish
                // flag plus three inputs that fillSpanData writes per item. For example, 28
                // leftover entries recreate 7 items, and a remainder under four is not turned into
                // an item.
                val wishItemCount = (editDataStack?.size ?: 0) / 4
                repeat(wishItemCount) {
                    // Each item is inflated attached to the list container, then filled from the
                    // stack in its own traversal order.
                    val wishWrapper = ViewTemplateTelevisonPlayWishItemBinding.inflate(inflater, wishLayout.readProgramWish, true)
                    wishWrapper.root.allViews.filter { it is NoteEditText || it is CheckBox }.forEach { childView ->
                        if (editDataStack.isNullOrEmpty()) return@forEach
                        when (childView) {
                            is NoteEditText -> {
                                NoteTemplate.popAndRestore(childView, editDataStack, noteListener.getRecover())
                            }
                            is CheckBox -> {
                                childView.isChecked = editDataStack.pop()?.isCheck ?: false
                            }
                        }
                    }
                }
                // One posted relayout over the root reaches both the fixed views and all items
                // just added.
                wishLayout.root.relayoutViews()
            }
        }
        // The host text field is left disabled after a rebuild, as it is after fillDefaultContent.
        viewBinding.richContent.isEnabled = false
    }

    override fun appendTemplate(isNewNote: Boolean) {
        // Only a new note gets the title and background reset; both paths append the default
        // widgets.
        if (isNewNote) resetNote()
        // Passing null means there is no saved stack, so every widget starts from its inflated
        // defaults.
        fillDefaultContent(null)
    }

    override fun resetNote() {
        viewBinding.apply {
            // The normal note title and its two divider lines are hidden, leaving the template's
            // own title widget as the only title. The content view gets the diary background.
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            noteListener.getContentView().background = root.context.getDrawableCompat(R.drawable.note_bg_diary)
        }
    }

    /**
     * Appends the title, the plan list and the record in that order, each as a placeholder
     * carrying a ViewSpan, separated by newlines. When oldStack is given, only the title takes
     * data from it, using the first entry of the popped EditView; the other widgets start from
     * their defaults.
     */
    private fun fillDefaultContent(oldStack: Stack<EditView>?) {

        // 设置标题
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // The span is set on this standalone builder first and is carried along when the builder
        // is appended to the rich text, which is where the layout listener later looks for it.
        val title = SpannableStringBuilder(CommonChar.PH_Zero)
        val titleLayout = createTitleView(title, 0, title.length)
        NoteTemplate.restoreEditData(titleLayout.titleEdit, oldStack?.pop()?.editDatas?.firstOrNull(), noteListener.getRecover())
        viewBinding.richContent.append(title)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        //构造七个空的计划单元
        val wish = SpannableStringBuilder(CommonChar.PH_Zero)
        val inflater = LayoutInflater.from(viewBinding.root.context)
        val wishLayout = createReadProgramWish(wish, 0, wish.length)
        // Seven empty plan items are pre-created; only the first gets placeholder hints.
        repeat(7) { i ->
            val itemWrapper = ViewTemplateTelevisonPlayWishItemBinding.inflate(inflater, wishLayout.readProgramWish, true)
            if (i == 0) {
                itemWrapper.itemEdit1.hint = "XXX"
                itemWrapper.itemEdit2.hint = "XXX"
            }
        }
        // Two newlines leave a blank line between the plan list and the record.
        viewBinding.richContent.append(wish)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        val record = SpannableStringBuilder(CommonChar.PH_Zero)
        // The binding is not kept because the record rows are fully set up inside
        // createRecordView.
        createRecordView(record, 0, record.length)
        viewBinding.richContent.append(record)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        // 为所有子控件设置工具栏和勾选监听
        viewBinding.attachmentLayout.relayoutViews()
        // The host field is disabled only after all widgets are in place, matching removeSpan.
        viewBinding.richContent.isEnabled = false
    }

    /**  --------------------------  private methods --------------------------  **/

    /** 根据控件类型生成编辑数据 **/
    private fun View.createEditData(tempDrawableMap: Map<EditSpan, Drawable>): EditData {
        // Only edit texts and checkboxes carry data; any other view yields an empty EditData.
        return when (this) {
            is NoteEditText -> {
                // The text and its styling spans are captured together in one entry.
                val editDatas = NoteEditViewModel.extractEditSpans(this, null, null, tempDrawableMap)
                EditData(content = text.toString(), spans = editDatas)
            }
            is CheckBox -> {
                EditData(isCheck = isChecked)
            }
            else -> EditData()

        }
    }

    private fun createReadProgramWish(editText: Spannable, start: Int, end: Int): ViewTemplateTelevisonPlayWishBinding {
        val inflater = LayoutInflater.from(viewBinding.root.context)
        // Inflated attached to attachmentLayout, so the widget lives there while the span reserves
        // its place in the text.
        val wishLayout = ViewTemplateTelevisonPlayWishBinding.inflate(inflater, viewBinding.attachmentLayout, true)
        val span = wishLayout.root.createViewSpan()
        // EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge outside the placeholder range.
        editText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        wishLayout.root.setTag(R.id.edit_type, VIEW_TYPE_WISH)
        wishLayout.programWishAdd.setClickListener {
            // The add button appends one empty item and wires only that item's children.
            val itemWrapper = ViewTemplateTelevisonPlayWishItemBinding.inflate(inflater, wishLayout.readProgramWish, true)
            itemWrapper.root.relayoutViews()
        }
        wishLayout.programWishDelete.setClickListener {
            val count = wishLayout.readProgramWish.childCount
            // Delete removes the last item, pre-created ones included, and does nothing on an
            // empty list.
            if (count > 0) {
                wishLayout.readProgramWish.removeViewAt(count - 1)
            }
        }
        return wishLayout
    }

    private fun createRecordView(editText: Spannable, start: Int, end: Int): ViewTemplateTelevisonPlayRecordBinding {
        val inflater = LayoutInflater.from(viewBinding.root.context)
        val recordLayout = ViewTemplateTelevisonPlayRecordBinding.inflate(inflater, viewBinding.attachmentLayout, true)
        recordLayout.root.setTag(R.id.edit_type, VIEW_TYPE_RECORD)
        val span = recordLayout.root.createViewSpan()
        editText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        recordLayout.header.isSelected = true
        // One row per weekday label, each with its date field pre-filled; the first row also gets
        // placeholder hints in its three input fields.
        weekDayNames.forEachIndexed { index, name ->
            val itemWrapper = ViewTemplateTelevisonPlayRecordItemBinding.inflate(inflater, recordLayout.readProgramRecord, true)
            itemWrapper.date.setText(name)
            if (index == 0) {
                itemWrapper.bookName.hint = "XXX"
                itemWrapper.author.hint = "XXX"
                itemWrapper.platform.hint = "XXX"
            }
        }
        return recordLayout
    }

    /** 创建一个 span，用于添加到文本中 **/
    private fun View.createViewSpan(): ViewSpan {
        // The span is as wide as the screen minus the rich text's start and end margins; without
        // margin layout params both margins count as zero.
        val screenWidth = context.screenWidth() - ((viewBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) -
                ((viewBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
        // The 50 dp is only a starting height; the layout listener replaces it with the view's
        // real height.
        val span = ViewSpan(screenWidth, dpToPx(50f), this, TravelWishOffsetListener(this, 0))
        val view = this
        // On every layout change, the span is taken out and set again at the same range with the
        // new height, so the text reserves the right vertical room. For example, a widget laid out
        // from top 0 to bottom 600 px gets a span height of 600.
        view.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (view.parent == null) return@addOnLayoutChangeListener   // 如果 view 已被删除，那就不用重新布局了
            val text = viewBinding.richContent.text
            val start = text?.getSpanStart(span) ?: -1
            val end = text?.getSpanEnd(span) ?: -1
            // A start or end of -1 means the span is not in the rich text, and then nothing is
            // updated.
            if (start != -1 && end != -1) {
                viewBinding.richContent.text?.removeSpan(span)
                span.height = bottom - top
                viewBinding.richContent.text?.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Remeasures the rich text so it picks up the changed span height.
                viewBinding.richContent.measure(0, 0)
            }
        }
        return span
    }

    /** 创建标题控件并注册相关监听器 **/
    private fun createTitleView(editText: Spannable, start: Int, end: Int): ViewTemplateTelevisonPlayTitleBinding {
        val inflater = LayoutInflater.from(viewBinding.root.context)
        val titleLayout = ViewTemplateTelevisonPlayTitleBinding.inflate(inflater, viewBinding.attachmentLayout, true)
        val titleEdit = titleLayout.titleEdit
        titleLayout.root.setTag(R.id.edit_type, VIEW_TYPE_TITLE)
        // Each call replaces the stored reference, so getTemplateTitle always reads the latest
        // title widget.
        titleEditText = titleEdit
        titleLayout.titleEdit.setImageEnable(false)
        titleLayout.titleEdit.setWriteEnable(false)
        // Single line, at most 20 ems, no suggestions and horizontal scrolling keep the title on
        // one line; image and write input are switched off.
        titleLayout.titleEdit.maxEms = 20
        titleLayout.titleEdit.maxLines = 1
        titleLayout.titleEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        titleLayout.titleEdit.setHorizontallyScrolling(true)
        val span = titleLayout.root.createViewSpan()
        editText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return titleLayout
    }

    private fun View.relayoutViews() {
        val view = this
        // Posted to the view's queue, so it runs on the UI thread after the current inflation work
        // rather than during it.
        post {
            view.allViews.forEach { childView ->
                when (childView) {
                    is NoteEditText -> {
                        // Without a tool container the edit text is skipped and left unwired,
                        // while checkboxes are still handled.
                        noteListener.getToolContainer() ?: return@forEach
                        childView.setupWithToolContainer(noteListener.getToolContainer()!!)
                        childView.setWriteEnable(false)
                        childView.isMultimediaEnable = false
                    }
                    is CheckBox -> {
                        // Checkboxes get the shared listener that records their toggles.
                        childView.setOnCheckedChangeListener(checkChangeListener)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These strings serve both as the R.id.edit_type tag on widget roots and as the viewType
         * saved in EditView, so saved notes match a branch only while the values stay the same.
         */
        const val VIEW_TYPE_TITLE = "view_type_title"
        const val VIEW_TYPE_WISH = "view_type_wish"
        const val VIEW_TYPE_RECORD = "view_type_record"

        fun fillSpanData(editSpan : EditSpan, childWidget: MutableMap<String, Any?>, mapper: NoteDetailMapper){
            // Spans without a widget type leave childWidget untouched. Otherwise the position is
            // written as location and length; for example, start 12 and end 13 give location 12
            // and length 1.
            if (editSpan.view?.viewType.isNullOrEmpty()) return
            childWidget["location"] = editSpan.start
            childWidget["length"] = editSpan.end - editSpan.start
            when(editSpan.view?.viewType){
                VIEW_TYPE_TITLE -> {
                    val value = mutableMapOf<String,Any>()
                    val editDataStack = editSpan.view?.editDatas?.toStack()
                    // The title's only entry becomes titleatt.
                    value["titleatt"] = mapper.popDataWidget(editDataStack)
                    childWidget["value"] = value
                    childWidget["widgetType"] = "bringewatchingtitle"
                }
                VIEW_TYPE_RECORD -> {
                    val value = mutableMapOf<String,Any>()
                    val editDataStack = editSpan.view?.editDatas?.toStack()
                    // Entries are consumed in the flat order createEditView produced: a top
                    // header, four headers, then the rows.
                    value["topheader"] = mapper.popDataWidget(editDataStack)
                    value["headers"] = arrayListOf(mapper.popDataWidget(editDataStack),mapper.popDataWidget(editDataStack),
                        mapper.popDataWidget(editDataStack),mapper.popDataWidget(editDataStack))
                   val items = arrayListOf<Any>()
                    // Rows are counted from what is left, in groups of four; for example, 28
                    // remaining entries give 7 rows, and a leftover under four is not written.
                    val wishItemCount = (editDataStack?.size ?: 0) / 4
                    repeat(wishItemCount){
                        val itemMap = mutableMapOf<String,Any>()
                        itemMap["subinput"] = arrayListOf(mapper.popDataWidget(editDataStack),mapper.popDataWidget(editDataStack),
                            mapper.popDataWidget(editDataStack),mapper.popDataWidget(editDataStack))
                        items.add(itemMap)
                    }
                    value["items"] = items
                    childWidget["value"] = value
                    childWidget["widgetType"] = "bringewatchingrecord"
                }
                VIEW_TYPE_WISH -> {
                    val value = mutableMapOf<String,Any>()
                    val editDataStack = editSpan.view?.editDatas?.toStack()
                    value["topheader"] = mapper.popDataWidget(editDataStack)
                    value["headers"] = arrayListOf(mapper.popDataWidget(editDataStack),mapper.popDataWidget(editDataStack),
                        mapper.popDataWidget(editDataStack),mapper.popDataWidget(editDataStack))
                    val items = arrayListOf<Any>()
                    val wishItemCount = (editDataStack?.size ?: 0) / 4
                    repeat(wishItemCount){
                        val itemMap = mutableMapOf<String,Any>()
                        // 获取是否完成
                        itemMap["isfinish"] = editDataStack?.pop()?.isCheck ?:false
                        itemMap["subinput"] = arrayListOf(mapper.popDataWidget(editDataStack),mapper.popDataWidget(editDataStack),
                            mapper.popDataWidget(editDataStack))
                        items.add(itemMap)
                    }
                    value["items"] = items
                    childWidget["value"] = value
                    childWidget["widgetType"] = "bringewatchingplanlist"
                }
            }
        }

        fun parseWidgetData(cloudData : Map<String, Any?>,dataValue : Map<String, Any?>,editSpan: EditSpan, inversrMapper: NoteDetailInverseMapper){
            // The widget type is read from cloudData while the payload is read from dataValue; an
            // unknown type leaves editSpan unchanged.
            when(cloudData["widgetType"]){
                "bringewatchingtitle"->{
                    // Rebuilds the flat EditData list in the same order fillSpanData wrote it, so
                    // removeSpan can hand it back to the views.
                    editSpan.view = EditView(editDatas = arrayListOf())
                    editSpan.view?.viewType = VIEW_TYPE_TITLE
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(dataValue["titleatt"]))
                }
                "bringewatchingplanlist"->{
                    editSpan.view = EditView(editDatas = arrayListOf())
                    editSpan.view?.viewType = VIEW_TYPE_WISH
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(dataValue["topheader"]))
                    editSpan.view?.editDatas?.addAll(inversrMapper.parseWidgetListEditDatas(dataValue["headers"]))
                    dataValue["items"]?.let { itemsData ->
                        if (itemsData is List<*>) {
                            itemsData.forEach { itemData ->
                                if (itemData is LinkedTreeMap<*,*>){
                                    // The isfinish flag is placed before the item's inputs, giving
                                    // the four-entry groups that removeSpan counts.
                                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(itemData["isfinish"]))
                                    itemData["subinput"]?.let { subInput ->
                                        if (subInput is List<*>) {
                                            editSpan.view?.editDatas?.addAll(subInput.map { item ->
                                                inversrMapper.toEditData(item)
                                            })
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                "bringewatchingrecord" ->{
                    editSpan.view = EditView(editDatas = arrayListOf())
                    editSpan.view?.viewType =  VIEW_TYPE_RECORD
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(dataValue["topheader"]))
                    editSpan.view?.editDatas?.addAll(inversrMapper.parseWidgetListEditDatas(dataValue["headers"]))
                    dataValue["items"]?.let { itemsData ->
                        if (itemsData is List<*>) {
                            itemsData.forEach { itemData ->
                                if (itemData is LinkedTreeMap<*,*>) {
                                    // Record rows contribute only their inputs, with no flag
                                    // entry.
                                    itemData["subinput"]?.let { subInput ->
                                        if (subInput is List<*>) {
                                            editSpan.view?.editDatas?.addAll(subInput.map { item ->
                                                inversrMapper.toEditData(item)
                                            })
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}
