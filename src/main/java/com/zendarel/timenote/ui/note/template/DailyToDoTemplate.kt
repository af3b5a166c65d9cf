/*
 * Builds and restores a daily to-do note: a centred title field and a to-do block. The block has a
 * date line, three header fields and rows of checkbox, to-do and remark. These are real views laid
 * over one-character placeholders in the rich text. Each view is added to the attachment layout
 * and tied to its placeholder by a ViewSpan: the span's draw callback moves the view to the span's
 * y position, and a layout listener resizes the span when the view's height changes.
 * createEditView flattens a view into an ordered EditData list, and removeSpan reverses that list
 * onto a stack to rebuild the same views, so the two orders must match.
 */
package com.zendarel.timenote.ui.note.template

import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.restoreEditData
import com.zendarel.timenote.ui.note.template.NoteTemplate.Companion.popAndRestore
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPxFloat
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setCornerRadius
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateDailytodoBinding
import com.zendarel.timenote.databinding.ViewTemplateDailytodoItemBinding
import com.zendarel.timenote.databinding.ViewTemplateDailytodoTitleBinding
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.RichToolContainer
import com.zendarel.timenote.ui.note.component.span.ViewSpan
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack

/**
 * 模板-每日待办
 */
class DailyToDoTemplate(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : EditSpanHandler, NoteTemplate {

    /**
     * Tag values stored under R.id.edit_type; createEditView and removeSpan switch on them to
     * choose how a block is saved and rebuilt.
     */
    companion object {
        const val TITLE_TAG = "title"
        const val TODO_TAG = "todo"

        /**
         * These accessors return the template's private tool container, recorder and date format
         * to any caller that holds a template reference.
         */
        fun getToolContainerOf(template: DailyToDoTemplate): RichToolContainer? = template.toolContainer

        fun getRecorderOf(template: DailyToDoTemplate): MultiEditChangeRecorder? = template.recorder

        fun getDateFormatOf(template: DailyToDoTemplate): SimpleDateFormat = template.dateFormat
    }

    /**
     * Set by createTitleView to the most recently built title view; it stays null until one is
     * built, and getTemplateTitle reads it.
     */
    private var titleView: NoteEditText? = null

    private var modified = false

    /**
     * Created on first use and null when the root view has no context; the date click handler
     * skips opening it while it is already showing.
     */
    private val dateSelector by lazy { viewBinding.root.context?.let { MothDayPickerView(it) } }

    /**
     * One pattern both formats today's date into the date line and parses that text back to millis
     * for the picker, so the two stay in step.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Read from the listener on every access, so each view built later gets whatever container the
     * listener returns at that moment.
     */
    private val toolContainer: RichToolContainer?
        get() = noteListener.getToolContainer()

    /**
     * Returns null for a null view or a view without an edit_type tag; otherwise the tag string
     * becomes the EditView type.
     */
    override fun createEditView(view: View?, tempDrawableMap: Map<EditSpan, Drawable>): EditView? {
        val tag = view?.getTag(R.id.edit_type) ?: return null
        val editList = ArrayList<EditData>()
        // A title yields exactly one EditData entry.
        if (tag == TITLE_TAG) {
            collectEditData(view as NoteEditText, editList, tempDrawableMap)
        } else if (tag == TODO_TAG) {
            // addDailyTodoView pops entries in the order date, three headers, then check state,
            // to-do and remark per row, so this walk over direct children and nested
            // ConstraintLayouts must yield that same order.
            val todoLayout = view as LinearLayout
            for (i in 0 until todoLayout.childCount) {
                val child = todoLayout.getChildAt(i)
                if (child is TextView) {
                    collectEditData(child, editList, tempDrawableMap)
                } else if (child is NoteEditText) {
                    collectEditData(child, editList, tempDrawableMap)
                } else if (child is FrameLayout) {
                    child.allViews.forEach { itemView ->
                        val itemLayout = itemView as? ConstraintLayout
                        if (itemLayout != null) {
                            for (j in 0 until itemLayout.childCount) {
                                val itemChild = itemLayout.getChildAt(j)
                                if (itemChild is FrameLayout) {
                                    if (itemChild.childCount > 0 && itemChild.getChildAt(0) is CheckBox) {
                                        val checkBox = itemChild.getChildAt(0) as CheckBox
                                        // Only the check state goes into this entry; the row's
                                        // text fields each add their own entry from the
                                        // NoteEditText branch below.
                                        editList.add(EditData(isCheck = checkBox.isChecked))
                                    }
                                }
                                if (itemChild is NoteEditText) {
                                    collectEditData(itemChild, editList, tempDrawableMap)
                                }
                            }
                        }
                    }
                }
            }
        }
        return EditView(tag as String, editList)
    }

    /**
     * Each view sits on a one-character placeholder, so its span range is 0 to builder.length on a
     * local builder before that builder is appended to the rich text.
     */
    override fun appendTemplate(reset: Boolean) {
        if (reset) {
            resetNote()
        }
        var start = 0
        var builder = SpannableStringBuilder(CommonChar.PH_Zero)
        createTitleView(viewBinding, builder, start, builder.length)
            .setText("每日待办事项")
        viewBinding.richContent.append(builder)

        start = 0
        builder = SpannableStringBuilder(CommonChar.PH_Zero)
        // With no stack, this call also appends a newline to the rich text first, so the block's
        // placeholder starts on the line after the title.
        addDailyTodoView(viewBinding, builder, start, builder.length)
        viewBinding.richContent.append(builder)
        viewBinding.richContent.append("\n\n\n")
        // Typing happens in the embedded fields; the rich text itself is disabled.
        viewBinding.richContent.isEnabled = false
    }

    /**
     * Rebuilds a saved block from its EditView at the span's start and end in the current rich
     * text, placing a new ViewSpan over that range.
     */
    override fun removeSpan(editSpan: EditSpan) {
        val view = editSpan.view ?: return
        when (view.viewType) {
            TITLE_TAG -> {
                val start = editSpan.start
                val endIndex = editSpan.end
                val editable = viewBinding.richContent.editableText
                // The title view is created and attached before the data check. A saved title with
                // no entries therefore still gets an empty view, but it returns before the rich
                // text is disabled.
                val titleView = createTitleView(viewBinding, editable, start, endIndex)
                val data = view.editDatas?.firstOrNull() ?: return
                NoteTemplate.restoreEditData(titleView, data, noteListener.getRecover())
            }
            TODO_TAG -> {
                val start = editSpan.start
                val endIndex = editSpan.end
                val editable = viewBinding.richContent.editableText
                val stack = Stack<EditData>()
                // Reversing puts the first saved entry on top, so each pop returns entries in
                // saved order; a null list returns without building the block.
                view.editDatas?.reversed()?.let { stack.addAll(it) } ?: return
                addDailyTodoView(viewBinding, editable, start, endIndex, stack)
            }
        }
        viewBinding.richContent.isEnabled = false
    }

    /**
     * Hides the note's own title field and both of its lines, and sets the content view background
     * to the diary drawable.
     */
    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        with(noteListener) {
            getContentView().background = viewBinding.root.context.getDrawableCompat(R.drawable.note_bg_diary)
        }
    }

    /**
     * Reports the modified flag, or whether any to-do row holds typed text.
     */
    override fun hasContent(): Boolean {
        // Any view in the attachment layout whose tag equals the string "true" is checked. It
        // counts only if a NoteEditText inside it has non-blank text, so whitespace alone does not
        // count.
        return modified || viewBinding.attachmentLayout.allViews.any { view ->
            view.tag == "true" && view.allViews.any { it is NoteEditText && !it.text.isNullOrBlank() }
        }
    }

    /**
     * Builds a plain-text preview. In a copy of the rich text each to-do block's placeholder is
     * replaced by its rows' text, one row per line; everything else is left for cleanContent.
     */
    override fun getNoteIntroduction(): String {
        val spanned = viewBinding.richContent.text ?: return ""
        val content = StringBuilder(spanned)
        val length = spanned.length
        val spans = spanned.getSpans(0, length, ViewSpan::class.java)
        // Span positions come from the original text, so this holds how much earlier replacements
        // lengthened or shortened the copy. Example: replacing a one-character placeholder with
        // "Call\n" (5 characters) adds 4 to every later position.
        var offset = 0
        // Spans are handled in text order so that the offset only ever shifts spans that come
        // after a replaced one.
        spans.sortedBy { spanned.getSpanStart(it) }.forEach { span ->
            if (span.view?.getTag(R.id.edit_type) == TODO_TAG) {
                val todoText = StringBuilder()
                span.view?.allViews?.forEach { view ->
                    if (view.tag == "true") {
                        // The row's field texts are joined with a space. Two empty fields give
                        // exactly one space, and that row is skipped. Otherwise the text is
                        // trimmed and a newline is added: to-do "Call" with an empty remark gives
                        // "Call " and then "Call\n".
                        val itemText = view.allViews.filter { it is NoteEditText }
                            .joinToString(CommonChar.SPACE) { (it as NoteEditText).text.toString() }
                        if (itemText != CommonChar.SPACE)
                            todoText.append(itemText.trim() + CommonChar.NEWLINE)
                    }
                }
                val spanStart = spanned.getSpanStart(span)
                val spanEnd = spanned.getSpanEnd(span)
                val oldText = content.substring(spanStart, spanEnd)
                content.replace(spanStart + offset, spanEnd + offset, todoText.toString())
                offset += todoText.length - oldText.length
            }
        }
        val text = content.toString()
        // An empty preview becomes a single space rather than an empty string.
        return NoteTemplate.cleanContent(text).trim().ifEmpty { CommonChar.SPACE }
    }

    override fun getTemplateTitle(): String {
        // Empty when no title view has been built yet.
        return titleView?.text?.toString() ?: ""
    }


    /**
     * Pops one entry for this checkbox, and a missing isCheck leaves it unchecked. A null or empty
     * stack pops nothing and leaves the box as it is.
     */
    private fun bindCheckBox(checkBox: CheckBox, stack: Stack<EditData>?) {
        if (stack.isNullOrEmpty()) return
        checkBox.isChecked = stack.pop().isCheck ?: false
    }

    /**
     * Adds exactly one entry per call, so entry positions line up with the views walked. A
     * NoteEditText gives its text plus extracted spans, any other TextView gives text only, and
     * any other view gives an empty EditData.
     */
    private fun collectEditData(
        editText: View,
        editList: ArrayList<EditData>,
        tempDrawableMap: Map<EditSpan, Drawable>
    ) {
        var editData: EditData? = null
        val isRestore = editText is NoteEditText
        if (editText is NoteEditText) {
            val viewSpanList = NoteEditViewModel.extractEditSpans(editText, null, null, tempDrawableMap)
            editData = EditData(editText.text.toString(), viewSpanList)
        }
        // Skipped for a NoteEditText, whose entry built above already carries its spans.
        if (editText is TextView && !isRestore) {
            editData = EditData(editText.text.toString())
        }
        editList.add(editData ?: EditData())
    }

    /**
     * Creates the title field and ties it to start..endIndex of builder with a ViewSpan. It then
     * adds the field to the attachment layout and records it as titleView. The method reads
     * richContent.layout, so the rich text must already be laid out.
     */
    private fun createTitleView(
        binding: LayoutNoteEditBinding,
        builder: Editable,
        start: Int,
        endIndex: Int
    ): NoteEditText {
        val context = binding.root.context
        val editView = NoteEditText(context, null)
        editView.isMultimediaEnable = false
        val layoutWidth = binding.richContent.layout.width
        // Starting height of 50dp; the layout listener below replaces it with the view's real
        // height.
        val height = 50f.dpToPx()
        // Each time the span is drawn, its y position is copied into translationY, keeping the
        // overlaid view on top of its placeholder.
        val span = ViewSpan(layoutWidth, height, editView) { _, _, _, y, _, _ ->
            editView.translationY = y.toFloat()
        }
        builder.setSpan(span, start, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val noteToolContainer = toolContainer
        noteToolContainer?.let { editView.setupWithToolContainer(it) }
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // On each layout the span is removed and set again at the same range with the new height,
        // then the rich text is re-measured so the lines below move. Nothing happens while the
        // view is detached or once its span is gone from the text (start or end -1).
        editView.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            if (editView.parent == null) return@addOnLayoutChangeListener
            val text = binding.richContent.text
            text?.let {
                val start = it.getSpanStart(span)
                val endIndex = it.getSpanEnd(span)
                if (start == -1 || endIndex == -1) return@addOnLayoutChangeListener
                binding.richContent.text?.removeSpan(span)
                span.height = bottom - top
                binding.richContent.text?.setSpan(span, start, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.richContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            }
        }
        editView.maxWidth = binding.richContent.layout.width
        // Title text is capped at 20 characters.
        editView.filters = arrayOf(InputFilter.LengthFilter(20))
        editView.setTextColor(context.getColorCompat(R.color.black2))
        editView.gravity = Gravity.CENTER
        editView.textSize = 20f
        editView.typeface = Typeface.DEFAULT_BOLD
        editView.setPadding(0, 12f.dpToPx(), 0, 12f.dpToPx())
        editView.background = null
        editView.layoutParams = lp
        // createEditView reads this tag to save the view as a title.
        editView.setTag(R.id.edit_type, TITLE_TAG)
        editView.setWriteEnable(false)
        binding.attachmentLayout.addView(editView)
        titleView = editView
        return editView
    }

    /**
     * With a null stack this builds a fresh block of seven rows. With a stack, it pops entries in
     * this order: date, three header fields, then check state, to-do and remark for each row.
     */
    @SuppressLint("SimpleDateFormat")
    private fun addDailyTodoView(
        binding: LayoutNoteEditBinding,
        builder: Editable,
        start: Int,
        endIndex: Int,
        stack: Stack<EditData>? = null
    ) {
        val context = binding.root.context
        // For a new block a newline is appended before it, so it starts on its own line.
        if (stack == null) binding.richContent.append("\n")
        val templateBinding = ViewTemplateDailytodoBinding.inflate(LayoutInflater.from(context))
        val rootView = templateBinding.root

        // A saved date text replaces today's date; an empty stack falls back to today.
        if (!stack.isNullOrEmpty()) {
            bindDateText(templateBinding.subTitle, stack.pop())
        } else {
            bindDateText(templateBinding.subTitle)
        }

        val todoTitleBinding = ViewTemplateDailytodoTitleBinding.inflate(LayoutInflater.from(context))
        toolContainer?.let {
            todoTitleBinding.headerComplete.setupWithToolContainer(it)
            todoTitleBinding.headerTodo.setupWithToolContainer(it)
            todoTitleBinding.headerRemark.setupWithToolContainer(it)
            todoTitleBinding.headerComplete.isMultimediaEnable = false
            todoTitleBinding.headerTodo.isMultimediaEnable = false
            todoTitleBinding.headerRemark.isMultimediaEnable = false
        }
        // Stack.pop throws on an empty stack, so any non-empty stack here must hold all three
        // header entries.
        if (!stack.isNullOrEmpty()) {
            NoteTemplate.restoreEditData(todoTitleBinding.headerComplete, stack.pop(), noteListener.getRecover())
            NoteTemplate.restoreEditData(todoTitleBinding.headerTodo, stack.pop(), noteListener.getRecover())
            NoteTemplate.restoreEditData(todoTitleBinding.headerRemark, stack.pop(), noteListener.getRecover())
        }
        templateBinding.dailyTodoList.addView(
            todoTitleBinding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )

        // Each checkbox toggle is recorded as a VIEW_CHECK change when a recorder is present;
        // AddItemAction receives the same listener for rows added later.
        val checkChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            recorder?.recordChange(
                EditChange(
                    data = EditChangeData(
                        ViewChange(view = buttonView, isCheck = isChecked),
                        EditChangeData.ActionType.VIEW_CHECK
                    )
                )
            )
        }
        // each item takes three entries: check state, todo and remark
        val itemCount = (stack?.size ?: 21) / 3
        // The row count uses the entries left after the date and header pops. Example: a saved
        // list of 19 entries leaves 15, giving 5 rows. With no stack, 21 / 3 gives 7, and a
        // leftover of one or two entries adds no row.
        for (index in 0 until itemCount) {
            val todoItemBinding = ViewTemplateDailytodoItemBinding.inflate(LayoutInflater.from(context))
            // The saved state is applied before the listener is attached, so restoring a row
            // records no change.
            bindCheckBox(todoItemBinding.itemCheckBox, stack)
            todoItemBinding.itemCheckBox.setOnCheckedChangeListener(checkChangeListener)
            toolContainer?.let {
                todoItemBinding.itemTodo.setupWithToolContainer(it)
                todoItemBinding.itemRemark.setupWithToolContainer(it)
            }
            // Example hints replace restored text only on the first row, when the stack is null or
            // already empty.
            if (stack.isNullOrEmpty() && index == 0) {
                todoItemBinding.itemTodo.hint = "例会"
                todoItemBinding.itemRemark.hint = "提交文案"
            } else {
                NoteTemplate.popAndRestore(todoItemBinding.itemTodo, stack, noteListener.getRecover())
                NoteTemplate.popAndRestore(todoItemBinding.itemRemark, stack, noteListener.getRecover())
            }
            // Tapping a field's surrounding click area moves focus into that field.
            todoItemBinding.itemTodoClick.setClickListener { todoItemBinding.itemTodo.requestFocus() }
            todoItemBinding.itemRemarkClick.setClickListener { todoItemBinding.itemRemark.requestFocus() }
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            templateBinding.dailyTodoList.addView(todoItemBinding.root, lp)
            templateBinding.dailyTodoList.setCornerRadius(5f.dpToPxFloat())
        }
        templateBinding.addLine.setClickListener(AddItemAction(context, checkChangeListener, this, templateBinding, binding))
        templateBinding.removeLine.setClickListener(RemoveItemAction(templateBinding, this, binding))

        // The block is measured at the rich text's inner width with unbounded height and laid out
        // once. Its measured height then sizes the ViewSpan before the view is attached.
        val measuredWidth =
            binding.richContent.width - binding.richContent.paddingStart - binding.richContent.paddingEnd
        // measure
        rootView.measure(
            View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
        val span = ViewSpan(measuredWidth, rootView.measuredHeight, rootView) { _, _, _, y, _, _ ->
            rootView.translationY = y.toFloat()
        }
        builder.setSpan(span, start, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(this, start, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The same resize step as for the title: when the block's height changes, for example as
        // rows are added or removed, the span takes the new height and the rich text is
        // re-measured.
        rootView.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            debugTagged("addOnLayoutChangeListener", "bottom:$bottom")
            if (rootView.parent == null) return@addOnLayoutChangeListener
            val text = binding.richContent.text
            text?.let {
                val start = it.getSpanStart(span)
                val endIndex = it.getSpanEnd(span)
                if (start == -1 || endIndex == -1) return@addOnLayoutChangeListener
                binding.richContent.text?.removeSpan(span)
                span.height = bottom - top
                binding.richContent.text?.setSpan(span, start, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.richContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            }
        }
        lp.marginStart = 15f.dpToPx()
        lp.marginEnd = 15f.dpToPx()
        rootView.layoutParams = lp
        // createEditView recognises the block by this tag.
        rootView.setTag(R.id.edit_type, TODO_TAG)
        binding.attachmentLayout.addView(rootView)
    }

    private fun appendTitleText() {
        viewBinding.richContent.append("\n")
        val builder = SpannableStringBuilder("每日待办事项")
        val context = viewBinding.root.context
        val textColor = context.getColorCompat(R.color.textColor)
        builder.setSpan(ForegroundColorSpan(textColor), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(20, true), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spannable = AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
        builder.setSpan(spannable, 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.richContent.append(builder)
        viewBinding.richContent.append("\n")
    }

    /**
     * Shows the saved date text when one is given, otherwise today's date in dateFormat.
     */
    private fun bindDateText(view: TextView, data: EditData? = null) {
        val text = data?.content ?: TimeUtils.formatDate(Date(), dateFormat)
        view.text = text
        view.setClickListener {
            if (dateSelector?.isShowing() == true) return@setClickListener
            val str: String = view.text.toString()
            // The picker opens at the date parsed from the current text, and SetDateAction
            // receives this view and the template.
            dateSelector?.showAt(TimeUtils.parseMillis(str, dateFormat), SetDateAction(view, this@DailyToDoTemplate))
        }
        // Stores a setter under the view_change tag, so code that holds the view can replace the
        // date text through the tag.
        view.setTag(R.id.view_change, { content: String -> view.text = content })
    }
}
