/*
 * Builds and runs a meeting-minutes layout inside a rich-text editor. It has five blocks: title
 * and date, an info block, two numbered lists and a checklist. Each block is inflated into the
 * attachment layout and tied to a one-placeholder range of the rich text by a ViewSpan whose
 * height follows the block's layout. fillTemplate creates the blocks in a fixed order and, when
 * given saved EditViews, takes one per block and restores its fields; createEditView walks a block
 * back into EditData in field order, and removeSpan rebuilds one block from a saved EditSpan. Row
 * fields share key and editor-action handlers that split a row on Enter and drop an empty row on
 * backspace, recording each added or removed view, while the companion converts blocks to and from
 * keyed widget maps.
 */
package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.isTablet
import com.zendarel.base.ext.isVisible
import com.zendarel.base.ext.screenWidth
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.TimeNoteApp
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateMeetingContentBinding
import com.zendarel.timenote.databinding.ViewTemplateMeetingInfoBinding
import com.zendarel.timenote.databinding.ViewTemplateMeetingListItemBinding
import com.zendarel.timenote.databinding.ViewTemplateMeetingTaskBinding
import com.zendarel.timenote.databinding.ViewTemplateMeetingTitleDateBinding
import com.zendarel.timenote.databinding.ViewTemplateMeetingTodoItemBinding
import com.zendarel.timenote.repository.NoteDetailInverseMapper
import com.zendarel.timenote.repository.NoteDetailMapper
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack

/**
 * Editor template for meeting minutes. The binding supplies the rich text field and the layout
 * that hosts the block views. noteListener supplies recovery data, the content view and the tool
 * container. fragment and changeRecorder may be null, in which case keyboard hiding and change
 * recording are skipped.
 */
open class MeetingMinutesTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditSpanHandler {

    /**
     * Set to true only in the two date picker callbacks and read by hasContent; nothing in this
     * class sets it back to false.
     */
    private var enabled = false

    /**
     * One pattern is used both to format the date button text and to parse it back for the picker,
     * so the text shown is the text read when the picker opens.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Title field of the most recently inflated title block; getTemplateTitle reads it, and each
     * call to createTemplateTitleAndDateView replaces it.
     */
    private var templateTitle: NoteEditText? = null

    /**
     * Created on first use and shared by every date button; null when the binding's root has no
     * context, in which case date taps do nothing.
     */
    private val mDateSelector by lazy {
        viewBinding.root.context?.let { MothDayPickerView(it) }
    }

    /**
     * Turns one block view back into an EditView by reading the type tag set when the block was
     * inflated; a null view or an untagged view yields an empty EditView. Field values are
     * collected in allViews traversal order, which has to match the order the create methods
     * consume entries when the block is rebuilt.
     */
    override fun createEditView(
        view: View?,
        tempDrawableMap: MutableMap<EditSpan, Drawable>
    ): EditView? {
        val result = EditView()
        val viewType = view?.getTag(R.id.edit_type)
        if (view == null || viewType == null) {
            return result
        }
        when (viewType) {
            VIEW_TYPE_TITLE_DATE -> {
                result.viewType = VIEW_TYPE_TITLE_DATE
                // Every TextView is kept, plain labels included; toEditData stores only the text
                // of non-editable views, which is how the date button's text is saved.
                result.editDatas =
                    ArrayList(
                        view.allViews.filter { it is TextView }
                            .map { v ->
                                toEditData(v, tempDrawableMap)
                            }.toList()
                    )
            }
            VIEW_TYPE_INFO -> {
                result.viewType = VIEW_TYPE_INFO
                result.editDatas =
                    ArrayList(view.allViews.filter { it is NoteEditText }.map { v ->
                        toEditData(v, tempDrawableMap)
                    }.toList())
            }
            VIEW_TYPE_LIST -> {
                result.viewType = VIEW_TYPE_LIST
                result.editDatas =
                    ArrayList(view.allViews.filter { it is NoteEditText }.map { v ->
                        toEditData(v, tempDrawableMap)
                    }.toList())
            }
            VIEW_TYPE_TASK -> {
                result.viewType = VIEW_TYPE_TASK
                result.editDatas = ArrayList()
                // Checkbox states are gathered in the same traversal order as the fields, so the
                // field at index n takes checkedData[n - 1]; with a subtitle and three rows, field
                // 2 gets the second checkbox's state.
                val checkedData = view.allViews.filter { it is CompoundButton }
                    .map { (it as CompoundButton).isChecked }
                view.allViews.filter { it is NoteEditText }.forEachIndexed { index, v ->
                    val data = toEditData(v, tempDrawableMap)
                    // 第一项是小标题，其后每一项对应一个勾选框
                    if (index > 0) {
                        // A field with no matching checkbox is stored as unchecked instead of
                        // failing.
                        data.isCheck = checkedData.elementAtOrNull(index - 1) ?: false
                    }
                    result.editDatas?.add(data)
                }
            }
        }
        return result
    }

    /**
     * NoteEditText fields keep their text plus their extracted spans, with any drawables recorded
     * in tempDrawableMap; other TextViews keep only their text; any other view gives an empty
     * EditData.
     */
    private fun toEditData(
        view: View,
        tempDrawableMap: MutableMap<EditSpan, Drawable>
    ): EditData {
        return when {
            view is NoteEditText -> {
                val editSpans = NoteEditViewModel.extractEditSpans(view, null, null, tempDrawableMap)
                EditData(view.text.toString(), editSpans)
            }
            view is TextView && view !is NoteEditText -> {
                EditData(view.text.toString())
            }
            else -> EditData()
        }
    }

    /**
     * Rebuilds the block described by a saved EditSpan. It inflates the matching block, attaches
     * its ViewSpan to the editor's current text over editSpan.start to editSpan.end, restores the
     * fields from the saved entries, and wires tool containers in a posted task. A view type not
     * listed here changes nothing.
     */
    override fun removeSpan(
        editSpan: EditSpan
    ) {
        // Nothing is rebuilt for a span that carries no saved view.
        editSpan.view ?: return
        when (editSpan.view?.viewType) {
            VIEW_TYPE_TITLE_DATE -> {
                val editableText = viewBinding.richContent.editableText
                val temp =
                    createTemplateTitleAndDateView(editableText, editSpan.start, editSpan.end)
                val datas = editSpan.view?.editDatas?.copyToStack()
                NoteTemplate.popAndRestore(temp.templateTitle, datas, noteListener.getRecover())
                // The title field takes the first saved entry; the next entry, if any, is the
                // date, and without one setDate falls back to today's date.
                val date = if (datas?.isEmpty() == false) {
                    datas?.pop()
                } else {
                    null
                }
                setDate(temp.date, date)
                setupToolContainers(temp.root)
            }
            VIEW_TYPE_INFO -> {
                val datas = editSpan.view?.editDatas?.copyToStack()
                val editableText = viewBinding.richContent.editableText
                val temp =
                    createInfoBlock(datas, editableText, editSpan.start, editSpan.end)
                setupToolContainers(temp.root)
            }
            VIEW_TYPE_LIST -> {
                val datas = editSpan.view?.editDatas?.copyToStack()
                val editableText = viewBinding.richContent.editableText
                val temp =
                    createListBlock(datas, editableText, editSpan.start, editSpan.end)
                setupToolContainers(temp.root)
            }
            VIEW_TYPE_TASK -> {
                val datas = editSpan.view?.editDatas?.copyToStack()
                val editableText = viewBinding.richContent.editableText
                val temp =
                    createTemplateMinutesTaskContent(datas, editableText, editSpan.start, editSpan.end)
                setupToolContainers(temp.root)
            }
        }
    }

    /**
     * With reset, the plain-note title views are hidden and the content background recolored
     * before a fresh template with default content is appended.
     */
    override fun appendTemplate(reset: Boolean) {
        if (reset)
            resetNote()
        fillTemplate(null)
    }

    override fun resetNote() {
        viewBinding.run {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            noteListener.getContentView().setBackgroundColor(
                root.context.getColorCompat(
                    R.color.F2F6F9
                )
            )
        }
    }

    /**
     * Appends the five blocks to the end of the rich text, each as its own placeholder text
     * carrying a ViewSpan and followed by two newlines. With a null or empty stack every block
     * gets defaults. Otherwise one EditView is popped per block in the order title/date, info,
     * content, summary, tasks, and blocks reached after the stack runs out also get defaults.
     */
    fun fillTemplate(createStack: Stack<EditView>?) {
        // 标题&日期
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // Each builder holds only the placeholder, so the span covers 0 to PH_Zero.length of the
        // builder and is carried into the editor text by the append that follows.
        val startTitleIndex = 0
        val endTitlePosition = CommonChar.PH_Zero.length
        val spanTitleBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
        val temp0 = createTemplateTitleAndDateView(
            spanTitleBuilder, startTitleIndex, startTitleIndex + endTitlePosition
        )
        val stackTitle = if (createStack.isNullOrEmpty()) {
            null
        } else {
            createStack?.pop()?.editDatas?.copyToStack()
        }
        // popAndRestore is handed the title field first; whatever is left on the stack afterwards
        // is read as the date entry.
        NoteTemplate.popAndRestore(temp0.templateTitle, stackTitle, noteListener.getRecover())
        val stackData = if (stackTitle.isNullOrEmpty()) {
            null
        } else {
            stackTitle?.pop()
        }
        setDate(temp0.date, stackData)
        viewBinding.richContent.append(spanTitleBuilder)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)

        // 信息块
        val startInfoIndex = 0
        val endInfoPosition = CommonChar.PH_Zero.length
        val spanMemberBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
        val stackMember = if (createStack.isNullOrEmpty()) {
            null
        } else {
            createStack?.pop()?.editDatas?.copyToStack()
        }
        createInfoBlock(
            stackMember, spanMemberBuilder, startInfoIndex,
            startInfoIndex + endInfoPosition
        )
        viewBinding.richContent.append(spanMemberBuilder)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // 会议内容
        val startContentIndex = 0
        val endContentPosition = CommonChar.PH_Zero.length
        val spanContentBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
        val stackContent = if (createStack.isNullOrEmpty()) {
            null
        } else {
            createStack?.pop()?.editDatas?.copyToStack()
        }
        val temp2 = createListBlock(
            stackContent, spanContentBuilder, startContentIndex,
            startContentIndex + endContentPosition
        )
        // Default subtitles are set only when no saved data was supplied; a supplied stack, even
        // an empty one, leaves the subtitle as restored.
        if (stackContent == null) {
            temp2.subtitle.setText("会议内容")
        }
        viewBinding.richContent.append(spanContentBuilder)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // 会议总结
        val startSummaryIndex = 0
        val endSummaryPosition = CommonChar.PH_Zero.length
        val spanSummaryBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
        val stackSummary = if (createStack.isNullOrEmpty()) {
            null
        } else {
            createStack?.pop()?.editDatas?.copyToStack()
        }
        val temp3 = createListBlock(
            stackSummary, spanSummaryBuilder, startSummaryIndex,
            startSummaryIndex + endSummaryPosition
        )
        if (stackSummary == null) {
            temp3.subtitle.setText("会议总结")
        }
        viewBinding.richContent.append(spanSummaryBuilder)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // 遗留问题及任务
        val startNotesIndex = 0
        val endNotesPosition = CommonChar.PH_Zero.length
        val spanNotesBuilder = SpannableStringBuilder(CommonChar.PH_Zero)
        val stackNotes = if (createStack.isNullOrEmpty()) {
            null
        } else {
            createStack?.pop()?.editDatas?.copyToStack()
        }
        val notesBlock =
            createTemplateMinutesTaskContent(
                stackNotes, spanNotesBuilder, startNotesIndex, startNotesIndex +
                    endNotesPosition
            )
        if (stackNotes == null) {
            notesBlock.subtitle.setText("遗留问题及任务")
        }
        viewBinding.richContent.append(spanNotesBuilder)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        viewBinding.richContent.append(CommonChar.NEWLINE)
        // Tool containers for every block under the attachment layout are wired in one posted
        // task, after all five blocks exist.
        setupToolContainers(viewBinding.attachmentLayout)
    }

    /**
     * Inflates the title/date block into the attachment layout, tags it with its type and spans it
     * over startTitleIndex to endTitlePosition of builder. The title field is made text-only with
     * writing disabled, and the date button opens the picker; callers then call setDate, which
     * fills the date and sets its own click handling.
     */
    fun createTemplateTitleAndDateView(
        builder: Spannable,
        startTitleIndex: Int,
        endTitlePosition: Int
    ): ViewTemplateMeetingTitleDateBinding {
        val temp = ViewTemplateMeetingTitleDateBinding.inflate(
            LayoutInflater.from(viewBinding.root.context),
            viewBinding.attachmentLayout, true
        )
        temp.root.setTag(R.id.edit_type, VIEW_TYPE_TITLE_DATE)
        builder.setSpan(
            createSpan(temp.root), startTitleIndex,
            endTitlePosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        templateTitle = temp.templateTitle
        temp.templateTitle.setImageEnable(false)
        temp.templateTitle.setWriteEnable(false)
        temp.date.setClickListener {
            selectDate(temp.date)
        }
        return temp
    }

    /**
     * Inflates the info block and walks its NoteEditText fields in traversal order, turning
     * multimedia off on each. Without saved data, prefilled text in fields whose IME action is not
     * GO is centered; with data, each field pops one entry in turn. The stack is checked again for
     * each field, so fields reached after it empties keep their layout text and follow the
     * centering rule.
     */
    fun createInfoBlock(
        stackMember: Stack<EditData>?,
        spanMemberBuilder: Spannable,
        startMemberIndex: Int,
        endMemberIndex: Int
    ): ViewTemplateMeetingInfoBinding {
        val temp = ViewTemplateMeetingInfoBinding.inflate(
            LayoutInflater.from(viewBinding.root.context),
            viewBinding.attachmentLayout, true
        )
        temp.root.setTag(R.id.edit_type, VIEW_TYPE_INFO)
        spanMemberBuilder.setSpan(
            createSpan(temp.root),
            startMemberIndex, endMemberIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        for (v in temp.root.allViews) {
            if (v is NoteEditText) {
                v.isMultimediaEnable = false
                if (stackMember.isNullOrEmpty()) {
                    if (!v.text.isNullOrEmpty() && v.imeOptions != EditorInfo.IME_ACTION_GO) {
                        v.text?.setSpan(
                            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                            0, v.text!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            if (v is NoteEditText && stackMember.isNullOrEmpty().not()) {
                val data = stackMember!!.pop()
                NoteTemplate.restoreEditData(v, data, noteListener.getRecover())
            }
        }
        return temp
    }

    /**
     * Inflates a numbered-list block: the subtitle takes the first saved entry, and each remaining
     * entry becomes one row through appendMeetingListData.
     */
    fun createListBlock(
        stack: Stack<EditData>?,
        spanBuilder: Spannable,
        start: Int,
        position: Int
    ): ViewTemplateMeetingContentBinding {
        val temp = ViewTemplateMeetingContentBinding.inflate(
            LayoutInflater.from(viewBinding.root.context),
            viewBinding.attachmentLayout, true
        )
        temp.root.setTag(R.id.edit_type, VIEW_TYPE_LIST)
        spanBuilder.setSpan(
            createSpan(temp.root), start,
            position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        NoteTemplate.popAndRestore(temp.subtitle, stack, noteListener.getRecover())
        appendMeetingListData(temp.content, stack)
        return temp
    }

    /**
     * Inflates the checklist block. After the subtitle takes the top entry, one checkbox row is
     * built per remaining entry, or three empty rows when stack is null. For example, a stack of
     * four gives a subtitle and three rows, while a stack holding only the subtitle gives no rows
     * at all.
     */
    fun createTemplateMinutesTaskContent(
        stack: Stack<EditData>?,
        spanBuilder: Spannable,
        start: Int,
        position: Int
    ): ViewTemplateMeetingTaskBinding {
        val context = viewBinding.root.context
        val temp = ViewTemplateMeetingTaskBinding.inflate(
            LayoutInflater.from(context),
            viewBinding.attachmentLayout, true
        )
        temp.root.setTag(R.id.edit_type, VIEW_TYPE_TASK)
        spanBuilder.setSpan(
            createSpan(temp.root), start,
            position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        NoteTemplate.popAndRestore(temp.subtitle, stack, noteListener.getRecover())

        (1..(stack?.size ?: 3)).forEach { index ->
            // 列表
            val itemTodo = ViewTemplateMeetingTodoItemBinding.inflate(
                LayoutInflater.from(context)
            )
            // The listener is attached before the saved state is applied, and every row shares it,
            // so each toggle reaches changeRecorder.
            itemTodo.itemCheckBox.setOnCheckedChangeListener(checkedChangeListener)
            // Only the first row shows the hint, and only when no saved row entries remain.
            if (index == 1 && stack.isNullOrEmpty()) {
                itemTodo.itemEdit.hint = "此处输入遗留问题及任务内容"
            }
            // Missing entries become empty, unchecked rows.
            val data = stack?.pop() ?: EditData()
            itemTodo.itemCheckBox.setCheckedNoEvent(data.isCheck ?: false)
            NoteTemplate.restoreEditData(itemTodo.itemEdit, data, noteListener.getRecover())
            setEditEvent(itemTodo.itemEdit, taskLineAction(this))
            temp.content.addView(itemTodo.root)
        }
        return temp
    }

    /**
     * Shared by loaded and newly added checklist rows; each toggle is recorded as a VIEW_CHECK
     * change.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onCheckedChanged(this, buttonView, isChecked)
    }

    /**
     * The span width is the screen width minus the rich text field's start and end margins, and
     * its height starts at 50 dp. The layout listener then keeps the height equal to the block's
     * laid-out height. The six-argument callback ignores its arguments and only asks the block to
     * lay out again.
     */
    private fun createSpan(v: View) =
        ViewSpan(
            viewBinding.richContent.run {
                (v.context.screenWidth() -
                    ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) -
                    ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0))
            },
            dpToPx(50f), v, { _, _, _, _, _, _ -> v.requestLayout() }
        ).also { span ->
            v.addOnLayoutChangeListener { v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                onViewLayoutChanged(v, this@MeetingMinutesTemplate, span, v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
        }

    /**
     * Opens the picker at the date parsed from the button text, writes the chosen date back in the
     * same pattern and marks the note as having content.
     */
    private fun selectDate(dateBtn: TextView) {
        with(mDateSelector) {
            this?.showAt(
                TimeUtils.parseMillis(dateBtn.text.toString(), dateFormat)
            ) { time ->
                dateBtn.text = TimeUtils.formatDate(Date(time), dateFormat)
                this@MeetingMinutesTemplate.enabled = true
            }
        }
    }

    /**
     * Shows the saved date text when there is one, otherwise today's date. Taps are ignored while
     * the picker is already open. The tag stores a function that reads the button's text when it
     * is called, so whoever reads R.id.view_change gets the current value, not the value at setup.
     */
    private fun setDate(dateBtn: TextView, date: EditData?) {
        // True when the saved date text has at least one character. The elvis operator binds
        // tighter than the comparison, so an absent date gives 0 > 0, which is false.
        val empty = date?.content?.length ?: 0 > 0
        dateBtn.text = if (empty) date?.content else TimeUtils.formatDate(Date(), dateFormat)
        dateBtn.setClickListener {
            if (mDateSelector?.isShowing() == true)
                return@setClickListener
            mDateSelector?.showAt(
                TimeUtils.parseMillis(dateBtn.text.toString(), dateFormat)
            ) { time ->
                dateBtn.text = TimeUtils.formatDate(Date(time), dateFormat)
                this@MeetingMinutesTemplate.enabled = true
            }
        }
        // The lambda is stored, not its result, so the text is read only when the tag is used.
        dateBtn.setTag(R.id.view_change, { dateBtn.text.toString() })
    }

    /**
     * Prepares a row field: backspace on an empty field removes the row, and Enter or GO runs
     * onEditorAction, with onAdd as the way to create the next row.
     */
    private fun setEditEvent(
        editText: NoteEditText,
        onAdd: (index: Int, p: ViewGroup, sequence: CharSequence?) -> Unit
    ) {
        // This runs on key-up so that the emptiness check in onBackspace sees the field
        // after the delete.
        editText.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                onBackspace(editText)
            }
            // Returning false lets the delete key also reach the field's normal handling.
            false
        }
        // Without the multi-line flag, the keyboard's Enter fires an editor action instead of
        // inserting a newline, which is what routes Enter to onEditorAction; turning off
        // horizontal scrolling and lifting the line limit still lets long text wrap.
        editText.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        editText.setHorizontallyScrolling(false)
        editText.setMaxLines(Integer.MAX_VALUE)
        editText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(editText, onAdd, v, actionId, event)
        }
    }

    /**
     * Deferred with post so the wiring runs after the current UI work, once the inflated block is
     * in place.
     */
    private fun setupToolContainers(view: View) {
        view.post {
            setupToolContainersFor(view, this)
        }
    }

    /**
     * Variant that builds this layout from nine EditViews saved by another layout. saveEditViews
     * regroups them into the five this class fills, and createEditViews contributes nothing.
     */
    @SuppressLint("SetTextI18n")
    class Transform(
        viewBinding: LayoutNoteEditBinding,
        noteListener: NoteListener,
        fragment: NoteEditFragment? = null,
        recorder: MultiEditChangeRecorder? = null
    ) : MeetingMinutesTemplate(viewBinding, noteListener, fragment, recorder), EditViewListProvider {
        /**
         * Reads indexes 2 through 8 directly, so viewDatas needs at least nine entries; only
         * indexes 0 and 1 fall back to empty entries when absent.
         */
        override fun saveEditViews(viewDatas: MutableList<EditView>) {
            val toCreate = mutableListOf<EditView>().apply {
                // The first entries of saved views 0 and 1 become the title and the date, in the
                // order fillTemplate reads them.
                add(EditView(editDatas = arrayListOf<EditData>().also { tdata ->
                    tdata.add(viewDatas.getOrNull(0)?.editDatas?.firstOrNull() ?: EditData())
                    tdata.add(viewDatas.getOrNull(1)?.editDatas?.firstOrNull() ?: EditData())
                }))
                // The info view is passed through unchanged.
                add(viewDatas[2])
                // Each list takes its subtitle from one saved view and its rows from the next,
                // keeping only the row entries whose spans are not null.
                add(EditView(editDatas = arrayListOf<EditData>().also { tdata ->
                    tdata.add(viewDatas[3].editDatas?.firstOrNull() ?: EditData())
                    tdata.addAll(viewDatas[4].editDatas?.filter { it.spans != null } ?: emptyList())
                }))
                add(EditView(editDatas = arrayListOf<EditData>().also { tdata ->
                    tdata.add(viewDatas[5].editDatas?.firstOrNull() ?: EditData())
                    tdata.addAll(viewDatas[6].editDatas?.filter { it.spans != null } ?: emptyList())
                }))
                add(EditView(editDatas = arrayListOf<EditData>().also { tdata ->
                    tdata.add(viewDatas[7].editDatas?.firstOrNull() ?: EditData())

                    // The checklist subtitle is the first entry popped. The rest are read in
                    // pairs: the first of each pair supplies only isCheck and the second supplies
                    // the text, which takes that flag. Six remaining entries give three rows; with
                    // an odd count the last entry is unused, because size / 2 rounds down.
                    val stack = viewDatas[8].editDatas?.copyToStack()
                    val list = arrayListOf<EditData>()
                    if (stack.isNullOrEmpty().not()) {
                        list.add(stack!!.pop())
                    }
                    if (!stack.isNullOrEmpty()) {
                        repeat(stack.size / 2) {
                            val check = stack.pop().isCheck
                            val data = stack.pop()
                            data.isCheck = check
                            list.add(data)
                        }
                    }
                    tdata.addAll(list)
                }))
            }
            // toCreate lists its five groups in the order fillTemplate consumes its sections.
            fillTemplate(toCreate.copyToStack())
        }

        /**
         * Contributes no views of its own; saved views come in through saveEditViews instead.
         */
        override fun createEditViews(
            tempDrawableMap: MutableMap<EditSpan, Drawable>
        ): List<EditView> {
            return emptyList()
        }
    }

    /**
     * Reports content only once a date has been picked; typed text alone does not change it.
     */
    override fun hasContent(): Boolean {
        return enabled
    }

    /**
     * Produces a plain-text summary of the rich text by replacing each block's placeholder range
     * with the text of its fields. Info fields are joined by spaces, with newlines turned into
     * spaces; list and checklist fields are joined by newlines; title blocks keep their
     * placeholder. The result goes through cleanContent and is trimmed.
     */
    override fun getNoteIntroduction(): String {
        val spannable =
            viewBinding.richContent.text ?: return ""
        val builder = StringBuilder(spannable)
        // offset is how far the builder has drifted from the original positions after earlier
        // replacements. Spans are handled in start order so each replacement shifts only later
        // ones: a span of length 1 replaced by 10 characters moves the next span's start 9 to the
        // right.
        var offset = 0
        val temp =
            spannable.getSpans(0, spannable.length, ViewSpan::class.java)
        temp.sortedBy { spannable.getSpanStart(it) }
            .forEach { span ->
                val content: String
                val source: String
                if (span.view?.getTag(R.id.edit_type) == VIEW_TYPE_INFO) {
                    val view = span.view as ViewGroup
                    content = view.allViews.filter { it is NoteEditText }
                        .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() }
                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)
                    source = builder.substring(start, end)
                    builder.replace(
                        start + offset,
                        end + offset,
                        content.replace(CommonChar.NEWLINE, CommonChar.SPACE)
                    )
                    // source always has end - start characters, so offset grows by the new text's
                    // length minus the span's length.
                    offset += content.length - source.length
                } else if (span.view?.getTag(R.id.edit_type) == VIEW_TYPE_LIST ||
                    span.view?.getTag(R.id.edit_type) == VIEW_TYPE_TASK
                ) {
                    val view = span.view as ViewGroup
                    // Only the block's second child is searched for fields.
                    content = view.getChildAt(1).allViews.filter { it is NoteEditText }
                        .joinToString(CommonChar.NEWLINE) { (it as NoteEditText).text.toString() }
                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)
                    source = builder.substring(start, end)
                    builder.replace(start + offset, end + offset, content)
                    offset += content.length - source.length
                }
            }
        val content = builder.toString()
        val result = NoteTemplate.cleanContent(content).trim()
        // A single space is returned in place of an empty summary.
        return if (result.isEmpty()) CommonChar.SPACE else result
    }

    /**
     * Empty string until a title block has been inflated.
     */
    override fun getTemplateTitle(): String {
        return templateTitle?.text?.toString() ?: ""
    }

    /**
     * Adds one numbered row per remaining entry, or three empty rows when stack is null, each
     * popping its own saved text. The layout listener renumbers the rows whenever the list lays
     * out, so labels read 1., 2., 3. again after rows are inserted or removed.
     */
    @SuppressLint("SetTextI18n")
    fun appendMeetingListData(content: ViewGroup, stack: Stack<EditData>?) {
        val context = content.context
        (1..(stack?.size ?: 3)).forEach { index ->
            // 列表
            val item = ViewTemplateMeetingListItemBinding.inflate(
                LayoutInflater.from(context)
            )
            // Initial label from the 1-based loop index.
            item.listNum.text = "$index."
            NoteTemplate.popAndRestore(item.itemEdit, stack, noteListener.getRecover())
            setEditEvent(item.itemEdit, appendListAction(this))
            content.addView(item.root)
        }
        content.addOnLayoutChangeListener{
                v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            renumberListItems(content, v,
                left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    /**
     * Called on key-up of the delete key. It returns false on every path, so the key event is
     * never consumed.
     */
    fun onBackspace(editText: NoteEditText): Boolean {
        debugTagged(
            "DeleteInputConnection",
            "onbackSpace:" + (editText.text?.isEmpty())
        )
        // 行内容为空时移除当前行，并把焦点移到相邻的输入框
        val parentViewGroup = editText.parent as? ViewGroup ?: return false
        // Only a row whose parent is itself inside another group is handled. The row goes when the
        // field is empty.
        if (editText.text?.isEmpty() == true &&
            parentViewGroup.parent != null
        ) {
            val parentParentViewGroup = editText.parent.parent as? ViewGroup ?: return false
            // The last remaining row of a block is never removed.
            if (parentParentViewGroup.childCount == 1) {
                return false
            }
            val index = parentParentViewGroup.indexOfChild(parentViewGroup)
            val cv = if (index - 1 >= 0) parentParentViewGroup.getChildAt(index - 1) as? ViewGroup
            else null
            // The previous row's second child is where focus goes, but only if that child is a
            // NoteEditText.
            val preChild = cv?.getChildAt(1) as? NoteEditText
            // The removed row, its parent and its former index are recorded, so the change holds
            // where the row sat.
            if (index != -1) {
                parentParentViewGroup.removeView(parentViewGroup)
                changeRecorder?.recordChange(
                    EditChange(
                        editText, EditChangeData(
                            ViewChange(parentViewGroup, parentParentViewGroup, index),
                            EditChangeData.ActionType.REMOVE_VIEW
                        )
                    )
                )
            }
            // Focus goes first to the end of the previous row. With no previous row, the keyboard
            // is hidden if the block is now empty. Otherwise the block's first child gets focus if
            // it is an EditText, and failing that the first visible NoteEditText in the block
            // does.
            if (preChild != null) {
                preChild.requestFocus()
                preChild.setSelection(preChild.length())
            } else if (parentParentViewGroup.childCount == 0) {
                fragment?.activity?.let {
                    HyperLibUtils.hideSoftInput(it)
                }
            } else {
                val preMainParent = parentParentViewGroup.getChildAt(0) as? EditText
                if (preMainParent == null) {
                    val focusView = parentParentViewGroup.allViews.find {
                        it is NoteEditText && it.isVisible()
                    } ?: return false
                    focusView.requestFocus()
                    val area = focusView as NoteEditText
                    area.setSelection(area.length())
                    return false
                }
                preMainParent.requestFocus()
                preMainParent.setSelection(preMainParent.length())
            }
        }
        return false
    }

    companion object {
        /**
         * Type tags stored on each block root under R.id.edit_type and in EditView.viewType;
         * createEditView, removeSpan and the companion mappers branch on them.
         */
        const val VIEW_TYPE_TITLE_DATE = "view_type_title_date"
        const val VIEW_TYPE_INFO = "view_type_info"
        const val VIEW_TYPE_LIST = "view_type_list"
        const val VIEW_TYPE_TASK = "view_type_task"

        /**
         * Keys of the info block's four fields in the widget map, listed in the order the entries
         * are taken and added.
         */
        const val MEETING_INFO_TITLE = "meetinginfotitle"
        const val MEETING_INFO_CONTENT = "meetinginfocontent"
        const val MEETING_TAKE_PART_TITLE = "meetingtakeparttitle"
        const val MEETING_TAKE_PART_CONTENT = "meetingtakepartcontent"

        /**
         * Key under which a list's rows are stored in the widget map.
         */
        const val CONTENTS_KEY = "contents"

        /**
         * Kind of an items widget: fillSpanData writes 0 for a numbered list and 2 for a
         * checklist.
         */
        const val MEETING_TYPE_KEY = "meetingtype"

        /**
         * On tablets a new checklist row gets focus after 200 ms; on phones it gets focus after a
         * single post.
         */
        private fun focusTodoItemDelayed(item: ViewTemplateMeetingTodoItemBinding) {
            item.itemEdit.postDelayed({
                focusTodoItem(item)
            }, 200)
        }

        private fun focusTodoItem(item: ViewTemplateMeetingTodoItemBinding) {
            item.itemEdit.requestFocus()
        }

        /**
         * The same timing as the checklist row, for numbered rows.
         */
        private fun focusListItemDelayed(item: ViewTemplateMeetingListItemBinding) {
            item.itemEdit.postDelayed({
                focusListItem(item)
            }, 200)
        }

        private fun focusListItem(item: ViewTemplateMeetingListItemBinding) {
            item.itemEdit.requestFocus()
        }

        /**
         * Writes one block as a widget map: the location and length of the placeholder range, a
         * widgetType name and a value map whose keys depend on the block type. Entries are taken
         * from the stack one at a time, so the key order here must follow the field order
         * createEditView stored. A span whose view type is null or empty is skipped.
         */
        fun fillSpanData(
            editSpan: EditSpan,
            childWidget: MutableMap<String, Any?>,
            mapper: NoteDetailMapper
        ) {
            if (editSpan.view?.viewType.isNullOrEmpty()) {
                return
            }
            childWidget["location"] = editSpan.start
            // A span from 12 to 13 gives location 12 and length 1.
            childWidget["length"] = editSpan.end - editSpan.start
            when (editSpan.view?.viewType) {
                VIEW_TYPE_TITLE_DATE -> {
                    val dataMap = mutableMapOf<String, Any?>()
                    val stack = editSpan.view?.editDatas?.copyToStack()
                    dataMap["titleatt"] = mapper.popDataWidget(stack)
                    dataMap["datevalue"] = mapper.popDataWidget(stack)
                    childWidget["value"] = dataMap
                    childWidget["widgetType"] = "meetingrecordtitlewidget"
                }
                VIEW_TYPE_INFO -> {
                    val dataMap = mutableMapOf<String, Any?>()
                    val stack = editSpan.view?.editDatas?.copyToStack()
                    dataMap[MEETING_INFO_TITLE] = mapper.popDataWidget(stack)
                    dataMap[MEETING_INFO_CONTENT] =
                        mapper.popDataWidget(stack)
                    dataMap[MEETING_TAKE_PART_TITLE] =
                        mapper.popDataWidget(stack)
                    dataMap[MEETING_TAKE_PART_CONTENT] =
                        mapper.popDataWidget(stack)
                    childWidget["value"] = dataMap
                    childWidget["widgetType"] = "meetingrecordsummarywidget"
                }
                VIEW_TYPE_LIST -> {
                    val dataMap = mutableMapOf<String, Any?>()
                    val stack = editSpan.view?.editDatas?.copyToStack()
                    dataMap["titleatt"] = mapper.popDataWidget(stack)
                    // Everything after the subtitle becomes the rows.
                    dataMap[CONTENTS_KEY] = mapper.stackToWidgets(stack)
                    dataMap[MEETING_TYPE_KEY] = 0
                    childWidget["value"] = dataMap
                    childWidget["widgetType"] = "meetingrecorditemswidget"
                }
                VIEW_TYPE_TASK -> {
                    val dataMap = mutableMapOf<String, Any?>()
                    val stack = editSpan.view?.editDatas?.copyToStack()
                    dataMap["titleatt"] = mapper.popDataWidget(stack)
                    dataMap[CONTENTS_KEY] = mapper.stackToCheckMaps(stack)
                    dataMap[MEETING_TYPE_KEY] = 2
                    childWidget["value"] = dataMap
                    childWidget["widgetType"] = "meetingrecorditemswidget"
                }
            }
        }

        /**
         * Inverse of fillSpanData: rebuilds editSpan.view from a widget map, adding entries in the
         * same order fillSpanData reads them. An unrecognized widgetType leaves editSpan
         * unchanged.
         */
        fun fillEditSpanFromCloud(
            cloudData: Map<String, Any?>,
            dataValue: Map<String, Any?>,
            editSpan: EditSpan,
            inversrMapper: NoteDetailInverseMapper
        ) {
            when (cloudData["widgetType"]) {
                "meetingrecordtitlewidget" -> {
                    editSpan.view = EditView(editDatas = ArrayList())
                    editSpan.view?.viewType = VIEW_TYPE_TITLE_DATE
                    editSpan.view?.editDatas?.add(
                        inversrMapper.toEditData(
                            dataValue["titleatt"]
                        )
                    )
                    editSpan.view?.editDatas?.add(
                        inversrMapper.toEditData(
                            dataValue["datevalue"]
                        )
                    )
                }
                "meetingrecordsummarywidget" -> {
                    editSpan.view = EditView(editDatas = ArrayList())
                    editSpan.view?.viewType = VIEW_TYPE_INFO
                    editSpan.view?.editDatas?.add(
                        inversrMapper.toEditData(
                            dataValue[MEETING_INFO_TITLE]
                        )
                    )
                    editSpan.view?.editDatas?.add(
                        inversrMapper.toEditData(
                            dataValue[MEETING_INFO_CONTENT]
                        )
                    )
                    editSpan.view?.editDatas?.add(
                        inversrMapper.toEditData(
                            dataValue[MEETING_TAKE_PART_TITLE]
                        )
                    )
                    editSpan.view?.editDatas?.add(
                        inversrMapper.toEditData(
                            dataValue[MEETING_TAKE_PART_CONTENT]
                        )
                    )
                }
                "meetingrecorditemswidget" -> {
                    editSpan.view = EditView(editDatas = ArrayList())
                    editSpan.view?.editDatas?.add(inversrMapper.toEditData(dataValue["titleatt"]))
                    val type = NoteTemplate.toIntValue(dataValue[MEETING_TYPE_KEY])
                    // Only a type of 2 maps to a checklist; any other value toIntValue returns
                    // gives a numbered list.
                    if (type == 2) {
                        editSpan.view?.viewType = VIEW_TYPE_TASK
                        editSpan.view?.editDatas?.addAll(
                            inversrMapper.parseCheckedEditDatas(
                                dataValue[CONTENTS_KEY]
                            )
                        )
                    } else {
                        editSpan.view?.viewType = VIEW_TYPE_LIST
                        editSpan.view?.editDatas?.addAll(
                            inversrMapper.parseWidgetListEditDatas(
                                dataValue[CONTENTS_KEY]
                            )
                        )
                    }
                }
            }
        }

        /**
         * Handles Enter or GO in a row field. block is the row and p is the group holding the
         * rows. In the last row, text after the cursor is cut and handed to onAdd to start a new
         * row at the end; in any other row, focus moves to the next NoteEditText in p. Handled
         * events return true, so no newline or default action follows.
         */
        private fun onEditorAction(
            editText: NoteEditText,
            onAdd: (index: Int,p: ViewGroup, sequence: CharSequence?) -> Unit,
            v: TextView,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            // Fields not nested two groups deep are left to the default handling.
            val block = editText.parent as? ViewGroup ?: return false
            val p = (editText.parent.parent) as? ViewGroup ?: return false
            if (actionId == EditorInfo.IME_ACTION_GO ||
                (event?.action == KeyEvent.ACTION_DOWN &&
                    event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // index is the slot after the current row and equals childCount only for the last
                // row. In a row holding "abcdef" with the cursor after "abc", "def" is deleted
                // here and the new row starts with "def".
                val index = p.indexOfChild(block) + 1
                if (index == p.childCount) {
                    if (v.selectionStart != v.length()) {
                        val sequence =
                            v.text.subSequence(v.selectionStart, v.length())
                        v.editableText
                            .delete(v.selectionStart, v.length())
                        onAdd.invoke(index, p, sequence)
                    } else {
                        onAdd.invoke(index, p, null)
                    }
                } else {
                    val views = p.allViews.filter { it is NoteEditText }
                    val viewIndex = views.indexOf(editText)
                    // The last field in p has no next field, so nothing is focused, though the
                    // event is still consumed.
                    val focusIndex =
                        if (viewIndex >= 0 && viewIndex < views.count() - 1) {
                            true
                        } else {
                            false
                        }
                    if (focusIndex) {
                        views.elementAtOrNull(viewIndex + 1)?.apply {
                            if (TimeNoteApp.appContext.isTablet()) {
                                postDelayed(
                                    { requestFocus() },
                                    200
                                )
                            } else {
                                requestFocus()
                            }
                        }
                    }
                }
                return true
            }
            return false
        }

        /**
         * Each NoteEditText under view is attached to the tool container when the listener
         * supplies one.
         */
        private fun setupToolContainersFor(view: View, template: MeetingMinutesTemplate) {
            view.allViews.forEach {
                if (it is NoteEditText) {
                    template.noteListener.getToolContainer()?.let{ cv ->
                        it.setupWithToolContainer(cv)
                    }
                }
            }
        }

        /**
         * The four row actions route Enter either to checklist rows or to numbered rows, according
         * to the add method each one calls.
         */
        private fun taskLineAction(
            template: MeetingMinutesTemplate
        ) : (index: Int, p: ViewGroup, sequence: CharSequence?) -> Unit {
            return { index, p, sequence ->
                template.addNewLineTodoView(index, p, sequence)
            }
        }

        private fun appendListAction(
            template: MeetingMinutesTemplate
        ) : (index: Int, p: ViewGroup, sequence: CharSequence?) -> Unit  {
            return { index, p, sequence ->
                template.addNewLineView(index, p, sequence)
            }
        }

        private fun newListLineAction(
            template: MeetingMinutesTemplate
        ): (index: Int, p: ViewGroup, sequence: CharSequence?) -> Unit {
            return { index, p, sequence ->
                template.addNewLineView(index, p, sequence)
            }
        }

        private fun newTodoLineAction(
            template: MeetingMinutesTemplate
        ): (index: Int, p: ViewGroup, sequence: CharSequence?) -> Unit {
            return { index, p, sequence ->
                template.addNewLineTodoView(index, p, sequence)
            }
        }

        /**
         * Keeps a block's span height in step with its laid-out height. Detached views and spans
         * no longer in the text are ignored. The span is removed and set again over the same range
         * with the new height, and the field is then measured again with unspecified bounds.
         */
        private fun onViewLayoutChanged(
            v: View,
            template: MeetingMinutesTemplate,
            span: ViewSpan,
            v1: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            if (v.parent == null)
                return
            val startSpan =
                template.viewBinding.richContent.text?.getSpanStart(span) ?: return
            val endSpan =
                template.viewBinding.richContent.text?.getSpanEnd(span) ?: return
            if (startSpan == -1 || endSpan == -1) {
                return
            }
            template.viewBinding.richContent.text?.removeSpan(span)
            span.height = bottom - top
            template.viewBinding.richContent.text?.setSpan(
                span, startSpan, endSpan
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            template.viewBinding.richContent.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
        }

        /**
         * Relabels each row's first child with its 1-based position. Rows that are not groups, are
         * empty or do not start with a TextView are skipped. A label is set only when it differs,
         * since this runs inside a layout listener and setting text can request another layout
         * pass.
         */
        private fun renumberListItems(
            content: ViewGroup,
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            with(content) {
                repeat(childCount) { index ->
                    (this.getChildAt(index) as? ViewGroup)?.let { item ->
                        if (item.childCount <= 0) return@let
                        val childAt = item.getChildAt(0)
                        if (childAt !is TextView) return@let
                        val number = "${index + 1}."
                        if ((childAt as? TextView)?.text.toString() != number) {
                            (childAt as? TextView)?.text = number
                        }
                    }
                }
            }
        }

        /**
         * Records a toggle with the button and its new state; nothing is recorded when there is no
         * recorder.
         */
        private fun onCheckedChanged(
            it: MeetingMinutesTemplate,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            val changeData = EditChangeData(
                ViewChange(buttonView, isCheck = isChecked),
                EditChangeData.ActionType.VIEW_CHECK
            )
            it.changeRecorder?.recordChange(EditChange(data = changeData))
        }
    }

    /**
     * Inserts a checklist row at index in group, empty or prefilled with sequence. The row gets
     * the shared checkbox listener and the row key handling, and its text field is attached to the
     * tool container with multimedia off when a container exists. The row is then focused and its
     * addition recorded.
     */
    private fun addNewLineTodoView(
        index: Int,
        group: ViewGroup,
        sequence: CharSequence? = null
    ) {
        val newItem =
            ViewTemplateMeetingTodoItemBinding
                .inflate(LayoutInflater.from(group.context))
        newItem.itemCheckBox.setOnCheckedChangeListener(checkedChangeListener)
        setEditEvent(newItem.itemEdit, newTodoLineAction(this))
        sequence?.let { newItem.itemEdit.setText(it) }
        noteListener.getToolContainer()?.let {
            newItem.itemEdit.setupWithToolContainer(it)
            newItem.itemEdit.isMultimediaEnable = false
        }
        // Focus is scheduled rather than immediate, so it runs after the row is added to the group
        // below.
        if (TimeNoteApp.appContext.isTablet()) {
            focusTodoItemDelayed(newItem)
        } else {
            newItem.itemEdit.post {
                focusTodoItem(newItem)
            }
        }
        group.addView(
            newItem.root, index, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        changeRecorder?.recordChange(
            EditChange(
                newItem.itemEdit, EditChangeData(
                    ViewChange(newItem.root, group, index),
                    EditChangeData.ActionType.ADD_VIEW
                )
            )
        )
    }

    /**
     * Counterpart of addNewLineTodoView for numbered rows, with the same key handling, tool
     * container wiring, deferred focus and recorded addition.
     */
    private fun addNewLineView(
        index: Int,
        group: ViewGroup,
        sequence: CharSequence? = null
    ) {
        // 编辑内容
        val newItem =
            ViewTemplateMeetingListItemBinding.inflate(
                LayoutInflater.from(group.context)
            )
        // The initial label uses the insert index; the list's layout listener sets the final
        // number once the row is laid out.
        newItem.listNum.text = "$index."
        setEditEvent(newItem.itemEdit, newListLineAction(this))
        sequence?.let { newItem.itemEdit.setText(it) }
        noteListener.getToolContainer()?.let {
            newItem.itemEdit.setupWithToolContainer(it)
            newItem.itemEdit.isMultimediaEnable = false
        }
        if (TimeNoteApp.appContext.isTablet()) {
            focusListItemDelayed(newItem)
        } else {
            newItem.itemEdit.post {
                focusListItem(newItem)
            }
        }
        group.addView(
            newItem.root, index, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        changeRecorder?.recordChange(
            EditChange(
                newItem.itemEdit, EditChangeData(
                    ViewChange(newItem.root, group, index),
                    EditChangeData.ActionType.ADD_VIEW
                )
            )
        )
    }
}
