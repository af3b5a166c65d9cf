/*
 * Builds a reading-plan note template from three embedded view blocks: a title, a plan list with
 * checkable rows and a seven-day record table. Each block is inflated into attachmentLayout and
 * tied to a one-placeholder ViewSpan in richContent, and the span's height follows the view's
 * measured height. createEditView flattens a block's edit texts and checkboxes into an ordered
 * EditData list. removeSpan rebuilds a block from that list by consuming it in the same traversal
 * order. The companion converts the same list to and from keyed maps (location, length, value,
 * widgetType), so all four paths must agree on the order of entries.
 */
package com.zendarel.timenote.ui.note.template

import android.graphics.Color
import android.graphics.drawable.Drawable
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
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateReadingProgramRecordBinding
import com.zendarel.timenote.databinding.ViewTemplateReadingProgramTitleBinding
import com.zendarel.timenote.databinding.ViewTemplateReadingProgramWishBinding
import com.zendarel.timenote.databinding.ViewTemplateReadingRecordItemBinding
import com.zendarel.timenote.databinding.ViewTemplateReadingWishItemBinding
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import java.util.Stack

/**
 * Without a changeRecorder, checkbox toggles are simply not recorded; the tool container is
 * fetched from noteListener each time it is needed.
 */
class ReadingProgramTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditSpanHandler {

    private var dirty: Boolean = false

    /**
     * Always reports no content, whatever the embedded views hold.
     */
    override fun hasContent(): Boolean {
        return false
    }

    /**
     * Points at the title edit from the most recent createTitleLayout call, so a rebuilt title
     * replaces the older reference.
     */
    private var templateTitleEdit: EditText? = null

    /**
     * Seven weekday labels, Monday to Sunday, written into the date cell of each record row in
     * this order.
     */
    private val weekDays = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    /**
     * Empty string until a title layout has been created.
     */
    override fun getTemplateTitle(): String {
        return templateTitleEdit?.text?.toString() ?: ""
    }

    /**
     * Hides the normal note title and both divider lines and gives the content view the template's
     * fixed background colour.
     */
    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        noteListener.getContentView().setBackgroundColor(Color.parseColor("#F4F8F1"))
    }

    /**
     * A fresh template is always built with no saved views, so every block starts from its default
     * rows and hints.
     */
    override fun appendTemplate(append: Boolean) {
        if (append) {
            resetNote()
        }

        buildTemplate(null)
    }

    /**
     * Builds a plain-text summary by copying the rich text and swapping each plan-list or record
     * span's placeholder for the joined text of that block's NoteEditTexts, one per line.
     */
    override fun getNoteIntroduction(): String {
        val editableText = viewBinding.richContent.text ?: return ""
        val cloneSpan = StringBuilder(editableText)

        // Running length difference between the copy and the original text, so positions read from
        // the original still land on the right place in the already-edited copy.
        var offset = 0
        editableText.getSpans(0, editableText.length, ViewSpan::class.java)
            .sortedBy { span -> editableText.getSpanStart(span) }
            .forEach {
                // Title spans, and spans with no view or no tag, fall to the else branch and keep
                // their placeholder text.
                val replaceText = when (it.view?.getTag(R.id.edit_type)) {
                    VIEW_TYPE_WISH -> {
                        it.view!!.allViews
                            .filter { view ->
                                view is NoteEditText
                            }
                            .map { view ->
                                (view as NoteEditText).text
                            }
                            .joinToString(CommonChar.NEWLINE) { wish ->
                                wish ?: ""
                            }
                    }

                    VIEW_TYPE_RECORD -> {
                        it.view!!.allViews
                            .filter { view ->
                                view is NoteEditText
                            }
                            .map { view ->
                                (view as NoteEditText).text
                            }
                            .joinToString(CommonChar.NEWLINE) { wish ->
                                wish ?: ""
                            }
                    }

                    else -> return@forEach
                }

                // Positions come from the unedited editableText, so they are shifted by offset
                // before being used on the copy.
                val startOffset = editableText.getSpanStart(it)
                val endOffset = editableText.getSpanEnd(it)

                val oldText = cloneSpan.substring(startOffset, endOffset)
                cloneSpan.replace(startOffset + offset, endOffset + offset, replaceText)

                // Example: a one-character placeholder replaced by five characters of joined text
                // adds 4, moving every later span four characters right in the copy.
                offset += replaceText.length - oldText.length
            }

        // An empty summary becomes a single space rather than an empty string.
        return NoteTemplate.cleanContent(cloneSpan.toString()).trim().toString().ifEmpty { CommonChar.SPACE }
    }

    /**
     * Appends the title, plan-list and record blocks, each on its own placeholder and separated by
     * newlines. If viewStack is given, it must not be empty, because its top entry is popped for
     * the title.
     */
    fun buildTemplate(viewStack: Stack<EditView>?) {
        val titleBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
        val titleLayoutBinding = titleBuilder.createTitleLayout(0, titleBuilder.length)
        // Only the title reads from viewStack; the list and the table are always built with
        // default rows.
        NoteTemplate.restoreEditData(
            titleLayoutBinding.templateTitle,
            viewStack?.pop()?.editDatas?.firstOrNull(),
            noteListener.getRecover()
        )
        viewBinding.richContent.append(titleBuilder)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        val wishBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
        val layoutInflater = LayoutInflater.from(viewBinding.root.context)
        val programWishBinding = wishBuilder.createReadProgramWish(0, wishBuilder.length)
        // Starts the plan list with seven empty rows; only the first row gets the sample hints.
        repeat(7) {
            val wishItemBinding = ViewTemplateReadingWishItemBinding.inflate(
                layoutInflater, programWishBinding.readProgramWish, true
            )
            if (it == 0) {
                wishItemBinding.itemEdit1.hint = "XXX"
                wishItemBinding.itemEdit2.hint = "XXX"
            }
        }
        viewBinding.richContent.append(wishBuilder)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        val recordBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
        recordBuilder.createRecordLayout(0, recordBuilder.length)
        viewBinding.richContent.append(recordBuilder)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        // Runs once for the whole attachmentLayout, so every edit text and checkbox of all three
        // blocks gets wired in one posted pass.
        viewBinding.attachmentLayout.setupChildViews()

        // Disables typing in the host text itself; content is entered through the embedded edit
        // texts.
        viewBinding.richContent.isEnabled = false
    }

    /**
     * Saves one block by its edit_type tag. An untagged or unknown view yields an EditView with no
     * viewType, which fillSpanData later skips.
     */
    override fun createEditView(view: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditView? {
        return EditView().apply {
            when (view?.getTag(R.id.edit_type)) {
                VIEW_TYPE_TITLE -> {
                    viewType = VIEW_TYPE_TITLE
                    editDatas = arrayListOf<EditData>().apply {
                        // A title block without any NoteEditText produces null instead of an empty
                        // entry.
                        val titleEdit = view!!.allViews.firstOrNull {
                            it is NoteEditText
                        } ?: return null

                        add(createEditData(titleEdit, tempDrawableMap))
                    }
                }

                VIEW_TYPE_WISH -> {
                    viewType = VIEW_TYPE_WISH
                    editDatas = arrayListOf<EditData>().apply {
                        // Only the rows' checkboxes (item_check_box) are saved, in view traversal
                        // order, mixed with the edit texts.
                        val data = view!!.allViews.filter { v ->
                            v is NoteEditText || (v is CheckBox && v.id == R.id.item_check_box)
                        }.map { v ->
                            createEditData(v, tempDrawableMap)
                        }.toList()
                        addAll(data)
                    }
                }

                // Only edit texts are saved here, in traversal order: the header cells first, then
                // four cells per weekday row, which fillSpanData reads back in that grouping.
                VIEW_TYPE_RECORD -> {
                    viewType = VIEW_TYPE_RECORD
                    editDatas = arrayListOf<EditData>().apply {
                        val data = view!!.allViews.filter { v ->
                            v is NoteEditText
                        }.map { v ->
                            createEditData(v as NoteEditText, tempDrawableMap)
                        }.toList()
                        addAll(data)
                    }
                }
            }
        }
    }

    /**
     * Recreates a block's views over an existing span range from its saved EditView and restores
     * the values into them.
     */
    override fun removeSpan(editSpan: EditSpan) {
        val editView = editSpan.view ?: return
        when (editView.viewType) {
            VIEW_TYPE_TITLE -> {
                val pair = viewBinding.richContent.editableText.createTitleLayout(
                    editSpan.start, editSpan.end
                )
                NoteTemplate.restoreEditData(
                    pair.templateTitle,
                    editView.editDatas?.firstOrNull(),
                    noteListener.getRecover()
                )
                pair.root.setupChildViews()
            }

            VIEW_TYPE_WISH -> {
                val pair = viewBinding.richContent.editableText.createReadProgramWish(
                    editSpan.start, editSpan.end
                )

                // Each NoteEditText and CheckBox takes the next entry, so the saved order must
                // match the traversal order of the recreated views.
                val restoreStack = editView.editDatas?.copyToStack()

                // At this point the wish layout holds only its header views, because rows are
                // inflated below; any CheckBox found here also takes an entry.
                pair.root.allViews
                    .filter { it is NoteEditText || it is CheckBox }
                    .forEach {
                        if (restoreStack != null && restoreStack.isNotEmpty()) {
                            if (it is NoteEditText) {
                                NoteTemplate.popAndRestore(it, restoreStack, noteListener.getRecover())
                            } else if (it is CheckBox) {
                                it.isChecked = restoreStack.pop()?.isCheck ?: false
                            }
                        }
                    }

                val layoutInflater = LayoutInflater.from(pair.root.context)
                // Whatever is left after the header is split into rows of four entries (one check
                // state and three texts); for example, 12 leftover entries inflate three rows, and
                // a remainder below four is dropped.
                repeat((restoreStack?.size ?: 0) / 4) {
                    val wishItemBinding = ViewTemplateReadingWishItemBinding.inflate(
                        layoutInflater, pair.readProgramWish, true
                    )
                    wishItemBinding.root.allViews
                        .filter { it is NoteEditText || it is CheckBox }
                        .forEach {
                            if (restoreStack != null && restoreStack.isNotEmpty()) {
                                if (it is NoteEditText) {
                                    NoteTemplate.popAndRestore(it, restoreStack, noteListener.getRecover())
                                } else if (it is CheckBox) {
                                    it.isChecked = restoreStack.pop()?.isCheck ?: false
                                }
                            }
                        }
                }

                // Listeners are attached in a later posted pass, after the check states above have
                // been set, so restoring them produces no recorded changes.
                pair.root.setupChildViews()
            }

            VIEW_TYPE_RECORD -> {
                val pair = viewBinding.richContent.editableText.createRecordLayout(
                    editSpan.start, editSpan.end
                )
                // The record layout already has its seven weekday rows, so entries fill existing
                // cells in order; surplus entries are ignored and missing ones leave the defaults,
                // such as the weekday labels.
                val restoreStack = editView.editDatas?.copyToStack()
                pair.root.allViews
                    .filter { it is NoteEditText }
                    .forEach {
                        if (restoreStack != null && restoreStack.isNotEmpty() && it is NoteEditText) {
                            NoteTemplate.popAndRestore(it, restoreStack, noteListener.getRecover())
                        }
                    }

                pair.root.setupChildViews()
            }
        }
        // Rebuilding may run while the host text is enabled, so it is disabled again here.
        viewBinding.richContent.isEnabled = false
    }

    /**
     * The span starts at 50dp high and is resized to the view's real height once the view is laid
     * out.
     */
    private fun createViewSpan(view: View): ViewSpan {
        // Example: a 1080px screen with 16px start and end margins gives a 1048px span width;
        // without margin params nothing is subtracted.
        val screenWidth = view.context.screenWidth() -
            ((viewBinding.richContent.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.let { it.marginStart + it.marginEnd } ?: 0)
        val viewSpan = ViewSpan(screenWidth, dpToPx(50F), view, TravelWishOffsetListener(view, 0))
        // Every layout pass of the block feeds its new top and bottom into the span's height.
        view.addOnLayoutChangeListener { v, _, top, _, bottom, _, _, _, _ ->
            onSpanLayoutChanged(view, viewSpan, v, top, bottom)
        }
        return viewSpan
    }

    /**
     * Inflates and attaches the title block, makes its edit refuse images and handwriting, and
     * anchors it to [start, end) of this Spannable.
     */
    fun Spannable.createTitleLayout(
        start: Int,
        end: Int
    ): ViewTemplateReadingProgramTitleBinding {
        val titleLayoutBinding = ViewTemplateReadingProgramTitleBinding.inflate(
            LayoutInflater.from(viewBinding.root.context),
            viewBinding.attachmentLayout, true
        )
        titleLayoutBinding.root.setTag(R.id.edit_type, VIEW_TYPE_TITLE)
        templateTitleEdit = titleLayoutBinding.templateTitle
        titleLayoutBinding.templateTitle.setImageEnable(false)
        titleLayoutBinding.templateTitle.setWriteEnable(false)
        // Exclusive-exclusive means text typed at either edge of the placeholder does not become
        // part of the span.
        setSpan(createViewSpan(titleLayoutBinding.root), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return titleLayoutBinding
    }

    /**
     * Posted so it runs after the views have been attached. Edit texts are connected to the tool
     * container only when one exists, and every CheckBox under this view gets the shared check
     * listener.
     */
    private fun View.setupChildViews() {
        post {
            allViews.forEach {
                if (it is NoteEditText && noteListener.getToolContainer() != null) {
                    it.setupWithToolContainer(noteListener.getToolContainer()!!)
                    it.isMultimediaEnable = false
                }
                if (it is CheckBox) {
                    it.setOnCheckedChangeListener(checkChangeListener)
                }
            }
        }
    }

    /**
     * Records each toggle as a VIEW_CHECK change carrying the button and its new state.
     */
    private val checkChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        changeRecorder?.recordChange(
            EditChange(
                data = EditChangeData(
                    ViewChange(buttonView, isCheck = isChecked),
                    EditChangeData.ActionType.VIEW_CHECK
                )
            )
        )
    }

    /**
     * Inflates the empty plan-list frame; its rows come from buildTemplate, removeSpan or the add
     * button.
     */
    private fun Spannable.createReadProgramWish(
        start: Int,
        end: Int
    ): ViewTemplateReadingProgramWishBinding {
        val layoutInflater = LayoutInflater.from(viewBinding.root.context)
        val programWishBinding = ViewTemplateReadingProgramWishBinding.inflate(
            layoutInflater, viewBinding.attachmentLayout, true
        )
        setSpan(createViewSpan(programWishBinding.root), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        programWishBinding.root.setTag(R.id.edit_type, VIEW_TYPE_WISH)

        // Each tap appends one empty row at the end of the list.
        programWishBinding.programWishAdd.setClickListener {
            val wishItemBinding = ViewTemplateReadingWishItemBinding.inflate(
                layoutInflater, programWishBinding.readProgramWish, true
            )
            // The new row is wired only when a tool container is available; without one, its
            // checkbox toggles are not recorded either.
            wishItemBinding.itemEdit1.post {
                noteListener.getToolContainer()?.let { toolContainer ->
                    wishItemBinding.itemEdit1.setupWithToolContainer(toolContainer)
                    wishItemBinding.itemEdit1.isMultimediaEnable = false

                    wishItemBinding.itemEdit2.setupWithToolContainer(toolContainer)
                    wishItemBinding.itemEdit2.isMultimediaEnable = false

                    wishItemBinding.itemEdit3.setupWithToolContainer(toolContainer)
                    wishItemBinding.itemEdit3.isMultimediaEnable = false

                    wishItemBinding.itemCheckBox.setOnCheckedChangeListener(checkChangeListener)
                }
            }
        }

        // Removes the last row; with no rows left it does nothing.
        programWishBinding.programWishDelete.setClickListener {
            if (programWishBinding.readProgramWish.childCount > 0) {
                programWishBinding.readProgramWish.removeViewAt(programWishBinding.readProgramWish.childCount - 1)
            }
        }

        return programWishBinding
    }

    /**
     * Inflates the record table with its header marked selected and one row per weekday label.
     */
    fun Spannable.createRecordLayout(
        start: Int,
        end: Int
    ): ViewTemplateReadingProgramRecordBinding {
        val layoutInflater = LayoutInflater.from(viewBinding.root.context)
        val programRecordBinding = ViewTemplateReadingProgramRecordBinding.inflate(
            layoutInflater, viewBinding.attachmentLayout, true
        )
        programRecordBinding.root.setTag(R.id.edit_type, VIEW_TYPE_RECORD)
        setSpan(createViewSpan(programRecordBinding.root), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        programRecordBinding.header.isSelected = true

        // Only the Monday row gets sample hints for book, author and platform.
        for ((i, week) in weekDays.withIndex()) {
            val recordItemBinding = ViewTemplateReadingRecordItemBinding.inflate(
                layoutInflater, programRecordBinding.readProgramRecord, true
            )
            recordItemBinding.date.setText(week)
            if (i == 0) {
                recordItemBinding.bookName.hint = "XXX"
                recordItemBinding.author.hint = "XXX"
                recordItemBinding.platform.hint = "XXX"
            }
        }

        return programRecordBinding
    }

    /**
     * NoteEditText gives its text plus extracted spans, CheckBox gives only its check state, and
     * any other view gives an empty entry.
     */
    private fun createEditData(view: View, map: Map<EditSpan, Drawable>): EditData {
        return if (view is NoteEditText) {
            EditData(
                view.text.toString(),
                NoteEditViewModel.extractEditSpans(view, null, null, map)
            )
        } else if (view is CheckBox) {
            EditData(isCheck = view.isChecked)
        } else {
            EditData()
        }
    }

    /**
     * Keeps the span's height equal to the block view's height so the host text reserves the right
     * amount of space.
     */
    private fun onSpanLayoutChanged(
        view: View,
        span: ViewSpan,
        v: View,
        top: Int,
        bottom: Int
    ) {
        // View已经被移除了
        view.parent ?: return

        // Bails out when the block is detached or when the span is no longer in the text (its
        // start or end is -1).
        val editable = viewBinding.richContent.text ?: return

        val start = editable.getSpanStart(span)
        val end = editable.getSpanEnd(span)

        if (start == -1 || end == -1) return

        // The span is removed and set again over the same range so the text sees a span change and
        // lays out again with the new height.
        editable.removeSpan(span)
        // Example: a block laid out from top 0 to bottom 320 gets a 320px span height.
        span.height = bottom - top
        editable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Forces richContent to measure again with the new span height.
        viewBinding.richContent.measure(0, 0)
    }

    companion object {
        const val VIEW_TYPE_TITLE = "view_type_title"
        const val VIEW_TYPE_WISH = "view_type_wish"
        const val VIEW_TYPE_RECORD = "view_type_record"

        /**
         * Writes one span into a keyed widget map: its location, length, a value tree and a
         * widgetType. Spans without a viewType are left untouched.
         */
        fun fillSpanData(
            editSpan: EditSpan,
            childWidget: MutableMap<String, Any?>,
            mapper: NoteDetailMapper
        ) {
            if (editSpan.view?.viewType.isNullOrEmpty()) {
                return
            }
            // Length is the span width in characters, for example 1 for a span from 10 to 11.
            childWidget["location"] = editSpan.start
            childWidget["length"] = editSpan.end - editSpan.start

            when (editSpan.view?.viewType) {
                VIEW_TYPE_TITLE -> {
                    val restoreStack = editSpan.view?.editDatas?.copyToStack()
                    childWidget["value"] = mutableMapOf(
                        "titleatt" to mapper.popDataWidget(restoreStack)
                    )

                    childWidget["widgetType"] = "bringebooktitle"
                }

                VIEW_TYPE_WISH -> {
                    val restoreStack = editSpan.view?.editDatas?.copyToStack()
                    // Entries are taken in order: one top header, four headers, then rows of check
                    // state plus three inputs.
                    childWidget["value"] = buildMap<String, Any?> {
                        put("topheader", mapper.popDataWidget(restoreStack))

                        put(
                            "headers", arrayListOf(
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack)
                            )
                        )

                        // items
                        val subItems = mutableListOf<Map<String, Any?>>()
                        // Rows are counted from what remains after the header entries, four per
                        // row, so a partial group at the end is not exported.
                        repeat((restoreStack?.size ?: 0) / 4) {
                            val subMap = mutableMapOf<String, Any?>()
                            subMap["isfinish"] = restoreStack?.pop()?.isCheck ?: false
                            subMap["subinput"] = arrayListOf(
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack)
                            )
                            subItems.add(subMap)
                        }

                        put("items", subItems)
                    }

                    childWidget["widgetType"] = "bringebookplanlist"
                }

                VIEW_TYPE_RECORD -> {
                    val restoreStack = editSpan.view?.editDatas?.copyToStack()
                    childWidget["value"] = buildMap<String, Any?> {
                        put("topheader", mapper.popDataWidget(restoreStack))

                        put(
                            "headers", arrayListOf(
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack)
                            )
                        )

                        // items
                        val subItems = mutableListOf<Map<String, Any?>>()
                        // Record rows hold four inputs each and have no check state.
                        repeat((restoreStack?.size ?: 0) / 4) {
                            val subMap = mutableMapOf<String, Any?>()
                            subMap["subinput"] = arrayListOf(
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack),
                                mapper.popDataWidget(restoreStack)
                            )
                            subItems.add(subMap)
                        }

                        put("items", subItems)
                    }

                    childWidget["widgetType"] = "bringebookrecord"
                }
            }
        }

        /**
         * Turns a widget map back into the flat EditData list that createEditView produces, in the
         * same order, so removeSpan can restore it; an unknown widgetType leaves editSpan.view as
         * it was.
         */
        fun restoreFromCloudData(
            cloudData: Map<String, Any?>,
            dataValue: Map<String, Any?>,
            editSpan: EditSpan,
            inversrMapper: NoteDetailInverseMapper
        ) {
            when (cloudData["widgetType"]) {
                "bringebooktitle" -> {
                    editSpan.view = EditView(editDatas = ArrayList()).apply {
                        viewType = VIEW_TYPE_TITLE
                        editDatas?.add(inversrMapper.toEditData(dataValue["titleatt"]))
                    }
                }

                "bringebookplanlist" -> {
                    editSpan.view = EditView(editDatas = ArrayList()).apply {
                        viewType = VIEW_TYPE_WISH
                        editDatas?.add(inversrMapper.toEditData(dataValue["topheader"]))
                        editDatas?.addAll(inversrMapper.parseWidgetListEditDatas(dataValue["headers"]))

                        val items = dataValue["items"]
                        // A missing or non-list items value yields a header-only list, so
                        // restoring inflates no rows.
                        if (items is List<*>) {
                            repeat(items.size) {
                                val subItem = items[it]
                                // Only Gson's LinkedTreeMap items are read; any other item type is
                                // skipped without adding entries.
                                if (subItem is LinkedTreeMap<*, *>) {
                                    editDatas?.add(inversrMapper.toEditData(subItem["isfinish"]))
                                    val subInput = subItem["subinput"]
                                    if (subInput is List<*>) {
                                        editDatas?.addAll(subInput.map { input ->
                                            inversrMapper.toEditData(input)
                                        })
                                    }
                                }
                            }
                        }
                    }
                }

                "bringebookrecord" -> {
                    // Same layout as the plan list but without a check entry per row, matching the
                    // record export above.
                    editSpan.view = EditView(editDatas = ArrayList()).apply {
                        viewType = VIEW_TYPE_RECORD
                        editDatas?.add(inversrMapper.toEditData(dataValue["topheader"]))
                        editDatas?.addAll(inversrMapper.parseWidgetListEditDatas(dataValue["headers"]))

                        val items = dataValue["items"]
                        if (items is List<*>) {
                            repeat(items.size) {
                                val subItem = items[it]
                                if (subItem is LinkedTreeMap<*, *>) {
                                    val subInput = subItem["subinput"]
                                    if (subInput is List<*>) {
                                        editDatas?.addAll(subInput.map { input ->
                                            inversrMapper.toEditData(input)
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
