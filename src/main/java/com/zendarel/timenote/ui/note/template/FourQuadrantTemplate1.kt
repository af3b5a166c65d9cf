/*
 * Builds a four-quadrant note in place of the normal title and rich-text editor: a title, a date
 * and four lists of numbered, editable rows inflated into the attachment layout. inflateTemplate
 * fills them from saved EditViews by popping one entry for the title, then one for the date, then
 * one per quadrant, while createEditViews writes them back as six entries in that same order, so
 * the two must change together. Row adding (IME GO) and removal (backspace on an empty row)
 * rebuild numbering through a layout listener and report each change to changeRecorder for
 * undo/redo. The date is picked through DateSelectorDialog, and SetDateCallback stores
 * before/after text in view tags.
 */
package com.zendarel.timenote.ui.note.template

import androidx.constraintlayout.widget.ConstraintLayout
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import com.zendarel.base.ext.copyToStack
import com.zendarel.base.ext.debugTagged
import com.zendarel.base.ext.getColorCompat
import com.zendarel.base.ext.setGone
import com.zendarel.base.ext.isVisible
import com.zendarel.base.ext.setClickListener
import com.zendarel.base.utils.TimeUtils
import com.zendarel.database.entities.EditData
import com.zendarel.database.entities.EditSpan
import com.zendarel.database.entities.EditView
import com.zendarel.timenote.R
import com.zendarel.timenote.databinding.LayoutNoteEditBinding
import com.zendarel.timenote.databinding.ViewTemplateQuadrantBinding
import com.zendarel.timenote.databinding.ViewTemplateQuadrantItemBinding
import com.zendarel.timenote.ui.dialog.DateSelectorDialog
import com.zendarel.timenote.ui.note.EditChange
import com.zendarel.timenote.ui.note.MultiEditChangeRecorder
import com.zendarel.timenote.ui.note.NoteEditFragment
import com.zendarel.timenote.ui.note.NoteEditViewModel
import com.zendarel.timenote.ui.note.NoteListener
import com.zendarel.timenote.ui.note.NoteViewListener
import com.zendarel.timenote.ui.note.ViewChange
import com.zendarel.timenote.ui.note.component.EditChangeData
import com.zendarel.timenote.ui.note.component.NoteEditText
import com.zendarel.timenote.ui.note.component.utils.HyperLibUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Stack

/**
 * 四象限模板 - 内容编辑视图
 */
@SuppressLint("SetTextI18n")
class FourQuadrantTemplate1(
    private val viewBinding: LayoutNoteEditBinding,
    private val noteListener: NoteListener,
    private val fragment: NoteEditFragment? = null,
    private val changeRecorder: MultiEditChangeRecorder? = null
) : NoteTemplate, EditViewListProvider {

    /**
     * Assigned only in inflateTemplate, so getTemplateTitle, createEditViews and SetDateCallback
     * throw UninitializedPropertyAccessException if used before appendTemplate or saveEditViews
     * has run.
     */
    private lateinit var mTemplateBinding: ViewTemplateQuadrantBinding

    /**
     * Built on the first date click, not at construction; its type is nullable, so each use goes
     * through a safe call and does nothing when it is null.
     */
    private val dateSelector by lazy { viewBinding.root.context?.let { DateSelectorDialog(it) } }

    /**
     * The same pattern formats the displayed date and parses it back to millis when the date is
     * clicked, so the date text saved by createEditViews must stay readable with it.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")


    // region ============ 模板注册 ============

    override fun appendTemplate(append: Boolean) {
        // Hiding the standard note views must come before inflating, since the quadrant layout is
        // placed into the attachment layout those views would otherwise share the screen with.
        resetNote()
        inflateTemplate()
    }

    override fun resetNote() {
        viewBinding.noteTitleEditView.setGone()
        viewBinding.titleBoottomLine.setGone()
        viewBinding.titleBoottomLine2.setGone()
        viewBinding.richContent.setGone()
        // The attachment layout is given fresh params with full width and wrap-content height so
        // the quadrant block spans the content area.
        viewBinding.attachmentLayout.layoutParams =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        noteListener.getContentView().setBackgroundColor(viewBinding.root.context.getColorCompat(R.color.F6F3EE))
    }

    override fun hasContent(): Boolean {
        return false
    }

    /**
     * Reads the live title view, so it reflects the restored or default title rather than any
     * stored copy.
     */
    override fun getTemplateTitle(): String {
        return mTemplateBinding.templateTitle.text.toString()
    }

    override fun getNoteIntroduction(): String {
        return ""
    }

    // endregion

    // region ============ EditViewListProvider ============

    override fun saveEditViews(viewDatas: List<EditView>) {
        // A note without saved views (a synced one of this card type has only its template name): a null stack gives the default fields
        inflateTemplate(viewDatas.takeIf { it.isNotEmpty() }?.copyToStack())
    }

    /**
     * Yields exactly six entries, or an empty list when the title or date view is neither a
     * NoteEditText nor a TextView, which is the only case where buildEditData returns null.
     */
    override fun createEditViews(tempDrawableMap: Map<EditSpan, Drawable>): List<EditView> {
        val editViewList = ArrayList<EditView>()
        mTemplateBinding.let { binding ->
            // 标题
            val titleEditData = binding.templateTitle.buildEditData(tempDrawableMap) ?: return emptyList()
            // Title and date each get an EditView with a single EditData, matching the firstOrNull
            // reads in inflateTemplate.
            editViewList.add(EditView(editDatas = arrayListOf(titleEditData)))

            // 日期
            val dateEditData = binding.date.buildEditData(tempDrawableMap) ?: return emptyList()
            editViewList.add(EditView(editDatas = arrayListOf(dateEditData)))

            // 四象限 (4个区域)
            editViewList.add(binding.quadrant1.buildEditView(tempDrawableMap))
            editViewList.add(binding.quadrant2.buildEditView(tempDrawableMap))
            editViewList.add(binding.quadrant3.buildEditView(tempDrawableMap))
            editViewList.add(binding.quadrant4.buildEditView(tempDrawableMap))
        }
        return editViewList
    }

    // endregion

    // region ============ 模板内容渲染 ============

    private fun inflateTemplate(editViews: Stack<EditView>? = null) {
        // Passing attachToRoot as true adds the new block directly into the attachment layout.
        val quadrantBinding: ViewTemplateQuadrantBinding =
            ViewTemplateQuadrantBinding.inflate(
                LayoutInflater.from(viewBinding.root.context),
                viewBinding.attachmentLayout,
                true
            )
        mTemplateBinding = quadrantBinding
        // The title is made read-only before its text is restored.
        quadrantBinding.templateTitle.setWriteEnable(false)
        // With saved data, the stack must hold at least six entries, since pop on an empty
        // java.util.Stack throws EmptyStackException; with a null stack every pop is skipped and
        // defaults are used.
        NoteTemplate.restoreEditData(
            quadrantBinding.templateTitle,
            editViews?.pop()?.editDatas?.firstOrNull(),
            noteListener.getRecover()
        )
        // A null entry here shows today's date in dateFormat.
        setupDateView(quadrantBinding.date, editViews?.pop()?.editDatas?.firstOrNull())

        // 四个象限依次初始化
        listOf(
            quadrantBinding.quadrant1,
            quadrantBinding.quadrant2,
            quadrantBinding.quadrant3,
            quadrantBinding.quadrant4
        ).forEach { quadrantLayout ->
            initQuadrantLayout(quadrantBinding, quadrantLayout, editViews?.pop()?.editDatas?.copyToStack())
        }
        // Deferred until the inflated rows are attached; allViews walks the whole tree, so each
        // NoteEditText in the initial rows, title included, is wired to the tool container when
        // one exists. Rows added later are wired in addLineView instead.
        quadrantBinding.root.post {
            quadrantBinding.root.allViews.forEach { view ->
                if (view is NoteEditText && noteListener.getToolContainer() != null) {
                    view.setupWithToolContainer(noteListener.getToolContainer()!!)
                }
            }
        }
    }

    // endregion

    // region ============ 内部实现 ============

    private fun setupDateView(tvDate: TextView, editData: EditData?) {
        // Saved date text is shown as stored, without reparsing.
        tvDate.text = editData?.content ?: TimeUtils.formatDate(Date(), dateFormat)
        tvDate.setClickListener {
            // Stops a second tap from reopening a dialog that is already showing.
            if (dateSelector?.isShowing == true) return@setClickListener
            // The current text is parsed back to millis so the dialog opens on the displayed date;
            // the chosen date comes back through SetDateCallback.
            dateSelector?.showForDate(TimeUtils.parseMillis(tvDate.text.toString(), dateFormat), SetDateCallback(tvDate, this@FourQuadrantTemplate1))
        }
        tvDate.setTag(R.id.view_change, TagTextSwapListener(tvDate))
    }

    private fun initQuadrantLayout(
        parentBinding: ViewTemplateQuadrantBinding,
        quadrantLayout: ViewGroup,
        editData: Stack<EditData>?
    ) {
        val context = parentBinding.root.context
        // Only a null stack gives the default five rows; a saved quadrant with an empty stack
        // gives none, since 1..0 runs zero times.
        val itemCount = editData?.size ?: 5
        for (i in 1..itemCount) {
            val itemViewBinding: ViewTemplateQuadrantItemBinding =
                ViewTemplateQuadrantItemBinding.inflate(LayoutInflater.from(context), quadrantLayout, true)

            itemViewBinding.itemListNum.text = "$i."
            // Each row pops one saved entry, so rows fill in stack pop order.
            NoteTemplate.popAndRestore(itemViewBinding.itemEdit, editData, noteListener.getRecover())
            itemViewBinding.setupQuadrantEditText(itemViewBinding.itemEdit) { index, containerView, remainingText ->
                addLineView(index, containerView, remainingText)
            }
        }
        // 布局变化时按位置重排序号
        quadrantLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            for (i in 0 until quadrantLayout.childCount) {
                val child = quadrantLayout.getChildAt(i)
                if (child is ViewGroup && child.childCount > 0 && child.getChildAt(0) is TextView) {
                    val numText = "${i + 1}."
                    val numView = child.getChildAt(0) as? TextView
                    if (numView != null && numView.text.toString() != numText) numView.text = numText
                }
            }
        }
    }

    private fun ViewTemplateQuadrantItemBinding.setupQuadrantEditText(
        editText: NoteEditText,
        onAdd: (Int, ViewGroup, CharSequence?) -> Unit
    ) {
        // Every exit of this listener returns false; on an empty row it may first remove the row
        // and move focus.
        editText.setBackSpaceListener {
            var previousEdit: NoteEditText? = null
            debugTagged("DeleteInputConnection", "onbackSpace:${editText.text?.isEmpty()}")
            val itemView = editText.parent as? ViewGroup ?: return@setBackSpaceListener false

            // Backspace on an empty row removes the row. The
            // last remaining row in a quadrant is never removed.
            if (editText.text?.isEmpty() == true) {
                // A row already detached from its container is left alone.
                if (itemView.parent == null) return@setBackSpaceListener false
                val containerView = editText.parent?.parent as? ViewGroup ?: return@setBackSpaceListener false
                // The only remaining row of a quadrant is kept, so a quadrant never drops below
                // one row this way.
                if (containerView.childCount == 1) {
                    return@setBackSpaceListener false
                } else {
                    val index = containerView.indexOfChild(itemView)
                    if (index - 1 >= 0) {
                        // Child 1 of a row is taken as its edit field, child 0 being the number
                        // label the renumbering listener relies on.
                        val previousView = containerView.getChildAt(index - 1) as? ViewGroup
                        previousEdit = previousView?.getChildAt(1) as? NoteEditText
                    }
                    if (index != -1) {
                        containerView.removeView(itemView)

                        // 记录修改栈
                        val viewChange =
                            EditChangeData(ViewChange(itemView, containerView, index), EditChangeData.ActionType.REMOVE_VIEW)
                        changeRecorder?.recordChange(EditChange(editText, viewChange))
                    }
                    // Focus goes to the end of the row above; when the first row was removed, it
                    // falls to the new first row or the first visible NoteEditText in the
                    // container.
                    if (previousEdit != null) {
                        previousEdit.requestFocus()
                        previousEdit.setSelection(previousEdit.length())
                    } else {
                        if (containerView.childCount == 0) {
                            fragment?.activity?.let {
                                HyperLibUtils.hideSoftInput(it)
                            }
                        } else {
                            if (containerView.getChildAt(0) is EditText) {
                                val preEditView = containerView.getChildAt(0) as EditText
                                preEditView.requestFocus()
                                preEditView.setSelection(preEditView.length())
                            } else {
                                val preEditView = containerView.allViews.find {
                                    it is NoteEditText && it.isVisible()
                                }
                                if (preEditView == null) return@setBackSpaceListener false
                                preEditView.requestFocus()
                                preEditView as NoteEditText
                                preEditView.setSelection(preEditView.length())
                            }
                        }
                    }
                }
            }
            false
        }
        editText.apply {
            // A plain text class without the multi-line flag makes Enter act as an IME action,
            // while disabling horizontal scrolling and lifting maxLines still lets long text wrap.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            setHorizontallyScrolling(false)
            maxLines = Int.MAX_VALUE
            setImageEnable(true)
            setOnEditorActionListener { v, actionId, _ ->
                var addNewSelectionStart = false
                val itemView = this.parent as? ViewGroup ?: return@setOnEditorActionListener addNewSelectionStart
                val containerView = this.parent?.parent as? ViewGroup ?: return@setOnEditorActionListener addNewSelectionStart
                if ((actionId == EditorInfo.IME_ACTION_GO)) {
                    addNewSelectionStart = true
                    val itemIndex = containerView.indexOfChild(itemView)
                    // Only the last row appends a new row. Example: last row holds "abcd" with the
                    // cursor after "ab"; "cd" is deleted here and passed to the new row. Any other
                    // row just moves focus to the end of the next row.
                    if ((itemIndex + 1) == containerView.childCount) {
                        var remainingText: CharSequence? = null
                        if (v.selectionStart != v.length()) {
                            remainingText = v.text.subSequence(v.selectionStart, v.length())
                            v.editableText.delete(v.selectionStart, v.length())
                            onAdd(itemIndex + 1, containerView, remainingText)
                        } else {
                            onAdd(itemIndex + 1, containerView, null)
                        }
                    } else {
                        val viewGroup = containerView.getChildAt((itemIndex + 1))
                        val nextEditView = viewGroup.allViews.firstOrNull { it is NoteEditText } as? NoteEditText
                        nextEditView?.let {
                            nextEditView.requestFocus()
                            nextEditView.setSelection(nextEditView.length())
                        }
                    }
                }
                addNewSelectionStart
            }
        }
    }

    /**
     * The new row is inflated with attach, so it is always appended at the end; index is used only
     * for the first label and the change record, and callers pass it only from the last row.
     */
    private fun addLineView(index: Int, containerView: ViewGroup, remainingText: CharSequence? = null) {
        val itemViewBinding: ViewTemplateQuadrantItemBinding =
            ViewTemplateQuadrantItemBinding.inflate(LayoutInflater.from(containerView.context), containerView, true)

        // This label is provisional: the quadrant's layout listener rewrites it to position + 1 on
        // the next layout.
        itemViewBinding.itemListNum.text = "$index."
        remainingText?.let { itemViewBinding.itemEdit.setText(it) }
        // New rows get the same backspace and GO handling, so they can add and remove rows as
        // well.
        itemViewBinding.setupQuadrantEditText(itemViewBinding.itemEdit) { newIndex, newContainerView, newRemainingText ->
            addLineView(newIndex, newContainerView, newRemainingText)
        }
        noteListener.getToolContainer()?.let { toolContainer ->
            itemViewBinding.itemEdit.setupWithToolContainer(toolContainer)
            // Rows added here are wired to the tool container but have multimedia turned off.
            itemViewBinding.itemEdit.isMultimediaEnable = false
        }
        // Posted so focus is requested once the row is attached.
        itemViewBinding.itemEdit.post {
            itemViewBinding.itemEdit.requestFocus()
        }
        // 记录新增的 View
        val viewChange = EditChangeData(ViewChange(itemViewBinding.root, containerView, index), EditChangeData.ActionType.ADD_VIEW)
        // An ADD_VIEW record lets undo take the row back out of this container.
        changeRecorder?.recordChange(EditChange(itemViewBinding.itemEdit, viewChange))
    }

    /**
     * A NoteEditText yields its text plus spans extracted through NoteEditViewModel, another
     * TextView yields text alone, and any other view yields null.
     */
    private fun View.buildEditData(tempDrawableMap: Map<EditSpan, Drawable>): EditData? {
        val editData = if (this is NoteEditText) {
            val editSpanList = NoteEditViewModel.extractEditSpans(
                this,
                null, null, tempDrawableMap
            )
            EditData(text.toString(), editSpanList)
        } else null
        return if (this is TextView && this !is NoteEditText) EditData(text.toString()) else editData
    }

    /**
     * Collects each NoteEditText below this group in allViews order, which follows row order;
     * number labels are plain TextViews and are skipped, and the group itself is excluded.
     */
    private fun ViewGroup.buildEditView(tempDrawableMap: Map<EditSpan, Drawable>): EditView {
        val editDatas = ArrayList<EditData>()
        this.allViews.forEach { view ->
            if (this != view && view is NoteEditText) {
                (view.buildEditData(tempDrawableMap) ?: return@forEach).let { editData ->
                    editDatas.add(editData)
                }
            }
        }
        return EditView(editDatas = editDatas)
    }
    // endregion

    //撤销/重做时从视图标签恢复文本
    class TextChangeListener(val textView: TextView) : NoteViewListener {
        /**
         * A click puts back the text saved before the change under change_last; a tag that is not
         * a String leaves the text unchanged.
         */
        override fun onViewClick(view: View) {
            val text = view.getTag(R.id.change_last) as? String
            if (text != null) {
                textView.text = text
            }
        }

        /**
         * A long click reapplies the text saved after the change under change_current.
         */
        override fun onViewLongClick(view: View) {
            val text = view.getTag(R.id.change_current) as? String
            if (text != null) {
                textView.text = text
            }
        }
    }

    /**
     * Forwards to addLineView with the same parameters as the onAdd callback, holding a strong
     * reference to the template.
     */
    private class AppendTemplateItemRef(val receiver: FourQuadrantTemplate1) : Function3<Int, ViewGroup, CharSequence?, Unit> {
        override fun invoke(index: Int, parent: ViewGroup, text: CharSequence?) {
            receiver.addLineView(index, parent, text)
        }
    }

    /**
     * Same forwarding as AppendTemplateItemRef.
     */
    private class AddNewLineRef(val receiver: FourQuadrantTemplate1) : Function3<Int, ViewGroup, CharSequence?, Unit> {
        override fun invoke(index: Int, parent: ViewGroup, text: CharSequence?) {
            receiver.addLineView(index, parent, text)
        }
    }

    private class SetDateCallback(private val dateView: TextView, private val template: FourQuadrantTemplate1):
        Function1<Long,Unit>{
        /**
         * change_last must be tagged before the text is overwritten and change_current after, or
         * both tags would hold the new date.
         */
        override fun invoke(millis: Long) {
            //记录修改前后的文本，供撤销/重做使用
            dateView.setTag(R.id.change_last, dateView.text)
            dateView.text = TimeUtils.formatDate(Date(millis),template.dateFormat)
            dateView.setTag(R.id.change_current, dateView.text)
            // Recorded as a VIEW_CHANGE on the date view with no edit text attached, since the
            // date is not a NoteEditText.
            val data = EditChangeData(ViewChange(template.mTemplateBinding.date), EditChangeData.ActionType.VIEW_CHANGE)
            template.changeRecorder?.recordChange(EditChange(null, data))
        }
    }
}
