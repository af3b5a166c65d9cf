/*
 * Builds a meeting-minutes form inside the note editor's attachment area and turns it back into
 * saved data. fillTemplate inflates the layout and restores it from a stack of EditView entries,
 * one entry per section: title, date, meeting info, content subtitle, content list, summary
 * subtitle, summary list, legacy subtitle and legacy/task list. createEditViews walks the same
 * top-level children in layout order, so the pop sequence and the layout order must stay in step.
 * List rows share setupLineEditor: the GO action on the last row adds a row, and backspace on an
 * empty row removes it. Each added row, removed row and checkbox toggle is reported to
 * changeRecorder when one is given.
 */
package com.zendarel.timenote.ui.note.template

import androidx.constraintlayout.widget.ConstraintLayout
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.Layout
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.isVisible
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.ext.setGone
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateMeetingListItemBinding
import com.zendarel.timenote.databinding.ViewTemplateMeetingMinutesBinding
import com.zendarel.timenote.databinding.ViewTemplateMeetingTodoItemBinding
import com.zendarel.timenote.ui.dialog.DateSelectorDialog
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack

/**
 * 会议纪要模板
 */
class MeetingMinutesTemplate1(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null,
) : NoteTemplate,
    EditViewListProvider {
    /**
     * Set only by fillTemplate; getTemplateTitle and createEditViews throw if called before it.
     */
    private lateinit var mTemplateBinding: ViewTemplateMeetingMinutesBinding

    /**
     * Created on first use; it stays null when the root view has no context, and the click handler
     * then does nothing.
     */
    private val mDateSelector by lazy {
        viewBinding.root.context?.let {
            DateSelectorDialog(it)
        }
    }

    /**
     * The same pattern both writes the date label and parses it back for the dialog, so a label it
     * wrote can be parsed again.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        changeRecorder?.recordChange(
            EditChange(
                data = EditChangeData(
                    ViewChange(view = buttonView, isCheck = isChecked),
                    EditChangeData.ActionType.VIEW_CHECK
                )
            )
        )
    }
    var editable = false
        private set

    /**
     * Each call inflates a fresh template binding and adds it to attachmentLayout. A null stack
     * gives the default sections. A non-null stack has one entry consumed per section below, in a
     * fixed order.
     */
    fun fillTemplate(inputDatas: Stack<EditView>?) {
        ViewTemplateMeetingMinutesBinding.inflate(LayoutInflater.from(viewBinding.root.context))
            .also { mTemplateBinding = it }

        viewBinding.attachmentLayout.addView(mTemplateBinding.root)
        mTemplateBinding.templateTitle.setWriteEnable(false)
        // The title is restored only from a non-empty stack; otherwise it keeps the layout's own
        // text.
        inputDatas?.takeIf { it.isNotEmpty() }?.let { stack ->
            NoteTemplate.restoreEditData(
                mTemplateBinding.templateTitle,
                stack.pop().editDatas?.firstOrNull(),
                noteListener.getRecover()
            )
        }
        setDate(mTemplateBinding, inputDatas?.pop()?.editDatas?.firstOrNull())
        // The meeting-info section is converted to its own stack so that fillMeetingInfo can pop
        // one field per editor.
        fillMeetingInfo(mTemplateBinding, inputDatas?.pop()?.editDatas?.copyToStack())
        NoteTemplate.restoreEditData(
            mTemplateBinding.meetingContentSubtitle,
            inputDatas?.pop()?.editDatas?.firstOrNull(),
            noteListener.getRecover()
        )
        appendMeetingListData(
            mTemplateBinding,
            mTemplateBinding.meetingContent,
            inputDatas?.pop()?.editDatas?.copyToStack()
        )

        NoteTemplate.restoreEditData(
            mTemplateBinding.meetingSummarySubtitle,
            inputDatas?.pop()?.editDatas?.firstOrNull(),
            noteListener.getRecover()
        )
        appendMeetingListData(
            mTemplateBinding,
            mTemplateBinding.meetingSummary,
            inputDatas?.pop()?.editDatas?.copyToStack()
        )

        NoteTemplate.restoreEditData(
            mTemplateBinding.meetingLegacySubtitle,
            inputDatas?.pop()?.editDatas?.firstOrNull(),
            noteListener.getRecover()
        )
        appendLegacyAndTaskData(
            mTemplateBinding,
            inputDatas?.pop()?.editDatas?.copyToStack()
        )


        // Posted so the tool container is attached once the inflated tree is in the window.
        // Editors whose imeOptions is IME_ACTION_GO are the line-style fields, and they lose
        // multimedia input.
        mTemplateBinding.root.post {

            mTemplateBinding.root.allViews.forEach { v ->
                (v as? NoteEditText)?.run {
                    val container = noteListener.getToolContainer() ?: return@run
                    setupWithToolContainer(container)
                    if (imeOptions == EditorInfo.IME_ACTION_GO) {
                        isMultimediaEnable = false
                    }
                }
            }
        }
    }

    override fun hasContent(): Boolean {
        // Reports only the editable flag, which has a private setter.
        return editable
    }

    override fun getTemplateTitle(): String {
        return mTemplateBinding.templateTitle.text.toString()
    }

    override fun getNoteIntroduction(): String {
        return ""
    }

    override fun createEditViews(tempDrawableMap: MutableMap<EditSpan, Drawable>): List<EditView> {

        val list: MutableList<EditView> = ArrayList()
        val vg = mTemplateBinding.root
        //只获取第一层的View
        for (i in 0 until vg.childCount) {
            val child = vg.getChildAt(i)
            // Other views stay out of the list, so they take no slot in the restore order.
            if (child !is ViewGroup && child !is TextView) continue
            val view = EditView()
            if (child is ViewGroup) {
                val list2 = ArrayList<EditData>()
                child.allViews.forEach {
                    // allViews includes the group itself, so it is skipped here. Children that are
                    // not TextViews carry no savable content.
                    if (child == it || it !is TextView) return@forEach
                    list2.add(toEditData(it, tempDrawableMap) ?: return@forEach)
                }
                view.editDatas = list2
            } else {
                toEditData(child, tempDrawableMap)?.let {
                    view.editDatas = arrayListOf(it)
                }
            }

            list.add(view)
        }
        return list
    }

    override fun appendTemplate(append: Boolean) {
        // The append flag is ignored; the note is always switched to template mode and filled with
        // defaults.
        resetNote()
        fillTemplate(null)
    }

    override fun resetNote() {
        // Hides the plain note title, its divider lines and the rich text body, so only the
        // template shows. The attachment area is set to match-parent width and wrap-content
        // height.
        viewBinding.run {
            noteTitleEditView.setGone()
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(-1, -2)
            noteListener.getContentView().setBackgroundColor(
                root.context.getColorCompat(R.color.F2F6F9)
            )


        }

    }

    override fun saveEditViews(viewDatas: MutableList<EditView>) {
        // A note without saved views (a synced one of this card type has only its template name): a null stack gives the default fields
        fillTemplate(viewDatas.takeIf { it.isNotEmpty() }?.copyToStack())
    }

    /**
     * Pops one entry per NoteEditText in allViews order, so the editor order in the meeting-info
     * layout must match the saved order.
     */
    private fun fillMeetingInfo(
        binding: ViewTemplateMeetingMinutesBinding,
        data: Stack<EditData>?
    ) {
        binding.meetingInfo.allViews.forEach {
            (it as? NoteEditText)?.isMultimediaEnable = false
            // Applies only when nothing was saved: prefilled text in a non-GO editor is centered
            // across its whole length.
            if (it is NoteEditText && data.isNullOrEmpty() && it.text?.isNotEmpty() == true && it.imeOptions != EditorInfo.IME_ACTION_GO) {
                it.text?.setSpan(
                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                    0,
                    it.text?.length ?: 0,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (it is NoteEditText && !data.isNullOrEmpty())
                NoteTemplate.restoreEditData(
                    it,
                    data.pop(),
                    noteListener.getRecover()
                )

            if(it is NoteEditText){
                val ime=it.imeOptions
            }
        }

    }

    /**
     * The label shows the saved text, or else today's date in dateFormat.
     */
    private fun setDate(binding: ViewTemplateMeetingMinutesBinding, date: EditData?) {
        val content = date?.content ?: TimeUtils.formatDate(Date(), dateFormat)
        binding.date.text = content
        // A click while the dialog is already showing is ignored. Otherwise the dialog opens at
        // the label's current date, and the chosen day is written back in the same format.
        binding.date.setClickListener {
            mDateSelector?.run {
                if (isShowing)
                    return@setClickListener
            }
            mDateSelector?.showForDate(
                TimeUtils.parseMillis(binding.date.text.toString(), dateFormat)
            ) { millisOfDay ->
                binding.date.text = TimeUtils.formatDate(Date(millisOfDay), dateFormat)
            }
        }
        // Stores, under the view_change tag key, a listener that replays a click on the date
        // label.
        binding.date.setTag(R.id.view_change, object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.date.performClick()
            }
        })
    }

    /**
     * Wires one list row's editor. The editor's parent is the row, and the row's parent is the
     * list container. onAdd receives the insertion index, the container and any carried-over text,
     * so each row type passes its own add function.
     */
    private fun setupLineEditor(editText: NoteEditText, onAdd: (Int, ViewGroup, CharSequence?) -> Unit) {


        editText.setBackSpaceListener {
            val sb = editText.text
            debugTagged("DeleteInputConnection", "onbackSpace:${sb?.isEmpty()}")
            // Returns false on every path.
            val parent = editText.parent as? ViewGroup ?: return@setBackSpaceListener false
            // Backspace on an empty line removes the whole row.
            // Here parent is the row and grandParent is the list container.
            if (sb?.isEmpty() == true && parent.parent != null) {
                val grandParent = editText.parent?.parent as? ViewGroup
                    ?: return@setBackSpaceListener false
                //唯一的单个不删除
                if (grandParent.childCount == 1)
                    // The last remaining row is never removed, so each list keeps at least one
                    // row.
                    return@setBackSpaceListener false


                val index = grandParent.indexOfChild(parent)
                // Example: rows A, B, C and backspace on an empty B (index 1). The front row is A,
                // and child 1 of row A is its editor, since child 0 is the number or checkbox. B
                // is removed and focus moves to the end of A.
                val front = index - 1
                // 光标退到上一个
                val frontView = if (front >= 0) (grandParent.getChildAt(front) as? ViewGroup)
                    ?.getChildAt(1) as? NoteEditText else null
                if (index != -1) {
                    grandParent.removeView(parent)
                    // The original index is recorded with the removal so the row can be placed
                    // back in the same slot.
                    changeRecorder?.apply {
                        recordChange(
                            EditChange(
                                editText,
                                EditChangeData(
                                    ViewChange(parent, grandParent, index),
                                    EditChangeData.ActionType.REMOVE_VIEW
                                )
                            )
                        )
                    }

                }

                if (frontView != null) {
                    frontView.requestFocus()
                    frontView.setSelection(frontView.length())
                } else {
                    // When there is no previous row, focus goes to the first child if it is an
                    // EditText. Otherwise it goes to the first visible NoteEditText anywhere in
                    // the container.
                    if (grandParent.childCount == 0) {
                        fragment?.activity?.let {
                            HyperLibUtils.hideSoftInput(it)
                        }
                    } else
                        (grandParent.getChildAt(0) as? EditText).run {
                            if (this == null) {
                                //如果有兄弟，找到第一个
                                val editText =
                                    grandParent.allViews.firstOrNull { view -> view is NoteEditText && view.isVisible() } as? NoteEditText

                                editText?.run {
                                    requestFocus()
                                    setSelection(length())
                                }

                                return@run
                            }
                            requestFocus()
                            setSelection(this.length())
                        }
                }
            }
            return@setBackSpaceListener false

        }

        // No multi-line flag is set, so Enter raises an editor action instead of a newline.
        // Turning off horizontal scrolling with unlimited max lines still lets long text wrap.
        editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        editText.setHorizontallyScrolling(false)
        editText.setMaxLines(Int.MAX_VALUE)
        editText.setOnEditorActionListener { view, actionId, _ ->


            val itemView = editText.parent as? ViewGroup ?: return@setOnEditorActionListener false
            val parent =
                itemView.parent as? ViewGroup ?: return@setOnEditorActionListener false

            if (actionId == EditorInfo.IME_ACTION_GO) {
                // A new row is allowed only when the current row is last, that is, when its
                // position + 1 equals childCount.
                val index = parent.indexOfChild(itemView) + 1
                //只有位于最后的允许添加
                if (index == parent.childCount) {
                    // Text after the cursor moves to the new row. Example: "abcdef" with the
                    // cursor at 3 leaves "abc" here and starts the new row with "def".
                    if (view.selectionStart != view.length()) {
                        val s = view.text.subSequence(view.selectionStart, view.length())
                        view.editableText.delete(view.selectionStart, view.length())
                        onAdd(index, parent, s)
                    } else
                        onAdd(index, parent, null)
                    // Returns true to consume the action; every other case falls through to false.
                    return@setOnEditorActionListener true
                }
            }
            false
        }

    }

    /**
     * The label is set from the insertion index. The layout-change listener added in
     * appendMeetingListData rewrites it to position + 1 on the next layout.
     */
    private fun addNewLineView(index: Int, listContainer: ViewGroup, s: CharSequence? = null) {
        val listItemBinding = ViewTemplateMeetingListItemBinding.inflate(
            LayoutInflater.from(listContainer.context)
        )
        listItemBinding.listNum.text = "$index."
        // The new row is given this same function as its onAdd, so rows it creates can add further
        // rows.
        setupLineEditor(listItemBinding.itemEdit, ::addNewLineView)
        s?.let { listItemBinding.itemEdit.setText(it) }
        //添加工具栏
        noteListener.getToolContainer()?.let {
            listItemBinding.itemEdit.setupWithToolContainer(it)
            listItemBinding.itemEdit.isMultimediaEnable = false
        }
        // Focus is posted so it is requested after the row has been added to the container.
        listItemBinding.itemEdit.post {
            listItemBinding.itemEdit.requestFocus()
        }
        listContainer.addView(
            listItemBinding.root,
            index,
            ViewGroup.LayoutParams(-1, -2)
        )


        // The ADD_VIEW record holds the row, its container and its index.
        changeRecorder?.apply {
            recordChange(
                EditChange(
                    listItemBinding.itemEdit,
                    EditChangeData(
                        ViewChange(listItemBinding.root, listContainer, index),
                        EditChangeData.ActionType.ADD_VIEW
                    )
                )
            )
        }

    }

    private fun addNewLineTodoView(index: Int, listContainer: ViewGroup, s: CharSequence? = null) {
        val listItemBinding = ViewTemplateMeetingTodoItemBinding.inflate(
            LayoutInflater.from(listContainer.context)
        )
        setupLineEditor(listItemBinding.itemEdit, ::addNewLineTodoView)
        s?.let { listItemBinding.itemEdit.setText(it) }
        // The shared listener is attached before the row is added, so later toggles of this row
        // are recorded.
        listItemBinding.itemCheckBox.setOnCheckedChangeListener(checkedChangeListener)
        //添加工具栏
        noteListener.getToolContainer()?.let {
            listItemBinding.itemEdit.setupWithToolContainer(it)
            listItemBinding.itemEdit.isMultimediaEnable = false
        }
        listItemBinding.itemEdit.post {
            listItemBinding.itemEdit.requestFocus()
        }


        listContainer.addView(listItemBinding.root, index, ViewGroup.LayoutParams(-1, -2))


        changeRecorder?.apply {
            recordChange(
                EditChange(
                    listItemBinding.itemEdit,
                    EditChangeData(
                        ViewChange(listItemBinding.root, listContainer, index),
                        EditChangeData.ActionType.ADD_VIEW
                    )
                )
            )
        }
    }

    /**
     * Each row takes two stack entries, its number label and then its editor content, so the row
     * count is size / 2. With no data it is 6 / 2 = 3 default rows labeled 1. to 3. An odd size
     * such as 5 gives 2 rows.
     */
    private fun appendMeetingListData(
        binding: ViewTemplateMeetingMinutesBinding,
        content: ViewGroup,
        date: Stack<EditData>?,
    ) {
        val context = binding.root.context

        for (i in 1..(date?.size ?: 6) / 2) {
            //添加新的view
            val item = ViewTemplateMeetingListItemBinding.inflate(
                LayoutInflater.from(context)
            )
            // The label is popped first; the stack is then passed to popAndRestore for the editor.
            item.listNum.text = date?.pop()?.content ?: "$i."
            //恢复文本
            NoteTemplate.popAndRestore(item.itemEdit, date, noteListener.getRecover())
            setupLineEditor(item.itemEdit, ::addNewLineView)
            content.addView(item.root)
        }
        // 布局变化时重新给列表项编号
        content.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            for (index in 0 until content.childCount) {
                val itemView = content.getChildAt(index)
                if (itemView !is ViewGroup || itemView.childCount <= 0) continue
                if (itemView.getChildAt(0) !is TextView) continue
                val text = "${index + 1}."
                val numView = itemView.getChildAt(0) as? TextView
                if (numView != null && numView.text.toString() != text) {
                    numView.text = text
                }
            }
        }
    }

    private fun appendLegacyAndTaskData(
        binding: ViewTemplateMeetingMinutesBinding,
        date: Stack<EditData>?,
    ) {
        val context = binding.root.context

        for (i in 1..(date?.size ?: 6) / 2) {
            //添加新的view
            val item = ViewTemplateMeetingTodoItemBinding.inflate(
                LayoutInflater.from(context)
            )
            // Each row was saved as its check state, then its text
            NoteTemplate.popCheckState(item.itemCheckBox, date)
            // The listener is attached after the saved check state is applied, so restoring does
            // not record a VIEW_CHECK change.
            item.itemCheckBox.setOnCheckedChangeListener(checkedChangeListener)
            // The hint goes only on the first default row, when there is no data to restore.
            if (i == 1 && date.isNullOrEmpty()) {
                item.itemEdit.hint = "此处输入遗留问题及任务内容"
            }
            //恢复文本
            NoteTemplate.popAndRestore(item.itemEdit, date, noteListener.getRecover())
            setupLineEditor(item.itemEdit, ::addNewLineTodoView)
            binding.meetingLegacy.addView(item.root)
        }
    }

    /**
     * The order of the checks matters. Hidden views are saved as the DELETE marker whatever their
     * type. CheckBox is a TextView subclass, so it must be tested before the generic TextView
     * branch, or its check state would be lost. NoteEditText saves its text plus spans extracted
     * through NoteEditViewModel. Any other view gives null.
     */
    private fun toEditData(view: View, tempDrawableMap: MutableMap<EditSpan, Drawable>): EditData? {
        return if (view.visibility == View.GONE) {
            EditData(CommonChar.DELETE)
        } else if (view is NoteEditText) {
            val editSpans = NoteEditViewModel.extractEditSpans(
                view,
                null,
                null,
                tempDrawableMap
            )

            EditData((view as EditText).text.toString(), editSpans)
        } else if (view is CheckBox) {
            EditData(isCheck = view.isChecked)
        } else if (view is TextView) {
            EditData(view.text.toString())
        } else
            null
    }


}
