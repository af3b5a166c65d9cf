package com.zendarel.timenote.ui.note.template

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateWorkDiaryBinding
import com.zendarel.timenote.databinding.ViewTemplateWorkDiaryInfoBinding
import com.zendarel.timenote.databinding.ViewTemplateWorkDiaryListBinding
import com.zendarel.timenote.databinding.ViewTemplateWorkDiaryTodoBinding
import com.zendarel.timenote.ui.dialog.DateSelectorDialog
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack

/**
 * Shows the note as a fixed work-diary form. fragment is used only to hide the soft keyboard when
 * a container loses its last row. Every recorder call uses a safe call, so with no recorder
 * nothing is logged.
 */
@SuppressLint("SimpleDateFormat")
class WorkDiaryTemplate1(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {
    /**
     * This is null when the root view has no context; every caller uses a safe call, so the date
     * picker then never opens.
     */
    private val mDateSelector by lazy {
        viewBinding.root.context?.run {
            DateSelectorDialog(this)
        }
    }

    /**
     * The pattern used both to show dates and to parse them back in selectDate and setDate, so the
     * date text must stay in this format.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Set by appendTemplateData; reading it before appendTemplate or saveEditViews has run throws.
     */
    private lateinit var mTemplateBinding: ViewTemplateWorkDiaryBinding

    /**
     * Only the two date-picker callbacks set this, and hasContent returns it, so typing into rows
     * does not change it.
     */
    private var edited = false

    /**
     * The append flag is ignored: each call builds the template with no saved data, so sections
     * keep their layout rows or get default rows.
     */
    override fun appendTemplate(append: Boolean) {
        appendTemplateData()
    }


    /**
     * Hides the editor's normal title, divider lines and rich content so that only the template is
     * shown, and gives the content view the template background.
     */
    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        noteListener.getContentView().setBackgroundColor(
            viewBinding.root.context.getColorCompat(R.color.FAFBFD)
        )
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        viewBinding.richContent.setGone()
        // The attachment layout sits in the editor's ConstraintLayout: its params must be that layout's,
        // under the info bar.
        viewBinding.attachmentLayout.layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { topToBottom = viewBinding.noteInfoBar.id }
    }


    /**
     * Walks only the direct children of the template root, in index order, and makes one EditView
     * for each ViewGroup or TextView child; other views are skipped. The order matters because
     * appendTemplateData pops the records back section by section. The drawable map is passed down
     * to span extraction.
     */
    override fun createEditViews(tempDrawableMap: MutableMap<EditSpan, Drawable>): List<EditView> {
        return mutableListOf<EditView>().apply {
            val itemCount = mTemplateBinding.root.childCount
            for (index in 0 until itemCount) {
                val view = mTemplateBinding.root.getChildAt(index)
                if (view is ViewGroup || view is TextView)
                    add(viewToEditView(view, tempDrawableMap))

            }
        }
    }

    private fun addNewLineTodoView(
        index: Int,
        parent: ViewGroup, sequence: CharSequence? = null
    ) {
        ViewTemplateWorkDiaryTodoBinding.inflate(
            LayoutInflater.from(parent.context)
        ).apply {
            if (parent.tag == true) item_check_box.isChecked = true
            if (parent.tag == false) item_check_box.isChecked = false
            // The container fields are read when the box is toggled; if either one is still null,
            // the toggle moves nothing.
            item_check_box.setOnCheckedChangeListener { _, _ ->
                val todoCompleteLayout = todoCompleteLayout ?: return@setOnCheckedChangeListener
                val todoUncompleteLayout = todoUncompleteLayout ?: return@setOnCheckedChangeListener
                moveTodoItem(item_check_box, todoCompleteLayout, todoUncompleteLayout)
            }

            setupEditText(
                item_edit
            ) { position, container, remainder ->
                addNewLineTodoView(position, container, remainder)
            }

            // Text split off the previous line continues in the new one
            sequence?.let { item_edit.setText(it) }

            noteListener.getToolContainer()?.let {
                item_edit.setupWithToolContainer(it)
                item_edit.isMultimediaEnable = false
            }

            // Posted so that focus is requested only after the row has been added to the parent.
            item_edit.post { item_edit.requestFocus() }
            parent.addView(
                root,
                index,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )

            // Logs the insertion with the row, its container and its position, tied to the row's
            // editor.
            EditChangeData(
                ViewChange(root, parent, index),
                EditChangeData.ActionType.ADD_VIEW
            ).let { editChangeData ->
                recorder?.recordChange(EditChange(item_edit, editChangeData))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addNewLineView(
        index: Int,
        parent: ViewGroup, sequence: CharSequence? = null
    ) {
        ViewTemplateWorkDiaryListBinding.inflate(
            LayoutInflater.from(parent.context)
        ).apply {
            // Index counts the title at position 0, so this label matches what the renumbering
            // listener in generateWorkListView writes.
            item_list_num.text = "$index."
            setupEditText(
                item_edit
            ) { position, container, remainder ->
                addNewLineView(position, container, remainder)
            }

            // Text split off the previous line continues in the new one
            sequence?.let { item_edit.setText(it) }

            noteListener.getToolContainer()?.let {
                item_edit.setupWithToolContainer(it)
                item_edit.isMultimediaEnable = false
            }

            item_edit.post { item_edit.requestFocus() }
            parent.addView(
                root,
                index,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )

            EditChangeData(
                ViewChange(root, parent, index),
                EditChangeData.ActionType.ADD_VIEW
            ).let { editChangeData ->
                recorder?.recordChange(EditChange(item_edit, editChangeData))
            }
        }
    }

    /**
     * 填充可编辑文本
     */
    private fun fillEditText(data: EditData, editText: NoteEditText, parent: ViewGroup) {
        // viewToEditData writes the DELETE marker for views that were GONE; for such entries the
        // editor is left as it is.
        if (data.content != CommonChar.DELETE) {
            NoteTemplate.restoreEditData(editText, data, noteListener.getRecover())
        }

    }

    @SuppressLint("SetTextI18n")
    private fun generateWorkListView(
        binding: ViewTemplateWorkDiaryBinding,
        workListText: NoteEditText,
        viewStack: Stack<EditView>? = null
    ) {
        // Each call consumes one EditView from the stack. Its first popped entry is the list title
        // and the rest are items. Example: entries title, a, b restore the title, set count to 2,
        // and build rows "1." with a and "2." with b.
        val todayDataStack = if (viewStack == null || viewStack.isEmpty())
            null
        else
            viewStack.pop().editDatas?.let {
                it.copyToStack()
            }

        val parent = workListText.parent
        // The record was already popped before this return, so later sections still read the
        // entries meant for them.
        if (parent !is ViewGroup) return

        todayDataStack?.let { stack ->
            stack.pop()?.let { data ->
                fillEditText(data, workListText, parent)
            }
        }


        // With no saved data the list gets three blank rows.
        val count = todayDataStack?.size ?: 3

        for (index in 0 until count) {
            ViewTemplateWorkDiaryListBinding.inflate(
                LayoutInflater.from(binding.root.context)
            ).run {

                item_list_num.text = "${index + 1}."
                // Restores this row from the next item entry.
                NoteTemplate.popAndRestore(item_edit, todayDataStack, noteListener.getRecover())
                setupEditText(
                    item_edit
                ) { position, container, remainder ->
                    addNewLineView(position, container, remainder)
                }

                // Rows are appended after the title. Inside each row, child 0 is the number label
                // and child 1 is the editor, which is the layout the backspace handler relies on.
                parent.addView(
                    root,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                )
            }
        }

        // Renumber the list items; the title sits at index 0
        parent.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            for (index in 0 until parent.childCount) {

                // The title editor is a TextView, not a ViewGroup, so only rows are numbered, by
                // their position in the container. Example: title at 0 and rows at 1 to 3 get 1.,
                // 2. and 3.; after the row at 2 is deleted, the old third row becomes 2.
                val textView = parent.getChildAt(index)

                if (textView is ViewGroup) {
                    if (textView.childCount > 0) {
                        val textViewChild = textView.getChildAt(0)
                        if (textViewChild is TextView) {
                            val indexText = "$index."
                            (textView.getChildAt(0) as? TextView)?.run {
                                // Labels are written only when they differ, so a layout pass that
                                // changes nothing does not set text again.
                                if (text.toString() != indexText) text = indexText
                            }
                        }
                    }

                }

            }
        }
    }

    private var todoCompleteLayout: LinearLayout? = null
    private var todoUncompleteLayout: LinearLayout? = null

    private fun fillTodayWork(
        binding: ViewTemplateWorkDiaryBinding,
        viewStack: Stack<EditView>?
    ) {
        if (viewStack == null || viewStack.isEmpty()) return
        viewStack.pop().dataViews?.let { viewStack ->

            val todayDataStack = viewStack.copyToStack()
            val context = binding.root.context

            todayDataStack.pop()?.run {
                editDatas?.firstOrNull()?.let { data ->
                    fillEditText(data, binding.todayWorkSubtitle, binding.todayWork)
                }
            }

            todayDataStack.pop()?.run {
                editDatas?.firstOrNull()?.let { data ->
                    fillEditText(data, binding.subTitle1, binding.todayWork)
                }
            }

            // The layout's own rows are cleared and rebuilt from saved data, or as three blank
            // checked rows when none is saved.
            binding.todoComplete.removeAllViews()
            val completeTodoDataStack = todayDataStack.pop().editDatas?.let { it.copyToStack() }
            val completeSize = completeTodoDataStack?.size ?: 3
            for (index in 0 until completeSize) {
                ViewTemplateWorkDiaryTodoBinding.inflate(
                    LayoutInflater.from(context)

                ).run {
                    // The state is set while the row has no listener; appendTemplateData attaches
                    // listeners later.
                    item_check_box.isChecked = true
                    completeTodoDataStack?.pop()?.let { data ->
                        NoteTemplate.restoreEditData(item_edit, data, noteListener.getRecover())
                    }
                    binding.todoComplete.addView(root)
                }
            }

            todayDataStack.pop().run {
                editDatas?.firstOrNull()?.let { data ->
                    fillEditText(data, binding.subTitle2, binding.todayWork)
                }
            }

            binding.todoUnComplete.removeAllViews()
            val uncompleteTodoDataStack =
                todayDataStack.pop().editDatas?.let { it.copyToStack() }
            val uncompleteSize = uncompleteTodoDataStack?.size ?: 3
            for (index in 0 until uncompleteSize) {
                ViewTemplateWorkDiaryTodoBinding.inflate(
                    LayoutInflater.from(context)
                ).run {
                    item_check_box.isChecked = false
                    uncompleteTodoDataStack?.pop()?.let { data ->
                        NoteTemplate.restoreEditData(item_edit, data, noteListener.getRecover())
                    }
                    binding.todoUnComplete.addView(root)
                }
            }
        }
    }

    /**
     * Rebuilds the worker-info rows from one popped EditView, three blank rows if it has no data.
     * With no data at all it returns before clearing, so the layout's own rows stay.
     */
    private fun fillInfoViews(
        binding: ViewTemplateWorkDiaryBinding,
        viewStack: Stack<EditView>?
    ) {
        if (viewStack == null || viewStack.isEmpty())
            return
        binding.workerInfo.removeAllViews()
        val infoDataStack = viewStack.pop().editDatas?.let { it.copyToStack() }
        val infoSize = infoDataStack?.size ?: 3
        for (index in 0 until infoSize) {
            ViewTemplateWorkDiaryInfoBinding.inflate(
                LayoutInflater.from(binding.root.context)
            ).run {
                NoteTemplate.popAndRestore(item_edit2, infoDataStack, noteListener.getRecover())
                binding.workerInfo.addView(root)
            }
        }
    }

    /**
     * Opens the picker at the date parsed from the current text, then writes the chosen date back
     * and marks the note as edited.
     */
    private fun selectDate(view: TextView) {
        mDateSelector?.showForDate(TimeUtils.parseMillis(view.text.toString(), dateFormat)) { time ->
            view.text = TimeUtils.formatDate(Date(time), dateFormat)
            edited = true
        }
    }

    /**
     * Consumes the date record, or uses today's date when no record or no content is saved.
     */
    private fun setDate(view: TextView, viewStack: Stack<EditView>?) {
        var date = if (viewStack == null || viewStack.isEmpty())
            null
        else
            viewStack.pop().editDatas?.firstOrNull()?.content
        if (date == null)
            date = TimeUtils.formatDate(Date(), dateFormat)
        view.text = date
        view.setClickListener {
            // Does not open a second picker while one is already showing.
            if (mDateSelector?.isShowing() == true)
                return@setClickListener

            mDateSelector?.showForDate(TimeUtils.parseMillis(view.text.toString(), dateFormat)) { time ->
                view.text = TimeUtils.formatDate(Date(time), dateFormat)
                edited = true
            }
        }

        // Stores a text setter under R.id.view_change, so code that holds the view can write its
        // text through the tag.
        view.setTag(R.id.view_change, { content: CharSequence? -> view.text = content })
    }

    /**
     * The sections read from viewStack in a fixed order: title, date, info, today's work,
     * coordinate list, tomorrow list. This order must match the order of the records
     * createEditViews writes.
     */
    private fun appendTemplateData(viewStack: Stack<EditView>? = null) {
        resetNote()
        mTemplateBinding = ViewTemplateWorkDiaryBinding.inflate(
            LayoutInflater.from(viewBinding.attachmentLayout.context)
        ).also {
            viewBinding.attachmentLayout.addView(
                it.root, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            // The template title is shown from saved data but cannot be edited.
            it.templateTitle.setWriteEnable(false)
            if (viewStack != null && !viewStack.isEmpty()) {
                viewStack.pop().editDatas?.firstOrNull()?.let { data ->
                    NoteTemplate.restoreEditData(it.templateTitle, data, noteListener.getRecover())
                }
            }

            setDate(it.date, viewStack)
            it.date.setClickListener {
                selectDate(it.date)
            }

            fillInfoViews(it, viewStack)
            fillTodayWork(it, viewStack)

            // The true and false tags are what addNewLineTodoView reads to set the check state of
            // a new row.
            todoCompleteLayout = it.todoComplete.apply {
                tag = true
            }
            for (index in 0 until it.todoComplete.childCount) {
                val group = it.todoComplete.getChildAt(index) as ViewGroup
                val todoEditText = group.getChildAt(1) as NoteEditText
                setupEditText(
                    todoEditText
                ) { position, container, remainder ->
                    addNewLineTodoView(position, container, remainder)
                }
                val checkBox = group.getChildAt(0) as CheckBox
                checkBox.setOnCheckedChangeListener { _, _ ->
                    val todoCompleteLayout = todoCompleteLayout ?: return@setOnCheckedChangeListener
                    val todoUncompleteLayout = todoUncompleteLayout ?: return@setOnCheckedChangeListener
                    // With these arguments, checking a box moves its row into the completed list,
                    // and unchecking moves it back to the open list.
                    moveTodoItem(checkBox, todoCompleteLayout, todoUncompleteLayout)
                }
            }

            todoUncompleteLayout = it.todoUnComplete.apply {
                tag = false
            }

            for (index in 0 until it.todoUnComplete.childCount) {
                val group = it.todoUnComplete.getChildAt(index) as ViewGroup
                val todoEditText = group.getChildAt(1) as NoteEditText
                setupEditText(
                    todoEditText
                ) { position, container, remainder ->
                    addNewLineTodoView(position, container, remainder)
                }
                val checkBox = group.getChildAt(0) as CheckBox
                checkBox.setOnCheckedChangeListener { _, _ ->
                    val todoUncompleteLayout = todoUncompleteLayout ?: return@setOnCheckedChangeListener
                    moveTodoItem(checkBox, todoUncompleteLayout, todoUncompleteLayout)
                }
            }

            // Posted, so this runs after the loops above. A CheckBox holds a single change
            // listener, so for any row inside todayWork this replaces the listener those loops
            // set.
            it.todayWork.post {
                it.todayWork.allViews.forEach { child ->
                    if (child is CheckBox) {
                        child.setOnCheckedChangeListener { _, isChecked ->
                            moveTodoItem(
                                child,
                                it.todoComplete,
                                it.todoUnComplete
                            )
                        }
                    }
                }
            }

            // This call consumes the coordinate-list record, and the next call consumes the
            // tomorrow-list record, in that order.
            generateWorkListView(it, it.coordinateWorkTitle, viewStack)

            generateWorkListView(it, it.tomorrowWorkTitle, viewStack)

            // Posted, so the tool container is connected to every NoteEditText that exists once
            // the rows above are attached.
            it.root.post {
                val toolContainer = noteListener.getToolContainer() ?: return@post
                it.root.allViews.forEach { child ->
                    if (child is NoteEditText) {
                        child.setupWithToolContainer(toolContainer)
                    }
                }
            }

            // Asks for one more layout after the template has been added, so the attachment layout
            // takes on the new content size.
            viewBinding.attachmentLayout.post { viewBinding.attachmentLayout.requestLayout() }
        }

    }


    /**
     * Rebuilds the template from the given records, which are read back in the same section order
     * createEditViews produced.
     */
    override fun saveEditViews(viewDatas: List<EditView>) {
        appendTemplateData(viewDatas.copyToStack())
    }

    override fun getTemplateTitle(): String =
            mTemplateBinding.templateTitle.text.toString()

    /**
     * This template provides no introduction text.
     */
    override fun getNoteIntroduction() = ""

    /**
     * Wires an editor inside a row: backspace on an empty row removes the row, and GO on the last
     * row splits its text into a new row created by onAdd.
     */
    private fun setupEditText(
        editText: NoteEditText,
        onAdd: (
            index: Int,
            parent: ViewGroup,
            sequence: CharSequence?
        ) -> Unit
    ) {
        editText.setBackSpaceListener {
            debugTagged("DeleteInputConnection", "onbackSpace:${editText.text?.isEmpty()}")

            val parent = editText.parent

            if (parent !is ViewGroup)
                return@setBackSpaceListener false
            val textLengthZero = editText.text?.length == 0
            // The row (parent) is removed only when the editor is empty. The row's container is
            // gradParent.
            if (textLengthZero) {
                if (parent.parent == null)
                    return@setBackSpaceListener false
                val gradParent = parent.parent as? ViewGroup ?: return@setBackSpaceListener false
                // A row is kept when it is the container's only child, or when the container holds
                // just a title editor and this one row.
                if (gradParent.childCount == 1)
                    return@setBackSpaceListener false
                if (gradParent.childCount == 2 && gradParent.getChildAt(0) is NoteEditText)
                    return@setBackSpaceListener false
                // Example: in the container title, row1, row2, an empty row2 has index 2; row1's
                // editor becomes preEdit, row2 is removed, and the cursor moves to the end of
                // row1.
                val index = gradParent.indexOfChild(parent)
                val preEdit = if (index - 1 >= 0)
                    (gradParent.getChildAt(index - 1) as? ViewGroup)?.getChildAt(1) as? NoteEditText
                else
                    null
                if (index != -1) {
                    gradParent.removeView(parent)
                    // After removal, the remaining editors are asked to lay out again on the next
                    // frame.
                    gradParent.post {
                        gradParent.allViews.forEach { child ->
                            if (child is NoteEditText) {
                                child.requestLayout()
                            }
                        }
                    }

                    // The removal is logged with its old index.
                    EditChangeData(
                        ViewChange(parent, gradParent, index),
                        EditChangeData.ActionType.REMOVE_VIEW
                    ).let { editChangeData ->
                        recorder?.recordChange(EditChange(editText, editChangeData))
                    }
                }

                if (preEdit != null) {
                    preEdit.requestFocus()
                    preEdit.setSelection(preEdit.length())
                } else {
                    // When no row is left, the keyboard is hidden; otherwise focus moves to the
                    // first editor in the container.
                    if (gradParent.childCount == 0) {
                        fragment?.activity?.let {
                            HyperLibUtils.hideSoftInput(it)
                        }
                    } else {
                        gradParent.allViews
                            .firstOrNull {
                                it is NoteEditText
                            }
                            ?.let {
                                (it as NoteEditText).let { edit ->
                                    edit.requestFocus()
                                    edit.setSelection(edit.length())
                                }
                            }
                    }
                }

            }

            // The listener returns false on every path, including after a row is removed.
            false
        }

        // Without the multi-line flag, Enter raises an editor action rather than inserting a
        // newline; the next two lines still let long text wrap onto more lines.
        editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        editText.setHorizontallyScrolling(false)
        editText.maxLines = Integer.MAX_VALUE
        editText.setOnEditorActionListener { v, actionId, event ->
            val parent = editText.parent as? ViewGroup ?: return@setOnEditorActionListener false
            val gradParent = editText.parent?.parent as? ViewGroup ?: return@setOnEditorActionListener false
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    // The index is one past the row, so it equals childCount only for the last
                    // row; GO on any other row returns false.
                    val index = gradParent.indexOfChild(parent) + 1
                    if (index == gradParent.childCount) {
                        // Example: "abcdef" with the cursor at 3 keeps "abc" and passes "def" to
                        // the new row. With the cursor at the end, the new row starts empty.
                        if (v.selectionStart != v.length()) {
                            val sequence =
                                v.text.subSequence(v.selectionStart, v.length())
                            v.editableText.delete(v.selectionStart, v.length())
                            onAdd.invoke(index, gradParent, sequence)
                        } else {
                            onAdd.invoke(index, gradParent, null)
                        }
                        gradParent.requestLayout()
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }
    }

    /**
     * True only after a date has been picked.
     */
    override fun hasContent(): Boolean {
        return edited
    }

    /**
     * toLayout is the container for checked rows and fromLayout the one for unchecked rows. The
     * row is taken from wherever it is and appended at the end of the other container.
     */
    private fun moveTodoItem(checkBox: CheckBox, toLayout: ViewGroup, fromLayout: ViewGroup) {
        val child = checkBox.parent as? View ?: return
        if (checkBox.isChecked) {
            val index = fromLayout.indexOfChild(child)
            fromLayout.removeView(child)
            toLayout.addView(child)
            // Three records are logged in order: removal from the old container at the old index,
            // the new check state, and the addition to the new container. Each record has no
            // editor.
            EditChangeData(
                ViewChange(checkBox.parent as View, fromLayout, index),
                EditChangeData.ActionType.REMOVE_VIEW
            ).let { editChangeData ->
                recorder?.recordChange(EditChange(null, editChangeData))
            }
            EditChangeData(
                ViewChange(checkBox, null, 0, checkBox.isChecked),
                EditChangeData.ActionType.VIEW_CHECK
            ).let { editChangeData ->
                recorder?.recordChange(EditChange(null, editChangeData))
            }
            EditChangeData(
                ViewChange(checkBox.parent as View, toLayout),
                EditChangeData.ActionType.ADD_VIEW
            ).let { editChangeData ->
                recorder?.recordChange(EditChange(null, editChangeData))
            }
        }else {
            // Unchecked: the row goes back from the checked container to the unchecked one, logged
            // in the same three steps.
            val index = toLayout.indexOfChild(child)
            toLayout.removeView(child)
            fromLayout.addView(child)
            EditChangeData(
                ViewChange(checkBox.parent as View, toLayout, index),
                EditChangeData.ActionType.REMOVE_VIEW
            ).let { editChangeData ->
                recorder?.recordChange(EditChange(null, editChangeData))
            }
            EditChangeData(
                ViewChange(checkBox, null, 0, checkBox.isChecked),
                EditChangeData.ActionType.VIEW_CHECK
            ).let { editChangeData ->
                recorder?.recordChange(EditChange(null, editChangeData))
            }
            EditChangeData(
                ViewChange(checkBox.parent as View, fromLayout),
                EditChangeData.ActionType.ADD_VIEW
            ).let { editChangeData ->
                recorder?.recordChange(EditChange(null, editChangeData))
            }
        }
    }

    /**
     * Only a ViewGroup whose tag equals the string "true" becomes a nested record with one child
     * record per child. Any other group is flattened into one list of text entries.
     */
    private fun viewToEditView(view: View, tempDrawableMap: MutableMap<EditSpan, Drawable>): EditView {
        val editView = EditView()
        if (view is ViewGroup) {
            if (view.tag == "true") {
                editView.multView = true
                editView.dataViews = arrayListOf()
                for (index in 0 until view.childCount) {
                    viewToEditView(view.getChildAt(index), tempDrawableMap).let {
                        editView.dataViews?.add(it)
                    }
                }
            } else {
                editView.editDatas = arrayListOf<EditData>().apply {
                    // allViews includes the group itself, which is skipped here; CheckBoxes are
                    // left out of the flattened list.
                    for (child in view.allViews) {
                        if (view == child)
                            continue
                        if (child is TextView && child !is CheckBox)
                            viewToEditData(child, tempDrawableMap)?.let {
                                add(it)
                            }
                    }
                }
            }

        } else {
            // A lone CheckBox child gives an EditView with no data.
            if (view !is CheckBox) {
                viewToEditData(view, tempDrawableMap)?.let {
                 editView.apply {
                     editDatas = arrayListOf(it)
                 }
                }

            }
        }
        return editView
    }

    /**
     * Returns the DELETE marker for GONE views, text and spans for NoteEditText, text for enabled
     * plain TextViews, and null for disabled ones.
     */
    private fun viewToEditData(view: View, tempDrawableMap: MutableMap<EditSpan, Drawable>): EditData? {
        if (view.visibility == View.GONE) {
            return EditData(content = CommonChar.DELETE)
        }
        var editData: EditData? = null
        if (view is NoteEditText)
            NoteEditViewModel.run {
                editData = EditData(
                    content = view.text.toString(),
                    spans = extractEditSpans(view, null, null, tempDrawableMap)
                )
            }
        if (view is TextView && view !is NoteEditText) {
            if (view.isEnabled)
                editData = EditData(content = view.text.toString())
        }
        // CheckBox is a TextView, so an enabled box first gets a text entry here, which is then
        // replaced by one that holds only its check state.
        if (view is CheckBox) {
            editData = EditData(isCheck = view.isChecked)
        }

        return editData
    }
}
