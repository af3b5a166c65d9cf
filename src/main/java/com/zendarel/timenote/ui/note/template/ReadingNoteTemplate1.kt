/*
 * Builds and restores a reading-note layout inside the editor's attachment area: a title, a book
 * name, an introduction with three labelled fields, and three numbered lists for excerpts, summary
 * and feelings. appendTemplate starts a blank note, while saveEditViews rebuilds one from saved
 * EditView entries that bindTemplate and its helpers pop in a fixed section order. createEditViews
 * walks the same inflated template child by child and turns each text view into EditData, so the
 * layout's child order and that pop order must match for a note to come back as it was saved. List
 * lines are added by Enter on the last line and removed by Backspace on an empty line; each change
 * goes to the optional recorder, and a layout listener keeps the line numbers in step.
 */
package com.zendarel.timenote.ui.note.template

import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.dpToPx
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.getDrawableCompat
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.isVisible
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.data.CommonChar
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateReadindNoteBinding
import com.zendarel.timenote.databinding.ViewTemplateReadingAbstractBinding
import com.zendarel.timenote.databinding.ViewTemplateReadingItemBinding
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.util.Stack

/**
 * fragment and recorder may be null: without a recorder, line additions and removals are not
 * recorded, and without a fragment the introduction editor setup receives a null activity.
 */
class ReadingNoteTemplate1(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val recorder: MultiEditChangeRecorder? = null,
) : NoteTemplate, EditViewListProvider {

    /**
     * Set only by bindTemplate, so createEditViews and getTemplateTitle throw if called before a
     * template has been bound.
     */
    lateinit var mTemplateBinding: ViewTemplateReadindNoteBinding

    private var changed = false

    /**
     * Fixed labels for the three introduction rows (author, publisher, reading progress); they are
     * never restored from saved data, only the edits beside them are.
     */
    private val mReadIntroduction by lazy { mutableListOf("作者：", "出版社：", "阅读进度：") }
    /**
     * Produces one EditView per direct child of the template root that is a ViewGroup or TextView,
     * in child order; bindTemplate pops entries back in this same order, so reordering the
     * layout's children changes how saved notes are read.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): MutableList<EditView> {
        val list = mutableListOf<EditView>()
        mTemplateBinding.root.run {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                // Other view types are skipped entirely and take no slot in the list.
                if (child is ViewGroup || child is TextView) {
                    val editView = EditView()
                    if (child is ViewGroup) {
                        val subList = arrayListOf<EditData>()
                        // allViews yields the group itself as well as every descendant at any
                        // depth, hence the self check; nested labels, check boxes and edits are
                        // flattened into one list in traversal order.
                        child.allViews.forEach { subView ->
                            if (child != subView) {
                                if (subView is TextView) {
                                    subView.toEditData(tempDrawableMap)?.let {
                                        subList.add(it)
                                    }
                                }
                            }
                        }
                        editView.editDatas = subList
                    } else {
                        // If toEditData returns null here, the entry is still added but its
                        // editDatas is left unset.
                        child.toEditData(tempDrawableMap)?.let { editView.editDatas = arrayListOf(it) }
                    }
                    list.add(editView)
                }
            }
        }
        return list
    }

    /**
     * needSave is not used; a blank template gets the default rows (three introduction fields and
     * three lines in each list).
     */
    override fun appendTemplate(needSave: Boolean) {
        resetNote()
        bindTemplate()
    }

    override fun resetNote() {
        with(viewBinding) {
            noteTitleEditView.setGone()
            noteListener.getContentView().setBackgroundColor(root.context.getColorCompat(R.color.FAFBFD))
            titleBoottomLine.setGone()
            titleBoottomLine2.setGone()
            richContent.setGone()
            // Fresh width-matching, wrap-height params so the attachment area grows with the
            // inflated template.
            attachmentLayout.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            noteListener.getContentView().background = root.context.getDrawableCompat(R.drawable.note_bg_what)

        }
    }

    /**
     * This rebuilds the template from saved entries rather than writing anything.
     */
    override fun saveEditViews(viewDatas: MutableList<EditView>) {
        // The saved list is turned into a stack and consumed entry by entry by bindTemplate. A new
        // note has none: a null stack gives the default fields (an empty one would fail on pop).
        val stack = viewDatas.takeIf { it.isNotEmpty() }?.copyToStack()
        bindTemplate(stack)
    }

    override fun getNoteIntroduction(): String {
        return ""
    }


    override fun hasContent(): Boolean = changed

    override fun getTemplateTitle(): String = mTemplateBinding.templateTitle.text.toString()

    /**
     * Inflating with attachToRoot true adds a new template view to attachmentLayout on every call
     * and replaces mTemplateBinding. With a null stack every section falls back to its defaults.
     */
    private fun bindTemplate(dataStack: Stack<EditView>? = null) {
        // 绑定模板
        mTemplateBinding = ViewTemplateReadindNoteBinding.inflate(
            LayoutInflater.from(viewBinding.root.context),
            viewBinding.attachmentLayout,
            true
        )
        fillTitleFields(mTemplateBinding, dataStack)
        fillIntroduction(mTemplateBinding, dataStack)
        // 摘录
        val excerpt = dataStack?.pop()?.editDatas?.copyToStack()
        NoteTemplate.popAndRestore(mTemplateBinding.readExcerptSubtitle, excerpt, noteListener.getRecover())
        appendItems(mTemplateBinding, mTemplateBinding.readExcerpt, excerpt)
        // 概括
        val summary = dataStack?.pop()?.editDatas?.copyToStack()
        NoteTemplate.popAndRestore(mTemplateBinding.readSummarySubtitle, summary, noteListener.getRecover())
        appendItems(mTemplateBinding, mTemplateBinding.readSummary, summary)
        // 随想
        val feeling = dataStack?.pop()?.editDatas?.copyToStack()
        NoteTemplate.popAndRestore(mTemplateBinding.readFeelingsSubtitle, feeling, noteListener.getRecover())
        appendItems(mTemplateBinding, mTemplateBinding.readFeelings, feeling)

        // Captured locally so the posted block works on this binding even if a later bind replaces
        // mTemplateBinding.
        val binding = mTemplateBinding
        // Posted so it runs after the inflated views are attached; every NoteEditText, including
        // those in list lines, is then linked to the tool container if one exists.
        binding.root.post {
            binding.root.allViews.forEach { view ->
                if (view is NoteEditText && noteListener.getToolContainer() != null) {
                    view.setupWithToolContainer(noteListener.getToolContainer()!!)
                }
            }
        }
    }

    private fun fillTitleFields(binding: ViewTemplateReadindNoteBinding, dataStack: Stack<EditView>?) {
        // 书名标题
        with(binding.templateTitle) { setWriteEnable(false) }
        // Pops two entries in order: the title, then the book name.
        NoteTemplate.popAndRestore(binding.templateTitle, dataStack?.pop()?.editDatas?.copyToStack(), noteListener.getRecover())
        NoteTemplate.popAndRestore(binding.bookName, dataStack?.pop()?.editDatas?.copyToStack(), noteListener.getRecover())
    }

    /**
     * 填充简介内容
     */
    private fun fillIntroduction(binding: ViewTemplateReadindNoteBinding, dataStack: Stack<EditView>?) {
        val context = binding.root.context
        // One EditView covers the subtitle and all three rows; with a saved stack its first entry
        // goes to the subtitle and then one entry per row.
        val stack = dataStack?.pop()?.editDatas?.copyToStack()
        if (!stack.isNullOrEmpty()) {
            NoteTemplate.popAndRestore(binding.readIntroductionSubtitle, stack, noteListener.getRecover())
        }
        NoteTemplate.setupEditor(binding.readIntroductionSubtitle, recorder, fragment?.activity)
        // Null means no saved note (or an entry without editDatas): rows get labels only.
        if (stack == null) {
            mReadIntroduction.forEach {
                val itemView = inflateAbstractBinding(context)
                itemView.itemHead.text = it
                binding.readIntroduction.addView(itemView.root)
            }
        } else {
            mReadIntroduction.forEach {
                val itemView = inflateAbstractBinding(context)
                itemView.itemHead.text = it
                // Rows are restored in label order, so the saved row entries must follow the same
                // order as mReadIntroduction.
                NoteTemplate.popAndRestore(itemView.itemEdit, stack, noteListener.getRecover())
                binding.readIntroduction.addView(itemView.root)
            }
        }

    }

    /**
     * 填充多个条目的项目符号
     */
    private fun appendItems(binding: ViewTemplateReadindNoteBinding, itemLayout: ViewGroup, dataStack: Stack<EditData>?) {
        val context = binding.root.context
        // New notes get 6 / 2 = 3 lines; a restored list uses half of what is left after the
        // subtitle took its entry, because each saved line holds a number label and its edit.
        // Example: 8 remaining entries give 4 lines.
        val count = (dataStack?.size ?: 6) / 2
        for (index in 1..count) {
            val itemView = ViewTemplateReadingItemBinding.inflate(LayoutInflater.from(context))
            // The first of a line's two entries is its number label; if it is missing or has no
            // content, the label becomes "index：", e.g. "2：".
            val contentText = dataStack?.pop()?.let { it.content } ?: "$index："
            with(itemView.itemListNum) { text = contentText }
            // The second entry fills the line's edit from the same stack.
            NoteTemplate.popAndRestore(itemView.itemEdit, dataStack, noteListener.getRecover())
            configureLineEdit(itemView.itemEdit, ::addNewLineView)
            itemLayout.addView(itemView.root)
        }
        // 布局变化时重新编号
        itemLayout.addOnLayoutChangeListener { div, _, _, _, _, _, _, _, _ ->
            renumberChildren(itemLayout, div)
        }
    }

    /**
     * Inflates one introduction row without a parent; the caller adds it to the container.
     */
    private fun inflateAbstractBinding(context: Context): ViewTemplateReadingAbstractBinding {
        val itemView = ViewTemplateReadingAbstractBinding.inflate(LayoutInflater.from(context))
        // 构造新的item组件
        NoteEditText(context).apply {
            setTextSize(16f)
            setTextColor(context.getColorCompat(R.color.gray5))
            background = context.getDrawableCompat(R.drawable.bg_edittext_underline_gray5)
            setPadding(0, dpToPx(5f), 0, dpToPx(5f))
        }
        return itemView
    }

    /**
     * index is where the line is inserted. After the third of three lines, index is 3, so the
     * label starts as "3：" and the layout listener later rewrites it to "4：".
     */
    private fun addNewLineView(index: Int, line: ViewGroup, content: CharSequence? = null) {
        val newLineBinding = ViewTemplateReadingItemBinding.inflate(LayoutInflater.from(line.context)).also {
            it.itemListNum.text = "$index："
            // Receives the text split off the previous line, if any.
            content?.let { text -> it.itemEdit.setText(text) }
            configureLineEdit(it.itemEdit, ::addNewLineView)
            noteListener.getToolContainer()?.apply {
                it.itemEdit.setupWithToolContainer(this)
                // Lines created here get the tool container but have multimedia turned off.
                it.itemEdit.isMultimediaEnable = false
            }
            // Focus is posted so it is requested after the new line has been added below.
            it.itemEdit.post { focusItem(it) }
        }
        line.addView(newLineBinding.root, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Recorded with the container and insertion index so the addition can be replayed or
        // undone.
        recorder?.recordChange(EditChange(newLineBinding.itemEdit, EditChangeData(ViewChange(newLineBinding.root, line, index), EditChangeData.ActionType.ADD_VIEW)))
    }

    private fun configureLineEdit(editText: NoteEditText, onAdd: (Int, ViewGroup, CharSequence?) -> Unit) {
        // 删除键：空行时移除当前行，并把焦点移到上一行
        editText.setBackSpaceListener {
            debugTagged("DeleteInputConnection", "onbackSpace:${editText.text?.isEmpty()}")
            // Acts only when the edit is empty and its line is still attached; otherwise nothing
            // happens.
            val line = editText.parent as? ViewGroup ?: return@setBackSpaceListener false
            if (editText.text?.isEmpty() == true && line.parent != null) {
                val lineContainer = editText.parent?.parent as? ViewGroup ?: return@setBackSpaceListener false
                // A list always keeps at least one line: the last one cannot be removed.
                if (lineContainer.childCount == 1) {
                    return@setBackSpaceListener false
                }
                val index = lineContainer.indexOfChild(line)
                val preIndex = index - 1
                // Each line is expected to hold its number label at child 0 and its edit at child
                // 1, the same shape renumberChildren relies on.
                val preEdit = if (preIndex >= 0) {
                    (lineContainer.getChildAt(preIndex) as? ViewGroup)?.getChildAt(1) as? NoteEditText
                } else {
                    null
                }
                if (index != -1) {
                    lineContainer.removeView(line)
                    // The original index is kept so the removed line can be put back where it was.
                    val changeData = EditChangeData(ViewChange(line, lineContainer, index), EditChangeData.ActionType.REMOVE_VIEW)
                    recorder?.recordChange(EditChange(editText, changeData))
                }
                // Focus goes to the end of the previous line; when the first line was removed, it
                // goes to the new first line or, if that is not an EditText, to the first visible
                // NoteEditText in the container.
                if (preEdit != null) {
                    preEdit.requestFocus()
                    preEdit.setSelection(preEdit.length())
                } else if (lineContainer.childCount == 0) {
                    fragment?.activity?.let { HyperLibUtils.hideSoftInput(it) }
                } else {
                    val firstEdit = lineContainer.getChildAt(0) as? EditText
                    if (firstEdit == null) {
                        val visibleEdit = lineContainer.allViews.find { it is NoteEditText && it.isVisible() }
                        if (visibleEdit != null) {
                            visibleEdit.requestFocus()
                            val noteEdit = visibleEdit as NoteEditText
                            noteEdit.setSelection(noteEdit.length())
                        }
                    } else {
                        firstEdit.requestFocus()
                        firstEdit.setSelection(firstEdit.length())
                    }
                }
            }
            false
        }
        editText.inputType = 540673
        // Lets long entries wrap onto more lines instead of scrolling sideways.
        editText.setHorizontallyScrolling(false)
        editText.maxLines = Int.MAX_VALUE
        // 在最后一行按下回车时，把光标后的文字移到新增的一行
        editText.setOnEditorActionListener { view, actionId, _ ->
            val line = editText.parent as? ViewGroup ?: return@setOnEditorActionListener false
            val lineContainer = editText.parent?.parent as? ViewGroup ?: return@setOnEditorActionListener false
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // Only the GO action on the last line adds a line; on other lines the action is
                // left unhandled.
                val newIndex = lineContainer.indexOfChild(line) + 1
                if (newIndex == lineContainer.childCount) {
                    // Text after the cursor moves to the new line. Example: "abcdef" with the
                    // cursor after "ab" leaves "ab" here and starts the new line with "cdef".
                    if (view.selectionStart != view.length()) {
                        val rest = view.text.subSequence(view.selectionStart, view.length())
                        view.editableText.delete(view.selectionStart, view.length())
                        onAdd(newIndex, lineContainer, rest)
                    } else {
                        onAdd(newIndex, lineContainer, null)
                    }
                    // Returning true stops the editor's default handling of the action when a line
                    // was added.
                    handled = true
                }
            }
            handled
        }
    }

    /**
     * Numbers each line by position, "1：", "2：" and so on, writing into the line's first child
     * when it is a TextView.
     */
    private fun renumberChildren(viewGroup: ViewGroup, div: View?) {
        for (index in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index)
            if (child is ViewGroup && child.childCount > 0) {
                val text = child.getChildAt(0)
                if (text is TextView) {
                    val newText = "${index + 1}："
                    // Only labels that differ are written, so a layout pass where every number is
                    // already right changes nothing.
                    if (text.text.toString() != newText) {
                        text.text = newText
                    }
                }
            }
        }
    }

    private fun focusItem(listItemBinding: ViewTemplateReadingItemBinding) {
        with(listItemBinding) {
            itemEdit.requestFocus()
        }
    }

    /**
     * Maps one view to saved data; the order of the cases matters, so any hidden view, whatever
     * its type, is saved as the DELETE marker before its text or state is looked at.
     */
    private fun View.toEditData(map: Map<EditSpan, Drawable>): EditData? {
        return when {
            visibility == View.GONE -> {
                EditData(content = CommonChar.DELETE)
            }

            this is NoteEditText -> {
                NoteEditViewModel.extractEditSpans(this, null, null, map).let { spanList ->
                    EditData(text.toString(), spanList)
                }
            }

            this is CheckBox -> {
                EditData(isCheck = isChecked)
            }
            // Enabled plain labels (such as line numbers) are saved by their text; disabled ones
            // give null and are left out of createEditViews' group lists.
            this is TextView && this !is NoteEditText && isEnabled -> {
                EditData(content = text.toString())
            }
            else -> null
        }

    }

}
